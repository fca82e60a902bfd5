/*
 * Stores each cached statistics event as one row keyed by session id, through one lazily created
 * shared instance. Writers insert single rows or batches, and readers count or load the rows not
 * yet marked uploaded, oldest first. Cleanup removes rows by session id, by age past seven days,
 * or once marked uploaded. runInTransaction wraps a caller's body so that its writes commit
 * together or are rolled back together.
 */
package com.telmeno.core.statistics.cache.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.InvalidationTracker;

import com.syvetor.basis.utils.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The statistics cache: one SQLite table of {@link Stat} rows, kept until they are handed to the uploader.
 * A plain SQLiteOpenHelper: the build has no Room annotation processor, so there is no Room tracker to give out.
 */
public final class StatDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "stat";
    /**
     * Age past which purgeExpired drops a row, counted from stat_cache_time: seven days,
     * 604,800,000 ms.
     */
    private static final long EXPIRE_MS = TimeUnit.DAYS.toMillis(7);
    private static volatile StatDatabase instance;

    private StatDatabase(Context context) {
        // Database file name and schema version 1; onUpgrade runs only when this version is
        // raised.
        super(context, "stat_cache.db", null, 1);
    }

    public static StatDatabase getInstance() {
        // Double-checked creation: the volatile field lets threads skip the lock once it is set,
        // and the second check inside the lock keeps two threads from each creating a helper.
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    instance = new StatDatabase(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public static StatDatabase getDatabase() {
        return getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // session_id is the primary key, so each session id holds at most one row; the flags are
        // stored as the integers 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (session_id TEXT PRIMARY KEY, event_name TEXT, content TEXT,"
                + " stat_cache_time INTEGER, upload_enable INTEGER, upload_success INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Room's change tracker; this store has none. */
    public InvalidationTracker getInvalidationTracker() {
        return null;
    }

    public <V> V runInTransaction(Callable<V> body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If body throws, setTransactionSuccessful is skipped and the finally block rolls the
            // writes back; a checked exception is rethrown wrapped in a RuntimeException, an
            // unchecked one as it is.
            V result = body.call();
            db.setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            endTransaction();
        }
    }

    public void endTransaction() {
        SQLiteDatabase db = getWritableDatabase();
        // Guarded so that a call with no open transaction does nothing.
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    public void insert(Stat stat) {
        // Replace on conflict: a Stat whose session id is already stored overwrites that row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(stat), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertBatch(List<Stat> stats) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows commit together, so an exception from any insert leaves the table as it was before
        // the batch.
        db.beginTransaction();
        try {
            for (Stat stat : stats) {
                insert(stat);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int count() {
        // Counts only rows not yet marked uploaded; an empty table gives 0.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE upload_success = 0", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public List<Stat> loadPending() {
        List<Stat> list = new ArrayList<>();
        // Oldest cached first; the column order here must match the indexes read below.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT session_id, event_name, content, stat_cache_time, upload_enable,"
                + " upload_success FROM " + TABLE + " WHERE upload_success = 0 ORDER BY stat_cache_time", null)) {
            while (c.moveToNext()) {
                Stat stat = new Stat();
                stat.sessionId = c.getString(0);
                stat.eventName = c.getString(1);
                stat.content = c.getString(2);
                stat.statCacheTime = c.getLong(3);
                stat.uploadEnable = c.getInt(4) != 0;
                stat.uploadSuccess = c.getInt(5) != 0;
                list.add(stat);
            }
        }
        return list;
    }

    public void deleteBySessionIds(List<String> sessionIds) {
        SQLiteDatabase db = getWritableDatabase();
        for (String id : sessionIds) {
            db.delete(TABLE, "session_id = ?", new String[]{id});
        }
    }

    /** Drops events older than the cache keeps them. */
    public void purgeExpired() {
        // Example: at now = 1,000,000,000 ms the cutoff is 395,200,000, so a row cached at
        // 395,199,999 is dropped and one at 395,200,000 stays.
        getWritableDatabase().delete(TABLE, "stat_cache_time < ?",
                new String[]{String.valueOf(System.currentTimeMillis() - EXPIRE_MS)});
    }

    /** Drops events already uploaded. */
    public void clear() {
        getWritableDatabase().delete(TABLE, "upload_success = ?", new String[]{"1"});
    }

    private static ContentValues toValues(Stat stat) {
        ContentValues values = new ContentValues();
        values.put("session_id", stat.sessionId);
        values.put("event_name", stat.eventName);
        values.put("content", stat.content);
        values.put("stat_cache_time", stat.statCacheTime);
        // Booleans are stored as 1 or 0, matching the != 0 reads in loadPending.
        values.put("upload_enable", stat.uploadEnable ? 1 : 0);
        values.put("upload_success", stat.uploadSuccess ? 1 : 0);
        return values;
    }
}
