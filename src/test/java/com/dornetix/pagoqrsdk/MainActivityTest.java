package com.dornetix.pagoqrsdk;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void scanResultIsMergedWithTheForm() throws Exception {
        MainActivity main = QrDemo.demo("toeknTarjeta=TK1,numCuotas=3,tipoTarjeta=CREDITO,tipoDocumento=CC,"
                + "numDocumento=123,numCelular=300,infoAdicionalTipo=REF,infoAdicionalValor=X9", "0102115906TIENDA5303170540515000");
        assertEquals(JsonParser.parseString("{\"infoAdicional\":[{\"tipo\":\"REF\",\"valor\":\"X9\"}],\"infoComercio\":{\"nombreComercio\":\"TIENDA\"},"
                        + "\"infoCompra\":{\"montoTotal\":15000,\"codMoneda\":\"170\",\"impuestos\":[{\"tipo\":\"IVA\"},{\"tipo\":\"INC\"}],\"montosAdicionales\":[{\"tipo\":\"BASE\"}]},"
                        + "\"infoMedioPago\":{\"infoTarjeta\":{\"tokenTarjeta\":\"TK1\"},\"numCuotas\":3,\"tipo\":\"CREDITO\"},"
                        + "\"infoPersona\":{\"numCelular\":\"300\",\"numDocumento\":\"123\",\"tipoDocumento\":\"CC\"},"
                        + "\"infoPuntoInteraccion\":{\"tipoQR\":\"ESTATICO\"}}"),
                JsonParser.parseString(((TextView) main.findViewById(R.id.tv_result)).getText().toString()));
    }

    @Test
    public void embeddedReaderShowsTheCameraCode() throws Exception {
        MainActivity main = QrDemo.camera("PAGO-123");
        assertEquals("Barcode value from fragment", ((TextView) main.findViewById(R.id.tv_result_head)).getText().toString());
        assertEquals("PAGO-123", ((TextView) main.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void cancelledScanOrEmptyNumberShowsAToast() throws Exception {
        QrDemo.demo("", null);
        assertEquals("error in  scanning", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.widthQrField)).setText("");
        main.findViewById(R.id.btn_activity).performClick();
        assertEquals("numeric fields need a whole number", ShadowToast.getTextOfLatestToast());
    }
}
