// Compile stand-in for the bundled SDK's missing internal class (a decoder helper, also named CharScrambler by its callers: it decodes nothing).
package com.lordatra.dexpack;

public final class CharArrayCipher {
    static char[] transform(long key, char[] chars) { return new char[0]; }
    public static char[] decode(long key, char[] chars) { return new char[0]; }
}
