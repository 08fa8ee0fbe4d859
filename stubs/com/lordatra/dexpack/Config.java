// Compile stand-in for the bundled SDK's missing internal class (its callers also name its values RequestOptions.DEFAULT and Endpoints.errorReport).
package com.lordatra.dexpack;

enum Config { DEFAULT, MODE_PRIMARY, MODE_SECONDARY, MODE_TERTIARY, ERROR_REPORT }
