/*
 * Writes queued ServerMessage objects to an output stream on its own thread, in queue order.
 * Whenever nothing has been queued for five seconds it sends a fixed ping frame instead. Other
 * threads hand messages over through enqueueMessage. A write failure, an interrupt or any other
 * exception ends run and clears running, after which enqueueMessage reports no connection.
 */
package galsavan.voyolibrary.Server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VoyoAPI;

class ServerWriter implements Runnable {

    private static final String TAG = "b";
    private LinkedBlockingQueue<ServerMessage> messageQueue = new LinkedBlockingQueue<>();

    private OutputStream output;

    boolean running = true;

    ServerWriter(OutputStream outs) {
        output = outs;
    }

    VoyoError enqueueMessage(ServerMessage out) {
        // Returns NO_SERVER_CONNECTION once run has exited or if the queue refuses the message;
        // otherwise SUCCESS.
        if (!running || !messageQueue.offer(out))
            return VoyoError.NO_SERVER_CONNECTION;
        else
            return VoyoError.SUCCESS;
    }

    @Override
    public void run() {
        // Fixed frame that uses the same 0x5B and 0x5D delimiters the reader splits on.
        byte PING_BYTES[] = {0x5B, (byte) 0x8F, 0x00, 0x01, 0x5D};

        // The first message queued, and so the first written, carries the length of
        // VoyoAPI.version, then the version itself, then an escaped value pair.
        ServerMessage msg = new ServerMessage();
        msg.appendMessageArray(VoyoAPI.version.length());
        msg.appendMultiple(VoyoAPI.version);
        msg.addEscapeValue(0x90, 0x28);
        enqueueMessage(msg);

        try {
            while (true) {
                // Waits up to five seconds; null means the queue stayed empty for that whole time.
                msg = messageQueue.poll(5, TimeUnit.SECONDS);
                if (msg == null) {
                    // Nothing queued for a while: keep the connection alive
                    try {
                        output.write(PING_BYTES);
                        MyLog.v(TAG, "Sending Ping!");
                    } catch (IOException e) {
                        MyLog.d(TAG, e.toString());
                        break;
                    }
                } else {
                    byte[] out = msg.getMessage();

                    try {
                        output.write(out);
                    } catch (IOException e) {
                        MyLog.d(TAG, e.toString());
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            MyLog.d(TAG, "messageStack.poll interrupted");
        } catch (Exception e) {
            MyLog.e(TAG, "Uncaught exception!");
            e.printStackTrace();
        }

        running = false;

    }
}
