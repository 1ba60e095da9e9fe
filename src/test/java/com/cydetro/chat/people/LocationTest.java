package com.cydetro.chat.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.util.LocationHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * I2 and I3: locating the device and telling the server where I am. There is no GPS here: with
 * the system providers off, the app asks the location client (whose fix is the stub.location
 * setting), and with no fix at all it asks the server for a coarse position.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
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

    private static LocationHelper locate() {
        LocationHelper helper = LocationHelper.getInstance();
        helper.setNeedUpdate(true);
        helper.startLocate();
        People.waitUntil(() -> Integer.valueOf(2).equals(helper.state));
        return helper;
    }

    @Test
    public void reportsTheDevicesFixToTheServer() throws Exception {
        System.setProperty("stub.location", "31.2304,121.4737");
        Double[] geo = locate().getLocation(true);
        assertEquals(121.4737, geo[0], 1e-6);
        assertEquals(121.4737, RuntimeStorage.getInstance().getLongitude(), 1e-6);
        JSONObject user = People.call("GET", "/rest/apis/user/" + myId, null, null).getJSONObject("user");
        assertEquals(31.2304, user.getDouble("la"), 1e-6);
        assertEquals(121.4737, user.getDouble("lo"), 1e-6);
    }

    @Test
    public void fallsBackToTheServersCoarsePosition() throws Exception {
        Double[] geo = locate().getLocation(true);
        JSONObject coarse = People.call("GET", "/rest/apis/user/locate", null, null);
        assertEquals(coarse.getDouble("lo"), geo[0], 1e-6);
        assertEquals(coarse.getDouble("la"), geo[1], 1e-6);
    }
}
