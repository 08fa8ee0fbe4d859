/*
 * Starts the SDK from its own thread once the platform and crypto checks pass. It stops early when
 * the API level is below 14 or `cusdmi5.getInstance()` returns null, and tells the context about
 * it only if the context implements `SdStateChangeListener`. Otherwise it resets `SmiSession`,
 * configures it with the constructor's values, and calls `cusdmi.start` unless `cusdmi.running` is
 * already set. Any `Exception` along the way leads to `cusdmi.stop`, an error log and a
 * `ConfigKeys` report carrying -1. The fields are set once in the constructor and only read in
 * `run`.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiResult;

import java.util.List;

public final class SdkStartThread extends Thread {
    private static int guardCounter = 1;
    private static int guardIndex;
    private static boolean useDirectDecode = true;
    private static char[] decodeTable = {};
    private static int decodeShift = 296;
    private static boolean useIndexDecode = true;
    private List<String> excludeList;
    private List<String> includeList;
    private int port;
    private String product;
    private boolean secure;
    private String target;
    private Context context;

    /**
     * Stores every argument as given with no checks, so a null list, target or context reaches
     * `SmiSession.configure` and the listener tests in `run` unchanged.
     */
    public SdkStartThread(String in_target, Context in_context, String in_product, int in_port, boolean in_secure,
                   List<String> excludeList, List<String> includeList) {
            target = in_target;
            context = in_context;
            product = in_product;
            this.includeList = includeList;
            this.port = in_port;
            this.secure = in_secure;
            this.excludeList = excludeList;
    }

    @Override
    public final void run() {
        int step = guardCounter + 1;
        guardIndex = step % 128;
        try {
            // Below API 14 the thread ends before any setup. A context that does not implement
            // `SdStateChangeListener`, such as a plain Application, gets no callback, only the log
            // line.
            if (Build.VERSION.SDK_INT < 14) {
                step = guardIndex + 57;
                guardCounter = step % 128;
                if (context instanceof SdStateChangeListener) {
                    SmiResult smiResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED);
                    SdStateChangeListener callback = (SdStateChangeListener) context;
                    callback.onChange(smiResult);
                }
                Log.i(decodeString(null, 127, null, "").intern(),
                        decodeString(null, 127, null, "").intern());
                return;
            }

            // A null instance ends the run before `SmiSession` is touched, so whatever
            // configuration an earlier start left stays in place.
            if (cusdmi5.getInstance() == null) {
                if (context instanceof SdStateChangeListener) {
                    SmiResult smiResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED);
                    SdStateChangeListener callback = (SdStateChangeListener) context;
                    callback.onChange(smiResult);
                }
                Log.i(decodeString(null, 127, null, "").intern(),
                        decodeString(null, 127, null, "").intern());
                return;
            }

            // Reset and configure come before the running check, so a second thread started while
            // the service is up still replaces the stored target, product, port, secure flag and
            // lists; it only skips the start call.
            SmiSession.reset();
            SmiSession.configure(target, product, port, secure, excludeList, includeList);
            // When `cusdmi.running` is already true the method logs and returns, so `start` is not
            // called a second time.
            if (cusdmi.running) {
                Log.i(decodeString(null, 127, null, "").intern(),
                        decodeString(null, 127, null, "").intern());
                return;
            }
            // The same context that served as the listener is handed to `start`.
            cusdmi.start(context);
        } catch (Exception e) {
            // The inner try absorbs an `Exception` thrown while stopping, logging or reporting, so
            // the thread still ends quietly on this path.
            try {
                cusdmi.stop();
                Log.e(decodeString(null, 127, null, "").intern(),
                        decodeString(null, 127, null, "").intern(), e);
                ConfigKeys.report(ConfigKeys.key(ConfigKeys.Category.SDK_INIT),
                        ConfigKeys.key(ConfigKeys.Action.INIT_ERROR),
                        decodeString(null, 127, null, "").intern() + e, -1);
            } catch (Exception ignored) {
            }
            return;
        }

        step = guardCounter + 117;
        guardIndex = step % 128;
        if (step % 2 != 0) {
            // Throws NullPointerException when the guard value is odd
            ((SdkStartThread) null).superHashCode();
        }
    }

    /**
     * Builds the output in reverse: output character i comes from input element length-1-i, looked
     * up in `decodeTable` at that value shifted by `offset`, minus `decodeShift`. Which input is
     * read depends on the two static flags.
     */
    private static String decodeString(int[] codes, int offset, String chars, String bytes) {
        try {
            Object byteSource = bytes;
            Object charSource = chars;
            if (bytes != null) {
                int step = guardIndex + 31;
                guardCounter = step % 128;
                byteSource = bytes.getBytes("");
            }
            byte[] sourceBytes = (byte[]) byteSource;
            if (chars != null) {
                int step = guardCounter + 37;
                guardIndex = step % 128;
                charSource = chars.toCharArray();
            }
            char[] charsets = (char[]) charSource;

            char[] tables = decodeTable;
            int keyOffset = decodeShift;
            int index = 0;

            // `useDirectDecode` starts true and nothing in this class assigns it, so only this
            // byte branch runs and `codes` and `chars` are never read.
            if (useDirectDecode) {
                int length = sourceBytes.length;
                char[] outChars = new char[length];
                while (index < length) {
                    int current = guardIndex;
                    int step = current + 35;
                    guardCounter = step % 128;
                    outChars[index] = (char) (tables[sourceBytes[length - 1 - index] + offset] - keyOffset);
                    index++;
                    step = current + 107;
                    guardCounter = step % 128;
                }
                return new String(outChars);
            }

            // indexes-based decoding
            if (!useIndexDecode) {
                int length = codes.length;
                char[] outChars = new char[length];
                for (int ix = 0; ix < length; ix++) {
                    int step = guardIndex + 79;
                    guardCounter = step % 128;
                    outChars[ix] = (char) (tables[codes[length - 1 - ix] - offset] - keyOffset);
                }
                return new String(outChars);
            }

            // otherwise use charsets-based decoding
            int step = guardCounter + 3;
            guardIndex = step % 128;
            int length = charsets.length;
            char[] outChars = new char[length];
            while (index < length) {
                step = guardCounter + 7;
                guardIndex = step % 128;
                if (step % 2 != 0) {
                    outChars[index] = (char) (tables[charsets[(length >> 1) % index] << offset] >>> keyOffset);
                    index += 44;
                    continue;
                }
                outChars[index] = (char) (tables[charsets[length - 1 - index] - offset] - keyOffset);
                index++;
            }
            return new String(outChars);
        } catch (Throwable thrown) {
            // Any `Throwable`, checked or not, leaves unchanged through `rethrow`, so callers see
            // the original exception type without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is erased at runtime, so the original object is thrown as is. The
        // `RuntimeException` return type only lets callers write `throw rethrow(...)`.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
