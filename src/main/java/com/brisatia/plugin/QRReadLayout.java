/*
 * Opens the barcode reader SDK as soon as the activity is created, waits for its result and
 * settles the stored plugin call. The context and call come from KeepDataClass, so the plugin must
 * set both before starting this activity. A captured barcode resolves the call with its JSON text
 * under "response"; anything else rejects it. Either way the activity then closes itself.
 */
package com.brisatia.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.getcapacitor.JSObject;
import com.dornetix.pagoqrsdk.BarcodeReaderActivity;
import com.dornetix.pagoqrsdk.Parameters;
import com.dornetix.pagoqrsdk.QrData;

public class QRReadLayout  extends AppCompatActivity {

    /**
     * Styling options passed unchanged to the reader; the same instance is used on every launch.
     */
    private final Parameters parameters = new Parameters(
            "",
            12.0f,
            "Arial",
            "#000000",
            "#000000",
            1,
            "#000000",
            1,
            true,
            "",
            "",
            "#000000",
            "#000000",
            "#000000",
            "#000000",
            "",
            "Arial",
            10.0f,
            "#000000",
            "Arial",
            "",
            1.0f,
            "#000000",
            1,
            1,
            1,
            1,
            "#000000",
            1,
            "",
            10.0f,
            "Arial",
            "#000000",
            false,
            true,
            "#3DD1A3",
            2,
            250,
            250,
            "",
            10.0f,
            "Arial",
            "#000000",
            true
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading starts straight from onCreate, and no layout of its own is set first.
        ReadQr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    public QRReadLayout() {
        Log.i("Lantern", parameters.getLanternImage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //This method is the finish results' hander
        QrData qrData = data == null ? null : (QrData) data.getSerializableExtra("key_captured_barcode");
        // A null intent and a missing extra both count as no scan.
        if (qrData == null) {
            // The reader was closed without a scan.
            KeepDataClass.getPluginCall().reject("No QR code read");
            onBackPressed();
            return;
        }
        JSObject ret = new JSObject();
        ret.put("response", qrData.getJsonString());
        // Resolves the call stored by BrisaTiaPluginPlugin, then closes this screen.
        KeepDataClass.getPluginCall().resolve(ret);
        onBackPressed();
    }

    public void ReadQr() {
        // The launch intent is built from the stored context rather than from this activity.
        startActivityForResult(BarcodeReaderActivity.getLaunchIntent(KeepDataClass.getContext(), this.parameters), 18927163);
    }
}
