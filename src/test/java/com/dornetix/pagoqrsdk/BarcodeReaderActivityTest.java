package com.dornetix.pagoqrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BarcodeReaderActivityTest {

    static Barcode barcode(String payload) {
        Barcode barcode = new Barcode();
        barcode.rawValue = payload;
        barcode.displayValue = payload;
        return barcode;
    }

    private static BarcodeReaderActivity reader() {
        return Robolectric.buildActivity(BarcodeReaderActivity.class, BarcodeReaderActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), new Parameters())).setup().get();
    }

    private static QrData result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (QrData) shadow.getResultIntent().getSerializableExtra(BarcodeReaderActivity.KEY_CAPTURED_BARCODE);
    }

    @Test
    public void scannedPayloadBecomesQrData() {
        BarcodeReaderActivity activity = reader();
        activity.onScanned(barcode("010211" + "0706T-0001" + "5007" + "0103U01" + "540515000" + "5303170"
                + "52045411" + "5906TIENDA" + "6006BOGOTA"
                + "6242" + "0104F-77" + "0518123456789012ABCDEF" + "0702T2" + "0802PA"
                + "8106" + "0102IV" + "8208" + "01041900" + "8405" + "01010" + "8508" + "01040800" + "8307" + "0103800"
                + "5501" + "1" + "5603500" + "9007" + "0103TX9"));
        QrData data = result(activity);
        assertEquals("PA", data.getTransactionType());
        JsonObject json = JsonParser.parseString(data.getJsonString()).getAsJsonObject();
        JsonObject punto = json.getAsJsonObject("infoPuntoInteraccion");
        assertEquals("ESTATICO", punto.get("tipoQR").getAsString());
        assertEquals("T2", punto.get("idTerminal").getAsString());
        assertEquals("U01", punto.get("codigoUnico").getAsString());
        assertEquals("TX9", punto.get("idTransaccionTerminal").getAsString());
        JsonObject compra = json.getAsJsonObject("infoCompra");
        assertEquals(15000, compra.get("montoTotal").getAsLong());
        assertEquals("170", compra.get("codMoneda").getAsString());
        assertEquals("F-77", compra.get("numFactura").getAsString());
        assertEquals("{\"tipo\":\"IVA\",\"condicion\":\"IV\",\"valor\":\"1900\"}", compra.getAsJsonArray("impuestos").get(0).toString());
        assertEquals("{\"tipo\":\"INC\",\"condicion\":\"0\",\"valor\":\"0800\"}", compra.getAsJsonArray("impuestos").get(1).toString());
        assertEquals("[{\"tipo\":\"BASE\",\"valor\":\"800\"},{\"tipo\":\"PROPINA\",\"condicion\":\"1\",\"valor\":\"500\"}]",
                compra.getAsJsonArray("montosAdicionales").toString());
        assertEquals("{\"mcc\":\"5411\",\"nombreComercio\":\"TIENDA\",\"codigoCiudad\":\"BOGOTA\"}", json.get("infoComercio").toString());
        assertEquals("{\"numAutorizacion\":\"ABCDEF\",\"RRN\":\"123456789012\"}", json.get("infoAutorizacion").toString());
        assertFalse(json.has("transactionType"));
    }

    @Test
    public void bitmapScanTakesTheOtherBranches() {
        BarcodeReaderActivity activity = reader();
        SparseArray<Barcode> barcodes = new SparseArray<>();
        // dynamic QR, authorization from top-level 08 kept over a 62/05 that is not 18 long, a tip
        // value without its condition, and a last entry announcing more than there is
        barcodes.put(0, barcode("010212" + "0806AUT123" + "5603500" + "6210" + "0506ABCDEF" + "5909SHORT"));
        activity.onBitmapScanned(barcodes);
        JsonObject json = JsonParser.parseString(result(activity).getJsonString()).getAsJsonObject();
        assertEquals("DINAMICO", json.getAsJsonObject("infoPuntoInteraccion").get("tipoQR").getAsString());
        assertEquals("{\"numAutorizacion\":\"AUT123\",\"RRN\":\"AUT123\"}", json.get("infoAutorizacion").toString());
        assertEquals("[{\"tipo\":\"BASE\"}]", json.getAsJsonObject("infoCompra").getAsJsonArray("montosAdicionales").toString());
        assertEquals("{}", json.get("infoComercio").toString());
    }

    @Test
    public void decimalOrEmptyAmountStillGivesTheResult() {
        BarcodeReaderActivity activity = reader();
        activity.onScanned(barcode("010211" + "540815000.50"));
        assertEquals(15000, result(activity).getInfoCompra().getMontoTotal());
        activity = reader();
        SparseArray<Barcode> barcodes = new SparseArray<>();
        barcodes.put(0, barcode("010211" + "5400" + "5303170"));
        activity.onBitmapScanned(barcodes);
        assertEquals("170", result(activity).getInfoCompra().getCodMoneda());
    }
}
