package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NearbyPeopleFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.App;

/**
 * I1: the nearby tab's people page, opened at once from the app's start, its gender filter, and a
 * person's cell opening the profile (F1, with her distance).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {
    @Test
    public void listsNearbyPeopleAndFiltersByGender() throws Exception {
        String me = People.unique("Quin");
        String woman = People.unique("Ria");
        String man = People.unique("Sam");
        People.register(me, 1);
        String womanId = People.register(woman, 2);
        String manId = People.register(man, 1);
        // She is 1.2 km north of the phone.
        People.call("PUT", "/rest/apis/user/location?lo=121.4737&la=31.2412", null, People.session(woman));
        People.call("PUT", "/rest/apis/user/location?lo=121.46&la=31.22", null, People.session(man));
        People.signIn(me);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        System.setProperty("stub.location", "31.2304,121.4737");
        try {
            // The nearby tab is opened at once, the phone's first fix maybe not in yet.
            NearByActivity nearby = App.tab(1);
            NearbyPeopleFragment people = nearby.getNearbyPeopleFragment();
            // A fix that comes after the page asked reloads it half a second later: let time pass.
            long end = System.currentTimeMillis() + 20000;
            while (!(people.users.containsKey(womanId) && people.users.containsKey(manId)) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            }
            assertTrue(people.users.containsKey(womanId) && people.users.containsKey(manId));

            nearby.findViewById(R.id.left_first_btn_layout).performClick();
            nearby.findViewById(R.id.nearby_activity_select_gender_Female).performClick();
            People.waitUntil(() -> people.users.containsKey(womanId) && !people.users.containsKey(manId));

            // Tapping her cell opens her profile.
            RecyclerView list = nearby.findViewById(R.id.nearby_people_list);
            People.waitUntil(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested()
                    && list.findViewById(R.id.nearby_people_gridview_item_layout) != null);
            list.findViewById(R.id.nearby_people_gridview_item_layout).performClick();
            ActivityController<PeopleProfileActivity> profile = People.opened(PeopleProfileActivity.class);
            assertEquals(womanId, profile.getIntent().getStringExtra("user_id"));
            TextView distance = profile.setup().get().findViewById(R.id.people_peofile_dis_time);
            People.waitUntil(() -> distance.getText().toString().startsWith("1.20km"));
        } finally {
            System.clearProperty("stub.location");
        }
    }
}
