/*
 * A timer task that sends every queued SDK error report to the server as one JSON request, while
 * holding the lock on cusdmi.pendingQueue. It builds the body with
 * ErrorReporter.buildQueuedReport, takes the token from cusdmi.getToken, and posts through
 * HttpClientHelper.postJson. The queue is cleared only after a 200 status. Any other status, and
 * any exception, is passed to ErrorReporter.report under the upload origin, and the queue is left
 * as it was for a later run. The context is stored in a static field, so every instance uses the
 * context given to the most recently constructed task.
 */
package com.lordatra.dexpack;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Sends the queued SDK error reports to the server when run.
 */

public final class CacheFlushTask extends TimerTask {

    /**
     * Application context to be passed to the flush API
     */
    private static Context appContext;

    public CacheFlushTask(Context context) {
        appContext = context;
    }

    /**
     *  overrides the super abstract run method to send cached SDK exception traces to server
     */
    @Override
    public final void run() {
        decode(50, 20, '\u5c8c').intern();
        decode(0, 17, '\0').intern();
        decode(17, 33, 'q').intern();

        // Code that also synchronizes on this queue cannot add entries between building the report
        // and clearing it, so clear() drops only what was just sent.
        synchronized (cusdmi.pendingQueue) {
            if (!cusdmi.pendingQueue.isEmpty()) {
                try {
                    JSONObject jObject = ErrorReporter.buildQueuedReport();
                    decode(70, 12, '\0').intern();
                    String token = cusdmi.getToken();

                    // A secure connection is used only when settings exist and ask for one; null
                    // settings mean a plain connection.
                    boolean secureCommn = (cusdmi7.appSettings != null) ? cusdmi7.appSettings.useSecureConnection() : false;

                    // An empty token stops the flush before any network call, and the catch below
                    // reports it with code -1; a null token would throw NullPointerException here
                    // and land in the same catch.
                    if (token.isEmpty())
                        throw new Exception(decode(82, 36, '\uea7a').intern());

                    decode(118, 14, '\u47e4').intern();
                    HttpClientHelper.postJson(appContext,
                            token, jObject.toString(),
                            secureCommn, Config.ERROR_REPORT);
                    decode(132, 19, '\ucc29').intern();
                    if (HttpClientHelper.getLastStatus() == HttpURLConnection.HTTP_OK) {
                        // the queued reports were delivered
                        cusdmi.pendingQueue.clear();
                    } else {
                        // A non-200 status is reported with that status as the code, and the queue
                        // is kept, so the next run resends the same entries.
                        ErrorReporter.report(ErrorReporter.originName(ErrorReporter.Origin.UPLOAD),
                                ErrorReporter.typeName(ErrorReporter.ErrorType.HTTP_STATUS),
                                decode(151, 7, '\0').intern(), HttpClientHelper.getLastStatus());
                    }

                } catch (Exception ex) {
                    // -1 marks failures that have no HTTP status; when the exception has no
                    // message, its simple class name is reported instead.
                    ErrorReporter.report(ErrorReporter.originName(ErrorReporter.Origin.UPLOAD),
                            ErrorReporter.typeName(ErrorReporter.ErrorType.EXCEPTION),
                            ((ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getSimpleName()), -1);
                    decode(158, 33, '\u8beb').intern();
                    ex.getMessage();
                }

            } else {
                decode(191, 20, '\0').intern();
            }
        }
    }

    private static long key = 2299709708887525754L;
    private static char[] table = {};
    private static int stateA = 1;
    private static int stateB;

    /**
     * Builds flowArgument characters taken from table starting at handleArgument, each XORed with
     * i * key and with additiveArgument, and keeps the low 16 bits; for i = 0 the key term is
     * zero, so the first character is table[handleArgument] ^ additiveArgument. The stateA and
     * stateB updates do not affect the result.
     */
    private static String decode(int handleArgument, int flowArgument, char additiveArgument) {
        int j = stateB + 109;
        int n = j % 128;
        stateA = n;
        char[] charAr = new char[flowArgument];
        int k = n + 83;
        stateB = k % 128;
        for (int i = 0; i < flowArgument; i++) {
            int el = stateA + 99;
            stateB = el % 128;
            charAr[i] = (char)(table[handleArgument + i] ^ i * key ^ additiveArgument);
        }

        String res = new String(charAr);
        return res;
    }
}
