/*
 * Keeps a TLS connection to a fixed server alive on its own thread, steered by activate,
 * deactivate, requestDisconnect and close. The run loop compares streamsActive with shouldConnect
 * and then calls connect or disconnect. It then waits up to 2 s on the semaphore, which the public
 * methods release to wake it early. connect blocks until a socket and its streams exist, then
 * starts reader and writer threads, flushes messages queued by giveToWriterEventually, builds the
 * parser and sends a login from the user callback. Callers reach the writer only through the
 * synchronized giveToWriter methods, which report NO_SERVER_CONNECTION while no writer exists.
 */
package galsavan.voyolibrary.Server;

import android.net.SSLCertificateSocketFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Establishes, maintains, and closes the connection to the server. Responds to server requests for
 * device or user information, and supplies server with a login. Has an associated ServerReader,
 * ServerWriter, and ServerParser, all of which are constructed and owned by this class.
 *
 * Call activate to connect and maintain the connection, until deactivate is called. Call close to
 * stop the internal thread.
 *
 * doesServerWriterExist, streamsActive, and giveToWriter are all synchronized, so do not call while
 * holding the lock.
 *
 * Messages can be enqueued for future streams by calling giveToWriterEventually when no streams are
 * active.
 */
public class ServerConnect implements Runnable {

    private static final String logTag = ServerConnect.class.getSimpleName();

    /**
     * Values passed to onConnectionStateChanged: connect reports CONNECTING and then CONNECTED,
     * and disconnect reports DISCONNECTED.
     */
    public static final int STATE_INITIALIZING = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 3;
    public static final int STATE_PERMAFAIL = 4;

    private final Thread connectThread;
    private SSLSocket socket;
    private OutputStream outputStream;
    public InputStream in;
    private ServerReader reader;
    private ServerWriter writer;
    private ServerParser parser;
    private final ServerUserCallback userCallback;
    private final ServerDeviceCallback deviceCallback;
    private final String namePrefix;
    /**
     * Holds messages handed to giveToWriterEventually while no writer exists; connect moves them
     * into the next writer and empties the list.
     */
    private final ArrayList<ServerMessage> pendingMessages = new ArrayList<>(0);
    private boolean connected = false;
    /**
     * Set by activate and deactivate and read through shouldConnect; the run loop acts on a change
     * at its next pass.
     */
    private volatile boolean active = false;
    /**
     * Set by requestDisconnect and cleared by run only once the streams are down, so the request
     * holds until the connection has actually been closed.
     */
    private volatile boolean disconnectRequested = false;
    /**
     * A Thread may be started only once, so this keeps repeated activate calls from starting
     * connectThread again.
     */
    private volatile boolean started = false;
    /**
     * Wake-up signal for the run loop: tryAcquire returns early only when a permit is available,
     * otherwise the loop re-checks state every 2 s.
     */
    private final Semaphore semaphore = new Semaphore(-1);
    /**
     * True once a login went out on the current connection; newLoginAvailable uses it to choose
     * between sending a login and cycling the connection.
     */
    private volatile boolean loginSent = false;

    /**
     * At least one callback must be non-null; the other may be null and is then skipped by
     * notifyConnectionState. The thread is only created here; the first activate starts it.
     */
    public ServerConnect(final ServerUserCallback userCallback, final ServerDeviceCallback deviceCallback, final String namePrefix) {
        // Can't have ServerConnect with two null callbacks:
        if (userCallback == null)
            Objects.requireNonNull(deviceCallback, "Can't have ServerConnect with two null callbacks");
        this.userCallback = userCallback;
        this.deviceCallback = deviceCallback;
        this.namePrefix = namePrefix;
        connectThread = new Thread(this);
        connectThread.setName(namePrefix + "_Connect");
    }

