/*
 * Runs a demo screen that hosts an embedded barcode reader fragment next to a form of styling,
 * payment and personal fields. On create, it binds the views, fills five spinners with the
 * FontFamily constant names and places a reader fragment in fm_container, whose scans show up
 * through the listener callbacks. The launch button removes that fragment, copies every styling
 * field into a Parameters object and starts BarcodeReaderActivity for a result. When that activity
 * returns OK, the captured QrData gets the payment, person and additional-info values from the
 * form, and its JSON is displayed.
 */
package com.dornetix.pagoqrsdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Arrays;
import java.util.List;

/**
 * Implements the fragment's listener so that scans from the embedded reader are delivered straight
 * to this activity, while scans from the full-screen reader come back through onActivityResult.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BarcodeReaderFragment.BarcodeReaderListener {

    /**
     * Request code matched in onActivityResult to recognise the reader activity's reply; it only
     * needs to differ from other request codes this activity uses.
     */
    private static final int BARCODE_READER_ACTIVITY_REQUEST = 1208;
    private TextView mTvResult;
    private TextView mTvResultHeader;

    /**
     * Filled by addItemsOnSpinner and read through getSelectedItem when the reader activity is
     * launched.
     */
    private Spinner fontFamilyChoose;
    private Spinner fontFamilyLantern;
    private Spinner fontFamilyTitle1;
    private Spinner fontFamilyTitle2;
    private Spinner fontFamilyTitle3;

    /**
     * These payment and person fields are read only after a scan result returns, not when the
     * reader is launched, so edits made before the scan still count.
     */
    private EditText tipoTarjeta;
    private EditText numCuotas;
    private EditText tokenTarjeta;
    private EditText tipoDocumento;
    private EditText numDocumento;
    private EditText numCelular;
    private EditText infoAdicionalTipo;
    private EditText infoAdicionalValor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups find nothing.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_activity).setOnClickListener(this);
        mTvResult = findViewById(R.id.tv_result);
        mTvResultHeader = findViewById(R.id.tv_result_head);

        fontFamilyChoose = findViewById(R.id.fontFamilyChoose);
        addItemsOnSpinner(fontFamilyChoose);

        fontFamilyTitle3 = findViewById(R.id.fontFamilyTitle3);
        addItemsOnSpinner(fontFamilyTitle3);

        fontFamilyLantern = findViewById(R.id.fontFamilyLantern);
        addItemsOnSpinner(fontFamilyLantern);

        fontFamilyTitle1 = findViewById(R.id.fontFamilyTitle1);
        addItemsOnSpinner(fontFamilyTitle1);

        fontFamilyTitle2 = findViewById(R.id.fontFamilyTitle2);
        addItemsOnSpinner(fontFamilyTitle2);

        tipoTarjeta = findViewById(R.id.tipoTarjeta);
        numCuotas = findViewById(R.id.numCuotas);
        tokenTarjeta = findViewById(R.id.toeknTarjeta);
        tipoDocumento = findViewById(R.id.tipoDocumento);
        numDocumento = findViewById(R.id.numDocumento);
        numCelular = findViewById(R.id.numCelular);
        infoAdicionalTipo = findViewById(R.id.infoAdicionalTipo);
        infoAdicionalValor = findViewById(R.id.infoAdicionalValor);
        // savedInstanceState is not checked, so every create puts a fresh fragment into the
        // container through replace, including after a configuration change.
        addBarcodeReaderFragment();
    }

    private void addBarcodeReaderFragment() {
        BarcodeReaderFragment readerFragment = BarcodeReaderFragment.newInstance(true
                , false, View.VISIBLE);
        // Without the listener, the fragment's scan callbacks would not reach onScanned and the
        // other handlers below.
        readerFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fm_container, readerFragment);
        // commitAllowingStateLoss lets the commit run even after the activity state was saved, at
        // the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_activity) {
           FragmentManager fragmentManager =  getSupportFragmentManager();
           FragmentTransaction transaction = fragmentManager.beginTransaction();
           // findFragmentById returns null when the container is empty, and then an empty
           // transaction is committed.
           Fragment barcodeFragment = fragmentManager.findFragmentById(R.id.fm_container);
           if (barcodeFragment != null) {
               transaction.remove(barcodeFragment);
           }
           transaction.commitAllowingStateLoss();
           // The fragment removal is already committed here, so if parsing fails the toast appears
           // and the embedded reader stays gone.
           try {
               launchBarCodeActivity();
           } catch (NumberFormatException e) {
               Toast.makeText(this, "numeric fields need a whole number", Toast.LENGTH_SHORT).show();
           }
        }

    }

    /**
     * Looks the styling views up again on every click instead of keeping them in fields. Fields
     * are copied in order, so a parse failure partway through discards the half-filled cfg and
     * nothing is launched.
     */
    private void launchBarCodeActivity() {

        EditText backgroundColor = findViewById(R.id.backgroundColor);
        EditText backgroundColorChoose = findViewById(R.id.backgroundColorChoose);
        EditText backgroundColorLantern = findViewById(R.id.backgroundColorLantern);
        EditText borderColorQR = findViewById(R.id.borderColorQR);
        EditText borderRoundedQR = findViewById(R.id.borderRoundedQR);
        EditText borderSizeQR = findViewById(R.id.borderSizeQR);
        EditText borderSizeScanLine = findViewById(R.id.borderSizeScanLine);
        EditText buttonSizeChoose = findViewById(R.id.buttonSizeChoose);
        EditText buttonSizeLantern = findViewById(R.id.buttonSizeLantern);
        EditText chooseImage = findViewById(R.id.chooseImage);
        EditText colorChoose = findViewById(R.id.colorChoose);
        EditText colorButtonClose = findViewById(R.id.colorButtonClose);
        EditText colorLantern = findViewById(R.id.colorLantern);
        EditText colorScanLine = findViewById(R.id.colorScanLine);
        CheckBox boldTitle2 = findViewById(R.id.boldTitle2);
        CheckBox boldTitle3 = findViewById(R.id.boldTitle3);
        EditText fontColorChoose = findViewById(R.id.fontColorChoose);
        EditText fontColorTitle1 = findViewById(R.id.fontColorTitle1);
        EditText fontColorTitle2 = findViewById(R.id.fontColorTitle2);
        EditText fontColorTitle3 = findViewById(R.id.fontColorTitle3);
        EditText fontColorLantern = findViewById(R.id.fontColorLantern);
        EditText fontSizeChoose = findViewById(R.id.fontSizeChoose);
        EditText fontSizeLantern = findViewById(R.id.fontSizeLantern);
        EditText fontSizeTitle1 = findViewById(R.id.fontSizeTitle1);
        EditText fontSizeTitle2 = findViewById(R.id.fontSizeTitle2);
        EditText fontSizeTitle3 = findViewById(R.id.fontSizeTitle3);
        EditText heightQrField = findViewById(R.id.heightQrField);
        EditText lanternImage = findViewById(R.id.lanterImage);
        EditText marginChoose = findViewById(R.id.marginChoose);
        EditText marginLantern = findViewById(R.id.marginLantern);
        CheckBox showCorner = findViewById(R.id.showCorner);
        CheckBox showScanLine = findViewById(R.id.showScanLine);
        EditText sizeCloseButton = findViewById(R.id.sizeCloseButton);
        EditText textChoose = findViewById(R.id.textChoose);
        EditText textLantern = findViewById(R.id.textLantern);
        EditText textTitle1 = findViewById(R.id.textTitle1);
        EditText textTitle2 = findViewById(R.id.textTitle2);
        EditText textTitle3 = findViewById(R.id.textTitle3);
        EditText widthQrField = findViewById(R.id.widthQrField);

        Parameters cfg = new Parameters();
        cfg.setBackgroundColor(backgroundColor.getText().toString());
        cfg.setBackgroundColorChoose(backgroundColorChoose.getText().toString());
        cfg.setBackgroundColorLantern(backgroundColorLantern.getText().toString());
        cfg.setBorderColorQr(borderColorQR.getText().toString());
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text. Every
        // numeric field below must hold an integer before launch, or the activity is not started
        // and onClick shows a toast.
        cfg.setBorderRoundedQr(Integer.parseInt(borderRoundedQR.getText().toString()));
        cfg.setBorderSizeQr(Integer.parseInt(borderSizeQR.getText().toString()));
        cfg.setBorderSizeScanLine(Integer.parseInt(borderSizeScanLine.getText().toString()));
        cfg.setButtonSizeChoose(Integer.parseInt(buttonSizeChoose.getText().toString()));
        cfg.setButtonSizeLantern(Integer.parseInt(buttonSizeLantern.getText().toString()));
        cfg.setChooseImage(chooseImage.getText().toString());
        cfg.setColorChoose(colorChoose.getText().toString());
        cfg.setColorCloseButton(colorButtonClose.getText().toString());
        cfg.setColorLantern(colorLantern.getText().toString());
        cfg.setColorScanLine(colorScanLine.getText().toString());
        cfg.setFontBoldTitle2(boldTitle2.isChecked());
        cfg.setFontBoldTitle3(boldTitle3.isChecked());
        cfg.setFontColorChoose(fontColorChoose.getText().toString());
        cfg.setFontColorTitle1(fontColorTitle1.getText().toString());
        cfg.setFontColorTitle2(fontColorTitle2.getText().toString());
        cfg.setFontColorTitle3(fontColorTitle3.getText().toString());
        // The selected item is one of the name strings placed in the adapter, and a spinner with
        // items starts at position 0, so this is never a null selection while the list is
        // non-empty.
        cfg.setFontFamilyChoose(fontFamilyChoose.getSelectedItem().toString());
        cfg.setFontFamilyLantern(fontFamilyLantern.getSelectedItem().toString());
        cfg.setFontColorLantern(fontColorLantern.getText().toString());
        cfg.setFontSizeChoose(Integer.parseInt(fontSizeChoose.getText().toString()));
        cfg.setFontFamilyTitle1(fontFamilyTitle1.getSelectedItem().toString());
        cfg.setFontFamilyTitle2(fontFamilyTitle2.getSelectedItem().toString());
        cfg.setFontFamilyTitle3(fontFamilyTitle3.getSelectedItem().toString());
        cfg.setFontSizeLantern(Integer.parseInt(fontSizeLantern.getText().toString()));
        cfg.setFontSizeTitle1(Integer.parseInt(fontSizeTitle1.getText().toString()));
        cfg.setFontSizeTitle2(Integer.parseInt(fontSizeTitle2.getText().toString()));
        cfg.setFontSizeTitle3(Integer.parseInt(fontSizeTitle3.getText().toString()));
        cfg.setHeightQrField(Integer.parseInt(heightQrField.getText().toString()));
        cfg.setLanternImage(lanternImage.getText().toString());
        cfg.setMarginChoose(Integer.parseInt(marginChoose.getText().toString()));
        cfg.setMarginLantern(Integer.parseInt(marginLantern.getText().toString()));
        cfg.setShowCorner(showCorner.isChecked());
        cfg.setShowScanLine(showScanLine.isChecked());
        cfg.setSizeCloseButton(Integer.parseInt(sizeCloseButton.getText().toString()));
        cfg.setTextChoose(textChoose.getText().toString());
        cfg.setTextLantern(textLantern.getText().toString());
        cfg.setTextTitle1(textTitle1.getText().toString());
        cfg.setTextTitle2(textTitle2.getText().toString());
        cfg.setTextTitle3(textTitle3.getText().toString());
        cfg.setWidthQrField(Integer.parseInt(widthQrField.getText().toString()));

        // getLaunchIntent carries cfg into the reader activity, whose reply comes back to
        // onActivityResult under BARCODE_READER_ACTIVITY_REQUEST.
        Intent launchIntent = BarcodeReaderActivity.getLaunchIntent(this, cfg);
        startActivityForResult(launchIntent, BARCODE_READER_ACTIVITY_REQUEST);
    }

    // add items into spinner dynamically
    public void addItemsOnSpinner(Spinner spinner) {

        // Arrays.asList gives a fixed-size list, so calling add or remove on this adapter would
        // throw UnsupportedOperationException. Each spinner gets its own adapter instance.
        List<String> list = Arrays.asList(getNames(Parameters.FontFamily.class));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    public static String[] getNames(Class<? extends Enum<?>> e) {
        // Strips the brackets from Arrays.toString and splits on comma-space. For constants X and
        // Y, "[X, Y]" becomes "X, Y" and then {"X", "Y"}. Names come from each constant's
        // toString, so they equal name() only where toString is not overridden. An enum with no
        // constants gives "[]", then "", then {""}.
        return Arrays.toString(e.getEnumConstants()).replaceAll("^.|.$", "").split(", ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancelled scan, shows the error toast whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == BARCODE_READER_ACTIVITY_REQUEST && data != null) {
                // The extra key must match the one the reader activity uses when it sets its
                // result. The cast assumes the extra is a QrData.
                QrData barcode = (QrData) data.getSerializableExtra("key_captured_barcode");

                InfoMedioPago infoMedioPago = new InfoMedioPago();
                InfoTarjeta infoTarjeta = new InfoTarjeta();
                infoTarjeta.setTokenTarjeta(tokenTarjeta.getEditableText().toString());
                infoMedioPago.setInfoTarjeta(infoTarjeta);
                // Only empty text is replaced by "0". For example, "" becomes 0 and "3" becomes 3,
                // while other non-numeric text goes to Long.parseLong unchanged.
                long cuotas = Long.parseLong(numCuotas.getEditableText().toString().equals("") ? "0": numCuotas.getEditableText().toString());
                infoMedioPago.setNumCuotas(cuotas);
                infoMedioPago.setTipo(tipoTarjeta.getEditableText().toString());
                barcode.setInfoMedioPago(infoMedioPago);

                InfoPersona infoPersona = new InfoPersona();
                infoPersona.setNumCelular(numCelular.getEditableText().toString());
                infoPersona.setNumDocumento(numDocumento.getEditableText().toString());
                infoPersona.setTipoDocumento(tipoDocumento.getEditableText().toString());
                barcode.setInfoPersona(infoPersona);

                InfoAdicional infoAdicional = new InfoAdicional();
                infoAdicional.setTipo(infoAdicionalTipo.getText().toString());
                infoAdicional.setValor(infoAdicionalValor.getText().toString());

                // The form holds a single type and value pair, so the array always has exactly one
                // entry, even when both fields are empty.
                InfoAdicional[] infoAdicionals = new InfoAdicional[1];
                infoAdicionals[0] = infoAdicional;

                barcode.setInfoAdicional(infoAdicionals);

                // The JSON is built only after all three sections are attached, so it includes the
                // form values along with the scanned data. It is printed to standard output and
                // shown in the result view.
                String jsonString = barcode.getJsonString();
                System.out.println(jsonString);
                System.out.println("TransactionType:" + barcode.getTransactionType());
                mTvResult.setText(jsonString);
            }
        } else
            Toast.makeText(this, "error in  scanning", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onScanned(Barcode barcode) {
        Toast.makeText(this, barcode.rawValue, Toast.LENGTH_SHORT).show();
        mTvResultHeader.setText("Barcode value from fragment");
        mTvResult.setText(barcode.rawValue);
    }

    /**
     * Left empty, so multiple-barcode scans from the fragment have no visible effect here.
     */
    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    /**
     * Left empty, so bitmap scan results from the fragment are ignored by this activity.
     */
    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    /**
     * Left empty, so scan errors from the fragment are not shown to the user.
     */
    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(this, "Camera permission denied!", Toast.LENGTH_LONG).show();
    }
}
