/*
 * Runs database writes one at a time on a background thread started by the constructor. Callers on
 * any thread hand DatabaseAction objects to a blocking deque, and the thread takes them off in
 * order and executes each one against the shared database. Actions added with enqueueFirst run
 * ahead of those already waiting.
 */
package galsavan.voyolibrary;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import galsavan.voyolibrary.Helpers.MyLog;

class DatabaseWriteQueue implements Runnable
    {
    private static final String logTag = "ad";
    private final VoyoDatabase database;
    private final LinkedBlockingDeque<DatabaseAction> queue = new LinkedBlockingDeque<DatabaseAction>();
    private final Thread thread;

    DatabaseWriteQueue(VoyoDatabase database)
        {
        this.database = database;
        thread = new Thread(this);
        thread.setName("VoyoDatabaseBackground");
        thread.start();
        }

    void enqueue(DatabaseAction message)
        {
        MyLog.v(logTag, "addToQueue(" + message.getClass().getSimpleName() + ")");
        queue.add(message);
        }

    void enqueueFirst(DatabaseAction message)
        {
        MyLog.v(logTag, "addToFrontOfQueue(" + message.getClass().getSimpleName() + ")");
        // Goes to the head of the deque, so it runs next: ahead of every waiting action, but after
        // any action that is executing now.
        queue.addFirst(message);
        }

    @Override
    public void run()
        {
        while (true)
            {
            try
                {
                // The day-long wait returns null on timeout, and the loop then just waits again.
                DatabaseAction message = queue.poll(1, TimeUnit.DAYS);
                if (message == null)
                    {
                    MyLog.d(logTag, "Timeout");
                    continue;
                    }
                MyLog.v(logTag, "Storing " + message.getClass().getSimpleName());
                message.execute(database);
                }
            catch (InterruptedException ignore)
                {
                MyLog.d(logTag, "Interrupted");
                // Interruption is the only way out of the loop; the thread ends and any actions
                // still queued are never executed.
                break;
                }
            catch (Exception e)
                {
                // A failing action is logged and dropped, and the loop goes on with the next one.
                MyLog.w(logTag, "Failed to store object", e);
                }
            }
        }
    }
