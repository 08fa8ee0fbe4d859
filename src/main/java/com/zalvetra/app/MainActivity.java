/*
 * Starts the Capacitor bridge activity after registering two plugins, which is done before
 * super.onCreate so they are in place before the bridge's own setup runs.
 */
package com.zalvetra.app;

import android.os.Bundle;

import com.lordatra.smisdk.capacitor.SmiSdkCapacitorPlugin;
import com.getcapacitor.BridgeActivity;
import com.vrba.plugins.facebookanalytics.CobreFacebookAnalytics;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(CobreFacebookAnalytics.class);
        registerPlugin(SmiSdkCapacitorPlugin.class);
      super.onCreate(savedInstanceState);
    }
}
