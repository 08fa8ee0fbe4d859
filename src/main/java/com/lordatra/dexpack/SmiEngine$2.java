package com.lordatra.dexpack;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

final class SmiEngine$2 implements Runnable {
    // Parity counters: oddCounter stays odd and evenCounter stays even
    private static int oddCounter = 1;
    private static boolean decodeFromBytes = true;
    private static int evenCounter;
    private static char[] alphabet = {};
    private static int charOffset = 238;
    private static boolean decodeFromChars = true;
    private JSONArray value;

    SmiEngine$2(JSONArray array) {
        this.value = array;
    }

    @Override
    public final void run() {
        int state = evenCounter + 115;
        oddCounter = state % 128;
        int index = 0;
        if (state % 2 == 0) {
            boolean empty = SmiEngine.getEventQueue().isEmpty();
            int trap = 74 / 0;
            if (!empty) {
                SmiEngine.getEventQueue().clear();
            }
        } else if (!SmiEngine.getEventQueue().isEmpty()) {
            SmiEngine.getEventQueue().clear();
        }
        while (index < this.value.length()) {
            try {
                SmiEngine.getEventQueue().add(this.value.getString(index));
                int step = oddCounter + 15;
                evenCounter = step % 128;
            } catch (JSONException e) {
                Log.e(SmiEngine.TAG, decode(127, null, null, "").intern(), e);
            }
            index++;
            int step = evenCounter + 111;
            oddCounter = step % 128;
        }
    }

    // Decodes an obfuscated string through the alphabet table
    private static String decode(int shift, String text, int[] codes, String source) {
        try {
            byte[] bytes = source != null ? source.getBytes("ISO-8859-1") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = alphabet;
            int offset = charOffset;
            int index = 0;
            if (decodeFromBytes) {
                int length = bytes.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    decoded[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
                }
                return new String(decoded);
            }
            if (decodeFromChars) {
                int length = chars.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    int step = evenCounter + 113;
                    oddCounter = step % 128;
                    decoded[i] = (char) (table[chars[length - 1 - i] - shift] - offset);
                }
                return new String(decoded);
            }
            int length = codes.length;
            char[] decoded = new char[length];
            while (index < length) {
                int step = evenCounter + 83;
                oddCounter = step % 128;
                if (step % 2 == 0) {
                    decoded[index] = (char) (table[codes[(length >>> 0) * index] >> shift] * offset);
                    index += 30;
                    continue;
                }
                decoded[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                index++;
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
}
