package com.lordatra.dexpack;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class SmiEngine$6 implements ResultListener {
    // Parity counters: oddCounter stays odd and evenCounter stays even
    private static int oddCounter = 1;
    private static long cipherKey = -9184780590380560700L;
    private static int evenCounter;
    private static char[] alphabet = {};
    private long timestamp;
    private int code;

    SmiEngine$6(long time, int code) {
        this.timestamp = time;
        this.code = code;
    }

    @Override
    public final void onResult(EventTypes.EventType event, long time, int resultCode) {
        Log.i(SmiEngine.TAG, decode(0, '\u585f', 31).intern() + event.name());
        JSONObject json = new JSONObject();
        String message = event.name();
        boolean failed = false;
        try {
            json.put(decode(31, '\0', 12).intern(), event.name());
            json.put(decode(43, '\0', 14).intern(), this.timestamp);
            json.put(decode(57, '\uab10', 17).intern(), this.code);
            json.put(decode(74, '\0', 17).intern(), time);
            json.put(decode(91, '\uaa10', 20).intern(), resultCode);
        } catch (Exception e) {
            decode(111, '\0', 10).intern();
            failed = true;
        }
        if (!TextUtils.isEmpty(json.toString())) {
            message = json.toString();
            if (failed) {
                int step = oddCounter + 47;
                evenCounter = step % 128;
            } else {
                int step = evenCounter + 11;
                oddCounter = step % 128;
            }
        }
        decode(121, '\0', 27).intern();
        String category = ErrorReporter.lookupKey(ErrorReporter.Key.CODE);
        ErrorReporter.report(event == EventTypes.EventType.DEFAULT ? ErrorReporter.lookupKey(ErrorReporter.Key.MESSAGE) : category,
                ErrorReporter.lookupField(ErrorReporter.Field.SOURCE), message, -1);
    }

    // Decodes an obfuscated string from a slice of the alphabet table
    private static String decode(int start, char mask, int length) {
        char[] decoded = new char[length];
        int i = 0;
        while (i < length) {
            int step = evenCounter + 87;
            int odd = oddCounter = step % 128;
            decoded[i] = (char) (alphabet[start + i] ^ i * cipherKey ^ mask);
            i++;
            int next = odd + 113;
            evenCounter = next % 128;
        }
        String value = new String(decoded);
        int step = evenCounter + 91;
        oddCounter = step % 128;
        if (step % 2 != 0) {
            return value;
        }
        int trap = ((Object[]) null).length;
        return value;
    }
}
