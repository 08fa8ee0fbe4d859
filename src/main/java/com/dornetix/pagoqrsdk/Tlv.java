package com.dornetix.pagoqrsdk;

/**
 * One entry of a QR payload: a 2-digit tag and its value.
 */
public class Tlv {

    private final String tag;
    private final String value;

    public Tlv(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
