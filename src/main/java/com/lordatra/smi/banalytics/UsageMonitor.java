/*
 * Holds one PrimaryTracker and one SecondaryTracker and feeds them time intervals measured with
 * SystemClock.elapsedRealtime. Each record method first calls measureElapsedTick, which keeps the
 * last tick in static fields shared by all instances. Because of this, a call from any instance
 * shortens the interval that the next call sees. recordUsage sends its sample to the secondary
 * tracker when cusdmi.isNetworkAllowed() returns true and to the primary one otherwise, while
 * recordUsageState chooses by a caller flag. Getters expose the trackers and their totals, and the
 * static counters stateIndex and stateSeed are rewritten modulo 128 throughout.
 */
package com.lordatra.smi.banalytics;

import android.os.SystemClock;
import android.util.Log;

import com.lordatra.dexpack.CharArrayCipher;
import com.lordatra.dexpack.cusdmi;

/**
 * Routes elapsed-time samples to the primary or the secondary tracker.
 */
public final class UsageMonitor {

    private static int stateIndex;
    private static int stateSeed = 1;
    private static volatile long currentTickMillis;
    /**
     * Zero means no tick has been taken yet; these fields are static and not synchronized, so all
     * instances and threads share one interval chain.
     */
    private static volatile long lastTickMillis = 0L;
    /**
     * Key for CharArrayCipher.decode and for the per-position mixing in decryptString; the static
     * initializer sets it before any string is decoded.
     */
    private static long xorKey;
    private PrimaryTracker primaryTracker;
    private SecondaryTracker secondaryTracker;

    static void initXorKey() {
        xorKey = 3914115281723564585L;
    }

    static {
        initXorKey();
        lastTickMillis = 0L;
        currentTickMillis = 0L;
        final int counter = stateIndex + 41;
        stateSeed = counter % 128;
        if (counter % 2 == 0) {
            ((UsageMonitor) null).superHashCode();
        }
    }

    /**
     * The null checks always pass here because the fields have no initializers, so each instance
     * gets its own pair of trackers.
     */
    public UsageMonitor() {
        if (this.primaryTracker == null) {
            this.primaryTracker = new PrimaryTracker();
        }
        if (this.secondaryTracker == null) {
            this.secondaryTracker = new SecondaryTracker();
        }
    }

    public final long getPrimaryUsage() {
        stateIndex = (stateSeed + 65) % 128;
        final int parity = stateIndex % 2;
        final long usage = this.primaryTracker.getUsage();
        stateIndex = (stateSeed + 51) % 128;
        if (stateIndex % 2 == 0) {
            return usage;
        }
        final int trap = 49 / 0;
        return usage;
    }

    public final long getSecondaryUsage() {
        stateIndex = (stateSeed + 37) % 128;
        final int parity = stateIndex % 2;
        final long usage = this.secondaryTracker.getUsage();
        stateSeed = (stateIndex + 95) % 128;
        if (stateSeed % 2 == 0) {
            final int trap = 77 / 0;
        }
        return usage;
    }

    /**
     * Sums both trackers and divides only a positive total by 60 with integer division; for
     * example, 150 + 30 gives 3, 59 gives 0, and zero or negative totals are returned as they are.
     */
    public final long getTotalUsageMinutes() {
        long total = this.primaryTracker.getUsage() + this.secondaryTracker.getUsage();
        if (total > 0L) {
            final int seed = stateSeed;
            stateIndex = (seed + 119) % 128;
            total /= 60L;
            stateIndex = (seed + 83) % 128;
        }
        return total;
    }

    /**
     * Returns the milliseconds since the previous call; the first call only records the starting point.
     */
    private static long measureElapsedTick() {
        stateSeed = (stateIndex + 79) % 128;
        final int parity = stateSeed % 2;
        long timeDelta = 0L;
        // The first call only stores the clock and reports 0; for example, ticks at 5000 and then
        // 8200 report 0 and then 3200.
        if (lastTickMillis == 0L) {
            lastTickMillis = SystemClock.elapsedRealtime();
        } else {
            timeDelta = (currentTickMillis = SystemClock.elapsedRealtime()) - lastTickMillis;
            lastTickMillis = currentTickMillis;
            stateIndex = (stateSeed + 111) % 128;
        }
        decryptString("").intern();
        decryptString("").intern();
        return timeDelta;
    }

