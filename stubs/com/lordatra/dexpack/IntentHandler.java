// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.content.Intent;

interface IntentHandler {
    boolean isApnChanged(Intent intent);
}
