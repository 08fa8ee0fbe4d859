package com.dornetix.pagoqrsdk;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader's demo screen (not part of the test run): -Dfields="id=value,..." fills the form,
 * -Dpayload is the QR code handed to the reader's choose button; prints tv_result. With
 * -Dcamera=text the camera is granted and the embedded reader's camera is shown text's QR code instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        String camera = System.getProperty("camera");
        MainActivity main = camera != null ? QrDemo.camera(camera)
                : QrDemo.demo(System.getProperty("fields", ""), System.getProperty("payload"));
        if (camera != null) System.out.println("tv_result_head: " + ((TextView) main.findViewById(R.id.tv_result_head)).getText());
        System.out.println("tv_result: " + ((TextView) main.findViewById(R.id.tv_result)).getText());
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
