// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.content.Context;

final class SettingsStore {
    enum Setting { ID }

    static void store(Context context, Setting setting, int value) {}
    static void initialize(Context context) {}
}
