package com.lordatra.dexpack;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.lordatra.smi.SmiResult;

final class SmiEngine$3 implements Runnable {
    private static long cipherKey = 8223276537482160483L;
    // Parity counters: oddCounter stays odd and evenCounter stays even
    private static int oddCounter = 1;
    private static int evenCounter;
    private Context context;
    private SmiEngine engine;
    private SmiResult result;

    SmiEngine$3(Context context, SmiEngine engine, SmiResult result) {
        this.context = context;
        this.engine = engine;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            SmiEngine.disableWebViewCache(new WebView(this.context));
        } catch (Exception e) {
            Log.e(SmiEngine.TAG, decode("").intern(), e);
        }
        SettingsStore.store(this.context, SettingsStore.Setting.ID, this.engine.getMaxRetries2());
        decode("").intern();
        if (!SmiEngine.isAuthenticated()) {
            int state = evenCounter + 87;
            oddCounter = state % 128;
            if (state % 2 != 0) {
                SmiEngine.notifyListeners(this.context, this.result);
            } else {
                SmiEngine.notifyListeners(this.context, this.result);
                ((SmiEngine$3) null).baseHashCode();
            }
        }
        SmiEngine.clearPending();
        int state = oddCounter + 1;
        evenCounter = state % 128;
    }

    // Decodes an obfuscated string; the first four chars of the transform are the key block
    private static String decode(String text) {
        char[] chars = null;
        int snapshot = oddCounter;
        int state = snapshot + 97;
        evenCounter = state % 128;
        if (text != null) {
            int next = snapshot + 55;
            evenCounter = next % 128;
            if (next % 2 != 0) {
                chars = text.toCharArray();
                int trap = 65 / 0;
            } else {
                chars = text.toCharArray();
            }
        }
        char[] transform = CharArrayCipher.transform(cipherKey, chars);
        int step = oddCounter + 93;
        evenCounter = step % 128;
        for (int i = 4; i < transform.length; i++) {
            transform[i] = (char) (transform[i] ^ transform[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(transform, 4, transform.length - 4);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
