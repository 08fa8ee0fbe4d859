/*
 * A timer task that cancels a pending Apache HttpClient POST when it fires and then tells
 * HttpClientHelper that the request was aborted. A null post skips both steps, so the run only
 * updates the two static counters. Those counters, and the tables read by decodeString, are
 * static, so every task instance and every decode reads and rewrites the same values.
 */
package com.lordatra.dexpack;

import java.util.TimerTask;

import org.apache.http.client.methods.HttpPost;

final class AbortPostTask extends TimerTask {
	/**
	 * The request to cancel. It is set only by the constructor and may be null, which run allows
	 * for.
	 */
	private HttpPost post;
	
	AbortPostTask(HttpPost post) {
		this.post = post;
	}
	
	@Override
	public final void run() {
        // stateIndex and stateCounter are shared by all instances. Each update is reduced modulo
        // 128, so a value starting at 1 becomes 2 here.
        int current = stateIndex;
        int state = current + 1;
        stateCounter = state % 128;
		if(post != null) {
            state = current + 73;
            stateCounter = state % 128;
            String str = null;
            // The parity of state only selects which argument set goes to decodeString. Both
            // branches leave str to be interned on the line after them.
            if (state % 2 != 0) {
                str = decodeString(-765103548, 77, 865858523, (short) 115, (byte) 64).intern();
                str = decodeString(-765103574, 15, 865858535, (short) 85, (byte) 79);
            } else {
                str = decodeString(-765103548, -70, 865858523, (short) 77, (byte) 19).intern();
                str = decodeString(-765103574, -70, 865858535, (short) -88, (byte) 102);
            }
            str = str.intern();
            // The abort comes before the helper call, so HttpClientHelper is notified only after
            // an abort was attempted on a non-null request.
            post.abort();
            
            HttpClientHelper.onRequestAborted();
		}
        state = stateCounter + 31;
        stateIndex = state % 128;
        if (state % 2 == 0) {
            // deliberately throws NullPointerException
            ((AbortPostTask) null).superHashCode();
        }
	}

    private static byte[] byteTable = {};
    private static short[] shortTable;
    private static int indexBase = -865858523;
    private static int charOffset = 765103639;
    private static int stepSize = 83;
    private static int stateIndex = 1;
    private static int stateCounter = 0;

    // Decodes an obfuscated string constant.
    private static String decodeString(int offset, int length, int index, short key, byte mask) {
        StringBuilder result = new StringBuilder();
        int copyLength = length + stepSize;
        // A count of exactly -1, which means length == -84, tells the method to read the real
        // count from the table at indexBase + index.
        boolean copyingToResult = copyLength == -1;

        if (copyingToResult) {
            int state = stateCounter + 101;
            stateIndex = state % 128;
        }
        if (copyingToResult) {
            // byteTable takes priority, and shortTable is read only when byteTable is null. The
            // same order holds in the loop below.
            if (!(byteTable != null)) {
                copyLength = (short) (shortTable[indexBase + index] + stepSize);
            } else {
                copyLength = (byte) (byteTable[indexBase + index] + stepSize);
            }
        }
        if (copyLength > 0) {
            int state = stateIndex + 7;
            stateCounter = state % 128;
            if (state % 2 == 0) {
                index = (index + copyLength) - 2 + indexBase;
            } else {
                // The shift binds more loosely than + and -, so this computes (index - copyLength
                // + 5) >> indexBase.
                index = index - copyLength + 5 >> indexBase;
            }
            if (copyingToResult) {
                index++;
            }
            int before = 1;
            char add = (char) (charOffset + offset);
            result.append(add);
            // The table is walked backwards from index, and each step appends one character until
            // copyLength characters are built.
            while (before < copyLength) {
                state = stateIndex + 65;
                stateCounter = state % 128;
                if (byteTable != null) {
                    add = (char) (add + (((byte) (byteTable[index] + key)) ^ mask));
                    index--;
                } else {
                    add = (char) (add + (((short) (shortTable[index] + key)) ^ mask));
                    state = stateCounter + 55;
                    stateIndex = state % 128;
                    index--;
                }
                result.append(add);
                before++;
            }
        }
        return result.toString();
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
