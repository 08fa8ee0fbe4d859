/*
 * Holds the app Context and the user-facing texts for each status code, and maps a status code to
 * its text. The texts start as decoded defaults in the static initializer, and setStatusTexts
 * replaces them as a group. getStatusText and resolveText choose a text, appending usage figures
 * through appendUsage when cusdmi.usageTextMode asks for it. lastStatus and reported carry state
 * between calls: getStatusText records each status and sets reported for the available status,
 * hasStatus reads both, and getLastStatus clears reported.
 */
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdState;

public final class StatusTextStore {

    private static int stateCounter = 1;

    /**
     * Source characters for decode; it is assigned in initKeys.
     */
    private static char[] charTable;

    /**
     * Mixed into every decoded character; it is assigned in initKeys.
     */
    private static long xorKey;

    /**
     * Context given to setContext; DialogHelper$1 casts it to Activity.
     */
    private static Context appContext;

    private static String availableText;

    /**
     * Returned for any status without its own text.
     */
    private static String defaultText;

    private static String status4Text;

    private static String status5Text;

    private static String status6Text;

    private static String status7Text;

    private static String status8Text;

    private static String status9Text;

    /**
     * Text for the gateway health-check failure code; setStatusTexts does not replace it, so it
     * keeps its decoded default.
     */
    private static String gwFailureText;

    /**
     * Format template for appendUsage; it must be non-null, non-empty and contain both decoded
     * markers for usage to be appended.
     */
    private static String usageTemplate;

    /**
     * Status most recently passed to getStatusText; -1 means none yet, and hasStatus treats -1 as
     * no status.
     */
    private static int lastStatus;

    /**
     * Set only when getStatusText returns the available text, and cleared by getLastStatus.
     */
    private static boolean reported;

    private static int tempCounter;

    static {
        // Must run before any decode so that charTable and xorKey are in place.
        initKeys();
        String s = decode(133, 25, '\u7575').intern();
        decode(100, 5, '\0').intern();
        availableText = decode(105, 28, '\ube99').intern();
        // The default and all six per-status fields share one decoded text until setStatusTexts
        // replaces them.
        defaultText = s;
        status4Text = s;
        status5Text = s;
        status6Text = s;
        status7Text = s;
        status8Text = s;
        status9Text = s;
        gwFailureText = decode(158, 79, '\ud340').intern();
        usageTemplate = decode(237, 9, '\uc91f').intern();
        lastStatus = -1;
        reported = false;
        int i = stateCounter + 13;
        tempCounter = i % 128;
        int i1 = i % 2;
    }

