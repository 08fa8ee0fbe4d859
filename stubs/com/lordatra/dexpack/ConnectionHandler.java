// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ConnectionHandler implements Task {
    ConnectionHandler(ConcurrentLinkedQueue<Task> queue, cusdmi deviceInfo, ServerSocketChannel channel) {}
    void setDeviceInfo(cusdmi deviceInfo) {}
}
