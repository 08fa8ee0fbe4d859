package com.dornetix.pagoqrsdk;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The reader's demo screen (not part of the test run): -Dfields="id=value,..." fills the form,
 * -Dpayload is the QR code handed to the reader's choose button; prints tv_result.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        MainActivity main = QrDemo.demo(System.getProperty("fields", ""), System.getProperty("payload"));
        System.out.println("tv_result: " + ((TextView) main.findViewById(R.id.tv_result)).getText());
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
