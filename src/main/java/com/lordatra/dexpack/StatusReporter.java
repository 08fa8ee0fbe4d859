package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

public class StatusReporter {
    private static char[] charTable;
    private static int stateIndex = 1;
    private static int stateCounter;
    private static StatusReporter instance;
    private int intervalMinutes;
    private long nextReportTime;
    private boolean cachedResult;
    private boolean enabled;
    private boolean active;
    private boolean dirty;
    private static long xorKey;

    private StatusReporter() {
        this.intervalMinutes = 60;
        this.nextReportTime = 0L;
        this.cachedResult = false;
        this.enabled = false;
        this.active = false;
        this.dirty = false;
    }

    public static StatusReporter getInstance() {
        synchronized (StatusReporter.class) {
            if (StatusReporter.instance == null) {
                synchronized (StatusReporter.class) {
                    if (StatusReporter.instance == null) {
                        StatusReporter.instance = new StatusReporter();
                    }
                }
            }
            return StatusReporter.instance;
        }
    }

    protected final void setActive(final boolean active) {
        int step = stateCounter + 97;
        stateIndex = step % 128;
        final boolean trap = step % 2 == 0;
        this.active = active;
        if (trap) {
            // deliberately throws NullPointerException
            ((StatusReporter) null).hashCode();
        }
        step = stateCounter + 53;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            ((StatusReporter) null).hashCode();
        }
    }

    protected final void setIntervalMinutes(final int intervalMinutes) {
        int step = stateIndex + 67;
        stateCounter = step % 128;
        String message;
        if (step % 2 == 0) {
            decodeString(16, 0, '\0').intern();
            message = decodeString(26, 16, '\ucec3');
        } else {
            decodeString(78, 0, '\0').intern();
            message = decodeString(93, 2, '\ucec3');
        }
        message.intern();
        this.intervalMinutes = intervalMinutes;
        step = stateCounter + 77;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            ((StatusReporter) null).hashCode();
        }
    }

    protected final void setEnabled(final boolean enabled) {
        int step = stateCounter + 111;
        stateIndex = step % 128;
        int length;
        int offset;
        if (step % 2 != 0) {
            decodeString(16, 0, '\0').intern();
            length = 25;
            offset = 67;
        } else {
            decodeString(57, 0, '\0').intern();
            length = 56;
            offset = 83;
        }
        decodeString(length, offset, '\u91c0').intern();
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        int step = stateCounter + 11;
        stateIndex = step % 128;
        boolean b = this.enabled;
        if (step % 2 == 0) {
            // deliberately throws ArithmeticException
            int quotient = 64 / 0;
        }
        return b;
    }

    public final void markDirty() {
        int counter = stateIndex;
        int step = counter + 63;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            this.dirty = false;
        } else {
            this.dirty = true;
        }
        counter += 103;
        stateCounter = counter % 128;
    }

    protected final boolean isReportable() {
        boolean b;
        if (this.active || !this.enabled || this.canReport()) {
            b = false;
        } else {
            int counter = stateCounter;
            stateIndex = (counter + 55) % 128;
            b = true;
            stateIndex = (counter + 7) % 128;
        }
        decodeString(16, 0, '\0').intern();
        decodeString(31, 149, '\0').intern();
        return b;
    }

    private boolean canReport() {
        int step = stateCounter + 85;
        stateIndex = step % 128;
        if (com.lordatra.smi.dmicus2.getInstance().isEnabled()) {
            step = stateCounter + 47;
            stateIndex = step % 128;
            if (this.isReportDue()) {
                boolean result = true;
                if (postReport()) {
                    step = stateIndex + 89;
                    stateCounter = step % 128;
                    if (step % 2 == 0) {
                        result = false;
                    }
                }
                this.cachedResult = result;
                this.nextReportTime = System.currentTimeMillis() + this.intervalMinutes * 60000;
                decodeString(16, 0, '\0').intern();
                decodeString(25, 42, '\0').intern();
            }
        }
        decodeString(16, 0, '\0').intern();
        decodeString(20, 129, '\0').intern();
        final boolean b = this.cachedResult;
        step = stateIndex + 5;
        stateCounter = step % 128;
        return b;
    }

    private boolean isReportDue() {
        int step = stateCounter + 73;
        stateIndex = step % 128;
        if (this.dirty) {
            decodeString(16, 0, '\0').intern();
            decodeString(22, 92, '\0').intern();
            this.dirty = false;
            return true;
        }
        decodeString(16, 0, '\0').intern();
        decodeString(15, 114, '\0').intern();
        if (System.currentTimeMillis() <= this.nextReportTime) {
            step = stateCounter + 25;
            stateIndex = step % 128;
            return false;
        }
        return true;
    }

    private static boolean postReport() {
        final String tag = decodeString(16, 0, '\0').intern();
        HttpURLConnection conn = null;
        Writer writer = null;
        Writer bwriter = null;
        Exception failure = null;
        int responseCode = 0;
        try {
            try {
                conn = (HttpURLConnection) new URL(decodeString(52, 180, '\0').intern())
                        .openConnection(Proxy.NO_PROXY);
                conn.setReadTimeout(3000);
                conn.setConnectTimeout(3000);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(decodeString(4, 232, '\0').intern());
                final String storedValueHeader = decodeString(13, 236, '\u43a8').intern();
                com.lordatra.smi.dmicus2.getInstance();
                conn.setRequestProperty(storedValueHeader, com.lordatra.smi.dmicus2.readStoredValue());
                conn.setRequestProperty(decodeString(19, 249, '\u4d28').intern(), HeaderValueProvider.getHeaderValue());
                conn.setRequestProperty(decodeString(9, 268, '\0').intern(),
                        NetworkData.dmicus3.sdkName + Build.VERSION.RELEASE);
                conn.setRequestProperty(decodeString(12, 277, '\ucad6').intern(), decodeString(16, 289, '\0').intern());
                final Context context = com.lordatra.smi.dmicus2.getInstance().getContext();
                final JSONObject deviceInfo = new DeviceInfoCollector(context).buildDeviceInfo();
                final OutputStream om = conn.getOutputStream();
                writer = new OutputStreamWriter(om);
                bwriter = new BufferedWriter(writer);
                bwriter.write(deviceInfo.toString());
                bwriter.flush();
                responseCode = conn.getResponseCode();
                Log.e(tag, decodeString(15, 305, '\u654f').intern() + responseCode);
            } catch (Exception ex) {
                failure = ex;
                Log.e(tag, decodeString(12, 331, '\u24c8').intern() + ex);
            }
        } catch (Throwable t) {
            try {
                if (bwriter != null) {
                    bwriter.close();
                }
                if (writer != null) {
                    writer.close();
                }
                if (conn != null) {
                    conn.disconnect();
                    int step = stateIndex + 11;
                    stateCounter = step % 128;
                }
            } catch (Exception ex) {
                decodeString(11, 320, '\0').intern();
            }
            throw t;
        }

        boolean success;
        if (failure == null) {
            if (200 != responseCode) {
                int step = stateCounter + 107;
                stateIndex = step % 128;
                // a redirect counts as a failed report
                success = 302 != responseCode && 301 != responseCode;
            } else {
                success = true;
            }
            try {
                bwriter.close();
                writer.close();
                if (conn != null) {
                    int step = stateIndex + 31;
                    stateCounter = step % 128;
                    conn.disconnect();
                    if (step % 2 != 0) {
                        // deliberately throws NullPointerException
                        int length = ((Object[]) null).length;
                    }
                }
            } catch (Exception ex) {
                decodeString(11, 320, '\0').intern();
            }
        } else {
            try {
                if (bwriter != null) {
                    bwriter.close();
                }
                if (writer != null) {
                    int step = stateCounter + 95;
                    stateIndex = step % 128;
                    writer.close();
                    if (step % 2 == 0) {
                        ((StatusReporter) null).hashCode();
                    }
                }
                if (conn != null) {
                    int step = stateCounter + 7;
                    stateIndex = step % 128;
                    conn.disconnect();
                }
            } catch (Exception ex) {
                decodeString(11, 320, '\0').intern();
            }
            success = false;
        }
        Log.e(tag, decodeString(19, 343, '\0').intern() + success);
        return success;
    }

    // Decodes a string from the shared character table.
    private static String decodeString(final int length, final int offset, final char key) {
        final char[] chars = new char[length];
        int step = stateIndex + 11;
        stateCounter = step % 128;
        int index = 0;
        while (index < length) {
            int next = stateIndex + 71;
            int counter = next % 128;
            stateCounter = counter;
            if (next % 2 != 0) {
                chars[index] = (char) (charTable[offset % index] + index * xorKey ^ key);
                index += 50;
            } else {
                chars[index] = (char) (charTable[offset + index] ^ index * xorKey ^ key);
                index++;
            }
            counter += 95;
            stateIndex = counter % 128;
        }
        return new String(chars);
    }

    static {
        initTables();
        StatusReporter.instance = null;
        int step = stateIndex + 95;
        stateCounter = step % 128;
    }

    static void initTables() {
        StatusReporter.xorKey = 1455940865365544278L;
        StatusReporter.charTable = new char[]{};
    }
}
