package com.lordatra.dexpack;

import android.content.Context;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RoamingMonitor {

    private static short[] exception;
    private static byte[] value;
    private static int tableOffset;
    private static int key;
    private static int charOffset;
    static String logTag;
    private TimerTask pollTask;
    private ScheduledFuture pollFuture = null;
    Context context;

    static {
        init();
        logTag = decode(381083202, -15, -1721662227, (short) -103, (byte) 0).intern();
    }

    public RoamingMonitor(Context ctx) {
        context = ctx;
    }

    // Reports whether the current roaming state differs from the stored one.
    static boolean roamingChanged(boolean n1, boolean n2) {
        decode(381083216, -15, -1721662278, (short) -114, (byte) 0).intern();
        decode(381083143, -15, -1721662245, (short) 33, (byte) 0).intern();
        return n1 != n2;
    }

    public final void startPolling(int minutes) {
        pollTask = new RoamingTask(this);
        pollFuture = cusdmi.executor.scheduleWithFixedDelay(pollTask, minutes, minutes, TimeUnit.MINUTES);
    }

    public final void stopPolling() {
        decode(381083226, -15, -1721662233, (short) 42, (byte) 0).intern();
        if (pollFuture != null) {
            pollFuture.cancel(false);
        }
        pollFuture = null;
        pollTask = null;
    }

    // Rebuilds a string from the encoded table, each char derived from the previous one.
    private static String decode(int first, int length, int offset, short add, byte mask) {
        StringBuilder builder = new StringBuilder();
        int count = length + key;
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            if (value != null) {
                count = (byte) (value[tableOffset + offset] + key);
            } else {
                count = (short) (exception[tableOffset + offset] + key);
            }
        }
        if (count > 0) {
            int index = offset + count - 2 + tableOffset + (lengthFromTable ? 1 : 0);
            char c = (char) (first + charOffset);
            builder.append(c);
            for (int n = 1; n < count; n++) {
                int next;
                if (value != null) {
                    next = c + ((byte) (value[index] + add) ^ mask);
                } else {
                    next = c + ((short) (exception[index] + add) ^ mask);
                }
                index--;
                c = (char) next;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    static void init() {
        charOffset = -381083111;
        key = 14;
        value = new byte[]{};
        tableOffset = 1721662278;
    }
}
