/*
 * A Runnable built with a status code and a message that replaces the dialog DialogHelper
 * currently holds. It takes the Activity stored in StatusTextStore and dismisses any showing
 * dialog, logging an Exception instead of propagating it. It then clears DialogHelper's reference
 * and shows a new dialog built from the message, unless cusdmi.hideAvailableDialog() suppresses it
 * for the available status. DialogHelper's dialog is read through access$3600 and stored through
 * access$3400. decodeString rebuilds text from byteTable or shortTable using the offsets held in
 * the static fields.
 */
package com.lordatra.dexpack;

import android.app.Activity;
import android.util.Log;

import com.lordatra.smi.SdState;

final class DialogHelper$1 implements Runnable {
    private static int counter;

    /**
     * Added to arg20 to form the first character of each decoded string.
     */
    private static int charBase = 5875175;

    private static short[] shortTable;

    /**
     * Added to arg21 to give the character count, and added to a table entry when the count comes
     * from the table.
     */
    private static int lengthOffset = 99;

    private static int stateIndex = 1;

    private static byte[] byteTable = {};

    /**
     * Added to arg22 to turn it into an index into byteTable or shortTable.
     */
    private static int indexOffset = -169195017;

    /**
     * Compared with SD_AVAILABLE's status code to decide whether the new dialog is suppressed.
     */
    private int statusCode;

    /**
     * Text handed to DialogHelper.createDialog for the replacement dialog.
     */
    private String message;

    DialogHelper$1(int arg2, String arg3) {
        statusCode = arg2;
        message = arg3;
    }

