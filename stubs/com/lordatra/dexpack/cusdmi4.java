// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

enum cusdmi4 { STATUS_TEXT, ALL_TEXTS, RESOLVED_TEXT }