    private void connect() {
        notifyConnectionState(STATE_CONNECTING);

        // Retries with a 1 s pause until a session is formed; deactivate and requestDisconnect are
        // not checked here, and only an interrupt from close ends the loop early.
        while(!connected) {
            try {
                SocketFactory factory = SSLCertificateSocketFactory.getDefault();
                MyLog.i(logTag, "Connecting to prod001.galsavan.com");
                socket = (SSLSocket) factory.createSocket("prod001.galsavan.com", 10009);
                MyLog.i(logTag, "Created socket");
                String[] tlsEnableProtocols = {"TLSv1","TLSv1.1","TLSv1.2"};
                socket.setEnabledProtocols(tlsEnableProtocols);
                // Blocking reads on this socket, the handshake included, give up after 30000 ms
                // with SocketTimeoutException.
                socket.setSoTimeout(30000);
                // getSession performs the handshake and does not throw when it fails; it returns a
                // session whose cipher suite is SSL_NULL_WITH_NULL_NULL, which is what the next
                // line checks.
                SSLSession session = socket.getSession();
                if(session.getCipherSuite().equals("SSL_NULL_WITH_NULL_NULL")) {
                    MyLog.w(logTag, "Initial handshake failed! Waiting 5s and trying again...");
                    session.invalidate();
                    socket.close();
                } else {
                    MyLog.v(logTag, "Cipher suite: " + session.getCipherSuite());
                    MyLog.v(logTag, "Protocol: "+session.getProtocol());
                    MyLog.v(logTag, "Socket Session Creation: " + socket.getEnableSessionCreation());
                    MyLog.v(logTag, "Client Use Auth: " + socket.getUseClientMode());
                    MyLog.v(logTag, "Socket Keep Alive: " + socket.getKeepAlive());
                    MyLog.v(logTag, "Socket OOBInline: " + socket.getOOBInline());
                    MyLog.v(logTag, "Socket Re-use Address: " + socket.getReuseAddress());
                    MyLog.v(logTag, "Socket Send Buffer Size: " + socket.getSendBufferSize());
                    MyLog.v(logTag, "Socket So Linger: " + socket.getSoLinger());
                    MyLog.v(logTag, "Socket So Timeout: " + socket.getSoTimeout());
                    MyLog.v(logTag, "Socket Recv Buffer: " + socket.getReceiveBufferSize());
                    MyLog.v(logTag, "Socket TCP No Delay: " + socket.getTcpNoDelay());
                    MyLog.v(logTag, "Socket: "+socket.toString());
                    MyLog.d(logTag, "Loading output stream...");
                    outputStream = socket.getOutputStream();
                    MyLog.d(logTag, "Loading input stream...");
                    in = socket.getInputStream();
                    MyLog.d(logTag, "Initializing reader/writer/parser...");
                    connected = true;
                    break;
                }
            } catch (UnknownHostException e) {
                MyLog.w(logTag, "Couldn't get serverAddr: " + e.getMessage());
            } catch (SocketTimeoutException e) {
                MyLog.d(logTag, "SocketTimeoutException");
                try {
                    socket.close();
                } catch (Exception ignored) { }
            } catch (IOException e) {
                MyLog.w(logTag, "IOException: " + e.toString());
            }

            // If the above fails, try again after a second:
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                MyLog.d(logTag, "Sleep Fail!");
                // Restores the interrupt flag so the run loop's Thread.interrupted check ends the
                // thread; connect returns with connected still false and no reader or writer.
                Thread.currentThread().interrupt();
                return;
            }
        }
        reader = new ServerReader(in);
        Thread readThread = new Thread(reader);
        readThread.setName(namePrefix + "_Read");
        readThread.start();
        writer = new ServerWriter(outputStream);
        Thread writeThread = new Thread(writer);
        writeThread.setName(namePrefix + "_Write");
        writeThread.start();
        // Queued messages are enqueued before the login that sendLogin2 adds below, so the writer
        // sends them first.
        for(ServerMessage m : pendingMessages)
            writer.enqueueMessage(m);
        pendingMessages.clear();
        // The parser takes the reader and writer, so it can only be built after both exist.
        parser = new ServerParser(reader, writer, userCallback, deviceCallback, namePrefix);
        sendLogin2();
        notifyConnectionState(STATE_CONNECTED);
        // Discards wake-ups that piled up while connecting, so the next wait in run is not cut
        // short by stale releases.
        semaphore.drainPermits();
    }

    /* Callbacks */

    private void notifyConnectionState(int state) {
        if (userCallback != null)
            userCallback.onConnectionStateChanged(state);
        if (deviceCallback != null)
            deviceCallback.onConnectionStateChanged(state);
    }

    private void disconnect() {
        synchronized (this) {
            synchronized (this) {
                // When nothing is open, it returns without notifying, so DISCONNECTED is reported
                // once per connection.
                if (!streamsActive() && !connected) {
                    MyLog.d(logTag, "Already disconnected");
                    return;
                }
                MyLog.d(logTag, "Attempting to destroy connection!");
                // Closing these and nulling the fields makes streamsActive false, which is how the
                // rest of the class sees the disconnect.
                Closeable[] closeables = new Closeable[] {in, outputStream, socket};
                for(Closeable c : closeables)
                    if (c != null)
                        try { c.close(); } catch (IOException e) { MyLog.w(logTag, "IOException closing " + c.toString()); e.printStackTrace(); }
                in = null;
                outputStream = null;
                socket = null;
                connected = false;
                loginSent = false;
                parser = null;
                reader = null;
                writer = null;
                // Wakes the run loop so it can form a new connection without waiting out the 2 s
                // timeout.
                semaphore.release();
            }
            // Callbacks run on the calling thread while this object's lock is held.
            notifyConnectionState(STATE_DISCONNECTED);
        }
    }

    private synchronized boolean shouldConnect() {
        return !disconnectRequested && active;
    }

    /**
     * Asks the user callback for a login message and enqueues it; with no user callback or a null
     * message, nothing is sent and loginSent stays false, so a later newLoginAvailable can still
     * send one on this connection.
     */
    private void sendLogin2() {
        if (!streamsActive()) {
            MyLog.w(logTag, "sendLogin() called while disconnected");
            return;
        }
        ServerMessage msg = null;
        if (userCallback != null)
            msg = userCallback.onLoginRequest();
        if (msg != null) {
            giveToWriter(msg);
            MyLog.d(logTag, "Sent Login");
            MyLog.v(logTag, "Login message: " + msg);
            loginSent = true;
        }
        else
            MyLog.d(logTag, "No Login available to send");
    }

    /**
     * Attempt to form the connection and maintain it, until deactivate is called.
     */
    public synchronized void activate() {
        active = true;
        if (!started) {
            // connectThread runs run(), which forms the connection as soon as shouldConnect is
            // true.
            connectThread.start();
            started = true;
        }
        semaphore.release();
    }

    /**
     * Close the connection and destroy the internal thread. Invalidates the object.
     */
    public void close() {
        MyLog.d(logTag, "destroy() called");
        // The run loop sees the interrupt either as an InterruptedException from tryAcquire or
        // through Thread.interrupted, then disconnects and exits; started stays true, so activate
        // cannot revive the thread.
        connectThread.interrupt();
    }

    /**
     * Stop trying to connect and close any active connections.
     */
    public synchronized void deactivate() {
        // The connection is closed on the run loop's next pass, not while connect is still
        // retrying.
        active = false;
        semaphore.release();
    }

    public synchronized boolean doesServerWriterExist() {
        return writer != null;
    }

    /**
     * @param message Message to send to server
     * @return Status of request
     */
    public synchronized VoyoError giveToWriter(final ServerMessage message) {
        // A null message is rejected with the same status as a missing connection; otherwise the
        // writer's own status is returned.
        if (!doesServerWriterExist() || (message == null))
            return VoyoError.NO_SERVER_CONNECTION;
        return writer.enqueueMessage(message);
    }

    /**
     * @param message Unformatted message from the device
     * @return VoyoError status of the request
     */
    public synchronized VoyoError giveToWriter(final byte[] message) {
        if (!doesServerWriterExist())
            return VoyoError.NO_SERVER_CONNECTION;
        return writer.enqueueMessage(new ServerPassthrough(message));
    }

    /**
     * @param message Message to send to server
     * @return Status of request
     */
    public synchronized VoyoError giveToWriterEventually(ServerMessage message) {
        MyLog.v(logTag, "giveToWriterEventually( " + message + " )");
        // A message is queued here when no writer exists, and also when it is null.
        if (!doesServerWriterExist() || (message == null)) {
            pendingMessages.add(message);
            return VoyoError.NO_SERVER_CONNECTION;
        }
        return writer.enqueueMessage(message);
    }

    /**
     * Call when a new login may be available.
     */
    public synchronized void newLoginAvailable() {
        MyLog.d(logTag, "newLoginAvailable()");
        if (!streamsActive())
            return;
        // A login already sent is replaced by cycling the connection: requestDisconnect closes it,
        // and connect sends the new login on the next one.
        if (loginSent) {
            // Cycle the streams if there is a new login and we already connected:
            requestDisconnect();
        } else {
            // No login has been sent on this connection yet, so send one now:
            sendLogin2();
        }
    }

    /**
     * Close the current connection; it is formed again afterwards while still active.
     */
    public synchronized void requestDisconnect() {
        MyLog.d(logTag, "requestDisconnect()");
        disconnectRequested = true;
        // Two permits let the loop pass both waits without pausing: one after it closes the
        // connection, when disconnect releases another, and the leftover one before it reconnects.
        semaphore.release(2);
    }

    /**
     * Uses the blocking socket calls to form the connection and maintain it until the thread is killed.
     */
    @Override
    public void run() {
        try {
            while(true) {
                // A connection whose streams died while connected is still true gets closed first;
                // only then is a pending disconnect request cleared and a new connection tried.
                if (!streamsActive()) {
                    if(connected) {
                        MyLog.v(logTag, "Closing broken connection");
                        disconnect();
                    }
                    disconnectRequested = false;
                    if (shouldConnect()) {
                        MyLog.v(logTag, "Forming new connection");
                        connect();
                    }
                } else if (!shouldConnect()) {
                    MyLog.v(logTag, "Closing unneeded connection");
                    disconnect();
                }
                // Returns early when a public method released a permit, otherwise after 2000 ms;
                // the result is ignored because the loop re-checks all state anyway.
                semaphore.tryAcquire(2000, TimeUnit.MILLISECONDS);

                // Thread.interrupted also clears the flag, so the final disconnect below runs
                // without an interrupt pending.
                if (Thread.interrupted())
                    break;
            }
        } catch (InterruptedException e) {
            MyLog.d(logTag, "Run thread interrupted");
        }
        try {
            // Runs on every exit path so that the socket and streams are closed when the thread
            // ends.
            disconnect();
            MyLog.d(logTag, "Thread exited");
        } catch (Exception e) {
            MyLog.d(logTag, "Failed to clean up resources at end of thread!");
            e.printStackTrace();
        }
    }

    /**
     * @return Streams are open and connected
     */
    public synchronized boolean streamsActive() {
        // All conditions must hold; after disconnect the socket is null, so this returns false
        // until connect finishes. It also reads the running flags of the reader and writer.
        return ((socket != null)
                && !socket.isInputShutdown()
                && !socket.isOutputShutdown()
                && !socket.isClosed()
                && reader != null
                && reader.running
                && doesServerWriterExist()
                && writer.running);
    }
}