    @Override
    public final void run() {
        try {
            int i = stateIndex + 113;
            counter = i % 128;
            int i1 = i % 2;
            int i2 = 1;
            Activity activity;
            if (i1 != 0) {
                DialogHelper.access$3700();
                decodeString(-5875060, 52, 169195017, (short) 1, (byte) 110).intern();
                // The stored context is cast to Activity, so it must be one; a null context ends
                // the run without touching any dialog.
                activity = (Activity) StatusTextStore.getContext();
                if (StatusTextStore.getContext() == null) {
                    return;
                }
            } else {
                DialogHelper.access$3700();
                decodeString(-5875060, -79, 169195017, (short) 0, (byte) -77).intern();
                activity = (Activity) StatusTextStore.getContext();
                if ((StatusTextStore.getContext() != null ? 1 : 0) != 1) {
                    return;
                }
            }
            // A finishing Activity gets no dismissal and no new dialog.
            if (!activity.isFinishing()) {
                int i3 = counter + 83;
                stateIndex = i3 % 128;
                int i4 = i3 % 2;
                dismissed: {
                    Throwable error;
                    Exception exception;
                    failed: {
                        try {
                            try {
                                // When there is no dialog, or it is not showing, control skips
                                // dismiss() and goes to clearing the reference.
                                if (DialogHelper.access$3600() == null) {
                                    break dismissed;
                                }
                                if (!DialogHelper.access$3600().isShowing()) {
                                    break dismissed;
                                }
                            } catch (Exception e) {
                                exception = e;
                                break failed;
                            }
                        } catch (Throwable e) {
                            error = e;
                            // On an Error or other non-Exception throwable, the stored dialog is
                            // cleared before the throwable is rethrown.
                            DialogHelper.access$3400(null);
                            throw error;
                        }
                        int i5 = stateIndex + 119;
                        counter = i5 % 128;
                        int i6 = i5 % 2;
                        try {
                            try {
                                // A successful dismiss() leaves the labelled block and reaches the
                                // common clearing step below.
                                DialogHelper.access$3600().dismiss();
                                break dismissed;
                            } catch (Exception e) {
                                exception = e;
                            }
                        } catch (Throwable e) {
                            error = e;
                            DialogHelper.access$3400(null);
                            throw error;
                        }
                    }
                    try {
                        // An Exception from the check or from dismiss() is logged with a decoded
                        // tag and prefix, then control joins the same clearing step as the normal
                        // path.
                        Log.i(decodeString(-5875091, -96, 169195036, (short) 0, (byte) 103).intern(),
                                new StringBuilder()
                                        .append(decodeString(-5875106, -79, 169195038, (short) 0, (byte) -45).intern())
                                        .append(exception).toString());
                        break dismissed;
                    } catch (Throwable e) {
                        error = e;
                    }
                    DialogHelper.access$3400(null);
                    throw error;
                }
                // Every path that does not throw clears the old reference here before a new dialog
                // can be created.
                DialogHelper.access$3400(null);
                // When hideAvailableDialog() is true and statusCode equals SD_AVAILABLE's code,
                // the run ends with no dialog shown. Any other code, or a false result, falls
                // through to create one.
                if (cusdmi.hideAvailableDialog()) {
                    int i5 = stateIndex + 91;
                    counter = i5 % 128;
                    if ((i5 % 2 != 0 ? 0 : i2) != 0) {
                        if (statusCode == SdState.SD_AVAILABLE.getStatusCode()) {
                            return;
                        }
                    } else {
                        int code = statusCode;
                        int availableCode = SdState.SD_AVAILABLE.getStatusCode();
                        try {
                            int i7 = 16 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (code == availableCode) {
                            return;
                        }
                    }
                }
                // The new dialog is stored first so that access$3600 returns it for show().
                DialogHelper.access$3400(DialogHelper.createDialog(message));
                DialogHelper.access$3600().show();
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave run(), which cannot declare them.
            throw rethrow(thrown);
        }
    }

    /** Decodes a string from the byte or short table. */
    private static String decodeString(int arg20, int arg21, int arg22, short arg23, byte arg24) {
        // Builds count characters, where count = arg21 + lengthOffset, unless it came out as -1.
        // In that case a header may apply, and the count is then read from the table at
        // indexOffset + arg22. The first character is arg20 + charBase. Each later character is
        // the previous one plus ((entry + arg23) ^ arg24), reading the table backwards. A count of
        // zero or less yields an empty string.
        StringBuilder builder = new StringBuilder();
        int offset = DialogHelper$1.lengthOffset;
        int count = arg21 + offset;
        int zero = 0;
        int hasHeader;
        if (count == -1) {
            int i6 = counter + 123;
            stateIndex = i6 % 128;
            if ((i6 % 2 == 0 ? 95 : 91) == 91) {
                hasHeader = 1;
            } else {
                hasHeader = 0;
            }
        } else {
            hasHeader = 0;
        }
        if ((hasHeader != 0 ? 43 : 34) != 34) {
            byte[] bytes = DialogHelper$1.byteTable;
            // byteTable is used whenever it is non-null; shortTable is read only when byteTable is
            // null.
            if ((bytes != null ? 57 : 82) != 82) {
                count = (byte) (bytes[indexOffset + arg22] + offset);
            } else {
                count = (short) (shortTable[indexOffset + arg22] + offset);
            }
        }
        if (count > 0) {
            int i6 = stateIndex + 19;
            counter = i6 % 128;
            int i7 = i6 % 2;
            // Starting index walks down from the end. For example, with arg22 = 5, count = 3 and
            // no header, it starts at indexOffset + 6 and reads indexOffset + 6, then indexOffset
            // + 5.
            int position = arg22 + count - 2 + indexOffset + (hasHeader != 0 ? 1 : 0);
            char c = (char) (arg20 + charBase);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                int i10 = counter;
                int i11 = i10 + 49;
                stateIndex = i11 % 128;
                int i12 = i11 % 2;
                byte[] bytes = DialogHelper$1.byteTable;
                if (bytes != null) {
                    i10 += 89;
                    stateIndex = i10 % 128;
                    int i13 = i10 % 2;
                    // The running character c accumulates, so each output character depends on
                    // every earlier table entry.
                    c += (byte) (bytes[position] + arg23) ^ arg24;
                    position--;
                } else {
                    c += (short) (shortTable[position] + arg23) ^ arg24;
                    position--;
                }
                builder.append(c);
            }
        }
        String result = builder.toString();
        int i6 = stateIndex + 75;
        counter = i6 % 128;
        if ((i6 % 2 != 0 ? 1 : zero) != 1) {
            return result;
        }
        try {
            ((DialogHelper$1) null).superHashCode();
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is unchecked and the original throwable is thrown
        // unchanged. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
