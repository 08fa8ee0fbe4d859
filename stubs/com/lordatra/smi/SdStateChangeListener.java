// Small working replacement for the vendor SDK's public API (its service can't be had).
package com.lordatra.smi;

public interface SdStateChangeListener {
    void onChange(SmiResult smiResult);
}
