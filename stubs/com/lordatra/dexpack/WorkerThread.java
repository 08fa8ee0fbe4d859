// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import java.util.concurrent.ConcurrentLinkedQueue;

final class WorkerThread extends Thread {
    WorkerThread(ConcurrentLinkedQueue<Task> queue) {}
}
