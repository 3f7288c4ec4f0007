/*
 * Opens the on-device SQLite database "statistics.db" at schema version 4 and holds its one table
 * of queued events. Callers get the shared helper through getInstance, then pair each
 * getReadableDb or getWritableDb with one close. A shared counter keeps the connection open while
 * any such pair is still running and closes it when the last one ends. Creation builds the event
 * table, and upgrades from versions 1 to 3 add the columns each older schema lacked before running
 * the create statement again.
 */
package com.hd.log.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDbHelper extends SQLiteOpenHelper {
    /**
     * One helper per process, built from the Context passed on the first call; Context arguments
     * on later calls are ignored.
     */
    private static EventDbHelper instance = null;
    /**
     * Number of opens not yet matched by a close. Example: two getWritableDb calls followed by one
     * close leave 1, so the connection stays open.
     */
    private static int openCount = 0;


    private EventDbHelper(Context mContext) {
        super(mContext, "statistics.db", null, 4);
    }

    /**
     * Synchronized on the class so two threads cannot each build a helper on first use.
     */
    protected synchronized static EventDbHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new EventDbHelper(mContext);
        }
        return instance;
    }

    public synchronized SQLiteDatabase getReadableDb() {
        openCount++;
        return super.getReadableDatabase();
    }

    public synchronized SQLiteDatabase getWritableDb() {
        openCount++;
        return super.getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        openCount--;
        // Only the close that brings the count back to zero releases the connection, so one
        // finished caller does not cut off another still using it.
        if (openCount == 0) {
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of "if not exists", running this on an existing table changes nothing, so
        // onUpgrade can call it after its alter statements.
        String sql = "create table if not exists event (eventid integer primary key autoincrement "
                + ",currevent varchar(20),isfirst varchar(20),eventtime varchar(20),duration varchar(20),defineid varchar(64),activityid varchar(40),sessionid varchar(64),params varchar(100)"
                + ",pagedur varchar(20),prepageid varchar(40),moduleid varchar(20),modulecnt varchar(100)"
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch adds only the columns that version lacks. Version 1 gets five columns from
        // params onward, version 2 gets four from pagedur onward, and version 3 gets moduleid and
        // modulecnt.
        if (oldVersion == 1) {
            db.execSQL("alter table event add column params varchar");
            db.execSQL("alter table event add column pagedur varchar");
            db.execSQL("alter table event add column prepageid varchar");
            db.execSQL("alter table event add column moduleid varchar");
            db.execSQL("alter table event add column modulecnt varchar");
        } else if (oldVersion == 2) {
            db.execSQL("alter table event add column pagedur varchar");
            db.execSQL("alter table event add column prepageid varchar");
            db.execSQL("alter table event add column moduleid varchar");
            db.execSQL("alter table event add column modulecnt varchar");
        } else if (oldVersion == 3) {
            db.execSQL("alter table event add column moduleid varchar");
            db.execSQL("alter table event add column modulecnt varchar");
        }
        onCreate(db);
    }
}
