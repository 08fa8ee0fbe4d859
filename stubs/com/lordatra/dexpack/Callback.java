// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

interface Callback {
    void apply(Dispatcher dispatcher);
}
