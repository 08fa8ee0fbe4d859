// Compile stand-in for the bundled SDK's missing internal class (its callers also name it TokenCipher and CryptoEngine).
package com.lordatra.dexpack;

final class cusdmi5 {
    static cusdmi5 getInstance() { return null; }
    String encrypt(String value) { return null; }
    String decrypt(String value) { return null; }
}
