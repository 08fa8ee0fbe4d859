package com.brisatia.plugin;

import android.content.Intent;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "BrisaTiaPlugin")
public class BrisaTiaPluginPlugin extends Plugin {

    private static final int request_code = 200;

    @PluginMethod()
    public void callQRReading(PluginCall call) {
        Intent intent = new Intent(getContext(), QRReadLayout.class);
        // QRReadLayout reads this call and context statically to launch the reader and resolve the
        // call, so they are stored before it starts.
        KeepDataClass.setPluginCall(call);
        KeepDataClass.setContext(getContext());
        startActivityForResult(call, intent, request_code);
    }
}
