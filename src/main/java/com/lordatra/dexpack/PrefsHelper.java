/*
 * Stores and reads values in one SharedPreferences store, opened on first use and kept in a static
 * field, through static setters and getters for ints, longs, booleans, strings and string sets.
 * Every method first calls getPreferences, which takes a context from dmicus2's instance and
 * caches the store once it opens. When there is no context or the open fails, writers return
 * without writing (most log first), and readers return the caller's default or null. The store
 * name, log tags and messages come from decryptString, which maps input codes through the table
 * set up in the static initializer. Every writer except saveStringSet is synchronized on the
 * class, and writers commit synchronously.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lordatra.smi.dmicus2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrefsHelper {

    /**
     * Picks the char-array branch of decryptString, but only when useByteInput is false.
     */
    private static boolean useCharInput;
    /**
     * Subtracted from each table entry that decryptString looks up.
     */
    private static int xorKey;
    /**
     * Lookup table that decryptString indexes with each input code shifted by its offset argument.
     */
    private static char[] charTable;
    /**
     * Checked first in decryptString; while true, the byte branch runs and useCharInput is never
     * consulted.
     */
    private static boolean useByteInput;
    /**
     * Cached store: null until a call to getPreferences succeeds, then reused by every later call.
     */
    private static SharedPreferences prefs;

    static {
        // Runs before any static method, so the decode fields are set before getPreferences or
        // decryptString reads them.
        initDecodeTables();
        prefs = null;
    }

    static void initDecodeTables() {
        useByteInput = true;
        charTable = new char[]{};
        xorKey = 230;
        useCharInput = true;
    }

    public PrefsHelper() {}

    /**
     * Synchronized so two threads cannot both open and assign the cache. A null context returns
     * null without caching, so a later call tries again.
     */
    public static synchronized SharedPreferences getPreferences() {
        Context ctx = dmicus2.getInstance().getContext();
        if (ctx == null) {
            return null;
        }
        if (prefs == null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                prefs = ctx.getSharedPreferences(
                        decryptString(null, null, 127, "").intern(), 0);
            } catch (Exception e) {
                // If opening throws, the error is logged and prefs stays null, so the next call
                // retries the open.
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern(), e);
            }
        }
        return prefs;
    }

    // Decodes an obfuscated string by reading the character table back to front.
    private static String decryptString(int[] scramble, String key, int addition, String wrapChars) {
        // Output character i comes from input element fin-1-i, so the result is reversed. Example
        // in the byte branch with enc {3, 5}, addition 127 and xorKey 230: out[0] = table[132] -
        // 230 and out[1] = table[130] - 230. The (char) cast wraps a negative difference modulo
        // 65536.
        try {
            byte[] enc = wrapChars != null ? wrapChars.getBytes("") : null;
            char[] temp = key != null ? key.toCharArray() : null;
            char[] table = charTable;
            int key1 = xorKey;
            // The byte branch adds the offset to each code, while the two other branches subtract
            // it.
            if (useByteInput) {
                int fin = enc.length;
                char[] cToF = new char[fin];
                for (int i = 0; i < fin; i++) {
                    cToF[i] = (char) (table[enc[fin - 1 - i] + addition] - key1);
                }
                return new String(cToF);
            }
            if (useCharInput) {
                int fin = temp.length;
                char[] cToF = new char[fin];
                for (int i = 0; i < fin; i++) {
                    cToF[i] = (char) (table[temp[fin - 1 - i] - addition] - key1);
                }
                return new String(cToF);
            }
            // Reached only when both flags are false; it reads the int array.
            int fin = scramble.length;
            char[] cToF = new char[fin];
            for (int i = 0; i < fin; i++) {
                cToF[i] = (char) (table[scramble[fin - 1 - i] - addition] - key1);
            }
            return new String(cToF);
        } catch (Throwable t) {
            // Any failure, including a checked encoding exception, leaves unchanged, so the method
            // needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * An empty map returns before the store is opened. A null value in the map fails when unboxed
     * with longValue.
     */
    public static synchronized void saveLongs(Map<String, Long> vals) {
        if (!vals.isEmpty()) {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern());
                return;
            }
            SharedPreferences.Editor edit = prefs.edit();
            for (String key : vals.keySet()) {
                edit.putLong(key, vals.get(key).longValue());
            }
            // All entries are written in one synchronous commit, so the batch is stored together.
            edit.commit();
        }
    }

    /**
     * On a missing store it only logs, and nothing is written.
     */
    public static synchronized void saveBoolean(String key, boolean val) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, val);
            editor.commit();
            return;
        }
        Log.e(decryptString(null, null, 127, "").intern(),
                decryptString(null, null, 127, "").intern());
    }

    /**
     * Same flow as saveLongs; a null Boolean value fails at booleanValue.
     */
    public static synchronized void saveBooleans(Map<String, Boolean> vals) {
        if (!vals.isEmpty()) {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern());
                return;
            }
            SharedPreferences.Editor edit = prefs.edit();
            for (String key : vals.keySet()) {
                edit.putBoolean(key, vals.get(key).booleanValue());
            }
            edit.commit();
        }
    }

    /**
     * Values are passed to putString as they are, nulls included, and written in one commit.
     */
    public static synchronized void saveStrings(Map<String, String> vals) {
        if (!vals.isEmpty()) {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern());
                return;
            }
            SharedPreferences.Editor edit = prefs.edit();
            for (String key : vals.keySet()) {
                edit.putString(key, vals.get(key));
            }
            edit.commit();
        }
    }

    public static synchronized void saveString(String key, String val) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, val);
            editor.commit();
            return;
        }
        Log.e(decryptString(null, null, 127, "").intern(),
                decryptString(null, null, 127, "").intern());
    }

    /**
     * Writes one long and commits at once; on a missing store it only logs.
     */
    public static synchronized void saveLong(String key, long val) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, val);
            editor.commit();
            return;
        }
        Log.e(decryptString(null, null, 127, "").intern(),
                decryptString(null, null, 127, "").intern());
    }

    /**
     * Writes one int and commits at once; on a missing store it only logs.
     */
    public static synchronized void saveInt(String key, int val) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, val);
            editor.commit();
            return;
        }
        Log.e(decryptString(null, null, 127, "").intern(),
                decryptString(null, null, 127, "").intern());
    }

    /**
     * Same checks as saveLongs, with the empty-map return placed first so the store is never
     * opened for no work.
     */
    public static synchronized void saveInts(Map<String, Integer> vals) {
        if (vals.isEmpty()) {
            return;
        }
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            Log.e(decryptString(null, null, 127, "").intern(),
                    decryptString(null, null, 127, "").intern());
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        for (String key : vals.keySet()) {
            edit.putInt(key, vals.get(key).intValue());
        }
        edit.commit();
    }

    /**
     * Only Integer values keep their type; everything else is stored as its String.valueOf text.
     * Example: {a=5, b=5L, c=null} stores a as int 5, b as string "5" and c as string "null".
     * Returns silently when the store is missing.
     */
    public static synchronized void putAll(Map<String, ?> vals) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        for (String key : vals.keySet()) {
            Object val = vals.get(key);
            if (val instanceof Integer) {
                edit.putInt(key, (Integer) val);
            } else {
                edit.putString(key, String.valueOf(val));
            }
        }
        edit.commit();
    }

    /**
     * Not synchronized, unlike the other writers. The raw Set goes straight to putStringSet.
     */
    public static void saveStringSet(String key, Set vals) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putStringSet(key, vals);
            edit.commit();
            return;
        }
        Log.e(decryptString(null, null, 127, "").intern(),
                decryptString(null, null, 127, "").intern());
    }

    /**
     * Returns null when the store is missing, the key is absent, or the read throws, for instance
     * when the key holds another type. The set comes back as the store returns it.
     */
    public static Set<String> getStringSet(String key) {
        SharedPreferences prefs = getPreferences();
        Set<String> val = null;
        if (prefs != null) {
            try {
                val = prefs.getStringSet(key, null);
            } catch (Exception e) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern() + key
                                + decryptString(null, null, 127, "").intern() + e);
                return val;
            }
        }
        return val;
    }

    /**
     * A failed read, such as the key holding a non-int, is logged and defValue is returned
     * unchanged.
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            try {
                defValue = prefs.getInt(key, defValue);
            } catch (Exception e) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern() + key
                                + decryptString(null, null, 127, "").intern() + e);
            }
        }
        return defValue;
    }

    /**
     * A missing store or a failed read gives back the caller's defValue.
     */
    public static long getLong(String key, long defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return defValue;
        }
        try {
            defValue = prefs.getLong(key, defValue);
            return defValue;
        } catch (Exception e) {
            Log.e(decryptString(null, null, 127, "").intern(),
                    decryptString(null, null, 127, "").intern() + key
                            + decryptString(null, null, 127, "").intern() + e);
        }
        return defValue;
    }

    /**
     * A failed read is logged and the caller's defValue is returned.
     */
    public static String getString(String key, String defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            try {
                defValue = prefs.getString(key, defValue);
            } catch (Exception e) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern() + key
                                + decryptString(null, null, 127, "").intern() + e);
            }
        }
        return defValue;
    }

    /**
     * A failed read is logged and the caller's defValue is returned.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            try {
                defValue = prefs.getBoolean(key, defValue);
            } catch (Exception e) {
                Log.e(decryptString(null, null, 127, "").intern(),
                        decryptString(null, null, 127, "").intern() + key
                                + decryptString(null, null, 127, "").intern() + e);
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * A missing store gives false, the same result as an absent key.
     */
    public static boolean contains(String key) {
        SharedPreferences prefs = getPreferences();
        boolean has;
        if (prefs != null) {
            has = prefs.contains(key);
        } else {
            has = false;
        }
        return has;
    }

    /**
     * Only keys present in the store are queued for removal. The single commit runs even when none
     * matched, and an empty list returns before the store is opened.
     */
    public static synchronized void removeKeys(List<String> keys) {
        if (!keys.isEmpty()) {
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String name : keys) {
                    if (prefs.contains(name)) {
                        editor.remove(name);
                        decryptString(null, null, 127, "").intern();
                        decryptString(null, null, 127, "").intern();
                        decryptString(null, null, 127, "").intern();
                    }
                }
                editor.commit();
            }
        }
    }

    /**
     * Commits only when the key exists, so removing an absent key writes nothing.
     */
    public static synchronized void remove(String name) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains(name)) {
            editor.remove(name);
            editor.commit();
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so no ClassCastException occurs and the throwable
        // propagates as it is. The method never returns; its RuntimeException return type only
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
