// Compile stand-in for the bundled SDK's missing internal class (its callers also name EventType as Events.Result).
package com.lordatra.dexpack;

final class EventTypes {
    enum EventType { DEFAULT }
}
