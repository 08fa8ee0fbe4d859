package com.brisatia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvetra.app.BridgeHarness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrisaTiaPluginTest {

    @Test
    public void callQRReadingResolvesWithTheScannedData() throws Exception {
        BridgeHarness app = BridgeHarness.start();
        String id = app.send("BrisaTiaPlugin", "callQRReading", "{}");
        app.scanQr("0102115406250000");

        String reply = app.reply(id);
        JSONObject data = new JSONObject(reply.substring(reply.indexOf('(') + 1, reply.lastIndexOf(')'))).getJSONObject("data");
        JSONObject response = new JSONObject(data.getString("response"));
        assertEquals("ESTATICO", response.getJSONObject("infoPuntoInteraccion").getString("tipoQR"));
        assertEquals(250000, response.getJSONObject("infoCompra").getLong("montoTotal"));
    }

    @Test
    public void callQRReadingRejectsWhenTheReaderIsClosed() throws Exception {
        BridgeHarness app = BridgeHarness.start();
        String id = app.send("BrisaTiaPlugin", "callQRReading", "{}");
        app.scanQr(null);

        String reply = app.reply(id);
        JSONObject result = new JSONObject(reply.substring(reply.indexOf('(') + 1, reply.lastIndexOf(')')));
        assertFalse(result.getBoolean("success"));
        assertEquals("No QR code read", result.getJSONObject("error").getString("message"));
    }
}
