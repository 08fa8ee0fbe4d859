package com.zalvetra.app;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start (not part of the test run): MainActivity with its bridge, fed the plugin calls
 * given in -Dcalls as a JSON array of [pluginId, method, options]; prints what the bridge sends back.
 * BrisaTiaPlugin.callQRReading's reader is handed an image of the QR code of -Dpayload, or closed
 * without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BridgeHarness app = BridgeHarness.start();
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        int printed = 0;
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            JSONObject given = call.optJSONObject(2);
            String options = given == null ? "{}" : given.toString();
            System.out.println("> " + call.getString(0) + "." + call.getString(1) + " " + options);
            if (call.getString(1).equals("addListener")) {
                app.addListener(call.getString(0), new JSONObject(options).getString("eventName"));
            } else {
                String id = app.send(call.getString(0), call.getString(1), options);
                if (call.getString(1).equals("callQRReading")) {
                    app.scanQr(System.getProperty("payload"));
                }
                try {
                    app.reply(id);
                } catch (AssertionError e) {
                    System.out.println("(" + e.getMessage() + ")");
                }
            }
            List<String> evaluated = app.evaluated();
            for (; printed < evaluated.size(); printed++) {
                System.out.println("< " + evaluated.get(printed));
            }
        }
    }
}