    protected final void reportElapsedTick() {
        stateSeed = (stateIndex + 107) % 128;
        final int parity = stateSeed % 2;
        // The interval goes to the secondary tracker whatever the network state is, unlike
        // recordUsage.
        this.secondaryTracker.addElapsed(measureElapsedTick());
        stateIndex = (stateSeed + 41) % 128;
        if (stateIndex % 2 != 0) {
            final int trap = 23 / 0;
        }
    }

    protected final void recordUsage(final boolean state) {
        final int counter = stateSeed + 93;
        stateIndex = counter % 128;
        final long elapsedTick = measureElapsedTick();
        // Value kept when the check below fails
        boolean networkAllowed = counter % 2 != 0;
        // If the check throws, the exception is logged and the parity-derived default above
        // decides which tracker gets the sample.
        try {
            networkAllowed = cusdmi.isNetworkAllowed();
        }
        catch (Exception ex) {
            Log.e(decryptString("").intern(), new StringBuilder().append(decryptString("").intern()).append(ex).toString());
        }
        if (networkAllowed) {
            final int next = stateIndex + 77;
            stateSeed = next % 128;
            this.secondaryTracker.recordUsage(state, elapsedTick);
            if (next % 2 == 0) {
                final int trap = 89 / 0;
            }
            return;
        }
        // Reached when network use is not allowed, or when the check failed and the default was
        // false.
        this.primaryTracker.recordUsage(state, elapsedTick);
    }

    protected final void recordPrimaryUsage(final boolean state) {
        stateSeed = (stateIndex + 99) % 128;
        final int parity = stateSeed % 2;
        final long elapsedTick = measureElapsedTick();
        // This goes only to the primary tracker, through recordTick rather than recordUsage.
        this.primaryTracker.recordTick(state, elapsedTick);
        stateIndex = (stateSeed + 119) % 128;
        if (stateIndex % 2 != 0) {
            ((UsageMonitor) null).superHashCode();
        }
    }

    protected final void recordUsageState(final boolean useSecondary, final boolean state) {
        final int counter = stateSeed + 43;
        stateIndex = counter % 128;
        final long elapsedTick = measureElapsedTick();
        // The session flag goes only to the primary tracker; the secondary tracker receives the
        // caller's state instead.
        final boolean hasSession = cusdmi.hasSession2();
        if (counter % 2 != 0) {
            ((UsageMonitor) null).superHashCode();
        }
        if (!useSecondary) {
            this.primaryTracker.recordState(elapsedTick, hasSession);
            return;
        }
        this.secondaryTracker.recordState(state, elapsedTick);
        final int next = stateIndex + 9;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            ((UsageMonitor) null).superHashCode();
        }
    }

    protected final PrimaryTracker getPrimaryTracker() {
        final int base = stateIndex;
        stateSeed = (base + 39) % 128;
        final PrimaryTracker tracker = this.primaryTracker;
        stateSeed = (base + 121) % 128;
        if (stateSeed % 2 == 0) {
            final int length = ((Object[]) null).length;
            return tracker;
        }
        return tracker;
    }

    protected final SecondaryTracker getSecondaryTracker() {
        stateIndex = (stateSeed + 65) % 128;
        final SecondaryTracker tracker = this.secondaryTracker;
        stateSeed = (stateIndex + 59) % 128;
        return tracker;
    }

    /**
     * Decodes an obfuscated string constant; the first four decoded chars are the mask.
     */
    private static String decryptString(final String encoded) {
        Object charArray = encoded;
        if (encoded != null) {
            stateIndex = (stateSeed + 53) % 128;
            charArray = encoded.toCharArray();
            if (stateIndex % 2 != 0) {
                final int trap = 26 / 0;
            }
        }
        // The cast to char in the loop keeps the low 16 bits of the long XOR, and a decoded array
        // shorter than four chars makes the final String constructor throw.
        final char[] array = CharArrayCipher.decode(xorKey, (char[]) charArray);
        for (int i = 4; i < array.length; ++i) {
            stateIndex = (stateSeed + 119) % 128;
            array[i] = (char) (array[i] ^ array[i % 4] ^ (i - 4) * xorKey);
        }
        return new String(array, 4, array.length - 4);
    }

    /**
     * Calls Object.hashCode directly, which gives the default identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
