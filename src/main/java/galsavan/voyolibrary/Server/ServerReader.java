/*
 * Reads bytes from an input stream on its own thread and splits them into frames delimited by 0x5B
 * and 0x5D. Each frame is decoded into a ServerMessage by a byte-by-byte state machine. Finished
 * messages go into a blocking queue that other threads drain with pollMessage. When the stream
 * ends or a read throws, run returns and clears running.
 */
package galsavan.voyolibrary.Server;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Helpers.MyLog;

class ServerReader implements Runnable {

    private static final String TAG = "a";

    /**
     * Parser position: 0 discards bytes outside a frame, 1 expects the bus byte, 2 and 3 the
     * length bytes, 4 and 5 the id bytes, and 6 or higher treats bytes as payload.
     */
    private int state;

    private final LinkedBlockingQueue<ServerMessage> messageQueue = new LinkedBlockingQueue<>();
    private ServerMessage currentMessage;
    private InputStream input;

    boolean running = true;

    ServerReader(InputStream ins) {
        MyLog.v(TAG, "Constructor");
        input = ins;
    }

    // Parses one byte of a framed message: bus, two length bytes, two id bytes, then payload.
    @SuppressWarnings("UnusedAssignment")
    private void processByte(int data) {
        // Example: after 0x5B, the bytes 10 00 03 00 07 AA give bus 0x10, length parts 0x00<<8 and
        // 0x03, id parts 0x00<<8 and 0x07, then payload AA in state 6.
        switch (state) {
            case 0:
                return;
            case 1:
                if (data == 0x83) currentMessage.appendMessageArray(data);
                // Bus 0x8f jumps straight to state 3, so its frame carries only one length byte;
                // for bus 0x83 the header bytes are also copied into the message array.
                if (data == 0x8f) state = 3;
                else state = 2;
                currentMessage.setBus(data);
                break;
            case 2:
                if (currentMessage.getBus() == 0x83) currentMessage.appendMessageArray(data);
                state = 3;
                currentMessage.addLength(data << 8);
                break;
            case 3:
                // Buses 0x83 and 0x8f skip state 4 and so read just one id byte.
                if (currentMessage.getBus() == 0x83) {
                    currentMessage.appendMessageArray(data);
                    state = 5;
                }
                else if (currentMessage.getBus() == 0x8f) state = 5;
                else state = 4;
                currentMessage.addLength(data);
                break;
            case 4:
                state = 5;
                currentMessage.addId(data << 8);
                break;
            case 5:
                if (currentMessage.getBus() == 0x83) currentMessage.appendMessageArray(data);
                state = 6;
                currentMessage.addId(data);
                break;
            default:
                currentMessage.appendMessageArray(data);
                break;
        }
    }

    private void startMessage(int start) {
        state = start;
        currentMessage = new ServerMessage();
    }

    /**
     * Blocks for up to delay milliseconds and returns null if no complete message arrived in that
     * time.
     */
    ServerMessage pollMessage(long delay) throws InterruptedException {
        return messageQueue.poll(delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        boolean escaping = false;
        int data = 0;

        startMessage(0);

        MyLog.v(TAG, "Reading from input stream...");

        // Runs until read returns -1 at end of stream or an exception breaks out of the loop.
        while (data > -1) {
            try {
                data = input.read();
                if (data > -1) {
                    // A byte after a backslash goes to the parser even if it equals a delimiter or
                    // a backslash, so those values can appear inside a frame.
                    if (escaping) {
                        escaping = false;
                        processByte(data);
                    }
                    else if (data == 0x5B) {
                        startMessage(1);
                    }
                    else if (data == 0x5D) {
                        // The message is queued whatever state the parser reached; startMessage
                        // then replaces currentMessage, so the queued object is not modified
                        // again.
                        messageQueue.add(currentMessage);
                        startMessage(0);
                    }
                    else if (data == '\\') {
                        escaping = true;
                    }
                    else {
                        processByte(data);
                    }
                }
            } catch (SocketTimeoutException e) {
                MyLog.w(TAG, "Read timeout!");
                break;
            } catch (IOException e) {
                MyLog.d(TAG, e.toString());
                break;
            } catch (IllegalStateException e) {
                MyLog.d(TAG, e.toString());
                startMessage(0);
                break;
            }
        }

        MyLog.v(TAG, "Exiting. Data = " + data);
        // Signals to other threads that no more messages will be queued.
        running = false;
    }
}
