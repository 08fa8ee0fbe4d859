/*
 * Collects byte counts for data and wifi traffic as text in string buffers, with each value
 * followed by a decoded string. Each data sample also gets the hour of day of the current time
 * shifted back by cusdmi.getNextRetryTime(). The record methods are synchronized on the instance
 * and append to the buffers, and the getters return their text. toJson turns the data and hour
 * buffers back into integer arrays through splitValues. Every method rewrites the static counters
 * sequenceIndex and seedIndex, which all instances and decryptString share, and their parity picks
 * branches inside these methods.
 */
package com.lordatra.smi.banalytics;

import android.text.TextUtils;

import com.lordatra.dexpack.cusdmi;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers of separated sample values and of the hour of day of each data sample, exported as JSON.
 */
public final class TrafficSamples {

    /**
     * Each append is a number followed by the decoded string, so pieces are split on that string
     * when read back; the builders are replaced only in constructors.
     */
    private volatile StringBuilder dataBuffer;
    private volatile StringBuilder hourBuffer;

    /**
     * These static counters are shared by every instance and by decryptString; each update takes
     * the other counter plus a constant modulo 128, so written values stay in 0..127.
     */
    private static int sequenceIndex;
    private static int seedIndex = 1;
    /**
     * decryptString builds each output char as an entry of this table minus decodeKey, choosing
     * the entry from the input codes and the offset.
     */
    private static char[] decodeTable = {};
    private static int decodeKey = 73;
    private static boolean altDecodeMode = true;
    /**
     * Wifi samples get no hour entry and are left out of toJson, so this buffer is read only
     * through getWifiBuffer.
     */
    private volatile StringBuilder wifiBuffer;
    private static boolean useByteDecoding = true;

    public TrafficSamples() {
        wifiBuffer = new StringBuilder();
        dataBuffer = new StringBuilder();
        hourBuffer = new StringBuilder();
    }

    /**
     * Restores buffers from previously exported text; a null or empty argument gives an empty
     * builder, so later appends never meet a null buffer.
     */
    public TrafficSamples(final String data, final String wifi, final String hour) {
        if (data != null && !data.isEmpty()) {
            dataBuffer = new StringBuilder(data);
        } else {
            dataBuffer = new StringBuilder();
        }
        if (wifi != null && !wifi.isEmpty()) {
            wifiBuffer = new StringBuilder(wifi);
        } else {
            wifiBuffer = new StringBuilder();
        }
        if (hour != null && !hour.isEmpty()) {
            hourBuffer = new StringBuilder(hour);
        } else {
            hourBuffer = new StringBuilder();
        }
    }

    protected final synchronized void recordDataSample(final long byteCount) {
        // The long is turned into decimal text and the decoded string is appended after it,
        // marking where this value ends.
        dataBuffer.append(byteCount + decryptString(null, null, 127, "").intern());
        Calendar calendar = new GregorianCalendar();
        // The hour comes from the current time minus the retry delay, both in milliseconds; for
        // example, 14:30 minus 3,600,000 gives hour 13, and a large delay can move it to the
        // previous day.
        calendar.setTimeInMillis(System.currentTimeMillis() - cusdmi.getNextRetryTime());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        decryptString(null, null, 127, "").intern();
        decryptString(null, null, 127, "").intern();
        // One hour entry is added per data sample, which keeps the hour and data lists the same
        // length for samples recorded here.
        hourBuffer.append(hour + decryptString(null, null, 127, "").intern());
        seedIndex = (sequenceIndex + 45) % 128;
        int parity = seedIndex % 2;
    }

    protected final synchronized void recordWifiSample(final long wifiBytes) {
        wifiBuffer.append(wifiBytes + decryptString(null, null, 127, "").intern());
        seedIndex = (sequenceIndex + 51) % 128;
        if (seedIndex % 2 == 0) {
            // Deliberate null dereference on this branch
            ((TrafficSamples) null).superHashCode();
        }
    }

    /**
     * toString copies the builder's text, so later appends do not change the string that was
     * returned.
     */
    protected final String getDataBuffer() {
        sequenceIndex = (seedIndex + 95) % 128;
        int parity = sequenceIndex % 2;
        String value = dataBuffer.toString();
        seedIndex = (sequenceIndex + 49) % 128;
        if (seedIndex % 2 != 0) {
            return value;
        }
        final int trap = 62 / 0;
        return value;
    }

    protected final String getWifiBuffer() {
        sequenceIndex = (seedIndex + 67) % 128;
        String value;
        if (sequenceIndex % 2 == 0) {
            value = wifiBuffer.toString();
        }
        else {
            value = wifiBuffer.toString();
            ((TrafficSamples) null).superHashCode();
        }
        return value;
    }

    protected final String getHourBuffer() {
        sequenceIndex = (seedIndex + 19) % 128;
        int parity = sequenceIndex % 2;
        String value = hourBuffer.toString();
        sequenceIndex = (seedIndex + 111) % 128;
        if (sequenceIndex % 2 != 0) {
            final int length = ((Object[]) null).length;
            return value;
        }
        return value;
    }

