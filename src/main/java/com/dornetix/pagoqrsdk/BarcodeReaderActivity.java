/*
 * Hosts a barcode reader fragment configured from launch-intent extras and turns a scanned QR
 * payload into a QrData result. getLaunchIntent builds the starting intent, and onCreate reads its
 * extras and attaches the reader with this activity as listener. When a code arrives from the
 * camera (onScanned) or from a bitmap (onBitmapScanned), scanning is paused and TlvUtils splits
 * the raw value into tag-length-value entries. Selected tags and nested sub-tags fill the
 * terminal, purchase, tax, merchant and authorization objects. The assembled QrData is returned
 * with RESULT_OK and the activity finishes.
 */
package com.dornetix.pagoqrsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.vision.barcode.Barcode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener of the reader it creates; onScanned and onBitmapScanned are the callbacks
 * that build and return a result.
 */
public class BarcodeReaderActivity extends AppCompatActivity implements BarcodeReaderFragment.BarcodeReaderListener {

    /**
     * The reader attached in onCreate, kept so both scan callbacks can pause it before the result
     * is built.
     */
    private BarcodeReaderFragment mBarcodeReaderFragment;

    /**
     * Result extra under which the parsed QrData is returned to the caller.
     */
    public static String KEY_CAPTURED_BARCODE = "key_captured_barcode";
    public static String KEY_CAPTURED_RAW_BARCODE = "key_captured_raw_barcode";
    /**
     * Launch extras written by getLaunchIntent and read back in onCreate.
     */
    private static final String KEY_AUTO_FOCUS = "key_auto_focus";
    private static final String KEY_USE_FLASH = "key_use_flash";
    private static final String KEY_PARAMETERS = "key_parameters";

    /**
     * Both stay false unless the launching intent carries the matching extras; they are handed to
     * the reader in attachBarcodeReaderFragment.
     */
    private boolean autoFocus = false;
    private boolean useFlash = false;
    /**
     * Reader settings from the launch intent, passed on unchanged; null when the intent has no
     * such extra.
     */
    private Parameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide fm_container, the target of the fragment transaction.
        setContentView(R.layout.activity_barcode_reader);

