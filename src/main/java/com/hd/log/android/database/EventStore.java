/*
 * Reads, writes, counts and removes queued events in the event table, mapping each row to and from
 * an HDEvent. Every method opens the shared database through the helper and closes it through the
 * helper on each return path, which keeps the helper's open counter balanced. All four methods are
 * synchronized on this store, so calls through one store run one at a time. Rows are read back
 * oldest first by their autoincrement id, while deletion matches rows by column values instead of
 * by that id.
 */
package com.hd.log.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.LogUtils;

import java.util.ArrayList;

/**
 * Queue event inside a sqlite database. Current size is only constrained by the
 * amount of free space available on the device.
 *
 */
public class EventStore {
    /**
     * Shared singleton helper; the connection is only ever released through the helper's counted
     * close.
     */
    private EventDbHelper database;

    public EventStore(Context context) {
        database = EventDbHelper.getInstance(context);
    }

    public synchronized int countEvents() {
        SQLiteDatabase dbInstance = database.getReadableDb();

        /*
         * query eventTable
         */
        Cursor cursor = dbInstance.query("event", null, null, null, null, null,
                null);

        // A null cursor is treated as an empty table and gives 0.
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            database.close();
            return count;
        }

        database.close();

        return 0;
    }

    /**
     * Returns at most limit events in insertion order, with limit passed to SQLite as text, so 50
     * becomes "50". An empty table gives an empty list, but a null cursor gives null.
     */
    public synchronized ArrayList<HDEvent> queryEvents(int limit) {

        SQLiteDatabase dbInstance = database.getReadableDb();

        /*
         * query eventTable
         */
        Cursor cursor = dbInstance.query("event", null, null, null, null, null,
                "eventid asc", String.valueOf(limit));

        if (cursor != null) {
            ArrayList<HDEvent> queryEventsResult = new ArrayList<HDEvent>();
            // Columns are read by position in the order the create statement declares them: 0 is
            // eventid, 6 is activityid (read into pageId) and 12 is modulecnt.
            while (cursor.moveToNext()) {

                HDEvent hdEvent = new HDEvent();
                hdEvent.setEventId(cursor.getInt(0));
                hdEvent.setCurrEvent(cursor.getString(1));
                hdEvent.setIsFirst(cursor.getString(2));
                hdEvent.setEventTime(cursor.getString(3));
                hdEvent.setDuration(cursor.getString(4));
                hdEvent.setDefineId(cursor.getString(5));
                hdEvent.setPageId(cursor.getString(6));
                hdEvent.setSessionId(cursor.getString(7));
                hdEvent.setParams(cursor.getString(8));
                hdEvent.setPageDuration(cursor.getString(9));
                hdEvent.setPrePageId(cursor.getString(10));
                hdEvent.setModuleId(cursor.getString(11));
                hdEvent.setModuleCount(cursor.getString(12));

                queryEventsResult.add(hdEvent);
            }

            cursor.close();
            database.close();

            return queryEventsResult;
        }

        database.close();

        return null;
    }

    /**
     * Inserts each event as its own row and returns false at the first failed insert. Rows
     * inserted before that failure stay in the table because no transaction wraps the loop. A null
     * or empty list inserts nothing and returns true.
     */
    public synchronized boolean insertEvents(ArrayList<HDEvent> eventsList) {

        SQLiteDatabase dbInstance = database.getWritableDb();

        if ((null != eventsList) && (eventsList.size() > 0)) {
            for (HDEvent hdEvent : eventsList) {
                /*
                 * prepare eventTable
                 */
                ContentValues values = new ContentValues();
                values.put("currevent", hdEvent.getCurrEvent());
                values.put("isfirst", hdEvent.getIsFirst());
                values.put("eventtime", hdEvent.getEventTime());
                values.put("duration", hdEvent.getDuration());
                values.put("defineid", hdEvent.getDefineId());
                values.put("activityid", hdEvent.getPageId());
                values.put("sessionid", hdEvent.getSessionId());
                values.put("params", hdEvent.getParams());
                values.put("pagedur", hdEvent.getPageDuration());
                values.put("prepageid", hdEvent.getPrePageId());
                values.put("moduleid", hdEvent.getModuleId());
                values.put("modulecnt", hdEvent.getModuleCount());

                long result = dbInstance.insert("event", null, values);
                if (result == -1) {
                    database.close();
                    return false;
                }
            }
        } else {
            database.close();
            return true;
        }

        database.close();

        return true;
    }


    /**
     * For each event, deletes every row whose ten listed columns equal that event's values;
     * eventid, moduleid and modulecnt are not compared. Example: two identical queued events are
     * both removed by the first delete, which counts 2; the second delete counts 0, for a total of
     * 2.
     */
    public synchronized boolean deleteEvents(ArrayList<HDEvent> eventsList) {

        SQLiteDatabase dbInstance = database.getWritableDb();

        int deleteCount = 0;
        if ((null != eventsList) && (eventsList.size() > 0)) {
            for (HDEvent hdEvent : eventsList) {
                deleteCount += dbInstance.delete("event",
                        "currevent = ? and isfirst = ? and eventtime = ? and duration = ? and defineid = ? and activityid = ? and sessionid = ? and params = ? and pagedur = ? and prepageid = ? ",
                        new String[] {hdEvent.getCurrEvent(), hdEvent.getIsFirst(), hdEvent.getEventTime(), hdEvent.getDuration(),hdEvent.getDefineId(), hdEvent.getPageId(),
                                hdEvent.getSessionId(),hdEvent.getParams(), hdEvent.getPageDuration(), hdEvent.getPrePageId()});
            }
        }

        // Success means the summed deleted-row count equals the list size, so a null list and an
        // empty list both succeed. Example: three events where one matches no row and another
        // matches two rows also sum to 3 and pass.
        if (null == eventsList || deleteCount == eventsList.size()) {
            LogUtils.logDebug("clear data success");
            database.close();
            return true;
        } else {
            LogUtils.logDebug("clear data failed, deleteCount=" + deleteCount
                    + ", eventsCount=" + eventsList.size());
        }

        database.close();

        return false;
    }
}
