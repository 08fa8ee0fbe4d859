package com.lordatra.dexpack;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final public class cusdmi7 extends Thread {

    static public cusdmi6 sessionInfo;
    static public cusdmi10 appSettings;
    static public FallbackSettings fallbackSettings;

    static private boolean enabled;
    static private boolean active;
    static private String logText;
    public static String androidId;
    private String simOperator;

    // Set when session initialization is skipped; cleared by the next syncSettings() call.
    private boolean skipNext = false;

    private final Context appContext;

    protected static int status;

    private static long xorKey;
    private static char[] CHAR_TABLE;

    static {
        initTable();
        enabled = false;
        active = true;
        appSettings = null;
        fallbackSettings = null;
        sessionInfo = null;
        status = 1;
        androidId = Settings.Secure.getString(com.lordatra.smi.dmicus2.getInstance().getContext().getContentResolver(),
                decode(905, 10, '\0').intern());
        logText = decode(915, 2, '\ubc6a').intern();
    }

    public cusdmi7(Context ctx) {
        this.appContext = ctx;
    }

    public static String getLogText() {
        decode(0, 21, '\ud1a7').intern();
        decode(21, 15, '\u1803').intern();
        return logText;
    }

    public static void setLogText(String value) {
        logText = value;
        decode(0, 21, '\ud1a7').intern();
        decode(36, 15, '\uab7a').intern();
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void setActive(boolean flag) {
        active = flag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean canRun() {
        if (!hasSessionData() && !hasNetworkConfig()) {
            return false;
        }
        return true;
    }

    private static boolean isTimestampZero() {
        return DeviceConfigThread.getNextRefreshTime() == 0L;
    }

    private static boolean hasTimestamp() {
        return DeviceConfigThread.getNextRefreshTime() > 0L;
    }

    private static boolean hasSetting(String key) {
        String setting = PrefsHelper.getString(key, null);
        return setting != null && setting.length() > 0;
    }

    public static boolean shouldRun() {
        if (!isTimestampZero()) {
            return hasTimestamp() && !hasSetting(decode(51, 5, '\0').intern());
        }
        return true;
    }

    public static String getFallbackValue() {
        if (fallbackSettings != null) {
            return fallbackSettings.getValue();
        }
        return "";
    }

    public static String getFallbackName() {
        if (fallbackSettings == null) {
            return "";
        }
        return fallbackSettings.getName();
    }

    public static String getFallbackToken() {
        if (fallbackSettings != null) {
            return fallbackSettings.getToken();
        }
        return "";
    }

    private static boolean hasNetworkConfig() {
        if (appSettings == null) {
            return false;
        }

        return appSettings.getConfig().isValid()
                && appSettings.getConfig().getEndpoint() != null
                && !appSettings.getConfig().getEndpoint().isEmpty();
    }

    private static boolean hasSessionData() {
        if (sessionInfo == null) {
            return false;
        }
        if (sessionInfo.baseUrl == null) {
            return false;
        }
        return !sessionInfo.baseUrl.isEmpty();
    }

    @Override
    public final void run() {
        String TAG = decode(0, 21, '\ud1a7').intern();

        try {
            DeviceInfo.androidId = androidId;
            Log.i(TAG, decode(56, 12, '\ud05a').intern() + androidId + decode(68, 15, '\0').intern() + decode(83, 5, '\0').intern());
            if (appSettings == null) {
                appSettings = new cusdmi10();
            }

            if (fallbackSettings == null) {
                fallbackSettings = new FallbackSettings();
            }

            if (this.readSimInfo()) {
                decode(88, 41, '\0').intern();
                logText += decode(129, 1, '\u12f6').intern() + decode(130, 3, '\u034a').intern();
                startUp();
            }

            if (cusdmi.isDisabled() || cusdmi.isExcluded(this.appContext)) {
                return;
            }

            if (updateStoredState()) {
                decode(133, 49, '\0').intern();
                logText += decode(129, 1, '\u12f6').intern() + decode(182, 5, '\u59ea').intern();
                startUp();
            }
        } catch (Exception e) {
            Log.e(TAG, decode(187, 32, '\0').intern(), e);
        }

        boolean ready = initializeSession();
        if (!ready) {
            ready = DeviceConfigThread.isRefreshDue();
            if (!ready) {
                DeviceConfigThread t = new DeviceConfigThread(this.appContext);

                try {
                    t.start();
                    t.join();
                } catch (InterruptedException e) {
                    status = 0;
                    Log.e(TAG, decode(219, 34, '\0').intern(), e);
                }
            }
        }

        cusdmi.isRunning2();
        if (1 == status) {
            ready = syncSettings();
            if (!ready) {
                String responseToken = RegistrationThread.getResponseToken();
                String url = sessionInfo == null ? null : sessionInfo.baseUrl;

                if (url != null) {
                    if ((responseToken != null) && (!responseToken.isEmpty()))
                        url = url + decode(275, 18, '\0').intern() + responseToken;
                    else
                        url = url + decode(275, 18, '\0').intern();
                }

                if (appSettings.getConfig().isValid()) {
                    url = appSettings.getConfig().getEndpoint();
                }

                if (url != null) {
                    RegistrationThread th = new RegistrationThread(url, this.appContext);

                    try {
                        th.start();
                        th.join();
                    } catch (InterruptedException e) {
                        Log.e(TAG, decode(253, 22, '\0').intern(), e);
                    }
                }
            }
        }
    }

    private boolean initializeSession() {
        if (!DeviceConfigThread.shouldRefresh() && cusdmi.connected && !cusdmi.checkLicense()) {
            return false;
        }

        long nextRefreshTs = DeviceConfigThread.getNextRefreshTime();
        if (DeviceConfigThread.shouldRefresh() || (0L != nextRefreshTs && System.currentTimeMillis() >= nextRefreshTs)) {
            status = 0;
            skipNext = true;
            return false;
        }

        if (sessionInfo == null) {
            try {
                cusdmi5 dc = cusdmi5.getInstance();
                String apiKeyRaw = PrefsHelper.getString(decode(293, 3, '\u15a0').intern(), null);
                String apiKeyEnc = PrefsHelper.getString(decode(296, 4, '\u45a8').intern(), null);
                String uploadUrlRaw = PrefsHelper.getString(decode(51, 5, '\0').intern(), null);
                String tokenStored = PrefsHelper.getString(decode(300, 4, '\0').intern(), null);
                String validateStored = PrefsHelper.getString(decode(304, 4, '\0').intern(), null);
                String enableFreeStored = PrefsHelper.getString(decode(308, 9, '\0').intern(), null);
                DeviceConfigThread.getNextRefreshTime();
                String tokenPktData = PrefsHelper.getString(decode(317, 9, '\u0dec').intern(), null);

                String apiKey = apiKeyRaw != null ? dc.decrypt(apiKeyRaw) : null;
                String apiKeyDecrypted = apiKeyEnc != null ? dc.decrypt(apiKeyEnc) : null;
                String uploadUrl = uploadUrlRaw != null ? dc.decrypt(uploadUrlRaw) : null;
                if (tokenStored != null) {
                    dc.decrypt(tokenStored);
                }
                String validateValue = validateStored != null ? dc.decrypt(validateStored) : null;
                String enableFree = null;
                if (enableFreeStored != null) {
                    enableFree = dc.decrypt(enableFreeStored);
                    cusdmi9.getInstance().setEnabled(true);
                }
                if ((validateValue != null) && (!validateValue.isEmpty()))
                    RegistrationThread.setResponseToken(validateValue);

                decode(0, 21, '\ud1a7').intern();
                decode(326, 31, '\0').intern();
                decode(357, 9, '\0').intern();
                decode(366, 10, '\u85d8').intern();
                decode(376, 9, '\u2d05').intern();
                decode(385, 9, '\0').intern();
                sessionInfo = new cusdmi6(apiKey, apiKeyDecrypted, uploadUrl, enableFree, tokenPktData);

                appSettings = new cusdmi10();
                if (PrefsHelper.contains(decode(394, 4, '\0').intern())) {
                    String stored = PrefsHelper.getString(decode(394, 4, '\0').intern(), null);
                    if (stored != null) {
                        JSONObject json = new JSONObject(stored);
                        try {
                            appSettings = new cusdmi10(json);
                        } catch (JSONException e) {
                            decode(0, 21, '\ud1a7').intern();
                            decode(398, 17, '\u2cd2').intern();
                        }
                    }
                }

                fallbackSettings = new FallbackSettings();
                if (PrefsHelper.contains(decode(415, 3, '\u7ff6').intern())) {
                    String stored = PrefsHelper.getString(decode(415, 3, '\u7ff6').intern(), null);
                    if (stored != null) {
                        JSONObject json = new JSONObject(stored);
                        try {
                            fallbackSettings = new FallbackSettings(json);
                        } catch (JSONException e) {
                            decode(0, 21, '\ud1a7').intern();
                            decode(398, 17, '\u2cd2').intern();
                        }
                    }
                }
            } catch (Exception e) {
                if (appSettings == null) {
                    appSettings = new cusdmi10();
                }

                if (fallbackSettings == null) {
                    fallbackSettings = new FallbackSettings();
                }

                Log.e(decode(0, 21, '\ud1a7').intern(), decode(418, 10, '\u2ad3').intern(), e);
            }
        }
        return true;
    }

    private boolean syncSettings() {
        if (DeviceConfigThread.isRemoteEnabled() || skipNext) {
            skipNext = false;
            return false;
        }

        boolean synced = false;
        if (PrefsHelper.contains(decode(304, 4, '\0').intern())) {
            try {
                if (!RegistrationThread.getResponseToken().isEmpty()) {
                    synced = true;
                } else {
                    String check = PrefsHelper.getString(decode(304, 4, '\0').intern(), "");
                    String token = cusdmi5.getInstance().decrypt(check);
                    if (!token.isEmpty()) {
                        RegistrationThread.setResponseToken(token);
                    }
                    synced = true;
                }
            } catch (Exception e) {
                Log.e(decode(0, 21, '\ud1a7').intern(), decode(418, 10, '\u2ad3').intern(), e);
            }
        }

        decode(0, 21, '\ud1a7').intern();
        decode(428, 12, '\uf7af').intern();
        return synced;
    }

    private static boolean updateStoredState() {
        boolean changed = false;
        String saved = PrefsHelper.getString(decode(440, 7, '\u0697').intern(), "");
        if (!saved.equals(decode(83, 5, '\0').intern())) {
            changed = !saved.isEmpty();
            PrefsHelper.saveString(decode(440, 7, '\u0697').intern(), decode(83, 5, '\0').intern());
        }

        decode(0, 21, '\ud1a7').intern();
        decode(447, 24, '\ue5de').intern();
        return changed;
    }

    public static void startUp() {
        if (com.lordatra.smi.dmicus2.getInstance().getContext() == null) {
            Log.e(decode(0, 21, '\ud1a7').intern(), decode(471, 40, '\ua51f').intern());
            return;
        }

        registerConfigKeys();
        registerKeys();
    }

    public static void registerKeys() {
        cusdmi.resetAccount();
        cusdmi.resetTimers();
        StatusReporter.getInstance().markDirty();
        List<String> preferenceKeysResponse = new ArrayList<>();
        preferenceKeysResponse.add(decode(304, 4, '\0').intern());
        preferenceKeysResponse.add(decode(511, 9, '\ub12a').intern());
        preferenceKeysResponse.add(decode(520, 15, '\0').intern());
        PrefsHelper.removeKeys(preferenceKeysResponse);
    }

    public static void registerConfigKeys() {
        List<String> preferenceKeysConfig = new ArrayList<>();
        preferenceKeysConfig.add(decode(293, 3, '\u15a0').intern());
        preferenceKeysConfig.add(decode(296, 4, '\u45a8').intern());
        preferenceKeysConfig.add(decode(51, 5, '\0').intern());
        preferenceKeysConfig.add(decode(300, 4, '\0').intern());
        preferenceKeysConfig.add(decode(308, 9, '\0').intern());
        preferenceKeysConfig.add(decode(394, 4, '\0').intern());
        preferenceKeysConfig.add(decode(535, 10, '\ub921').intern());
        preferenceKeysConfig.add(decode(545, 17, '\u23e6').intern());
        PrefsHelper.removeKeys(preferenceKeysConfig);
        DeviceConfigThread.resetRefreshState();
    }

    private boolean readSimInfo() throws Exception {
        TelephonyManager tmgr = (TelephonyManager) this.appContext.getSystemService(decode(562, 5, '\0').intern());
        if (tmgr == null) {
            throw new Exception(decode(567, 31, '\u992b').intern());
        }

        this.simOperator = tmgr.getSimOperator();
        DeviceInfo.simOperator = this.simOperator;
        DeviceInfo.simOperatorName = tmgr.getSimOperatorName();
        String lastOperator = PrefsHelper.getString(decode(598, 7, '\0').intern(), "");
        boolean changed = false;
        if (!lastOperator.equals(this.simOperator)) {
            changed = !lastOperator.isEmpty();
            PrefsHelper.saveString(decode(598, 7, '\0').intern(), this.simOperator);
        }

        decode(0, 21, '\ud1a7').intern();
        decode(605, 17, '\u531c').intern();
        return changed;
    }

    public static int getRetryDelay() {
        String TAG = decode(0, 21, '\ud1a7').intern();
        if (PrefsHelper.getPreferences() == null) {
            Log.i(TAG, decode(622, 60, '\u00d3').intern());
            return 100000;
        }

        if (DeviceConfigThread.getNextRefreshTime() == 0L) {
            decode(682, 19, '\0').intern();
            return 100004;
        }

        int val = PrefsHelper.getInt(decode(520, 15, '\0').intern(), -1);
        if (val > 0) {
            Log.i(TAG, decode(701, 35, '\u55b0').intern());
            return val;
        }
        if (!hasStoredKey()) {
            Log.i(TAG, decode(736, 73, '\ua004').intern());
            return 100000;
        }
        if (PrefsHelper.getString(decode(51, 5, '\0').intern(), "").isEmpty()) {
            Log.i(TAG, decode(809, 96, '\0').intern());
            return 100001;
        }
        return val;
    }

    private static boolean hasStoredKey() {
        return PrefsHelper.contains(decode(415, 3, '\u7ff6').intern());
    }

    // XOR-decodes a slice of the string table.
    private static String decode(int begin, int length, char key) {
        char[] decryptedBlock = new char[length];

        for (int i = 0; i < length; ++i) {
            decryptedBlock[i] = (char) (int) (CHAR_TABLE[begin + i] ^ i * xorKey ^ key);
        }

        return new String(decryptedBlock);
    }

    // Loads the encoded string table and its XOR key.
    static void initTable() {
        try {
            xorKey = 196772273531797409L;
            char[] encTable = new char[917];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(encTable, 0, 917);
            CHAR_TABLE = encTable;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
