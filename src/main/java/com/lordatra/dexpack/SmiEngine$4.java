package com.lordatra.dexpack;

import android.content.Context;
import android.util.Log;

import com.lordatra.smi.dmicus2;
import com.lordatra.smi.SmiResult;

final class SmiEngine$4 implements Runnable {
    private static char charMask = '\ub874';
    private static long longMask;
    private static int intMask;
    // Parity counters: oddCounter stays odd and evenCounter stays even
    private static int evenCounter;
    private static int oddCounter = 1;
    private SmiResult result;

    SmiEngine$4(SmiResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        int state = evenCounter + 49;
        oddCounter = state % 128;
        try {
            Context context = dmicus2.getInstance().getContext();
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (context != null) {
                SettingsStore.initialize(context);
                SmiEngine.completeSession(context, this.result, null);
                int step = oddCounter + 87;
                evenCounter = step % 128;
            }
        } catch (Exception e) {
            Log.e(SmiEngine.TAG, decode("", "", -1768680317, '\ub7af', "\0\0\0\0").intern(), e);
        }
        decode("", "", 0, '\0', "\0\0\0\0").intern();
        decode("", "", 1230179448, '\0', "\0\0\0\0").intern();
        int step = oddCounter + 53;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            ((SmiEngine$4) null).baseHashCode();
        }
    }

    // Decodes an obfuscated string with a key stream mixed per character
    private static String decode(String text, String key, int seedOffset, char keyMask, String seed) {
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = null;
        if (key != null) {
            int step = evenCounter + 67;
            oddCounter = step % 128;
            keyChars = key.toCharArray();
        }
        char[] textChars = null;
        if (text != null) {
            int step = oddCounter + 55;
            evenCounter = step % 128;
            textChars = text.toCharArray();
            int next = oddCounter + 35;
            evenCounter = next % 128;
        }
        char[] keyState = keyChars.clone();
        char[] seedState = seedChars.clone();
        keyState[0] = (char) (keyMask ^ keyState[0]);
        seedState[2] += (char) seedOffset;
        int length = textChars.length;
        char[] decoded = new char[length];
        int index = 0;
        while (index < length) {
            int step = oddCounter + 123;
            evenCounter = step % 128;
            if (step % 2 != 0) {
                CharMixer.mix(keyState, seedState, index);
                decoded[index] = (char) (int) ((textChars[index] ^ keyState[(index << 3) % 4]) / longMask % intMask + charMask);
                index += 91;
                continue;
            }
            CharMixer.mix(keyState, seedState, index);
            decoded[index] = (char) (textChars[index] ^ keyState[(index + 3) % 4] ^ longMask ^ intMask ^ charMask);
            index++;
        }
        String value = new String(decoded);
        int step = evenCounter + 111;
        oddCounter = step % 128;
        return value;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
