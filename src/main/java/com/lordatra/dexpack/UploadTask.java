package com.lordatra.dexpack;

import android.content.Context;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

public final class UploadTask extends TimerTask {

    private static char[] exception_code_m = {};
    private static char start = '\u0006';

    private static Context context;

    public UploadTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final void run() {
        decode("", (byte) 57, 20).intern();
        decode("", (byte) 102, 17).intern();
        decode("", (byte) 77, 37).intern();

        HashMap<String, String> eventData = com.lordatra.smi.banalytics.dmicus2.getInstance().getData();

        if (eventData.size() > 0) {
            cusdmi.enqueueRequest(ConfigKeys.typeName(ConfigKeys.dmicus3.EVENTS), eventData);
        }

        synchronized (cusdmi.eventQueue) {
            if (cusdmi.eventQueue.isEmpty()) {
                decode("", (byte) 65, 20).intern();
                return;
            }
            try {
                JSONObject pl = ConfigKeys.buildPayload();
                decode("", (byte) 81, 12).intern();

                String token = cusdmi.getToken();
                if (token.isEmpty())
                    throw new Exception(decode("", (byte) 14, 36).intern());

                decode("", (byte) 118, 14).intern();

                boolean include_device_id = cusdmi7.appSettings != null
                        ? cusdmi7.appSettings.includeDeviceId() : false;

                JSONObject result = HttpClientHelper.postJson(context, token,
                        pl.toString(), include_device_id, Config.DEFAULT);

                decode("", (byte) 112, 19).intern();

                if (HttpClientHelper.getLastStatus() == 200) {
                    cusdmi.eventQueue.clear();
                } else {
                    ConfigKeys.reportError(ConfigKeys.typeName(ConfigKeys.dmicus3.UPLOAD), ConfigKeys.reasonName(ConfigKeys.dmicus2.HTTP_STATUS),
                            result.toString(), HttpClientHelper.getLastStatus());
                }
            } catch (Exception ex) {
                ConfigKeys.reportError(
                        ConfigKeys.typeName(
                                ConfigKeys.dmicus3.UPLOAD),
                        ConfigKeys.reasonName(ConfigKeys.dmicus2.EXCEPTION),
                        (ex.getMessage() != null ? ex.getMessage() : ex.getClass().getSimpleName()), -1);

                decode("", (byte) 2, 33).intern();
                ex.getMessage();
            }
        }
    }

    // Decodes char pairs through a square grid of the table; equal pairs only get shifted back.
    private static String decode(String encoded, byte shift, int length) {
        char[] cs = encoded != null ? encoded.toCharArray() : null;
        char[] table = exception_code_m;
        char size = start;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (cs[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = cs[i];
                char second = cs[i + 1];
                if (first == second) {
                    out[i] = (char) (first - shift);
                    out[i + 1] = (char) (second - shift);
                    continue;
                }
                int row1 = CipherGrid.row(first, size);
                int column1 = CipherGrid.column(first, size);
                int row2 = CipherGrid.row(second, size);
                int column2 = CipherGrid.column(second, size);
                if (column1 == column2) {
                    int nextRow1 = CipherGrid.next(row1, size);
                    int nextRow2 = CipherGrid.next(row2, size);
                    out[i] = table[CipherGrid.index(nextRow1, column1, size)];
                    out[i + 1] = table[CipherGrid.index(nextRow2, column2, size)];
                } else if (row1 == row2) {
                    int nextColumn1 = CipherGrid.next(column1, size);
                    int nextColumn2 = CipherGrid.next(column2, size);
                    out[i] = table[CipherGrid.index(row1, nextColumn1, size)];
                    out[i + 1] = table[CipherGrid.index(row2, nextColumn2, size)];
                } else {
                    out[i] = table[CipherGrid.index(row1, column2, size)];
                    out[i + 1] = table[CipherGrid.index(row2, column1, size)];
                }
            }
        }
        return new String(out);
    }
}
