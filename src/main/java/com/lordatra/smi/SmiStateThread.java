/*
 * Runs on its own thread to find out whether a remote service is usable and writes the outcome
 * into the shared SmiResult. run fetches a status first. A non-pending status is recorded
 * directly. A pending status leads to startup, starting a worker, authenticating and then fetching
 * the status again. Timeouts and failures of the first fetch are recorded as SD_NOT_AVAILABLE with
 * a connection-timeout reason, while other failures after startup are only logged. decode builds
 * the log tag and messages.
 */
package com.lordatra.smi;

import android.content.Context;
import android.util.Log;

import com.lordatra.dexpack.CharMixer;
import com.lordatra.dexpack.SdStatus;
import com.lordatra.dexpack.SessionBootstrap;
import com.lordatra.dexpack.SmiSession;

import java.net.SocketTimeoutException;

final class SmiStateThread extends Thread {

    // Keys used by decode() for the obfuscated strings.
    private static int intKey;
    private static long longKey;
    private static char charKey = '\u0ee3';

    private SmiSession session;
    private Context context;
    private String tag;
    /**
     * Written from this thread, so a caller reading it needs to wait for the thread to end, for
     * example with join().
     */
    private SmiResult result;

    SmiStateThread(SmiSession session, Context context, String tag, SmiResult result) {
        this.session = session;
        this.context = context;
        this.tag = tag;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            SdStatus sdStatResp = SmiSession.connectAndFetch();
            // PENDING moves on to bootstrapping, ACTIVE records a state code, and any other stage
            // is recorded as not available with a mapped reason.
            if (sdStatResp.sdState != SdStatus.Stage.PENDING) {
                if (sdStatResp.sdState != SdStatus.Stage.ACTIVE) {
                    result.setSdState(SdState.SD_NOT_AVAILABLE);
                    result.setSdReason(SmiSession.toSdReason(sdStatResp.sdReason));
                    return;
                }
                // The state code comes from the session passed to the constructor, not from the
                // status just fetched.
                result.setSdState(SdState.valueOf(session.getMaxRetries2()));
                return;
            }

            try {
                // Exceptions from here on go to the inner catches rather than the outer one.
                SessionBootstrap.startUp();
                SmiSession.startWorker(context);
                String ver = "";
                SmiSession authenticated = SmiSession.authenticate(context, ver, null, tag, false);
                // Codes 2 and 6 store the session only if a second fetch reports ACTIVE.
                if (authenticated.getMaxRetries2() == 2 || authenticated.getMaxRetries2() == 6) {
                    sdStatResp = SmiSession.connectAndFetch();
                    if (SdStatus.Stage.ACTIVE == sdStatResp.sdState) {
                        result.setZmi(authenticated);
                    } else {
                        result.setSdState(SdState.SD_NOT_AVAILABLE);
                        result.setSdReason(SmiSession.toSdReason(sdStatResp.sdReason));
                    }
                } else if (authenticated.getMaxRetries2() == SdState.SD_NOT_AVAILABLE.getStatusCode()) {
                    result.setSdState(SdState.SD_NOT_AVAILABLE);
                    result.setSdReason(SdReason.valueOf(authenticated.getAttemptCount()));
                } else if (authenticated.getMaxRetries2() == SdState.WIFI.getStatusCode()) {
                    result.setSdState(SdState.WIFI);
                    result.setSdReason(SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN);
                }
            } catch (SocketTimeoutException ste) {
                Log.i(decode('\0', "\0\0\0\0", "", 0, "").intern(),
                        decode('\0', "\0\0\0\0", "", -1996715529, "").intern() + ste);
                result.setSdState(SdState.SD_NOT_AVAILABLE);
                result.setSdReason(SdReason.SD_NOT_AVAILABLE_CONNECTION_TIMEOUT);
            } catch (Exception e) {
                Log.i(decode('\0', "\0\0\0\0", "", 0, "").intern(),
                        decode('\u1b40', "\0\0\0\0", "", -750145956, "").intern() + e);
            }
        } catch (Exception e) {
            Log.e(decode('\0', "\0\0\0\0", "", 0, "").intern(),
                    decode('\0', "\0\0\0\0", "", 0, "").intern());
            result.setSdState(SdState.SD_NOT_AVAILABLE);
            result.setSdReason(SdReason.SD_NOT_AVAILABLE_CONNECTION_TIMEOUT);
        }
    }

    /**
     * Works on copies of key and state, folding seed into the first state char and offset into the
     * third key char. For each position it advances the state with CharMixer.mix and XORs the
     * input char with one state char and the static keys.
     */
    private static String decode(char seed, String key, String state, int offset, String encoded) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] mixState = stateChars.clone();
        char[] mixKey = keyChars.clone();
        mixState[0] = (char) (seed ^ mixState[0]);
        mixKey[2] += (char) offset;
        int length = data.length;
        char[] out = new char[length];
        for (int index = 0; index < length; index++) {
            CharMixer.mix(mixState, mixKey, index);
            // (index + 3) % 4 takes state slots 3, 0, 1, 2 in turn, so index 0 uses slot 3 and
            // index 1 uses slot 0.
            out[index] = (char) (int) (data[index] ^ mixState[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }
        return new String(out);
    }
}
