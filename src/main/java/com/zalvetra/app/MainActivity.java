/*
 * Starts the Capacitor bridge activity with two extra plugins registered in onCreate.
 */
package com.zalvetra.app;

import android.os.Bundle;

import com.lordatra.smisdk.capacitor.SmiSdkCapacitorPlugin;
import com.getcapacitor.BridgeActivity;
import com.vrba.plugins.facebookanalytics.FacebookAnalytics;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(FacebookAnalytics.class);
        registerPlugin(SmiSdkCapacitorPlugin.class);
      // Plugins are registered first so the bridge built during super.onCreate includes them.
      super.onCreate(savedInstanceState);
    }
}
