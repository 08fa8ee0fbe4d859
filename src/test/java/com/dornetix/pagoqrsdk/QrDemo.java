package com.dornetix.pagoqrsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Helpers for DemoStart and the tests: a QR code image to choose, a camera frame of one, and the demo
 * screen run through a scan.
 */
public final class QrDemo {

    /** A PNG served at a content uri: the QR code of payload, or a blank image for null. */
    public static Uri image(String payload) throws WriterException {
        int size = 300;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (payload != null) {
            BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://qr.images/" + System.nanoTime() + ".png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** An NV21 camera preview frame of width x height: payload's QR code, black on white. */
    public static byte[] frame(String payload, int width, int height) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                nv21[y * width + x] = matrix.get(x, y) ? 0 : (byte) 255;
        return nv21;
    }

    /**
     * The demo screen opened with the camera granted; its embedded reader's camera is handed a
     * preview frame of payload's QR code.
     */
    static MainActivity camera(String payload) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field field = BarcodeReaderFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(main.getSupportFragmentManager().findFragmentById(R.id.fm_container));
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(payload, size.width, size.height));
        return main;
    }

    /** Presses the reader's choose button and answers the picker with the image. */
    public static void choose(Activity host, Uri image) {
        host.findViewById(R.id.btn_choose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * The demo screen: fills the form ("id=value,..."), presses btn_activity, gives the reader the
     * image of payload's QR code (or closes it for a null payload) and hands its result back.
     */
    static MainActivity demo(String fields, String payload) throws WriterException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String field : fields.split(",")) {
            String[] kv = field.split("=", 2);
            if (kv.length < 2) continue;
            View view = main.findViewById(main.getResources().getIdentifier(kv[0].trim(), "id", main.getPackageName()));
            if (view instanceof CheckBox) ((CheckBox) view).setChecked(Boolean.parseBoolean(kv[1]));
            else if (view instanceof Spinner)
                ((Spinner) view).setSelection(((ArrayAdapter<String>) ((Spinner) view).getAdapter()).getPosition(kv[1]));
            else ((EditText) view).setText(kv[1]);
        }
        main.findViewById(R.id.btn_activity).performClick();
        ShadowActivity.IntentForResult launch = shadowOf(main).getNextStartedActivityForResult();
        BarcodeReaderActivity reader = Robolectric.buildActivity(BarcodeReaderActivity.class, launch.intent).setup().get();
        if (payload != null) choose(reader, image(payload));
        else reader.findViewById(R.id.btn_close).performClick();
        shadowOf(main).receiveResult(launch.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        return main;
    }
}
