/*
 * A thread that uploads the report for one ErrorReporter and reports its own failure if the upload
 * fails. It builds the JSON with ErrorReporter.buildReport and posts it through
 * HttpClientHelper.postJson. The context comes from the dmicus2 singleton, the token from cusdmi,
 * and the secure-connection flag from cusdmi7.appSettings. A 200 status ends the run quietly. Any
 * other status is reported along with the server's response, and any exception is reported with
 * code -1. Nothing is retried here.
 */
package com.lordatra.dexpack;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Thread that uploads one SDK error report to the server.
 */
public final class UploadThread extends Thread {

    /**
     * Source of the error report to upload
     */
    private ErrorReporter reporter;

    public UploadThread(ErrorReporter errorReport) {
        this.reporter = errorReport;
    }

    /**
     * Sends the error report and reports any failure of the upload
     */
    @Override
    public final void run() {
        decodeString("").intern();
        try {
            JSONObject jObject = ErrorReporter.buildReport(this.reporter);
            decodeString("").intern();
            String token = cusdmi.getToken();

            // An empty token aborts before any request, and the catch below reports it with code
            // -1.
            if (token.isEmpty())
                throw new Exception(decodeString("").intern());

            decodeString("").intern();
            // A secure connection is used only when settings exist and ask for one; otherwise the
            // connection is plain.
            boolean secureCommn = (cusdmi7.appSettings != null) ? cusdmi7.appSettings.useSecureConnection() : false;

            JSONObject serverResponse = HttpClientHelper.postJson(com.lordatra.smi.dmicus2.getInstance().getContext(),
                    token, jObject.toString(),
                    secureCommn, Config.ERROR_REPORT);
            decodeString("").intern();
            if (HttpClientHelper.getLastStatus() == HttpURLConnection.HTTP_OK) {
                decodeString("").intern();
            } else {
                // The server's response JSON is sent as the message and the status as the code, so
                // a rejected upload shows what the server returned.
                ErrorReporter.report(ErrorReporter.originName(ErrorReporter.Origin.UPLOAD),
                        ErrorReporter.typeName(ErrorReporter.ErrorType.HTTP_STATUS),
                        serverResponse.toString(), HttpClientHelper.getLastStatus());
            }
        } catch (Exception ex) {
            // -1 marks failures without an HTTP status; when the exception has no message, its
            // simple class name is reported instead.
            ErrorReporter.report(ErrorReporter.originName(ErrorReporter.Origin.UPLOAD),
                    ErrorReporter.typeName(ErrorReporter.ErrorType.EXCEPTION),
                    ((ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getSimpleName()), -1);
            decodeString("").intern();
            ex.getMessage();


        }

    }

    /**
     * These four keys are passed to CipherUtil.decipher in the order keyA, keyD, keyC, keyB, not
     * in the order they are declared here.
     */
    private static char keyA = '\u3fc7';
    private static char keyB = '\u83a8';
    private static char keyC = '\uc70e';
    private static char keyD = '\u80e6';
    private static int stateA;
    private static int stateB = 1;

    private static String decodeString(String encrypted) {
        char[] encryptedArray = null;
        if (encrypted != null) {
            int m = stateB + 25;
            stateA = m % 128;
            encryptedArray = encrypted.toCharArray();
        }

        char[] decryptedArray = new char[encryptedArray.length];
        char[] decodingArray = new char[2];
        int index = 0;
        // characters are deciphered two at a time
        while (index < encryptedArray.length) {
            decodingArray[0] = encryptedArray[index];
            // index + 1 is read without a bounds check, so an odd-length input throws
            // ArrayIndexOutOfBoundsException on its last character.
            decodingArray[1] = encryptedArray[index + 1];
            CipherUtil.decipher(decodingArray, keyA, keyD, keyC, keyB);
            decryptedArray[index] = decodingArray[0];
            decryptedArray[index + 1] = decodingArray[1];
            index += 2;
        }
        // the first deciphered character holds the length of the text
        String decryption = new String(decryptedArray,1, decryptedArray[0]);
        int j = stateA + 25;
        stateB = j % 128;
        return decryption;
    }
}
