// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class StateNotifier {
    static void notifyState(int flags) {}
}
