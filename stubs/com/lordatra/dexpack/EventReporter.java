// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class EventReporter {
    enum Category { SESSION }
    enum Outcome { SUCCESS, ERROR, RESPONSE }

    static String categoryCode(Category category) { return null; }
    static String outcomeCode(Outcome outcome) { return null; }
    static void report(String category, String outcome, String message, int code) {}
}
