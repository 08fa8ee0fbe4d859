/*
 * Reads SDK settings from the host app's string and array resources when the application process
 * starts, fills in defaults for anything absent, and passes them to SmiSdk.initSponsoredData. Each
 * resource is first looked up by name, and a zero identifier means it does not exist, so its read
 * is skipped. The resolved key is kept in the static API_KEY. Results delivered to onChange are
 * stored in the static currentSmiResult, which SmiSdkCapacitorPlugin reads to replay the latest
 * state to JavaScript.
 */
package com.lordatra.smisdk.capacitor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiResult;
import com.lordatra.smi.SmiSdk;

import java.util.Arrays;
import java.util.List;

public class LordatraApplication extends Application implements SdStateChangeListener {

    final String TAG = "[dmi] Lordatra";
    /**
     * Public and static so other code can read the resolved key once onCreate has run; it holds
     * the placeholder when no api_key resource exists.
     */
    public static String API_KEY;
    /**
     * Stays null until the first change reaches onChange.
     */
    public static SmiResult currentSmiResult;
    @Override
    public void onCreate() {
        super.onCreate();

        int keyId;
        int useMessaging;
        int useNotifMessaging;

        int iconId;
        int iconFolder;
        int iconName;

        int userId;
        int exclusionDomainId;
        int userTagsId;
        int startProxyId;

        String apiKey;
        String sdkMessaging;
        String sdkNotficiationMessaging;
        String iconFolderStr;
        String iconNameStr;
        String userIdStr;
        List<String> exclusionDomains = null;
        List<String> userTags = null;
        boolean startProxy = true;

        Context context = getApplicationContext();


        // getIdentifier returns 0 when the package has no resource of that name and type, and
        // every later != 0 check relies on this.
        keyId = context.getResources().getIdentifier("api_key", "string", context.getPackageName());
        useMessaging = context.getResources().getIdentifier("sdk_messaging", "string", context.getPackageName());
        useNotifMessaging = context.getResources().getIdentifier("sdk_notficiation_messaging", "string", context.getPackageName());
        iconFolder = context.getResources().getIdentifier("icon_folder", "string", context.getPackageName());
        iconName = context.getResources().getIdentifier("icon_name", "string", context.getPackageName());
        userId = context.getResources().getIdentifier("smisdk_user_id", "string", context.getPackageName());
        // Exclusion domains, user tags, start proxy
        exclusionDomainId = context.getResources().getIdentifier("smisdk_exclusive_domains", "array", context.getPackageName());
        userTagsId = context.getResources().getIdentifier("smisdk_user_tags", "array", context.getPackageName());
        startProxyId = context.getResources().getIdentifier("smisdk_start_proxy", "string", context.getPackageName());

        // A missing api_key resource still yields a non-null key, so initSponsoredData is always
        // given a string.
        apiKey = keyId != 0 ? context.getResources().getString(keyId) : null;
        if (apiKey == null) {
            apiKey = "noapikeyspecified";
        }
        API_KEY = apiKey;

        sdkMessaging = useMessaging != 0 ? context.getResources().getString(useMessaging) : null;
        if (sdkMessaging == null) {
            sdkMessaging = "false";
        }

        sdkNotficiationMessaging = useNotifMessaging != 0 ? context.getResources().getString(useNotifMessaging) : null;
        if (sdkNotficiationMessaging == null) {
            sdkNotficiationMessaging = "false";
        }

        // The two names are read only when both resources exist; if either is missing, both fall
        // back, to mipmap and icon.
        if (iconFolder != 0 && iconName != 0) {
            iconFolderStr = context.getResources().getString(iconFolder);
            iconNameStr = context.getResources().getString(iconName);
        } else {
            iconFolderStr = null;
            iconNameStr = null;
        }

        if (iconFolderStr == null) {
            iconFolderStr = "mipmap";
        }

        if (iconNameStr == null) {
            iconNameStr = "icon";
        }

        // Starts as an empty string rather than null, and stays empty when the resource is missing
        // or holds no text.
        userIdStr = "";
        if (userId != 0) {
            String userIdRes = context.getResources().getString(userId);
            if (!TextUtils.isEmpty(userIdRes)) {
                userIdStr = userIdRes;
            }
        }

        // exclusionDomains stays null when the array resource is missing or empty; otherwise it
        // becomes a fixed-size list view over the resource array.
        if (exclusionDomainId != 0) {
            String[] exclusionDomainRes = context.getResources().getStringArray(exclusionDomainId);
            if (exclusionDomainRes != null && exclusionDomainRes.length > 0) {
                exclusionDomains = Arrays.asList(exclusionDomainRes);
            }
        }

        if (userTagsId != 0) {
            try {
                String[] userTagsRes = context.getResources().getStringArray(userTagsId);
                if (userTagsRes != null && userTagsRes.length > 0) {
                    userTags = Arrays.asList(userTagsRes);
                }
            } catch(Exception e) { e.printStackTrace(); }
        }

        // Proxy start defaults to true; only the text false, in any letter case, turns it off, so
        // a value such as no leaves it on.
        if (startProxyId != 0) {
            try {
                String startProxyIdRes = context.getResources().getString(startProxyId);
                if (!TextUtils.isEmpty(startProxyIdRes)
                        && startProxyIdRes.equalsIgnoreCase("false")) {
                    startProxy = false;
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

        // The API key itself is not logged
        Log.d(TAG, "apiKey " + (TextUtils.isEmpty(apiKey) ? "" : "***") + " useSdkMessaging " + sdkMessaging + " useSdkNotifMessaging " + sdkNotficiationMessaging +
                " iconFolder " + iconFolderStr + " iconName " + iconNameStr);

        Log.d(TAG, "userID: "+ userIdStr+", exclusionDomain: "+exclusionDomains+", userTags: "+userTags+", startProxy: "+startProxy);

        // Boolean.valueOf yields true only for the text true in any letter case; any other text,
        // such as yes or 1, gives false.
        Boolean usingMessaging = Boolean.valueOf(sdkMessaging);
        Boolean usingNotifMessaging = Boolean.valueOf(sdkNotficiationMessaging);

        Log.d(TAG, "sdkMessaging " + usingMessaging + " sdkNotifMessaging " + usingNotifMessaging);

        if (usingNotifMessaging) {
            // Resolves the icon by name within the chosen resource type, for example mipmap/icon
            // with the defaults; the result is 0 if the package has no such resource.
            iconId = context.getResources().getIdentifier(iconNameStr, iconFolderStr, context.getPackageName());
            Log.d(TAG, "iconId " + iconId);

            SmiSdk.initSponsoredData(apiKey, context, userIdStr, iconId, usingMessaging, exclusionDomains, userTags, startProxy);
        } else {
            // With notification messaging off, -1 is passed in place of an icon resource id.
            SmiSdk.initSponsoredData(apiKey, context, userIdStr, -1, usingMessaging, exclusionDomains, userTags, startProxy);
        }
    }

    @Override
    public void onChange(SmiResult result) {
        // Overwrites the cached result on each change, so only the most recent one is kept for the
        // plugin's replay.
        currentSmiResult = result;

        Log.d("[dmi]SDState","Current State : "+result.getSdState().name());
    }

}
