// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

public final class SdStatus {
    public Stage sdState;
    public int sdReason;

    public enum Stage { PENDING, ACTIVE }
}
