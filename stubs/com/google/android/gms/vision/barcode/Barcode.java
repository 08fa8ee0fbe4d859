// Stand-in for the vision library's barcode value (not served by any registry): only the fields the
// app reads; the reader fills them from ZXing's result.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
    public String displayValue;
}
