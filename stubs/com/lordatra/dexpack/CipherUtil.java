// Compile stand-in for the bundled SDK's missing internal class (a decoder helper, also named PairCipher by its callers: it decodes nothing).
package com.lordatra.dexpack;

final class CipherUtil {
    static void decipher(char[] pair, char a, char b, char c, char d) {}
}
