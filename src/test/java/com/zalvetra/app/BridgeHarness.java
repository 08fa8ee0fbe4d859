package com.zalvetra.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brisatia.plugin.KeepDataClass;
import com.brisatia.plugin.QRReadLayout;
import com.dornetix.pagoqrsdk.BarcodeReaderActivity;
import com.dornetix.pagoqrsdk.QrDemo;
import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity and talks to its bridge the way the web layer does: messages into the
 * "androidBridge" handler, replies and events read from the JavaScript the bridge evaluates.
 */
public class BridgeHarness {

    public final ActivityController<MainActivity> controller;
    public final Bridge bridge;
    private final MessageHandler handler;
    private final ShadowWebView webView;
    private final List<String> evaluated = new ArrayList<>();
    private String last;
    private int nextId = 1;

    private BridgeHarness() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = controller.get().getBridge();
        webView = shadowOf(bridge.getWebView());
        handler = (MessageHandler) webView.getJavascriptInterface("androidBridge");
    }

    public static BridgeHarness start() {
        return new BridgeHarness();
    }

    /** Posts a plugin call and returns the bridge's reply to it. */
    public String call(String pluginId, String method, String optionsJson) throws Exception {
        return reply(send(pluginId, method, optionsJson));
    }

    /** Waits for the bridge's reply to the call with this id. */
    public String reply(String id) throws Exception {
        String needle = "\"callbackId\":\"" + id + "\"";
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (String js : evaluated) {
                if (js.contains(needle)) {
                    return js;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply to call " + id);
            }
            drain();
            Thread.sleep(5);
        }
    }

    /** Subscribes to a plugin's event; events then show in evaluated(). */
    public void addListener(String pluginId, String eventName) throws Exception {
        send(pluginId, "addListener", new JSONObject().put("eventName", eventName).toString());
        evaluated();
    }

    /** Every script the bridge evaluated so far, in order. */
    public List<String> evaluated() throws Exception {
        Thread.sleep(100);
        drain();
        return evaluated;
    }

    /**
     * Plays a pending BrisaTiaPlugin.callQRReading: its QRReadLayout opens the reader, whose choose
     * button is handed an image of the payload's QR code (or, for a null payload, the reader is
     * closed), and the reader's result goes back.
     */
    public void scanQr(String payload) throws Exception {
        while (shadowOf(controller.get()).peekNextStartedActivityForResult() == null || KeepDataClass.getPluginCall() == null) {
            evaluated();
        }
        Intent toLayout = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        QRReadLayout layout = Robolectric.buildActivity(QRReadLayout.class, toLayout).setup().get();
        Intent toReader = shadowOf(layout).getNextStartedActivityForResult().intent;
        BarcodeReaderActivity reader = Robolectric.buildActivity(BarcodeReaderActivity.class, toReader).setup().get();
        if (payload != null) QrDemo.choose(reader, QrDemo.image(payload));
        else reader.findViewById(com.dornetix.pagoqrsdk.R.id.btn_close).performClick();
        shadowOf(layout).receiveResult(toReader, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
    }

    /** Posts a plugin call and returns its callback id. */
    public String send(String pluginId, String method, String optionsJson) throws Exception {
        String id = String.valueOf(nextId++);
        handler.postMessage(new JSONObject().put("callbackId", id).put("pluginId", pluginId)
                .put("methodName", method).put("options", new JSONObject(optionsJson)).toString());
        return id;
    }

    /** Runs the main looper one task at a time so that no evaluated script is missed. */
    private void drain() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js != last) {
                evaluated.add(js);
                last = js;
            }
            if (looper.isIdle()) {
                return;
            }
            looper.runOneTask();
        }
    }
}
