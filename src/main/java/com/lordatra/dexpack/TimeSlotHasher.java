/*
 * Produces a hex digest of the current time rounded down to its quarter hour, so calls within the
 * same 15-minute window give the same string. `currentSlotHash` clears seconds and milliseconds,
 * snaps the minute to 0, 15, 30 or 45, and passes the epoch milliseconds as decimal text to
 * `hexDigest`. `hexDigest` runs a `MessageDigest` whose algorithm and charset names come from
 * `decodeString`, then turns the bytes into text with `toHex`. `digestHex` is a separate entry
 * point that hashes any text and formats it with `String.format`. The four key chars are shared by
 * every `decodeString` call through `CipherUtil.decipher`.
 */
package com.lordatra.dexpack;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public final class TimeSlotHasher {
    private static int guardIndex = 1;
    private static char keyA = '\u2aca';
    private static char keyB = '\uc467';
    private static char keyC = '\u5138';
    private static char keyD = '\udd28';

    private static int guardCounter;

    /**
     * Returns null when any `Exception` occurs while building or hashing the slot.
     * `Calendar.getInstance` uses the default time zone, so the minute being rounded is local
     * wall-clock time.
     */
    public static String currentSlotHash() {
        String hashedSlot = null;

        try {
            StringBuilder slotBuilder = new StringBuilder();

            Date date = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);

            // Normalize to 15-minute slots
            int minute = calendar.get(Calendar.MINUTE);
            // Example: 10:37:52.481 becomes 10:30:00.000 because 37 falls in 30..44; minute 59
            // takes the else branch and becomes 45.
            if (minute >= 0 && minute < 15) {
                calendar.set(Calendar.MINUTE, 0);
            } else if (minute >= 15 && minute < 30) {
                int step = guardIndex + 83;
                guardCounter = step % 128;
                calendar.set(Calendar.MINUTE, 15);
            } else if (minute >= 30 && minute < 45) {
                calendar.set(Calendar.MINUTE, 30);
            } else {
                calendar.set(Calendar.MINUTE, 45);
            }

            // The slot is hashed as the decimal text of its epoch milliseconds, a multiple of
            // 60000 once seconds and milliseconds are cleared.
            hashedSlot = hexDigest(slotBuilder.append(calendar.getTimeInMillis()).toString());

        } catch (Exception e) {
            Log.e(decodeString("").intern(), decodeString("").intern(), e);
            hashedSlot = null;
        }

        int step = guardCounter + 5;
        guardIndex = step % 128;
        if (step % 2 == 0) {
            // Throws NullPointerException when the guard value is even
            ((TimeSlotHasher) null).superHashCode();
        }

        return hashedSlot;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first. The unsigned shift and mask
     * keep negative bytes in range: (byte)0xF0 is -16, and (-16 >>> 4) & 0xF is 15, so that byte
     * prints as "f0".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        int index = 0;

        while (index < length) {
            int step = guardIndex + 9;
            guardCounter = step % 128;
            byte data = bytes[index];
            int hash = (data >>> 4) & 0xF;
            int half = 0;

            // Runs twice per byte. With `half` at 0 it emits the high nibble and loads the low
            // one; the second pass emits that nibble and breaks.
            while (true) {
                if (hash >= 0 && hash <= 9) {
                    step = guardIndex + 57;
                    guardCounter = step % 128;
                    hash = '0' + hash;
                } else {
                    hash = 'a' + (hash - 10);
                }
                sb.append((char) hash);

                hash = data & 0xF;

                if (half > 0) {
                    step = guardCounter + 101;
                    guardIndex = step % 128;
                    if (step % 2 == 0) {
                        index += 71;
                    } else {
                        index++;
                    }
                    break;
                }
                half++;
            }
        }

        return sb.toString();
    }

    /**
     * Both branches do the same lookup, encode, digest and `toHex` steps. An unknown algorithm or
     * charset name throws a checked exception to the caller, which `currentSlotHash` turns into
     * null.
     */
    public static String hexDigest(String val)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        int step = guardCounter + 37;
        guardIndex = step % 128;
        String digested;
        if (step % 2 != 0) {
            MessageDigest md = MessageDigest.getInstance(decodeString("").intern());
            byte[] bytes = val.getBytes(decodeString("").intern());

            md.update(bytes, 0, val.length());

            byte[] digestBytes = md.digest();
            digested = toHex(digestBytes);
        } else {
            MessageDigest md = MessageDigest.getInstance(decodeString("").intern());
            byte[] bytes = val.getBytes(decodeString("").intern());

            md.update(bytes, 0, val.length());

            byte[] digestBytes = md.digest();
            digested = toHex(digestBytes);
        }

        return digested;
    }

    /**
     * Encodes with the platform default charset, unlike `hexDigest`, and masks each byte with 0xFF
     * before "%02x" so -1 prints as "ff". Only `NoSuchAlgorithmException` is caught, leaving "" as
     * the result; a null `plainText` throws `NullPointerException` out of the method.
     */
    public static String digestHex(String plainText) {
        String digestedString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(decodeString("").intern());
            digest.update(plainText.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int step = guardCounter + 77;
                guardIndex = step % 128;

                hexString.append(String.format("%02x", messageDigest[i] & 0xFF));
            }
            digestedString = hexString.toString();

            int step = guardIndex + 37;
            guardCounter = step % 128;
        } catch (NoSuchAlgorithmException e) {
            Log.e(decodeString("").intern(), decodeString("").intern() + plainText, e);
        }
        return digestedString;
    }

    /**
     * Deciphers the input two chars at a time, then reads the first output char as the length of
     * the text that follows it. An odd-length input makes `asChars[i + 1]` throw
     * `ArrayIndexOutOfBoundsException`.
     */
    private static String decodeString(String encodedString) {
        int step = guardIndex + 89;
        guardCounter = step % 128;

        final char[] asChars = encodedString.toCharArray();
        final char[] buffer = new char[asChars.length];
        // The pair is read back from `nextTwo` after the call, so the loop relies on `decipher`
        // writing its result into that same array.
        final char[] nextTwo = new char[2];

        for (int i = 0; i < asChars.length; i += 2) {
            nextTwo[0] = asChars[i];
            nextTwo[1] = asChars[i + 1];

            CipherUtil.decipher(nextTwo, keyA, keyB, keyC, keyD);

            buffer[i] = nextTwo[0];
            buffer[i + 1] = nextTwo[1];
        }

        // First decoded char holds the string length
        String decoded = new String(buffer, 1, buffer[0]);

        step = guardIndex + 11;
        guardCounter = step % 128;
        if (step % 2 != 0) {
            // Throws ArithmeticException when the guard value is odd
            int trap = 16 / 0;
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
