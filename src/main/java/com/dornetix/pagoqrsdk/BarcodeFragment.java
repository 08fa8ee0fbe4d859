/*
 * Shows a scanner screen whose embedded reader fragment reports each result back here, where it is
 * logged and shown to the user as a toast. In onCreateView the reader is found in the inflated
 * layout and this fragment becomes its listener, so single scans, multi-code scans, errors and a
 * denied camera permission all end up in the callbacks below.
 */
package com.dornetix.pagoqrsdk;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeFragment extends Fragment implements BarcodeReaderFragment.BarcodeReaderListener {

    private static final String TAG = "BarcodeFragment";

    private BarcodeReaderFragment barcodeReader;

    public BarcodeFragment(){ }

    /**
     * Attaches an empty argument bundle, so no options reach the fragment through its arguments.
     */
    public static BarcodeFragment newInstance() {
        Bundle args = new Bundle();
        BarcodeFragment fragment = new BarcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_barcode, container, false);

        // Looked up in the child fragment manager under barcode_fragment right after inflation;
        // the cast assumes the fragment found there is a BarcodeReaderFragment.
        barcodeReader = (BarcodeReaderFragment) getChildFragmentManager().findFragmentById(R.id.barcode_fragment);
        barcodeReader.setListener(this);

        return view;
    }

    @Override
    public void onScanned(Barcode barcode) {
        Log.e(TAG, "onScanned: " + barcode.displayValue );
        // The beep is played by the reader itself, before the toast is shown.
        barcodeReader.playBeep();

        Toast.makeText(getActivity(), "Barcode: " + barcode.displayValue, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        Log.e(TAG, "onScannedMultiple: " + barcodes.size() );

        // Each value is followed by a separator, so codes "A" and "B" give "A, B, ", keeping the
        // trailing comma.
        String codes = "";
        for(Barcode b : barcodes){
            codes += b.displayValue + ", ";
        }

        Toast.makeText(getActivity(), "Barcodes: " + codes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> barcodes) {

    }

    @Override
    public void onScanError(String errorMessage) {
        Log.e(TAG, "onScanError: " + errorMessage);
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getActivity(), "Camera permission denied!", Toast.LENGTH_LONG).show();
    }
}
