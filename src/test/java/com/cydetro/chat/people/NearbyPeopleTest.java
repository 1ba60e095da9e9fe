package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.maintabs.NearbyPeopleFragment;
import com.cydetro.chat.util.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** I1: the nearby tab's people page, its gender filter, and a person's cell opening the profile. */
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
        People.call("PUT", "/rest/apis/user/location?lo=121.48&la=31.24", null, People.session(woman));
        People.call("PUT", "/rest/apis/user/location?lo=121.46&la=31.22", null, People.session(man));
        People.signIn(me);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        System.setProperty("stub.location", "31.2304,121.4737");
        try {
            LocationHelper helper = LocationHelper.getInstance();
            helper.startLocate();
            People.waitUntil(() -> Integer.valueOf(2).equals(helper.state));

            NearByActivity nearby = People.tab(1);
            NearbyPeopleFragment people = nearby.getNearbyPeopleFragment();
            People.waitUntil(() -> people.users.containsKey(womanId) && people.users.containsKey(manId));

            nearby.findViewById(R.id.left_first_btn_layout).performClick();
            nearby.findViewById(R.id.nearby_activity_select_gender_Female).performClick();
            People.waitUntil(() -> people.users.containsKey(womanId) && !people.users.containsKey(manId));

            // Tapping her cell opens her profile.
            RecyclerView list = nearby.findViewById(R.id.nearby_people_list);
            People.waitUntil(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested()
                    && list.findViewById(R.id.nearby_people_gridview_item_layout) != null);
            list.findViewById(R.id.nearby_people_gridview_item_layout).performClick();
            assertEquals(womanId, People.opened(PeopleProfileActivity.class).getIntent().getStringExtra("user_id"));
        } finally {
            System.clearProperty("stub.location");
        }
    }
}
