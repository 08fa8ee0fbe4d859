package com.lordatra.dexpack;

import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.TimerTask;

final class RoamingTask extends TimerTask {

    private static long cipherKey = -2468227460180505417L;
    private RoamingMonitor monitor;

    RoamingTask(RoamingMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        decode("").intern();
        boolean roaming = ((TelephonyManager) monitor.context.getSystemService(decode("").intern())).isNetworkRoaming();
        if (RoamingMonitor.roamingChanged(roaming, cusdmi7.isEnabled())) {
            cusdmi7.setActive(roaming);
            if (!cusdmi7.isActive()) {
                try {
                    if (!roaming) {
                        cusdmi.checkAndSync();
                    } else {
                        cusdmi.restartSession();
                    }
                } catch (Exception ex) {
                    Log.e(RoamingMonitor.logTag, decode("").intern(), ex);
                }
            }
        }
    }

    // The first four chars act as a rolling key for the rest.
    private static String decode(String state) {
        char[] ec = state != null ? state.toCharArray() : null;
        ec = CharArrayCipher.transform(cipherKey, ec);
        for (int i = 4; i < ec.length; i++) {
            ec[i] = (char) (ec[i] ^ ec[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(ec, 4, ec.length - 4);
    }
}
