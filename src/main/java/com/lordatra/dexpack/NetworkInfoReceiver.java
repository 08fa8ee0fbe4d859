/*
 * Tracks the APN of the mobile network and reports whether a network broadcast brings a new one.
 * The constructor seeds currentApn in one of two ways. When cusdmi.isNetworkAllowed() is true, it
 * reads the value stored through PrefsHelper. Otherwise it asks ConnectivityManager for the active
 * network and takes its APN only when that network is a connected mobile one. isApnChanged reads
 * an APN from the intent extras and compares it with currentApn, ignoring case. When the APN
 * differs, it updates both the field and the stored preference, using the key the constructor
 * reads.
 */
package com.lordatra.dexpack;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

/**
 * This class keeps track of the APN of the mobile network and detects APN changes
 * in network broadcast intents. Implements IntentHandler interface
 */
public final class NetworkInfoReceiver implements IntentHandler {
    /**
     * null means no APN is known yet, so the first non-empty APN seen by isApnChanged counts as a
     * change.
     */
    private String currentApn = null;

    public NetworkInfoReceiver() {
        decode(0, 11, '\0').intern();
        decode(11, 11, '\0').intern();
        decode(22, 9, '\u40e2').intern();
        try {
            if (cusdmi.isNetworkAllowed())
                currentApn = PrefsHelper.getString(decode(0, 11, '\0').intern(), null);
            else {
                String currApn = null;
                // The system service is looked up through the context held by the dmicus2
                // singleton, not through a context passed in.
                ConnectivityManager conman = (ConnectivityManager) com.lordatra.smi.dmicus2.getInstance().getContext()
                        .getSystemService(decode(115, 12, '\0').intern());

                if (conman == null) {
                    Log.e(decode(31, 23, '\0').intern(), decode(127, 28, '\u797d').intern());
                } else {
                    NetworkInfo netwInfo = conman.getActiveNetworkInfo();
                    // Only a connected mobile network yields an APN; Wi-Fi, no active network, or
                    // a network that is still connecting leaves currApn null.
                    if (netwInfo != null && netwInfo.isConnected() && netwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        currApn = netwInfo.getExtraInfo();
                    }
                }
                currentApn = currApn;
            }
        } catch (Exception e) {
            // Any exception is logged with its message, and currentApn keeps its initial null.
            Log.e(decode(31, 23, '\0').intern(), e.getMessage());
        }
    }

    /**
     * overrides interface method to handle the broadcast intent.
     *
     * @param intent Broadcast intent to be observed
     * @return true if the APN has been changed else false
     */
    @Override
    public final boolean isApnChanged(Intent intent) {
        String newApn = null;
        Bundle data = intent.getExtras();
        if (data != null) {
            if (data.containsKey(decode(11, 11, '\0').intern())) {
                // The extra is read as a NetworkInfo, and its extra info is taken as the APN only
                // in the CONNECTED state, so broadcasts for a disconnect or for a connection in
                // progress give null and report no change.
                NetworkInfo info = (NetworkInfo) data.getParcelable(decode(11, 11, '\0').intern());
                decode(31, 23, '\0').intern();
                decode(97, 8, '\0').intern();
                if (info.getState() == NetworkInfo.State.CONNECTED)
                    newApn = info.getExtraInfo();
            } else if (data.containsKey(decode(22, 9, '\u40e2').intern())) {
                // When there is no NetworkInfo extra, a plain string extra is used as the APN
                // instead, with null if it is absent.
                newApn = data.getString(decode(22, 9, '\u40e2').intern(), null);
            }
        }

        boolean apnUpdated = true;
        decode(31, 23, '\0').intern();
        decode(105, 10, '\ud41a').intern();
        if (newApn != null) {
            // An empty APN returns false and leaves both the field and the stored value untouched.
            if (newApn.isEmpty()) {
                decode(31, 23, '\0').intern();
                decode(54, 31, '\ucc5e').intern();
                decode(85, 12, '\0').intern();
                return false;
            }
            // Example: currentApn "internet" and a broadcast of "INTERNET" match ignoring case, so
            // the method returns false and saves nothing; a broadcast of "wap" replaces the field,
            // saves "wap", and returns true.
            if (this.currentApn != null && this.currentApn.equalsIgnoreCase(newApn)) {
                apnUpdated = false;
            } else {
                this.currentApn = newApn;
                // Saved under the same preference key the constructor reads, so a new instance
                // starts from the last APN seen.
                PrefsHelper.saveString(decode(0, 11, '\0').intern(), newApn);
            }

        } else {
            apnUpdated = false;
        }
        decode(31, 23, '\0').intern();
        decode(54, 31, '\ucc5e').intern();
        decode(85, 12, '\0').intern();
        return apnUpdated;
    }

    private static long key = 7936214484749547353L;
    private static int stateA;
    private static int stateB = 1;
    private static char[] table = {};

    /**
     * Builds flowArgument characters from table starting at handleArgument, each XORed with i *
     * key and with additiveArgument, keeping the low 16 bits; the state fields change but do not
     * affect the result.
     */
    private static String decode(int handleArgument, int flowArgument, char additiveArgument) {
        char[] charAr = new char[flowArgument];
        int p = stateB + 55;
        stateA = p % 128;
        for (int i = 0; i < flowArgument; i++) {
            int a = stateB + 5;
            stateA = a % 128;
            charAr[i] = (char)(table[handleArgument + i] ^ i * key ^ additiveArgument);
        }

        String res = new String(charAr);
        return res;
    }
}
