// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.content.Context;

import org.json.JSONObject;

final class DeviceInfoCollector {
    DeviceInfoCollector(Context context) {}
    JSONObject buildDeviceInfo() { return null; }
}
