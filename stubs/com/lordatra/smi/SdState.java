// Small working replacement for the vendor SDK's public API (its service can't be had).
package com.lordatra.smi;

public enum SdState {
    WIFI, SD_NOT_AVAILABLE, SD_AVAILABLE;

    public int getStatusCode() { return ordinal(); }

    public static SdState valueOf(int code) {
        return code >= 0 && code < values().length ? values()[code] : SD_NOT_AVAILABLE;
    }
}
