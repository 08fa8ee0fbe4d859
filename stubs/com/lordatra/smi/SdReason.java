// Small working replacement for the vendor SDK's public API (its service can't be had).
package com.lordatra.smi;

public enum SdReason {
    SD_REASON_NONE, SD_NOT_AVAILABLE_STOPPED, SD_NOT_AVAILABLE_NO_NETWORK,
    SD_NOT_AVAILABLE_REASON_UNKNOWN, SD_NOT_AVAILABLE_CONNECTION_TIMEOUT,
    SD_NOT_AVAILABLE_GW_HEALTH_CHECK_FAILURE, SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED,
    SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED;

    public int getStatusCode() { return ordinal(); }

    public static SdReason valueOf(int code) {
        return code >= 0 && code < values().length ? values()[code] : SD_NOT_AVAILABLE_REASON_UNKNOWN;
    }
}
