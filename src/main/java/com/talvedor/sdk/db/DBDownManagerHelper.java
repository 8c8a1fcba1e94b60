/*
 * Creates and opens the local SQLite database download.db, which holds one table named download
 * whose columns match the fields DownloadFileUtil reads and writes for each download record.
 */
package com.talvedor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBDownManagerHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "download.db";
    /**
     * Schema version passed to SQLiteOpenHelper; onCreate builds the table when the database file
     * is first created.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "download";

    public DBDownManagerHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run without error if the table already exists; id is
        // assigned by AUTOINCREMENT, and the int flag columns hold 1 or 0 as written by
        // DownloadFileUtil.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userID VARCHAR," +
                "speed long," +
                "convertSpeed TEXT," +
                "failNum int," +
                "downloadUrl TEXT," +
                "downloadPath TEXT," +
                "fileName TEXT," +
                "fileSize long," +
                "state int," +
                "isDownloadComplete int," +
                "currentProgress long," +
                "completeTime long," +
                "isRedirect int," +
                "redirectUrl TEXT," +
                "apkImg TEXT," +
                "apkPackage TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
