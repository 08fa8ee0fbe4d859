// Stand-in for an analytics service's Capacitor plugin that no registry serves under this name:
// it only lets MainActivity register it; it has no methods and sends nothing.
package com.vrba.plugins.facebookanalytics;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "CobreFacebookAnalytics")
public class CobreFacebookAnalytics extends Plugin {
}
