/*
 * SQLite store with one row per download id, written whole by saveRecord and read one column at a
 * time by the getters. The service saves a row when a transfer starts, pauses, fails or completes.
 * It reads the stored url and length back to decide whether to resume.
 */
package com.mivaro.mobile.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录：每个文件id一条，保存文件名、目录、状态和已下载长度，供续传和查找已完成文件。
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "suning_download.db";
    private static final String TABLE = "download_record";

    public DownloadDatabase(Context context) {
        // Version 1; onUpgrade runs no statements, so raising the version leaves the existing
        // table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (file_id INTEGER PRIMARY KEY, file_name TEXT, file_dir TEXT,"
                + " url TEXT, status INTEGER, filesize INTEGER, downlength INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Methods are synchronized so the service's download threads use this helper one at a time.
     */
    public synchronized void saveRecord(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("file_id", info.getPrivateFileId());
        values.put("file_name", info.getFileName());
        values.put("file_dir", info.getFiledir());
        values.put("url", info.getDownloadpath());
        values.put("status", info.getStatus());
        values.put("filesize", info.getFilesize());
        values.put("downlength", info.getDownlength());
        // file_id is the primary key, so replace overwrites every column of an existing row for
        // that id instead of adding a second row.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public synchronized String getFileName(int fileId) {
        return queryString(fileId, "file_name");
    }

    public synchronized String getUrl(int fileId) {
        return queryString(fileId, "url");
    }

    public synchronized int getStatus(int fileId) {
        // Returns -1 when there is no row for the id.
        return (int) queryLong(fileId, "status", -1);
    }

    public synchronized int getDownlength(int fileId) {
        // Returns 0 when there is no row, so a lookup for an unknown id resumes from the start.
        return (int) queryLong(fileId, "downlength", 0);
    }

    public synchronized void removeRecord(int fileId) {
        getWritableDatabase().delete(TABLE, "file_id = ?", new String[]{String.valueOf(fileId)});
    }

    private String queryString(int fileId, String column) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, "file_id = ?",
                new String[]{String.valueOf(fileId)}, null, null, null);
        try {
            // Returns null when no row matches, or when the stored value is null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private long queryLong(int fileId, String column, long defValue) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column}, "file_id = ?",
                new String[]{String.valueOf(fileId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : defValue;
        } finally {
            cursor.close();
        }
    }
}
