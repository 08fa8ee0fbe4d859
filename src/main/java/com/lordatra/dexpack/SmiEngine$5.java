package com.lordatra.dexpack;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

final class SmiEngine$5 implements Runnable {
    private static boolean decodeFromBytes = true;
    // Parity counters: oddCounter stays odd and evenCounter stays even
    private static int oddCounter = 1;
    private static int evenCounter;
    private static char[] alphabet = {};
    private static int charOffset = 268;
    private static boolean decodeFromChars = true;
    private JSONArray value;

    SmiEngine$5(JSONArray array) {
        this.value = array;
    }

    @Override
    public final void run() {
        if (!SmiEngine.getPendingQueue().isEmpty()) {
            int state = oddCounter + 59;
            evenCounter = state % 128;
            if (state % 2 == 0) {
                SmiEngine.getPendingQueue().clear();
            } else {
                SmiEngine.getPendingQueue().clear();
                ((SmiEngine$5) null).baseHashCode();
            }
            int step = oddCounter + 97;
            evenCounter = step % 128;
        }
        for (int i = 0; i < this.value.length(); i++) {
            try {
                SmiEngine.getPendingQueue().add(this.value.getString(i));
            } catch (JSONException e) {
                Log.e(SmiEngine.TAG, decode(127, null, null, "").intern(), e);
            }
        }
    }

    // Decodes an obfuscated string through the alphabet table
    private static String decode(int shift, String text, int[] codes, String source) {
        try {
            byte[] bytes = null;
            int index = 0;
            if (source != null) {
                int step = oddCounter + 59;
                evenCounter = step % 128;
                bytes = source.getBytes("ISO-8859-1");
            }
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = alphabet;
            int offset = charOffset;
            if (decodeFromBytes) {
                int step = evenCounter + 103;
                oddCounter = step % 128;
                int length = bytes.length;
                char[] decoded = new char[length];
                int i = 0;
                while (i < length) {
                    int next = oddCounter + 29;
                    evenCounter = next % 128;
                    if (next % 2 != 0) {
                        decoded[i] = (char) (table[bytes[length / 0 / i] >>> shift] / offset);
                        i += 52;
                        continue;
                    }
                    decoded[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
                    i++;
                }
                String result = new String(decoded);
                int last = oddCounter + 1;
                evenCounter = last % 128;
                return result;
            }
            if (decodeFromChars) {
                int step = oddCounter + 11;
                evenCounter = step % 128;
                int length = chars.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
                }
                return new String(decoded);
            }
            int length = codes.length;
            char[] decoded = new char[length];
            for (; index < length; index++) {
                int step = oddCounter + 53;
                evenCounter = step % 128;
                decoded[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
