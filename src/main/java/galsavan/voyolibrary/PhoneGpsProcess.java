package galsavan.voyolibrary;

import galsavan.voyolibrary.Server.ServerConnect;

/**
 * Runs while a device asks the phone to back up its GPS, until stop(). The fixes would go to the
 * device's server link; that server and its message for them are not part of this build, so the
 * process only waits.
 */
public class PhoneGpsProcess implements Runnable {
    private final ServerConnect serverConnect;
    private boolean running = true;

    PhoneGpsProcess(ServerConnect serverConnect) {
        this.serverConnect = serverConnect;
    }

    @Override
    public synchronized void run() {
        try {
            // The loop guards against spurious wakeups, because only stop() clears running. An
            // interrupt also ends run().
            while (running)
                wait();
        } catch (InterruptedException ignored) {
        }
    }

    synchronized void stop() {
        running = false;
        // Wakes run() so it sees running cleared and returns.
        notifyAll();
    }
}
