package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.activity.NewMomentDescribeActivity;
import com.cydetro.chat.activity.NewMomentFilterActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupSelectLocationActivity;
import com.cydetro.chat.activity.createGroup.CreateGroupSelectLocationTabActivity;
import com.cydetro.chat.activity.createGroup.LocationViewModel;
import com.cydetro.chat.activity.maintabs.MainTabActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.activity.message.ChatActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.LocationHelper;
import com.cydetro.chat.view.TopBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.App;
import testsupport.StubServer;

/**
 * I2 and I3: the app locates the phone at its start and tells the server where it is, and the jobs
 * that read the position get the phone's own, the Nearby tab never opened. There is no GPS here:
 * with the system providers off, the app asks the location client (whose fix is the stub.location
 * setting), and with no fix at all it asks the server for a coarse position.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private static final String SHANGHAI = "31.2304,121.4737";
    private String me;
    private String myId;

    @Before
    public void noGps() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        me = People.unique("Pia");
        myId = People.register(me, 2);
        People.signIn(me);
    }

    @After
    public void clearFix() {
        System.clearProperty("stub.location");
    }

    /** Starts the app with the phone at fix ("lat,lng") and waits until the server holds it. */
    private MainTabActivity startAt(String fix) throws Exception {
        System.setProperty("stub.location", fix);
        MainTabActivity main = App.start();
        App.waitUntil(() -> fix.equals(held()));
        return main;
    }

    /** The Nearby tab, once its pages are made. */
    private static NearByActivity nearby(MainTabActivity main) {
        main.setCurrentTab(1);
        NearByActivity nearby = (NearByActivity) main.getLocalActivityManager().getActivity("nearby");
        App.waitUntil(() -> nearby.getGroupFragment().getView() != null);
        return nearby;
    }

    /** The position the server holds for me, as "lat,lng". */
    private String held() {
        try {
            JSONObject user = People.call("GET", "/rest/apis/user/" + myId, null, null).getJSONObject("user");
            return user.has("la") ? user.getDouble("la") + "," + user.getDouble("lo") : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** I2 and a fix west of Greenwich: the app's start locates the phone and the server holds it. */
    @Test
    public void startSendsThePhonesFixToTheServer() throws Exception {
        startAt("51.5072,-0.1276");
        assertEquals(-0.1276, RuntimeStorage.getInstance().getLongitude(), 1e-6);
        assertEquals(51.5072, RuntimeStorage.getInstance().getLatitude(), 1e-6);
    }

    @Test
    public void fallsBackToTheServersCoarsePosition() throws Exception {
        LocationHelper helper = LocationHelper.getInstance();
        helper.startLocate();
        People.waitUntil(() -> Integer.valueOf(2).equals(helper.state));
        Double[] geo = helper.getLocation(true);
        JSONObject coarse = People.call("GET", "/rest/apis/user/locate", null, null);
        assertEquals(coarse.getDouble("lo"), geo[0], 1e-6);
        assertEquals(coarse.getDouble("la"), geo[1], 1e-6);
    }

    /** B7 and D14: a location message carries the phone's fix, and a comment posts. */
    @Test
    public void chatAndCommentsGetThePhonesFix() throws Exception {
        String other = People.unique("Ola");
        String otherId = People.register(other, 1);
        String momentId = postMoment(People.session(other));
        startAt(SHANGHAI);

        PeopleProfileActivity profile = Robolectric.buildActivity(PeopleProfileActivity.class,
                new Intent().putExtra("user_id", otherId)).setup().get();
        App.waitUntil(() -> profile.findViewById(R.id.nearbypeopleprofile_chat_follow_layout).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.nearbypeopleprofile_chat_layout).performClick();
        ChatActivity chat = App.next(ChatActivity.class);
        // on a phone the input box holds the focus once the screen shows (Robolectric tracks it apart)
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.chat_textditor_eet_editer));
        chat.findViewById(R.id.chat_textditor_ib_plus).performClick();
        chat.findViewById(R.id.plusbar_location).performClick();
        App.waitUntil(() -> pushedTo(otherId).contains("\"contentType\":\"location\""));
        assertTrue(pushedTo(otherId), pushedTo(otherId).contains("\"la\":31.2304") && pushedTo(otherId).contains("\"lo\":121.4737"));

        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("momentId", momentId))
                .setup().get();
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("lovely");
        comments.findViewById(R.id.btn_send_comment).performClick();
        App.waitUntil(() -> commentsOn(momentId).contains("lovely"));
    }

    /** A photo moment posted near the phone by the user with that cookie; returns its id. */
    private static String postMoment(String cookie) throws Exception {
        String rid = StubServer.upload("moment", StubServer.PIXEL, cookie);
        return People.call("PUT", "/rest/apis/moment?lo=121.474&la=31.231", new JSONObject().put("type", 1)
                .put("icons", new JSONArray().put(new JSONObject().put("rid", rid).put("trid", rid))), cookie).getString("id");
    }

    private static String commentsOn(String momentId) {
        try {
            return People.call("GET", "/rest/apis/comment/bymoment/" + momentId + "?o=0&l=20", null, null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The events the push server keeps for an offline user, as its JSON text (no route lists them). */
    private static String pushedTo(String uid) {
        try {
            Class<?> server = Class.forName("server.ChatServer", true, ClassLoader.getSystemClassLoader());
            Object running = field(server, null, "running");
            Object push = field(server, running, "push");
            synchronized (field(server, running, "store")) {
                return String.valueOf(((java.util.Map<?, ?>) field(push.getClass(), push, "pending")).get(uid));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A field the app's classes keep without an accessor, declared on type or above it. */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        for (Class<?> c = type; ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** G2: both place lists of the group place picker (the Places tab too) search around the phone. */
    @Test
    public void groupPlacePickersSearchAroundThePhone() throws Exception {
        startAt(SHANGHAI);
        CreateGroupSelectLocationActivity select = Robolectric.buildActivity(CreateGroupSelectLocationActivity.class).setup().get();
        select.findViewById(R.id.create_group_select_location).performClick();
        CreateGroupSelectLocationTabActivity picker = App.next(CreateGroupSelectLocationTabActivity.class);
        List<ListView> lists = new ArrayList<>();
        for (android.support.v4.app.Fragment page : picker.getSupportFragmentManager().getFragments()) {
            if (page.getClass().getSimpleName().startsWith("CreateGroupLocationFragment")) {
                lists.add(page.getView().findViewById(R.id.location_list_view));
            }
        }
        assertEquals(2, lists.size());
        for (ListView list : lists) {
            App.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            LocationViewModel nearest = (LocationViewModel) list.getAdapter().getItem(0);
            assertEquals(nearest.getName(), 31.2304, nearest.getLat(), 0.01);
            assertEquals(nearest.getName(), 121.4737, nearest.getLng(), 0.01);
        }
    }

    /** D8: a new moment is posted with the city the phone is in. */
    @Test
    public void newMomentTakesThePhonesCity() throws Exception {
        NearByActivity nearby = nearby(startAt("48.8566,2.3522"));
        nearby.findViewById(R.id.nearby_activity_moment_radiobtn).performClick();
        nearby.topBar.rightFirstLayout.performClick();
        NewMomentTabActivity tabs = App.next(NewMomentTabActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paris.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Object first = tabs.getFirstTab();
        ((com.yalantis.ucrop.view.GestureCropImageView) field(first.getClass(), first, "cropImageView")).a(Uri.fromFile(photo));
        ((TopBarView) field(first.getClass(), first, "topBar")).rightFirstLayout.performClick();
        Activity filter = App.next(NewMomentFilterActivity.class);
        ((TopBarView) field(NewMomentFilterActivity.class, filter, "topBar")).rightFirstLayout.performClick();
        NewMomentDescribeActivity describe = App.next(NewMomentDescribeActivity.class);
        TextView city = describe.findViewById(R.id.city_name);
        App.waitUntil(() -> "Paris".equals(city.getText().toString()));
        describe.topBar.rightFirstLayout.performClick();
        App.waitUntil(() -> myMoments().length() == 1);
        assertEquals("Paris", myMoments().getJSONObject(0).getJSONArray("city").getString(0));
    }

    private JSONArray myMoments() {
        try {
            return People.call("GET", "/rest/apis/moment/user/" + myId + "?o=0&l=10", null, null).getJSONArray("moments");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** D4: the Female filter of nearby moments lists only female authors' moments. */
    @Test
    public void femaleFilterListsOnlyFemaleAuthors() throws Exception {
        String[] ids = new String[2];
        for (int gender = 1; gender <= 2; gender++) {
            String author = People.unique("Una");
            People.register(author, gender);
            ids[gender - 1] = postMoment(People.session(author));
        }
        NearByActivity nearby = nearby(startAt(SHANGHAI));
        nearby.findViewById(R.id.nearby_activity_moment_radiobtn).performClick();
        Object page = field(NearByActivity.class, nearby, "momentFragment");
        App.waitUntil(() -> listed(page, ids[0]) && listed(page, ids[1]));

        nearby.findViewById(R.id.left_first_btn_layout).performClick();
        nearby.findViewById(R.id.moment_activity_select_gender_Female).performClick();
        App.waitUntil(() -> listed(page, ids[1]) && !listed(page, ids[0]));
    }

    private static boolean listed(Object momentPage, String id) {
        try {
            return ((com.bradavia.data.ParamMap) field(momentPage.getClass(), momentPage, "moments")).containsKey(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
