// Small working replacement for the vendor SDK's public API (its service can't be had).
package com.lordatra.smi;

public class SmiResult {
    private SdState sdState = SdState.SD_NOT_AVAILABLE;
    private SdReason sdReason;
    String url, carrierName, clientIp;

    public SmiResult(SdReason sdReason) { this.sdReason = sdReason; }

    public SdState getSdState() { return sdState; }
    public void setSdState(SdState sdState) { this.sdState = sdState; }
    public SdReason getSdReason() { return sdReason; }
    public void setSdReason(SdReason sdReason) { this.sdReason = sdReason; }
    public String getUrl() { return url; }
    public String getCarrierName() { return carrierName; }
    public String getClientIp() { return clientIp; }

    // Compile-only member for the SDK's hidden internals (SmiStateThread), which nothing starts.
    void setZmi(com.lordatra.dexpack.SmiSession session) {}
}