    /**
     * Returns null when either the data buffer or the hour buffer is empty; otherwise both become
     * integer arrays stored under decoded keys.
     */
    protected final JSONObject toJson() throws JSONException {
        final String dataValues = dataBuffer.toString();
        final String hourValues = hourBuffer.toString();
        if (dataValues != null) {
            sequenceIndex = (seedIndex + 1) % 128;
            if (dataValues.length() > 0 && hourValues != null && hourValues.length() > 0) {
                final JSONObject obj = new JSONObject();
                final JSONArray hourArray = new JSONArray();
                final JSONArray dataArray = new JSONArray();
                final String[] hourParts = splitValues(hourValues);
                final int hourLength = hourParts.length;
                sequenceIndex = (seedIndex + 113) % 128;
                for (int i = 0; i < hourLength; ++i) {
                    // Integer.valueOf throws NumberFormatException on any piece that is not a
                    // decimal int, including a recorded long above Integer.MAX_VALUE, and toJson
                    // then fails.
                    hourArray.put(Integer.valueOf(hourParts[i]));
                }
                final String[] dataParts = splitValues(dataValues);
                final int dataLength = dataParts.length;
                int j = 0;
                while (j < dataLength) {
                    // seedIndex does not change inside this loop, so counter, and therefore the
                    // branch taken, is the same on every pass.
                    final int counter = seedIndex + 13;
                    sequenceIndex = counter % 128;
                    if (counter % 2 != 0) {
                        dataArray.put(Integer.valueOf(dataParts[j]));
                        j += 86;
                        continue;
                    }
                    dataArray.put(Integer.valueOf(dataParts[j]));
                    j++;
                }
                obj.put(decryptString(null, null, 127, "").intern(), hourArray);
                obj.put(decryptString(null, null, 127, "").intern(), dataArray);
                decryptString(null, null, 127, "").intern();
                decryptString(null, null, 127, "").intern();
                return obj;
            }
        }
        // Reached when either buffer has no text, so callers must handle a null result.
        decryptString(null, null, 127, "").intern();
        decryptString(null, null, 127, "").intern();
        return null;
    }

    private static String[] splitValues(final String values) {
        // deleteCharAt removes the single char where the decoded string last starts; if the string
        // is absent, lastIndexOf returns -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException.
        final StringBuilder sb = new StringBuilder(values);
        // Drop the trailing separator before splitting
        sb.deleteCharAt(sb.lastIndexOf(decryptString(null, null, 127, "").intern()));
        // TextUtils.split treats its second argument as a regular expression and returns an empty
        // array for empty text.
        final String[] parts = TextUtils.split(sb.toString(), decryptString(null, null, 127, "").intern());
        sequenceIndex = (seedIndex + 23) % 128;
        if (sequenceIndex % 2 != 0) {
            ((TrafficSamples) null).superHashCode();
        }
        return parts;
    }

    /**
     * Decodes an obfuscated string constant through the lookup table.
     */
    private static String decryptString(final int[] codes, final String chars, final int offset, final String byteSource) {
        try {
            Object bytes = byteSource;
            Object charArray = chars;
            // This write to seedIndex changes the counter seen by the caller after the call, so
            // callers interleave their own updates with this one.
            seedIndex = (sequenceIndex + 103) % 128;
            int start = 0;
            if (seedIndex % 2 == 0) {
                final int trap = 81 / 0;
                if (byteSource != null) {
                    bytes = byteSource.getBytes("");
                }
            }
            else if (byteSource != null) {
                bytes = byteSource.getBytes("");
            }
            final byte[] byteCodes = (byte[]) bytes;
            if (chars != null) {
                seedIndex = (sequenceIndex + 115) % 128;
                charArray = chars.toCharArray();
            }
            final char[] charCodes = (char[]) charArray;
            final char[] decodeTable = TrafficSamples.decodeTable;
            final int decodeKey = TrafficSamples.decodeKey;
            // useByteDecoding starts true and is never reassigned in this class, so the codes and
            // chars paths below run only if that changes.
            if (useByteDecoding) {
                sequenceIndex = (seedIndex + 31) % 128;
                final int length = byteCodes.length;
                final char[] result = new char[length];
                if (sequenceIndex % 2 != 0) {
                    start = 1;
                }
                // Output order is reversed: char i comes from input position length-1-i. When
                // start is 1, result[0] keeps the zero char.
                for (int i = start; i < length; ++i) {
                    result[i] = (char) (decodeTable[byteCodes[length - 1 - i] + offset] - decodeKey);
                }
                return new String(result);
            }
            if (!altDecodeMode) {
                final int length = codes.length;
                final char[] result = new char[length];
                for (int k = 0; k < length; ++k) {
                    sequenceIndex = (seedIndex + 37) % 128;
                    // This path subtracts the offset instead of adding it, and it reads the int
                    // array, again in reverse order.
                    result[k] = (char) (decodeTable[codes[length - 1 - k] - offset] - decodeKey);
                }
                return new String(result);
            }
            sequenceIndex = (seedIndex + 27) % 128;
            final int length = charCodes.length;
            final char[] result = new char[length];
            if (sequenceIndex % 2 != 0) {
                start = 1;
            }
            for (int j = start; j < length; ++j) {
                result[j] = (char) (decodeTable[charCodes[length - 1 - j] - offset] - decodeKey);
            }
            return new String(result);
        }
        catch (Throwable t) {
            // rethrow passes every throwable through unchanged, including checked ones, without
            // wrapping it or declaring it.
            throw rethrow(t);
        }
    }

    /**
     * The unchecked generic cast lets a checked exception leave methods that do not declare it;
     * the declared RuntimeException return is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Calls Object.hashCode directly, which gives the default identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
