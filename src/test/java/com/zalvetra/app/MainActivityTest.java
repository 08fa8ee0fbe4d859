package com.zalvetra.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheBridgeAndItsThreePlugins() throws Exception {
        BridgeHarness app = BridgeHarness.start();
        assertNotNull(app.bridge.getPlugin("FacebookAnalytics"));
        assertNotNull(app.bridge.getPlugin("SmiSdkCapacitorPlugin"));
        assertNotNull(app.bridge.getPlugin("BrisaTiaPlugin"));
        assertTrue(app.controller.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertSame(app.bridge.getWebView(), app.controller.get().findViewById(com.getcapacitor.android.R.id.webview));
    }
}
