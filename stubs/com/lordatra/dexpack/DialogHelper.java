// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.app.Dialog;
import android.content.Context;

final class DialogHelper {
    static void access$3700() {}
    static Dialog access$3600() { return null; }
    static void access$3400(Dialog dialog) {}
    static Dialog createDialog(String message) { return null; }
    static void refresh(Context context) {}
}
