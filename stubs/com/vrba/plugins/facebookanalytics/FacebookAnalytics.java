// Stand-in for the Facebook analytics Capacitor plugin: the registry serves it only for Capacitor 2, on the
// Facebook SDK, which needs the app's Facebook id and Facebook's servers. It only lets MainActivity register
// it; it has no methods and sends nothing.
package com.vrba.plugins.facebookanalytics;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "FacebookAnalytics")
public class FacebookAnalytics extends Plugin {
}
