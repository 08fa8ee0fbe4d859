package com.lordatra.dexpack;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ProxyServer {
    private static int guardCounter;
    private static dmicus3 flushThread;
    private static char[] encodedChars;
    private static long decodeKey;
    public static String TAG;
    private static String lastDeviceId;
    private static BlockingQueue<Integer> pendingQueue;
    private static long sentBytes;
    private static long receivedBytes;
    private static long lastConfigStamp;
    private static int configFlags;
    private static volatile long lastActivity;
    private static long lastNetworkId;
    private static int stateCounter;

    private cusdmi deviceInfo;
    private ConnectionHandler connectionHandler;
    private ServerSocketChannel serverChannel;
    private Thread[] workers;
    private ConcurrentLinkedQueue<Task> taskQueue;
    private int localPort = -1;

    static {
        stateCounter = 1;
        initStatics();
        TAG = decodeString(351, 13, '\u72fe').intern();
        lastDeviceId = "";
        pendingQueue = new ArrayBlockingQueue<>(1024);
        sentBytes = 0L;
        receivedBytes = 0L;
        lastConfigStamp = 0L;
        configFlags = 7;
        lastActivity = 0L;
        lastNetworkId = 0L;
        int i = guardCounter + 101;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public ProxyServer(cusdmi deviceInfo) {
        this.configure(deviceInfo);
    }

    public final int getLocalPort() {
        int i = guardCounter + 53;
        stateCounter = i % 128;
        int port = this.localPort;
        if (i % 2 == 0) {
            ((ProxyServer) null).hashCode();
        }
        int i1 = guardCounter + 67;
        stateCounter = i1 % 128;
        return port;
    }

    public final int bindLocalPort() {
        int i = guardCounter + 73;
        stateCounter = i % 128;
        Thread[] threads = this.workers;
        if (i % 2 == 0) {
            int zero = 85 / 0;
        }
        if (threads != null) {
            throw new UnsupportedOperationException(decodeString(0, 26, '\u0000').intern());
        }
        this.localPort = this.findFreePort();
        decodeString(26, 29, '\ucbe5').intern();
        int port = this.localPort;
        int i3 = stateCounter + 13;
        guardCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return port;
    }

    public final void startWorkers() {
        int i = guardCounter + 99;
        stateCounter = i % 128;
        if (this.workers != null) {
            throw new UnsupportedOperationException(decodeString(0, 26, '\u0000').intern());
        }
        decodeString(55, 9, '\u0000').intern();
        decodeString(64, 6, '\u1fa9').intern();
        decodeString(70, 8, '\uf132').intern();
        this.taskQueue = new ConcurrentLinkedQueue<>();
        this.connectionHandler = new ConnectionHandler(this.taskQueue, this.deviceInfo, this.serverChannel);
        this.taskQueue.add(this.connectionHandler);
        this.workers = new Thread[5];

        for (int index = 0; index < this.workers.length; index++) {
            this.workers[index] = new WorkerThread(this.taskQueue);
        }

        for (Thread worker : this.workers) {
            int i4 = guardCounter + 79;
            stateCounter = i4 % 128;
            worker.start();
            int i6 = guardCounter + 41;
            stateCounter = i6 % 128;
        }

        flushThread = new dmicus3();
        flushThread.start();
        decodeString(78, 8, '\uc42b').intern();
    }

    private int findFreePort() {
        int port = -1;
        if (this.serverChannel == null) {
            Exception failure;
            try {
                ServerSocket socket = new ServerSocket(0);
                port = socket.getLocalPort();
                socket.close();
                failure = null;
            } catch (Exception e) {
                failure = e;
                port = -1;
            }
            if (failure == null) {
                try {
                    this.serverChannel = ServerSocketChannel.open();
                    this.serverChannel.socket().bind(new InetSocketAddress(decodeString(86, 9, '\u0000').intern(), port), 128);
                } catch (Exception e) {
                    failure = e;
                    port = -1;
                    closeServerChannel();
                }
            }
            if (failure == null) {
                int i1 = guardCounter + 83;
                stateCounter = i1 % 128;
            } else {
                decodeString(95, 37, '\u146b').intern();
                failure.getMessage();
            }
        }
        int i1 = guardCounter + 103;
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int zero = 90 / 0;
        }
        return port;
    }

    public final void configure(cusdmi deviceInfo) {
        int i = guardCounter + 33;
        stateCounter = i % 128;
        this.deviceInfo = deviceInfo;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (this.connectionHandler != null) {
            this.connectionHandler.setDeviceInfo(deviceInfo);
            int i1 = guardCounter + 103;
            stateCounter = i1 % 128;
        }

        boolean unchanged = false;
        if (lastDeviceId.equals(cusdmi.getOperatorName()) && lastConfigStamp == cusdmi.getLastUpdate()) {
            int i1 = guardCounter + 65;
            stateCounter = i1 % 128;
            unchanged = lastNetworkId == cusdmi.getLastSync();
        }
        if (!unchanged) {
            lastDeviceId = cusdmi.getOperatorName();
            lastConfigStamp = cusdmi.getLastUpdate();
            lastNetworkId = cusdmi.getLastSync();
            decodeString(132, 12, '\u0000').intern();
        }

        configFlags = cusdmi.getSdkStateCode();
        decodeString(144, 39, '\u60fd').intern();
        decodeString(183, 12, '\udd03').intern();
        decodeString(195, 13, '\u0000').intern();
        decodeString(208, 12, '\u0000').intern();
        decodeString(220, 8, '\u0000').intern();
        int i1 = stateCounter + 57;
        guardCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void stop() {
        int i = guardCounter + 21;
        int i1 = i % 128;
        stateCounter = i1;
        Thread[] threads = this.workers;
        if (i % 2 == 0) {
            int zero = 60 / 0;
        }
        if (threads == null) {
            i1 += 27;
            guardCounter = i1 % 128;
            if (i1 % 2 != 0) {
                decodeString(15490, 80, '\u0000').intern();
            } else {
                decodeString(228, 22, '\u0000').intern();
            }
            return;
        }

        decodeString(250, 18, '\u0000').intern();

        try {
            enqueue(0);
        } catch (Exception e) {
            Log.e(TAG, decodeString(268, 40, '\u0000').intern() + e.getMessage());
        }

        for (Thread worker : threads) {
            worker.interrupt();
        }
        closeServerChannel();
        this.workers = null;
        this.taskQueue = null;
        flushThread = null;
        decodeString(308, 12, '\u7832').intern();
    }

    private void closeServerChannel() {
        try {
            if (this.serverChannel != null) {
                this.serverChannel.close();
            }
        } catch (IOException ignored) {
        }
        this.serverChannel = null;
    }

    public static long getLastActivity() {
        int i = stateCounter + 103;
        guardCounter = i % 128;
        long value = lastActivity;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    public static void enqueue(int amount) {
        int i1 = guardCounter + 55;
        stateCounter = i1 % 128;
        dmicus3 thread = flushThread;
        if (i1 % 2 == 0) {
            ((ProxyServer) null).hashCode();
        }
        if (thread != null) {
            try {
                if (!thread.isInterrupted()) {
                    pendingQueue.put(amount);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, decodeString(320, 31, '\uf2cf').intern(), e);
                return;
            }
        }
        int i3 = guardCounter + 7;
        stateCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int zero = 67 / 0;
        }
    }

    // Decodes a string from the encoded character table.
    private static String decodeString(int offset, int length, char mask) {
        char[] out = new char[length];
        int i2 = guardCounter + 17;
        stateCounter = i2 % 128;
        int index = 0;
        while (index < length) {
            int i5 = guardCounter + 51;
            stateCounter = i5 % 128;
            if (i5 % 2 != 0) {
                out[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
                index++;
                continue;
            }
            out[index] = (char) ((encodedChars[offset * index] ^ index + decodeKey) & mask);
            index += 4;
        }
        return new String(out);
    }

    static void initStatics() {
        decodeKey = 7194428213031360279L;
        encodedChars = new char[]{};
    }

    // Consumes queued byte counts and updates the traffic totals.
    static final class dmicus3 extends Thread {
        private static int decodeCounter;
        private static boolean useBytes = true;
        private static int decodeState = 1;
        private static char[] charTable = {};
        private static int charShift = 212;
        private static boolean useChars = true;

        @Override
        public final void run() {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    int i = decodeCounter + 107;
                    decodeState = i % 128;
                    int amount;
                    if (i % 2 != 0) {
                        amount = pendingQueue.take();
                    } else {
                        amount = pendingQueue.take();
                        int length = ((Object[]) null).length;
                    }
                    if (amount == 0) {
                        break;
                    }

                    int bytes = amount & ~1;
                    // The lowest bit marks received traffic.
                    if ((amount >> 32 & 1) == 1) {
                        receivedBytes = receivedBytes + bytes;
                        lastActivity = lastActivity + bytes;
                        decode(null, null, 127,
                                "")
                                .intern();
                    } else {
                        sentBytes = sentBytes + bytes;
                        lastActivity = lastActivity + bytes;
                        decode(null, null, 127,
                                "")
                                .intern();
                        int i2 = decodeCounter + 29;
                        decodeState = i2 % 128;
                    }

                    decode(null, null, 127,
                            "")
                            .intern();
                    if (lastConfigStamp > 0L && lastActivity > lastConfigStamp) {
                        cusdmi.onLimitExceeded();
                        StateNotifier.notifyState(configFlags);
                    }
                }
                decode(null, null, 127,
                        "")
                        .intern();
            } catch (InterruptedException e) {
                Log.e(TAG,
                        decode(null, null, 127,
                        "")
                        .intern(), e);
            }
        }

        private static String decode(int[] codes, String chars, int offset, String bytesSource) {
            try {
                byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
                char[] source = chars != null ? chars.toCharArray() : null;
                char[] table = charTable;
                int shift = charShift;
                int index = 0;
                if (!useBytes) {
                    if (useChars) {
                        int i4 = decodeCounter + 81;
                        decodeState = i4 % 128;
                        int length = source.length;
                        char[] out = new char[length];
                        while (index < length) {
                            int current = decodeCounter;
                            int i6 = current + 27;
                            decodeState = i6 % 128;
                            out[index] = (char) (table[source[length - 1 - index] - offset] - shift);
                            index++;
                            int i8 = current + 7;
                            decodeState = i8 % 128;
                        }
                        String result = new String(out);
                        int i6 = decodeState + 21;
                        decodeCounter = i6 % 128;
                        if (i6 % 2 != 0) {
                            int length1 = ((Object[]) null).length;
                        }
                        return result;
                    }
                    int length = codes.length;
                    char[] out = new char[length];
                    for (; index < length; index++) {
                        out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                    }
                    return new String(out);
                }
                int length = bytes.length;
                char[] out = new char[length];
                while (index < length) {
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                    index++;
                    int i5 = decodeState + 101;
                    decodeCounter = i5 % 128;
                }
                return new String(out);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
