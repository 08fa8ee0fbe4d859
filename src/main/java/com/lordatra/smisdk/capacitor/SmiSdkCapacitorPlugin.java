/*
 * Exposes SmiSdk to JavaScript as a Capacitor plugin: each plugin method reads its arguments from
 * the PluginCall, calls SmiSdk, and resolves or rejects the call. State changes become JSObjects
 * holding sdState and sdReason, plus carrierName and clientIp when present, and are sent as
 * sdStateChange events. setupStateChangeListener first replays the result cached by
 * LordatraApplication and then registers the listener with SmiSdk. getSDAuth builds the same shape
 * directly and adds the url.
 */
package com.lordatra.smisdk.capacitor;

import com.lordatra.smi.Analytics;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiResult;
import com.lordatra.smi.SmiSdk;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import java.util.List;

import org.json.JSONException;

@NativePlugin
public class SmiSdkCapacitorPlugin extends Plugin {

    private static SdState curSdState;
    /**
     * carrierName and clientIp are added only when longer than one character, so a null, empty or
     * single-character value is left out of the event.
     */
    SdStateChangeListener stateChangeListener = new SdStateChangeListener() {
        @Override
        public void onChange(SmiResult smiResult) {
            JSObject curSmiResult = new JSObject();
            curSmiResult.put("sdState", smiResult.getSdState().name());
            curSmiResult.put("sdReason", smiResult.getSdReason().name());
            if (smiResult.getCarrierName() != null && smiResult.getCarrierName().length() > 1)
                curSmiResult.put("carrierName", smiResult.getCarrierName());
            if (smiResult.getClientIp() != null && smiResult.getClientIp().length() > 1)
                curSmiResult.put("clientIp", smiResult.getClientIp());
            notifyListeners("sdStateChange", curSmiResult);
        }
    };

    @PluginMethod
    public void echo(PluginCall call) {
        // Sends the value argument straight back under the same key.
        String value = call.getString("value");
        JSObject ret = new JSObject();
        ret.put("value", value);
        call.success(ret);
    }
    @PluginMethod
    public void setupStateChangeListener(PluginCall call) {
        // Replays the state cached by LordatraApplication first, so JavaScript gets the current
        // state without waiting for the next change. It then subscribes for later changes.
        if (null != LordatraApplication.currentSmiResult) {
            JSObject curSmiResult = new JSObject();
            curSmiResult.put("sdState", LordatraApplication.currentSmiResult.getSdState().name());
            curSmiResult.put("sdReason", LordatraApplication.currentSmiResult.getSdReason().name());
            if (LordatraApplication.currentSmiResult.getCarrierName() != null && LordatraApplication.currentSmiResult.getCarrierName().length() > 1)
                curSmiResult.put("carrierName", LordatraApplication.currentSmiResult.getCarrierName());
            if (LordatraApplication.currentSmiResult.getClientIp() != null && LordatraApplication.currentSmiResult.getClientIp().length() > 1)
                curSmiResult.put("clientIp", LordatraApplication.currentSmiResult.getClientIp());

            notifyListeners("sdStateChange", curSmiResult);
        }
        // Registration comes after the replay, so the cached state is emitted before this listener
        // can deliver any new change.
        SmiSdk.addSdStateChangeListener(stateChangeListener);
        call.success();
    }


    @Override
    public void load() {
        super.load();
    }

    @PluginMethod
    public void getAnalytics(PluginCall call) {
        Analytics releaseAnalytics = SmiSdk.getAnalytics();
        JSObject analyticsData = new JSObject();
        // The two session-time keys carry an fg prefix that the SmiSdk getters lack; JavaScript
        // reads these key names.
        analyticsData.put("fgCellularSessionTime", releaseAnalytics.getCellularSessionTime());
        analyticsData.put("fgWifiSessionTime", releaseAnalytics.getWifiSessionTime());
        analyticsData.put("sdDataUsage", releaseAnalytics.getSdDataUsage());
        call.success(analyticsData);
    }

    @PluginMethod
    public void stopSponsoredData(PluginCall call) {
        SmiSdk.stopSponsoredData();
        call.success();
    }

    @PluginMethod
    public void startSponsoredData(PluginCall call) {
        try {
            // Any exception thrown while starting is reported to JavaScript as a rejection
            // carrying its message.
            SmiSdk.startSponsoredData();
            call.success();
        } catch (Exception e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void updateUserId(PluginCall call) {
        String userId = call.getString("userId");
        // Null and empty ids are both rejected, so SmiSdk.updateUserId only receives a non-empty
        // string.
        if (userId == null || userId.isEmpty()) {
            call.reject("User id not passed");
        } else {
            SmiSdk.updateUserId(userId);
            call.success();
        }
    }

    @PluginMethod
    public void updateUserTag(PluginCall call) {
        // A missing tags argument defaults to an empty array and ends in the Tags array empty
        // rejection; the Tags not passed message is used only when toList throws JSONException.
        JSArray tags = call.getArray("tags", new JSArray());

        try {
            List<String> tagsList = tags.toList();
            if (tagsList.size() > 0) {
                SmiSdk.updateUserTag(tagsList);
                call.success();
            } else {
                call.reject("Tags array empty");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            call.reject("Tags not passed");
        }
    }

    @PluginMethod
    public void getSDAuth(PluginCall call) {
        String url = call.getString("url");
        String apiKey = call.getString("apiKey");
        // Both arguments must be at least two characters long; a missing or single-character url
        // or key, such as url "a", is rejected before SmiSdk is called.
        if (url != null && apiKey != null && url.length() > 1 && apiKey.length() > 1) {
            try {
                // The fourth argument is passed as an empty string, and the returned result is
                // sent back within the same call.
                SmiResult smiResult = SmiSdk.getSDAuth(apiKey, getContext(), url, "");
                JSObject curSmiResult = new JSObject();
                curSmiResult.put("sdState", smiResult.getSdState().name());
                curSmiResult.put("sdReason", smiResult.getSdReason().name());
                // Unlike the event payload, this result also carries url, taken from the SmiResult
                // that SmiSdk returned.
                curSmiResult.put("url", smiResult.getUrl());
                if (smiResult.getCarrierName() != null && smiResult.getCarrierName().length() > 1)
                    curSmiResult.put("carrierName", smiResult.getCarrierName());
                if (smiResult.getClientIp() != null && smiResult.getClientIp().length() > 1)
                    curSmiResult.put("clientIp", smiResult.getClientIp());
                call.success(curSmiResult);
            } catch (Exception e) {
                e.printStackTrace();
                call.reject(e.getMessage());
            }
        } else {
            call.reject("Url or Api Key not passed");
        }
    }
}
