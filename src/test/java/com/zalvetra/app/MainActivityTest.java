package com.zalvetra.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheBridgeAndItsThreePlugins() throws Exception {
        BridgeHarness app = BridgeHarness.start();
        assertNotNull(app.bridge.getPlugin("CobreFacebookAnalytics"));
        assertNotNull(app.bridge.getPlugin("SmiSdkCapacitorPlugin"));
        assertNotNull(app.bridge.getPlugin("BrisaTiaPlugin"));
        String reply = app.call("SmiSdkCapacitorPlugin", "echo", "{\"value\":\"hi\"}");
        assertTrue(reply, reply.contains("\"success\":true") && reply.contains("\"value\":\"hi\""));
    }
}
