package com.dornetix.pagoqrsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeReaderFragmentTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void chosenImageIsDecoded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        BarcodeReaderFragment reader = BarcodeReaderFragment.newInstance(true, false, View.VISIBLE);
        reader.setListener(new BarcodeReaderFragment.BarcodeReaderListener() {
            public void onScanned(Barcode barcode) { calls.add("scanned"); }
            public void onScannedMultiple(List<Barcode> barcodes) { calls.add("multiple"); }
            public void onBitmapScanned(SparseArray<Barcode> codes) { calls.add("bitmap " + codes.get(0).rawValue); }
            public void onScanError(String errorMessage) { calls.add("error"); }
            public void onCameraPermissionDenied() { calls.add("denied"); }
        });
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fm_container, reader).commitNow();
        QrDemo.choose(host, QrDemo.image(null));
        QrDemo.choose(host, QrDemo.image("0102115906TIENDA"));
        assertEquals(List.of("error", "bitmap 0102115906TIENDA"), calls);
    }

    @Test
    public void deniedCameraPermissionReachesTheEmbeddedReaderHost() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        deny(host); // the demo screen's own reader asks first
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fm_container, BarcodeFragment.newInstance()).commitNow();
        deny(host);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Camera permission denied!", ShadowToast.getTextOfLatestToast());
    }

    /** The user dismisses the permission dialog. */
    private static void deny(MainActivity host) {
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }
}
