/*
 * Keeps the latest update timestamp of each table for one user, seeded from the database, and
 * exchanges these timestamps with the server. createSyncMessage sends the whole map, but only when
 * something has changed since the last send. applyUpdates merges a server reply, persists any
 * newer timestamp, and marks the map for the next send.
 */
package galsavan.voyolibrary;

import android.util.SparseLongArray;

import java.util.ArrayList;

import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class SyncTimestampTracker
    {
    private static final String logTag = "g";
    private final VoyoDatabase database;
    private int userId;
    private SparseLongArray updateTimes;
    private boolean dirty;

    SyncTimestampTracker(VoyoDatabase database, int userId)
        {
        this.database = database;
        this.userId = userId;
        updateTimes = database.getUpdateTimes(userId);
        // Starts dirty, so the first createSyncMessage after construction always produces a
        // message.
        dirty = true;
        MyLog.d(logTag, "Initializing for User ID: " + this.userId + ", Update Times: " + updateTimes);
        }

    ServerMessage createSyncMessage()
        {
        if (!dirty)
            {
            MyLog.d(logTag, "Failed to create message!");
            return null;
            }
        // Cleared before the message is built, so a second call with no update in between returns
        // null.
        dirty = false;
        ServerMessage newMessage = new ServerMessage();
        newMessage.appendMessageArray(2);
        int count = updateTimes.size();
        newMessage.appendMessageArray(count);
        for (int i = 0; i < count; i++)
            {
            newMessage.appendMessageArray(updateTimes.keyAt(i));
            // Each entry is the table ID followed by its timestamp spread over four elements.
            newMessage.appendMultiple(newMessage.longToFourIntegers(updateTimes.valueAt(i)));
            }
        newMessage.addEscapeValue(128 + 16, 30);
        MyLog.d(logTag, "Sending " + count + " timestamps!");
        return newMessage;
        }

    void applyUpdates(ArrayList<Integer> message)
        {
        // The first element holds the position of the first table entry
        int offset = message.get(0);
        int userId = ParseHelper.multInt(1, 4, message);
        // A reply meant for another user is ignored entirely.
        if (userId != this.userId)
            {
            MyLog.d(logTag, "Given User ID: " + userId + " does not match class User ID: " + this.userId);
            return;
            }
        // Each table entry takes five elements: one for the table ID and four for the timestamp.
        int count = message.get(5);
        for (int i = 0; i < count; i++)
            {
            int tableID = message.get(offset);
            long timestamp = ParseHelper.multLong(offset + 1, 4, message);
            offset += 5;
            long verify = updateTimes.get(tableID);
            // SparseLongArray.get returns 0 for a missing key, so an unknown table always takes
            // the new timestamp. A known table takes only a strictly newer value: holding 100, an
            // incoming 90 keeps 100.
            boolean addNewTimestamp = (verify == 0 || verify < timestamp);
            if (addNewTimestamp)
                {
                dirty = true;
                updateTimes.put(tableID, timestamp);
                database.saveTimestamp(tableID, this.userId, timestamp);
                }
            MyLog.d(logTag, (!addNewTimestamp ? "No new data: " : "Adding new data: ") + "TableID = " + tableID + ", Verify = " + verify + ", Timestamp = " + timestamp);
            }
        }
    }
