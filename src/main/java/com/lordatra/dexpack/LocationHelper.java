/*
 * Finds the device's best last-known location from two location providers and returns its latitude
 * and longitude in a CellInfo. findBestLocation gets the LocationManager, asks whether each
 * provider is enabled, and reads the last fix of each enabled provider. It then keeps the more
 * accurate fix, or whichever one exists. Exceptions from the system calls are caught and logged
 * under tag. A missing manager, no usable fix or a CellInfo failure ends in null.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class LocationHelper {
	
	/**
	 * Log tag, decoded once in the static initializer.
	 */
	private static String tag;
	/**
	 * Static and reassigned only when the provider check succeeds, so a check that throws leaves
	 * the value from an earlier call in place.
	 */
	private static boolean gpsEnabled = false;
	private static boolean networkEnabled = false;

    /** * Pick the best last known location. * * @param context - used to obtain the location service. * @return A CellInfo holding the coordinates of the best last known location, NULL otherwise. */
    public static CellInfo findBestLocation(Context context) {
        // Stays null when context is null, so that case returns null without logging anything.
        CellInfo cInfo = null;
        if (context != null) {
            Location gpsLocation = null;
            Location networkLocation = null;

            LocationManager mLocationManager;

            try {
                // Nothing below works without the manager, so any exception here is logged and
                // null is returned at once.
                mLocationManager = (LocationManager) context.getSystemService(decodeString(0, 8, '\u497e').intern());
            } catch (Exception e) {
                Log.e(tag, decodeString(8, 41, '\0').intern() + e);
                return cInfo;
            }

            try {
                gpsEnabled = mLocationManager.isProviderEnabled(decodeString(49, 3, '\0').intern());
            } catch (Exception e) {
                Log.e(tag, decodeString(52, 30, '\0').intern() + e);
            }
            try {
                networkEnabled = mLocationManager.isProviderEnabled(decodeString(82, 7, '\ub881').intern());
            } catch (Exception e) {
                Log.e(tag, decodeString(89, 36, '\0').intern() + e);
                // This early return happens only when the network check itself throws. If both
                // checks succeed but report false, execution continues and reaches the no-location
                // branch near the end.
                if (!gpsEnabled && !networkEnabled) {
                    return cInfo;
                }
            }
            // Last-known fixes are read only from providers reported enabled. A failing GPS read
            // resets gpsLocation to null so that it drops out of the comparison.
            if (gpsEnabled) {
                int state = stateIndex + 27;
                counter = state % 128;
                try {
                    gpsLocation = mLocationManager.getLastKnownLocation(decodeString(49, 3, '\0').intern());
                    state = stateIndex + 11;
                    counter = state % 128;
                } catch (Exception e) {
                    Log.e(tag, decodeString(125, 29, '\u4f63').intern() + e);
                    gpsLocation = null;
                }
            }

            if (networkEnabled) {
                try {
                    networkLocation = mLocationManager.getLastKnownLocation(decodeString(82, 7, '\ub881').intern());
                } catch (Exception e) {
                    Log.e(tag, decodeString(154, 33, '\ufc10').intern() + e);
                }
            }
            Location temp = null;
            if (gpsLocation != null) {
                int state = counter + 39;
                stateIndex = state % 128;
            }

            // prefer the more accurate of the two fixes
            if (gpsLocation != null && networkLocation != null) {
                int state = stateIndex + 77;
                counter = state % 128;
                if (state % 2 == 0) {
                    // deliberately throws NullPointerException
                    int length = ((Object[]) null).length;
                }
                // Location.getAccuracy is a radius in meters, so smaller is better. For example,
                // GPS 20 against network 50 keeps GPS, and on a tie the else branch keeps GPS.
                if (gpsLocation.getAccuracy() > networkLocation.getAccuracy()) {
                    temp = networkLocation;
                    state = stateIndex + 87;
                    counter = state % 128;
                } else {
                    temp = gpsLocation;
                    state = counter + 19;
                    stateIndex = state % 128;
                }
            } else if (gpsLocation != null) {
                int state = counter + 101;
                stateIndex = state % 128;
                if (state % 2 != 0) {
                    // deliberately throws NullPointerException
                    int length = ((Object[]) null).length;
                }
                temp = gpsLocation;
            } else if (networkLocation == null) {
                temp = null;
            } else {
                int state = stateIndex + 87;
                counter = state % 128;
                if (state % 2 == 0) {
                    // deliberately throws NullPointerException
                    int length = ((Object[]) null).length;
                }
                temp = networkLocation;
            }

            // Only a populated CellInfo leaves this block. A missing fix or an exception while
            // filling it returns null.
            if (temp != null) {
                try {
                    cInfo = CellInfo.create();
                    cInfo.setLatitude(temp.getLatitude());
                    cInfo.setLongitude(temp.getLongitude());
                } catch (Exception e) {
                    Log.e(tag, decodeString(187, 17, '\0').intern() + e);
                    return null;
                }
            } else {
                Log.e(tag, decodeString(204, 34, '\0').intern());
                return null;
            }

        }
        return cInfo;
    }
	
    private static char[] charTable;
    private static long xorKey;
    private static int counter = 1;
    private static int stateIndex = 0;

    // Decodes an obfuscated string constant.
    private static String decodeString(int offset, int length, char key) {
        int state = counter + 107;
        stateIndex = state % 128;
        char[] nc = new char[length];
        int ind = 0;
        while (ind < length) {
            nc[ind] = (char) ((int) (((long) charTable[offset + ind]) ^ (((long) ind) * xorKey)));
            nc[ind] = (char) (nc[ind] ^ key);
            ind++;
        }
        String value = new String(nc);
        state = counter + 49;
        stateIndex = state % 128;
        if (state % 2 != 0) {
            // deliberately throws ArithmeticException
            int zero = 75 / 0;
        }
        return value;
    }

    static {
        // initTables must run before tag is decoded, because decodeString reads charTable and
        // xorKey.
        initTables();
        tag = decodeString(238, 6, '\u036f').intern() + "";
        gpsEnabled = false;
        networkEnabled = false;
        int state = stateIndex + 27;
        counter = state % 128;
    }

    static void initTables() {
        xorKey = -1194759042294725144L;
        charTable = new char[]{};
    }
}
