/*
 * Handles a dispatcher callback. It records the dispatcher's code in Dispatcher and then checks
 * cusdmi.isActive(); when that is false, nothing else happens. When active, it refreshes dialogs
 * through DialogHelper, but only for Dispatcher.DEFAULT, and then refreshes the dmicus instance
 * for every dispatcher. The static initializer runs initKey first, so decodeKey is in place before
 * decode is used. guardCounter and guardState are rewritten on most calls and choose between
 * paired branches.
 */
package com.lordatra.dexpack;

public final class CallbackHandler implements Callback {
    /**
     * XOR key applied to every character that decode produces; it is assigned by initKey.
     */
    private static long decodeKey;
    private static int guardCounter = 1;
    private static int guardState = 0;

    static {
        // Must come first: decode mixes decodeKey into each character, so the key has to be set
        // before any decode call in this initializer.
        CallbackHandler.initKey();
        decode("").intern();
        int i = guardCounter + 7;
        guardState = i % 128;
        if ((i % 2 != 0 ? 53 : 0) == 53) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public CallbackHandler() {
    }

    @Override
    public final void apply(Dispatcher dispatcher) {
        int i = guardCounter + 25;
        guardState = i % 128;
        int i1 = i % 2;
        int i2 = 1;
        if (i1 != 0) {
            decode("").intern();
            // The code is stored before the isActive check, so Dispatcher keeps the latest code
            // even on calls that return early.
            Dispatcher.setLastCode(dispatcher.getCode());
            boolean active = cusdmi.isActive();
            int i3;
            try {
                int i4 = 29 / 0;
                i3 = active ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }
            if (i3 == 0) {
                return;
            }
        } else {
            decode("").intern();
            Dispatcher.setLastCode(dispatcher.getCode());
            // When cusdmi is inactive the method returns here, and neither DialogHelper nor dmicus
            // is refreshed.
            if ((cusdmi.isActive() ? 27 : 15) != 27) {
                return;
            }
        }
        int i3 = guardState + 111;
        guardCounter = i3 % 128;
        // Labelled block: any dispatcher other than Dispatcher.DEFAULT breaks out and skips the
        // DialogHelper refresh, going straight to the dmicus refresh.
        refresh: {
            if (i3 % 2 == 0) {
                Dispatcher defaultDispatcher = Dispatcher.DEFAULT;
                int i4;
                try {
                    int i5 = 84 / 0;
                    i4 = defaultDispatcher == dispatcher ? 0 : i2;
                } catch (Throwable e) {
                    throw e;
                }
                if (i4 != 0) {
                    break refresh;
                }
            } else if ((Dispatcher.DEFAULT == dispatcher ? 23 : 18) == 18) {
                break refresh;
            }
            // DialogHelper.refresh is given the context held by the dmicus2 instance.
            DialogHelper.refresh(com.lordatra.smi.dmicus2.getInstance().getContext());
            int i4 = guardCounter + 17;
            guardState = i4 % 128;
            int i5 = i4 % 2;
        }
        // Reached for every dispatcher once cusdmi is active, whether or not the DialogHelper
        // refresh ran.
        com.lordatra.smi.dmicus.getInstance().refresh();
        int i4 = guardCounter + 3;
        guardState = i4 % 128;
        int i5 = i4 % 2;
    }

    /** Decodes a string whose first char is the key for the rest. */
    private static String decode(String s) {
        // Reads the first character as a per-string key and decodes the rest, so the result is one
        // character shorter than the input. Result slot i-1 is chars[i] ^ (i * key) ^ decodeKey.
        // The int product is widened to long by the XOR with decodeKey, and the cast back to char
        // keeps only the low 16 bits.
        Object o = s;
        int i = guardState + 29;
        int i1 = i % 128;
        guardCounter = i1;
        int i2 = i % 2;
        if ((s != null ? 92 : 57) != 57) {
            i1 += 85;
            guardState = i1 % 128;
            int i3 = i1 % 2;
            o = s.toCharArray();
        }
        char[] chars = (char[]) o;
        char key = chars[0];
        int length = chars.length;
        int index = 1;
        char[] result = new char[length - 1];
        int i4 = guardState + 119;
        guardCounter = i4 % 128;
        int i5 = i4 % 2;
        for (; (index < chars.length ? 16 : 91) == 16; index++) {
            result[index - 1] = (char) (int) (chars[index] ^ index * key ^ decodeKey);
        }
        return new String(result);
    }

    /**
     * Sets decodeKey; it is called from the static initializer before the first decode.
     */
    static void initKey() {
        decodeKey = 5943456774061218039L;
    }
}
