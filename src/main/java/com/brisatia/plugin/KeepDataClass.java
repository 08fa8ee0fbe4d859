/*
 * Stores one plugin call and one context in static fields shared by the whole process; each setter
 * overwrites the previous value, so only the latest call is kept.
 */
package com.brisatia.plugin;

import android.content.Context;

import com.getcapacitor.PluginCall;

public class KeepDataClass {

    private static PluginCall pluginCall;
    private static Context context;

    public static PluginCall getPluginCall() {
        return pluginCall;
    }

    public static void setPluginCall(PluginCall pluginCall) {
        KeepDataClass.pluginCall = pluginCall;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        KeepDataClass.context = context;
    }
}