    public static void setContext(Context context) {
        int i = tempCounter + 55;
        int i1 = stateCounter = i % 128;
        int i2 = i % 2;
        StatusTextStore.appContext = context;
        int i3 = i1 + 11;
        tempCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public static Context getContext() {
        int i = tempCounter + 87;
        stateCounter = i % 128;
        Context context;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            context = StatusTextStore.appContext;
            try {
                ((StatusTextStore) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            context = StatusTextStore.appContext;
        }
        int i1 = tempCounter + 57;
        stateCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 28 : 22) != 28) {
            return context;
        }
        try {
            int i2 = 96 / 0;
            return context;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces nine texts in one call. The gateway failure text is not a parameter and is left
     * unchanged.
     */
    public static void setStatusTexts(String availableText, String defaultText, String status4Text, String status5Text,
            String status6Text, String status7Text, String status8Text, String status9Text, String usageTemplate) {
        int counter = StatusTextStore.tempCounter;
        int i = counter + 15;
        stateCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            StatusTextStore.availableText = availableText;
            StatusTextStore.defaultText = defaultText;
            StatusTextStore.status4Text = status4Text;
            StatusTextStore.status5Text = status5Text;
            StatusTextStore.status6Text = status6Text;
            StatusTextStore.status7Text = status7Text;
            StatusTextStore.status9Text = status9Text;
            StatusTextStore.status8Text = status8Text;
            StatusTextStore.usageTemplate = usageTemplate;
        } else {
            StatusTextStore.availableText = availableText;
            StatusTextStore.defaultText = defaultText;
            StatusTextStore.status4Text = status4Text;
            StatusTextStore.status5Text = status5Text;
            StatusTextStore.status6Text = status6Text;
            StatusTextStore.status7Text = status7Text;
            StatusTextStore.status9Text = status9Text;
            StatusTextStore.status8Text = status8Text;
            StatusTextStore.usageTemplate = usageTemplate;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        counter += 83;
        stateCounter = counter % 128;
        int i1 = counter % 2;
    }

    protected static String getStatusText(int status) {
        int i = 0;
        decode(0, 17, '\u04ef').intern();
        decode(17, 18, '\u1abf').intern();
        // Recorded before a text is chosen, so every status, available or not, updates lastStatus.
        StatusTextStore.lastStatus = status;
        String text;
        // Numeric codes 4 to 9 are tested before the gateway failure code, so if that code fell in
        // 4 to 9 its numbered text would win. For example, 7 gives status7Text, the gateway
        // failure code gives gwFailureText, and any other unavailable code gives defaultText.
        if ((status == SdState.SD_AVAILABLE.getStatusCode() ? 0 : 1) != 0) {
            if (status == 4) {
                text = status4Text;
                int i1 = tempCounter + 73;
                stateCounter = i1 % 128;
                int i2 = i1 % 2;
            } else if ((status == 5 ? 0 : 1) != 1) {
                text = status5Text;
            } else if (status == 6) {
                int i1 = tempCounter + 63;
                stateCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    text = status6Text;
                    try {
                        int i2 = 8 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    text = status6Text;
                }
            } else if (status == 7) {
                text = status7Text;
            } else if (status == 8) {
                text = status8Text;
            } else if (status == 9) {
                int i1 = tempCounter + 83;
                stateCounter = i1 % 128;
                int i2 = i1 % 2;
                text = status9Text;
            } else if ((status == SdReason.SD_NOT_AVAILABLE_GW_HEALTH_CHECK_FAILURE.getStatusCode() ? 1 : i) != 0) {
                int i1 = stateCounter + 9;
                tempCounter = i1 % 128;
                int i2 = i1 % 2;
                text = gwFailureText;
            } else {
                text = defaultText;
            }
        } else {
            // Usage is appended when usageTextMode is STATUS_TEXT or ALL_TEXTS; any other mode
            // returns the plain available text.
            text = availableText;
            if ((cusdmi.usageTextMode != cusdmi4.STATUS_TEXT ? 1 : i) == 1) {
                int i1 = stateCounter + 109;
                tempCounter = i1 % 128;
                int i2 = i1 % 2;
                if (cusdmi.usageTextMode == cusdmi4.ALL_TEXTS) {
                    text = appendUsage(text);
                }
            } else {
                text = appendUsage(text);
            }
            reported = true;
        }
        return text;
    }

    /**
     * For the available status, usage is appended under RESOLVED_TEXT or ALL_TEXTS. Unlike
     * getStatusText, this path leaves lastStatus and reported untouched. Other statuses are
     * delegated to getStatusText, which records them.
     */
    protected static String resolveText(int status) {
        int i1 = stateCounter + 31;
        tempCounter = i1 % 128;
        int i2 = i1 % 2;
        String text;
        if (status == SdState.SD_AVAILABLE.getStatusCode()) {
            text = StatusTextStore.availableText;
            if (cusdmi.usageTextMode == cusdmi4.RESOLVED_TEXT
                    || (cusdmi.usageTextMode == cusdmi4.ALL_TEXTS ? 2 : 46) != 46) {
                text = appendUsage(text);
                int i3 = tempCounter + 33;
                stateCounter = i3 % 128;
                int i4 = i3 % 2;
            }
        } else {
            text = getStatusText(status);
        }
        return text;
    }

    /** Appends the formatted usage figures to the given text when a usable template is set. */
    private static String appendUsage(String reason) {
        // used is read before update() is called, so the value formatted is the one from before
        // the update.
        long used = com.lordatra.smi.banalytics.dmicus3.getInstance().getUsage().getBytes();
        com.lordatra.smi.banalytics.dmicus3.getInstance().update();
        long limit = com.lordatra.smi.banalytics.dmicus5.getLimit();
        String template = StatusTextStore.usageTemplate;
        // The text is returned unchanged unless all of these hold: the template is set and
        // non-empty, used and limit are both above zero, and the template contains both decoded
        // markers.
        if ((template != null ? 0 : 1) == 0) {
            int i = stateCounter + 13;
            tempCounter = i % 128;
            int i1 = i % 2;
            if ((!template.isEmpty() ? 0 : 1) == 0) {
                int i2 = tempCounter + 39;
                stateCounter = i2 % 128;
                if ((i2 % 2 == 0 ? used > 0L : used > 0L) && limit > 0L
                        && (StatusTextStore.usageTemplate.contains(decode(35, 2, '\u4316').intern()) ? 0 : 1) != 1
                        && StatusTextStore.usageTemplate.contains(decode(37, 2, '\u916d').intern())) {
                    // Each marker is replaced with the same decoded token, then String.format
                    // fills in used and limit in that order. The result is joined to reason
                    // through a second decoded format.
                    String usage = String.format(StatusTextStore.usageTemplate
                            .replace(decode(35, 2, '\u4316').intern(), decode(39, 2, '\0').intern())
                            .replace(decode(37, 2, '\u916d').intern(), decode(39, 2, '\0').intern()),
                            Long.valueOf(used), Long.valueOf(limit));
                    reason = String.format(decode(41, 5, '\u93fd').intern(), reason, usage);
                }
            }
        }
        int i = tempCounter + 113;
        stateCounter = i % 128;
        int i1 = i % 2;
        return reason;
    }

    /**
     * Returns true only when reported is set and lastStatus is neither the available code nor -1.
     * For example, getStatusText(available) followed by getStatusText(5) gives true, but a call to
     * getLastStatus in between makes it false.
     */
    public static boolean hasStatus() {
        int counter = StatusTextStore.stateCounter;
        int i = counter + 5;
        tempCounter = i % 128;
        int i1 = i % 2;
        boolean result = false;
        if ((i1 != 0 ? 0 : 1) != 1) {
            boolean wasReported = StatusTextStore.reported;
            try {
                int i2 = 97 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (!wasReported) {
                decode(46, 26, '\u0a98').intern();
                return result;
            }
        } else if ((StatusTextStore.reported ? 33 : 25) == 25) {
            decode(46, 26, '\u0a98').intern();
            return result;
        }
        counter += 5;
        tempCounter = counter % 128;
        int i2 = counter % 2;
        if ((lastStatus != SdState.SD_AVAILABLE.getStatusCode() ? 42 : 30) != 30) {
            int i3 = StatusTextStore.stateCounter + 55;
            int i4 = i3 % 128;
            tempCounter = i4;
            int i5 = i3 % 2;
            if (lastStatus != -1) {
                i4 += 5;
                StatusTextStore.stateCounter = i4 % 128;
                int i6 = i4 % 2;
                result = true;
            }
        }
        decode(46, 26, '\u0a98').intern();
        return result;
    }

    /**
     * Clears reported while returning lastStatus, so hasStatus returns false until the available
     * text is produced again.
     */
    public static int getLastStatus() {
        int i = stateCounter + 105;
        tempCounter = i % 128;
        int offset;
        int length;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            reported = false;
            offset = 72;
            length = 28;
        } else {
            reported = false;
            offset = 8;
            length = 95;
        }
        decode(offset, length, '\ude9f').intern();
        int status = StatusTextStore.lastStatus;
        int i3 = tempCounter + 55;
        stateCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i4 = 58 / 0;
                return status;
            } catch (Throwable e) {
                throw e;
            }
        }
        return status;
    }

    /** Decodes a string from the char table. */
    private static String decode(int pos, int len, char key) {
        // Always returns a string of exactly len characters, decoded from charTable starting at
        // pos.
        char[] chars = new char[len];
        int i2 = tempCounter + 77;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        int i = 0;
        while (true) {
            int alternate = 1;
            if ((i < len ? 0 : 1) == 1) {
                return new String(chars);
            }
            int i6 = stateCounter + 69;
            tempCounter = i6 % 128;
            if (i6 % 2 == 0) {
                alternate = 0;
            }
            if (alternate != 0) {
                chars[i] = (char) (int) ((charTable[pos * i] | i / xorKey) % key);
                i += 51;
                continue;
            }
            // Character i is charTable[pos + i] ^ (i * xorKey) ^ key. The long product dominates
            // the XOR, and the cast to char keeps only the low 16 bits.
            chars[i] = (char) (int) (charTable[pos + i] ^ i * xorKey ^ key);
            i++;
        }
    }

    /**
     * Assigns xorKey and charTable; the static initializer calls it before the first decode.
     */
    static void initKeys() {
        xorKey = -5871710175449518434L;
        charTable = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