        Intent intent = getIntent();
        if (intent != null) {
            autoFocus = intent.getBooleanExtra(KEY_AUTO_FOCUS, false);
            useFlash = intent.getBooleanExtra(KEY_USE_FLASH, false);
            // getSerializableExtra returns null for a missing key, and the cast lets null through,
            // so the reader may receive null parameters.
            parameters = (Parameters) intent.getSerializableExtra(KEY_PARAMETERS);
        }
        // Runs after the extras are read, so the reader is created with the launch settings
        // instead of the field defaults.
        mBarcodeReaderFragment = attachBarcodeReaderFragment();
    }



    /**
     * Creates a fresh reader with the current settings and registers the listener before
     * committing, so no callback can be missed. replace removes any fragment already in
     * fm_container, so a recreated activity also gets a new reader. commitAllowingStateLoss still
     * commits after state has been saved, but the change can then be lost if the activity is
     * restored. The commit runs later, so the returned instance may not be attached yet.
     */
    private BarcodeReaderFragment attachBarcodeReaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BarcodeReaderFragment barcodeReaderFragment = BarcodeReaderFragment.newInstance(autoFocus, useFlash, parameters);
        barcodeReaderFragment.setListener(this);
        ft.replace(R.id.fm_container, barcodeReaderFragment);
        ft.commitAllowingStateLoss();
        return barcodeReaderFragment;
    }

    /**
     * Fixes autofocus on and flash off, and passes the parameters along. The caller should start
     * this intent for a result and read the QrData under KEY_CAPTURED_BARCODE.
     */
    public static Intent getLaunchIntent(Context context, Parameters parameters) {
        Intent intent = new Intent(context, BarcodeReaderActivity.class);
        intent.putExtra(KEY_AUTO_FOCUS, true);
        intent.putExtra(KEY_USE_FLASH, false);
        intent.putExtra(KEY_PARAMETERS, parameters);
        return intent;
    }

    @Override
    public void onScanned(Barcode barcode) {
        // Paused first so later frames don't fire further callbacks while this one builds the
        // result and finishes the activity.
        if(mBarcodeReaderFragment!=null)
            mBarcodeReaderFragment.pauseScanning();

        if(barcode!=null){


            // Splits the payload into top-level entries; the template tags below (50, 62, 81 to 85
            // and 90) are split again to reach their sub-tags.
            List<Tlv> tlvList = TlvUtils.builderTlvList(barcode.rawValue);

            QrData qrData = new QrData();
            List<Impuestos> impuestos = new ArrayList<>();
            List<MontosAdicionales> adicionales = new ArrayList<>();

            InfoPuntoInteraccion puntoInteraccion = new InfoPuntoInteraccion();
            InfoCompra compra = new InfoCompra();
            Impuestos iva = new Impuestos();
            Impuestos ice = new Impuestos();
            InfoComercio comercio = new InfoComercio();
            // Stays null unless a top-level tag 08 or a valid 62/05 sub-tag is found, so the
            // result may carry no authorization.
            InfoAutorizacion autorizacion = null;
            MontosAdicionales base = new MontosAdicionales();
            MontosAdicionales propina = new MontosAdicionales();
            // Empty unless sub-tag 08 inside tag 62 supplies a transaction type.
            String transactionType = "";


            // The labels are fixed, and both tax entries are returned even when no tag fills their
            // condition or value.
            iva.setTipo("IVA");
            ice.setTipo("INC");

            base.setTipo("BASE");
            propina.setTipo("PROPINA");

            // A single placeholder entry with empty type and value; no tag from the payload fills
            // it.
            InfoAdicional infoAdicional = new InfoAdicional();
            infoAdicional.setTipo("");
            infoAdicional.setValor("");


            // Each entry goes to the first branch whose tag matches, and tags not listed are
            // ignored. A repeated tag overwrites the earlier value, because entries are applied in
            // payload order.
            for(Tlv tlv : tlvList){
                if(tlv.getTag().equals("01")){
                    // Only the exact value "11" gives ESTATICO; "12", or any other value, gives
                    // DINAMICO.
                    String tipoQR = tlv.getValue().equals("11")?"ESTATICO":"DINAMICO";
                    puntoInteraccion.setTipoQR(tipoQR);
                }else if(tlv.getTag().equals("07")){
                    // Sub-tag 07 inside tag 62 also sets the terminal id, so whichever of the two
                    // comes later in the payload wins.
                    puntoInteraccion.setIdTerminal(tlv.getValue());
                }else if(tlv.getTag().equals("50")){
                    // Tag 50 is a template; of its sub-entries only 01 is read, as the unique
                    // code.
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            puntoInteraccion.setCodigoUnico(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("54")){
                    // A value with a decimal point keeps its whole units; an empty or unreadable
                    // value sets the amount to 0.
                    try {
                        compra.setMontoTotal(new BigDecimal(tlv.getValue()).longValue());
                    } catch (NumberFormatException e) {
                        compra.setMontoTotal(0);
                    }
                }else if(tlv.getTag().equals("53")){
                    compra.setCodMoneda(tlv.getValue());
                }else if(tlv.getTag().equals("62")){
                    // Tag 62 is a template whose sub-tags give the terminal id (07), transaction
                    // type (08), invoice number (01) and a combined RRN and authorization value
                    // (05).
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("07")){
                            puntoInteraccion.setIdTerminal(t.getValue());
                        }else if(t.getTag().equals("08")){
                            transactionType = t.getValue();
                        }else if(t.getTag().equals("01")){
                            compra.setNumFactura(t.getValue());
                        }else if(t.getTag().equals("05")){
                            // Only an 18-character value is split: "123456789012345678" gives RRN
                            // "123456789012" and authorization number "345678". Any other length
                            // leaves the authorization unchanged.
                            if(t.getValue().length() == 18) {
                                autorizacion = new InfoAutorizacion();
                                autorizacion.setRRN(t.getValue().substring(0,12));
                                autorizacion.setNumAutorizacion(t.getValue().substring(12));
                            }
                        }
                    }
                }else if(tlv.getTag().equals("81")){
                    // Tags 81 to 85 each carry one sub-tag 01. 81 and 82 give the IVA condition
                    // and value, 84 and 85 the INC condition and value, and 83 the base amount.
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            iva.setCondicion(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("82")){
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            iva.setValor(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("84")){
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            ice.setCondicion(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("85")){
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            ice.setValor(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("83")){
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            base.setValor(t.getValue());
                        }
                    }
                }else if(tlv.getTag().equals("55")){
                    // Tags 55 and 56 are read directly, not as templates. Setting the tip
                    // condition here is what later decides whether a tip entry is returned.
                    propina.setCondicion(tlv.getValue());
                }else if(tlv.getTag().equals("56")){
                    propina.setValor(tlv.getValue());
                }else if(tlv.getTag().equals("52")){
                    comercio.setMcc(tlv.getValue());
                }else if(tlv.getTag().equals("59")){
                    comercio.setNombreComercio(tlv.getValue());
                }else if(tlv.getTag().equals("60")){
                    comercio.setCodigoCiudad(tlv.getValue());
                }else if(tlv.getTag().equals("08")){
                    // Both fields get the same value. A new object replaces any authorization
                    // built earlier from 62/05, and a later 62/05 replaces this one in turn.
                    autorizacion = new InfoAutorizacion();
                    autorizacion.setNumAutorizacion(tlv.getValue());
                    autorizacion.setRRN(tlv.getValue());
                }else if(tlv.getTag().equals("90")){
                    List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                    for(Tlv t : list){
                        if(t.getTag().equals("01")){
                            // Tag 90 is a template; its sub-tag 01 becomes the terminal's
                            // transaction id.
                            puntoInteraccion.setIdTransaccionTerminal(t.getValue());
                        }
                    }
                }
            }

            // Taxes are always returned as two entries, IVA at index 0 and INC at index 1.
            impuestos.add(iva);
            impuestos.add(ice);

            Impuestos[] impuestosArray = new Impuestos[impuestos.size()];
            impuestos.toArray(impuestosArray);

            MontosAdicionales[] adicionalesArray;

            // The base entry is always returned first.
            adicionales.add(base);
            // The tip is added only when getCondicion() is non-null; in this method only tag 55
            // sets it, so a tag 56 value alone is not returned.
            if(propina.getCondicion()!=null)
                adicionales.add(propina);

            adicionalesArray = new MontosAdicionales[adicionales.size()];
            adicionales.toArray(adicionalesArray);


            compra.setImpuestos(impuestosArray);
            compra.setMontosAdicionales(adicionalesArray);

            qrData.setInfoAdicional(new InfoAdicional[]{infoAdicional});
            // May be null, as noted where autorizacion is declared.
            qrData.setInfoAutorizacion(autorizacion);
            qrData.setInfoComercio(comercio);
            qrData.setInfoCompra(compra);
            qrData.setInfoPuntoInteraccion(puntoInteraccion);
            qrData.setTransactionType(transactionType);

            // Returns the result and closes the activity at once, so one launch yields at most one
            // result.
            Intent dataIntent = new Intent();
            dataIntent.putExtra(KEY_CAPTURED_BARCODE, qrData);
            dataIntent.putExtra(KEY_CAPTURED_RAW_BARCODE, qrData);
            setResult(RESULT_OK, dataIntent);
            finish();
        }
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    /**
     * Applies the same tag mapping as onScanned to a code decoded from a bitmap, so a change to
     * one copy must be made in the other too.
     */
    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {
        if(mBarcodeReaderFragment!=null)
            mBarcodeReaderFragment.pauseScanning();

        if(sparseArray!=null){
            // Only the entry at index 0 is used; any other codes decoded from the same image are
            // dropped.
            Barcode barcode = sparseArray.valueAt(0);
            if(barcode!=null){


                // From here on the parsing, defaults and result assembly match onScanned step for
                // step.
                List<Tlv> tlvList = TlvUtils.builderTlvList(barcode.rawValue);

                QrData qrData = new QrData();
                List<Impuestos> impuestos = new ArrayList<>();
                List<MontosAdicionales> adicionales = new ArrayList<>();

                InfoPuntoInteraccion puntoInteraccion = new InfoPuntoInteraccion();
                InfoCompra compra = new InfoCompra();
                Impuestos iva = new Impuestos();
                Impuestos ice = new Impuestos();
                InfoComercio comercio = new InfoComercio();
                InfoAutorizacion autorizacion = null;
                MontosAdicionales base = new MontosAdicionales();
                MontosAdicionales propina = new MontosAdicionales();

                String transactionType = "";

                iva.setTipo("IVA");
                ice.setTipo("INC");

                base.setTipo("BASE");
                propina.setTipo("PROPINA");

                InfoAdicional infoAdicional = new InfoAdicional();
                infoAdicional.setTipo("");
                infoAdicional.setValor("");


                for(Tlv tlv : tlvList){
                    if(tlv.getTag().equals("01")){
                        String tipoQR = tlv.getValue().equals("11")?"ESTATICO":"DINAMICO";
                        puntoInteraccion.setTipoQR(tipoQR);
                    }else if(tlv.getTag().equals("07")){
                        puntoInteraccion.setIdTerminal(tlv.getValue());
                    }else if(tlv.getTag().equals("50")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                puntoInteraccion.setCodigoUnico(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("54")){
                        try {
                            // As in onScanned, decimals are cut off and an unparsable value
                            // becomes 0.
                            compra.setMontoTotal(new BigDecimal(tlv.getValue()).longValue());
                        } catch (NumberFormatException e) {
                            compra.setMontoTotal(0);
                        }
                    }else if(tlv.getTag().equals("53")){
                        compra.setCodMoneda(tlv.getValue());
                    }else if(tlv.getTag().equals("62")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("07")){
                                puntoInteraccion.setIdTerminal(t.getValue());
                            }else if(t.getTag().equals("08")){
                                transactionType = t.getValue();
                            }else if(t.getTag().equals("01")){
                                compra.setNumFactura(t.getValue());
                            }else if(t.getTag().equals("05")){
                                // The same 18-character rule: the first 12 characters become the
                                // RRN and the remaining 6 the authorization number.
                                if(t.getValue().length() == 18) {
                                    autorizacion = new InfoAutorizacion();
                                    autorizacion.setRRN(t.getValue().substring(0,12));
                                    autorizacion.setNumAutorizacion(t.getValue().substring(12));
                                }
                            }
                        }
                    }else if(tlv.getTag().equals("81")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                iva.setCondicion(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("82")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                iva.setValor(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("84")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                ice.setCondicion(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("85")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                ice.setValor(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("83")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                base.setValor(t.getValue());
                            }
                        }
                    }else if(tlv.getTag().equals("55")){
                        propina.setCondicion(tlv.getValue());
                    }else if(tlv.getTag().equals("56")){
                        propina.setValor(tlv.getValue());
                    }else if(tlv.getTag().equals("52")){
                        comercio.setMcc(tlv.getValue());
                    }else if(tlv.getTag().equals("59")){
                        comercio.setNombreComercio(tlv.getValue());
                    }else if(tlv.getTag().equals("60")){
                        comercio.setCodigoCiudad(tlv.getValue());
                    }else if(tlv.getTag().equals("08")){
                        // As in onScanned, the later of tag 08 and sub-tag 62/05 decides the
                        // returned authorization.
                        autorizacion = new InfoAutorizacion();
                        autorizacion.setNumAutorizacion(tlv.getValue());
                        autorizacion.setRRN(tlv.getValue());
                    }else if(tlv.getTag().equals("90")){
                        List<Tlv> list = TlvUtils.builderTlvList(tlv.getValue());
                        for(Tlv t : list){
                            if(t.getTag().equals("01")){
                                puntoInteraccion.setIdTransaccionTerminal(t.getValue());
                            }
                        }
                    }
                }

                impuestos.add(iva);
                impuestos.add(ice);

                Impuestos[] impuestosArray = new Impuestos[impuestos.size()];
                impuestos.toArray(impuestosArray);

                MontosAdicionales[] adicionalesArray;

                adicionales.add(base);
                // As in onScanned, the tip entry is returned only when its condition was set by
                // tag 55.
                if(propina.getCondicion()!=null)
                    adicionales.add(propina);

                adicionalesArray = new MontosAdicionales[adicionales.size()];
                adicionales.toArray(adicionalesArray);


                compra.setImpuestos(impuestosArray);
                compra.setMontosAdicionales(adicionalesArray);

                qrData.setInfoAdicional(new InfoAdicional[]{infoAdicional});
                qrData.setInfoAutorizacion(autorizacion);
                qrData.setInfoComercio(comercio);
                qrData.setInfoCompra(compra);
                qrData.setInfoPuntoInteraccion(puntoInteraccion);
                qrData.setTransactionType(transactionType);

                Intent dataIntent = new Intent();
                dataIntent.putExtra(KEY_CAPTURED_BARCODE, qrData);
                dataIntent.putExtra(KEY_CAPTURED_RAW_BARCODE, qrData);
                setResult(RESULT_OK, dataIntent);
                finish();
            }
        }
    }

    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onCameraPermissionDenied() {

    }
}
