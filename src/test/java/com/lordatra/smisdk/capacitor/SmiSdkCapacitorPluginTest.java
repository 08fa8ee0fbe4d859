package com.lordatra.smisdk.capacitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lordatra.activity.LordatraActivity;
import com.lordatra.smi.SdState;
import com.zalvetra.app.BridgeHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmiSdkCapacitorPluginTest {
    static final String P = "SmiSdkCapacitorPlugin";
    public static class Fg extends LordatraActivity {}

    BridgeHarness h;

    @Before
    public void start() {
        network(ConnectivityManager.TYPE_MOBILE);
        h = BridgeHarness.start();
    }

    @After
    public void forgetState() {
        LordatraApplication.currentSmiResult = null;
    }

    static void network(Integer type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static JSONObject reply(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    JSONObject call(String method, String options) throws Exception {
        return reply(h.call(P, method, options));
    }

    void rejects(String method, String options, String message) throws Exception {
        JSONObject r = call(method, options);
        assertFalse(r.getBoolean("success"));
        assertEquals(message, r.getJSONObject("error").getString("message"));
    }

    @Test
    public void appStartGivesState() {
        assertEquals(SdState.SD_AVAILABLE, LordatraApplication.currentSmiResult.getSdState());
    }

    @Test
    public void appStartsWithoutItsSdkStrings() {
        Context none = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public Context getApplicationContext() { return this; }
            @Override public String getPackageName() { return "com.example.none"; }
        };
        LordatraApplication.API_KEY = null;
        new LordatraApplication() {{ attachBaseContext(none); }}.onCreate();
        assertEquals("noapikeyspecified", LordatraApplication.API_KEY);
    }

    @Test
    public void echo() throws Exception {
        assertEquals("hi", call("echo", "{\"value\":\"hi\"}").getJSONObject("data").getString("value"));
    }

    @Test
    public void stateChangesReachListener() throws Exception {
        h.addListener(P, "sdStateChange");
        call("setupStateChangeListener", "{}");
        call("stopSponsoredData", "{}");
        call("startSponsoredData", "{}");
        List<String> states = new ArrayList<>();
        for (String js : h.evaluated()) {
            JSONObject data = reply(js).optJSONObject("data");
            if (data != null && data.has("sdState")) states.add(data.getString("sdState") + "/" + data.getString("sdReason"));
        }
        assertEquals(List.of("SD_AVAILABLE/SD_REASON_NONE", "SD_NOT_AVAILABLE/SD_NOT_AVAILABLE_STOPPED",
                "SD_AVAILABLE/SD_REASON_NONE"), states);
    }

    @Test
    public void analyticsCountsForegroundTimeByNetwork() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<Fg> fg = Robolectric.buildActivity(Fg.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fg.pause();
        JSONObject data = call("getAnalytics", "{}").getJSONObject("data");
        long wifi = data.getLong("fgWifiSessionTime");
        assertTrue(wifi >= 5000 && wifi < 6000);
        assertEquals(0, data.getLong("fgCellularSessionTime"));
    }

    @Test
    public void updateUserId() throws Exception {
        rejects("updateUserId", "{}", "User id not passed");
        rejects("updateUserId", "{\"userId\":\"\"}", "User id not passed");
        assertTrue(call("updateUserId", "{\"userId\":\"u1\"}").getBoolean("success"));
    }

    @Test
    public void updateUserTag() throws Exception {
        rejects("updateUserTag", "{}", "Tags array empty");
        rejects("updateUserTag", "{\"tags\":[]}", "Tags array empty");
        assertTrue(call("updateUserTag", "{\"tags\":[\"t1\"]}").getBoolean("success"));
    }

    @Test
    public void getSDAuth() throws Exception {
        rejects("getSDAuth", "{\"url\":\"h\",\"apiKey\":\"key\"}", "Url or Api Key not passed");
        rejects("getSDAuth", "{\"url\":\"https://a.test/\",\"apiKey\":\"k\"}", "Url or Api Key not passed");
        network(ConnectivityManager.TYPE_WIFI);
        JSONObject data = call("getSDAuth", "{\"url\":\"https://a.test/\",\"apiKey\":\"key\"}").getJSONObject("data");
        assertEquals("https://a.test/", data.getString("url"));
        assertEquals("WIFI", data.getString("sdState"));
        network(null);
        data = call("getSDAuth", "{\"url\":\"https://a.test/\",\"apiKey\":\"key\"}").getJSONObject("data");
        assertEquals("SD_NOT_AVAILABLE_NO_NETWORK", data.getString("sdReason"));
    }
}
