package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lordatra.smi.banalytics.LatencyStats;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationThread extends Thread {
    private static char[] stringTable;
    private static long stringKey;
    private static String responseToken;
    private int errorCode = -2;
    private String url;
    private final Context context;

    static {
        initStrings();
        responseToken = "";
    }

    public RegistrationThread(String url, Context context) {
        this.url = new String(url);
        if (SdkState.config != null) {
            if (SdkState.config.getOverride().isEnabled()) {
                this.url = SdkState.config.getOverride().getUrl();
            } else {
                this.url = ConfigKeys.resolveUrl(url);
            }
        }

        this.context = context;
    }

    public static synchronized String getResponseToken() {
        return responseToken;
    }

    protected static synchronized void setResponseToken(String token) {
        responseToken = token;
    }

    @Override
    public final void run() {
        String tag = decodeString(0, 17, '\u4426').intern();
        long startTime = System.currentTimeMillis();
        long responseTime = 0L;
        Log.i(tag, decodeString(17, 12, '\u409a').intern());

        try {
            // Only touches the mode class; the value itself is not used.
            ConfigKeys.Mode mode = ConfigKeys.Mode.DEFAULT;
            boolean secure;
            boolean useGet;
            if (SdkState.config != null) {
                secure = SdkState.config.isSecure();
                SdkState.config.refresh();
                String overrideUrl = SdkState.config.getOverride().getUrl();
                useGet = SdkState.config.getOverride().isEnabled() && overrideUrl != null && !overrideUrl.isEmpty();
            } else {
                secure = false;
                useGet = false;
            }

            JSONObject request = new JSONObject();
            request.put(decodeString(29, 4, '\0').intern(), Build.MANUFACTURER);
            request.put(decodeString(33, 5, '\0').intern(), Build.MODEL);
            request.put(decodeString(38, 2, '\u3a5b').intern(), System.currentTimeMillis());
            request.put(decodeString(40, 6, '\ub43b').intern(), SdkState.getClientId());
            request.put(decodeString(46, 3, '\u35fe').intern(), SdkState.sdkVersion);
            request.put(decodeString(49, 5, '\0').intern(), this.context.getPackageName());
            decodeString(54, 9, '\uc5f1').intern();
            decodeString(63, 14, '\uc10f').intern();

            JSONObject response;
            if (useGet) {
                response = HttpClientHelper.getJson(this.context, this.url, secure);
            } else {
                response = HttpClientHelper.postJson(this.context, this.url, request.toString(), secure, Config.DEFAULT);
            }

            responseTime = System.currentTimeMillis();
            decodeString(77, 14, '\0').intern();
            if (200 == HttpClientHelper.getLastStatus()) {
                Log.i(tag, decodeString(91, 14, '\u6e31').intern());
                SdkState.registrationState = 1;

                try {
                    if (response.has(decodeString(156, 4, '\0').intern())) {
                        setResponseToken(response.getString(decodeString(156, 4, '\0').intern()));
                        decodeString(0, 17, '\u4426').intern();
                        decodeString(160, 20, '\u9a6e').intern();
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        decodeString(0, 17, '\u4426').intern();
                    }

                    EventReporter.report(EventReporter.categoryCode(EventReporter.Category.SESSION), EventReporter.outcomeCode(EventReporter.Outcome.ERROR), e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(), -1);
                }

                try {
                    cusdmi5 cipher = cusdmi5.getInstance();
                    if (responseToken != null && !responseToken.isEmpty()) {
                        PrefsHelper.saveString(decodeString(156, 4, '\0').intern(), cipher.encrypt(responseToken));
                    }
                } catch (Exception e) {
                    decodeString(0, 17, '\u4426').intern();
                    e.getMessage();
                }

                if (PrefsHelper.contains(decodeString(180, 9, '\0').intern())) {
                    PrefsHelper.remove(decodeString(180, 9, '\0').intern());
                }

                if (PrefsHelper.contains(decodeString(189, 15, '\ud24a').intern())) {
                    PrefsHelper.remove(decodeString(189, 15, '\ud24a').intern());
                }

                Log.i(decodeString(0, 17, '\u4426').intern(), decodeString(204, 12, '\0').intern());
                EventReporter.report(EventReporter.categoryCode(EventReporter.Category.SESSION), EventReporter.outcomeCode(EventReporter.Outcome.SUCCESS), decodeString(105, 7, '\0').intern(), -1);
                Log.i(tag, decodeString(112, 15, '\uf503').intern());
            } else {
                Log.i(tag, decodeString(127, 11, '\0').intern());
                SdkState.registrationState = 0;
                String errorMessage = null;

                try {
                    if (response.has(decodeString(216, 4, '\0').intern())) {
                        this.errorCode = response.getInt(decodeString(216, 4, '\0').intern());
                        Log.i(decodeString(0, 17, '\u4426').intern(), new StringBuilder().append(decodeString(220, 12, '\0').intern()).append(this.errorCode).toString());
                    } else if (200 != HttpClientHelper.getLastStatus()) {
                        this.errorCode = HttpClientHelper.getLastStatus();
                    }

                    if (response.has(decodeString(232, 13, '\0').intern())) {
                        errorMessage = response.getString(decodeString(232, 13, '\0').intern());
                    }
                } catch (JSONException e) {
                    if (e.getMessage() != null) {
                        decodeString(0, 17, '\u4426').intern();
                    }
                }

                int status = HttpClientHelper.getLastStatus();
                if (200 != status) {
                    HashMap failure = new HashMap<>();
                    failure.put(decodeString(180, 9, '\0').intern(), status);
                    if (-2 != this.errorCode) {
                        failure.put(decodeString(189, 15, '\ud24a').intern(), this.errorCode);
                    }

                    if (errorMessage != null) {
                        failure.put(decodeString(232, 13, '\0').intern(), errorMessage);
                    }

                    PrefsHelper.putAll(failure);
                    PrefsHelper.remove(decodeString(156, 4, '\0').intern());
                }

                EventReporter.report(EventReporter.categoryCode(EventReporter.Category.SESSION), EventReporter.outcomeCode(EventReporter.Outcome.RESPONSE), response.toString(), HttpClientHelper.getLastStatus());
            }
        } catch (Exception e) {
            EventReporter.report(EventReporter.categoryCode(EventReporter.Category.SESSION), EventReporter.outcomeCode(EventReporter.Outcome.ERROR), e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(), -1);
            Log.e(tag, decodeString(138, 18, '\u57b6').intern(), e);
        }

        if (responseTime - startTime > 0L) {
            LatencyStats.getInstance().record(responseTime - startTime);
        }

    }

    // Decodes one entry of the encoded string table.
    private static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (stringTable[offset + index] ^ index * stringKey ^ key);
            index++;
        }
        return new String(chars);
    }

    static void initStrings() {
        stringKey = 1695320804861159528L;
        stringTable = new char[]{};
    }

}
