/*
 * Converts DownloadEntity objects to and from rows of the download table, using the shared
 * database handle returned by XXYApplication.getDbHelper() in every method. A record is found by
 * its pair of userID and downloadUrl: query looks the pair up with bound arguments, and delete,
 * update and saveData each call query before they act. insert always adds a new row, update only
 * rewrites rows that already exist, and saveData picks one of the two depending on whether the
 * pair is already stored. The three list queries read the whole table. queryUserAll and
 * queryUserSuccessAll then filter rows in Java rather than in SQL.
 */
package com.talvedor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.talvedor.sdk.XXYApplication;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileUtil {

    /**
     * Writes every field as a new row without checking whether the userID and downloadUrl pair is
     * already stored; saveData is the entry point that keeps one row per pair. The id column is
     * not set, so SQLite assigns the next AUTOINCREMENT value.
     */
    public static void insert(DownloadEntity vo) {
        ContentValues cv = new ContentValues();
        cv.put("userID", vo.getUserID());
        cv.put("speed", vo.getSpeed());
        cv.put("convertSpeed", vo.getConvertSpeed());
        cv.put("failNum", vo.getFailNum());
        cv.put("downloadUrl", vo.getDownloadUrl());
        cv.put("downloadPath", vo.getDownloadPath());
        cv.put("fileName", vo.getFileName());
        cv.put("fileSize", vo.getFileSize());
        cv.put("state", vo.getState());
        // Booleans are stored as 1 or 0, and the readers below turn them back with ==1, so any
        // other stored number reads as false.
        cv.put("isDownloadComplete", vo.isDownloadComplete()?1:0);
        cv.put("currentProgress", vo.getCurrentProgress());
        cv.put("completeTime", vo.getCompleteTime());
        cv.put("isRedirect", vo.isRedirect()?1:0);
        cv.put("redirectUrl", vo.getRedirectUrl());
        cv.put("apkImg", vo.getApkImg());
        cv.put("apkPackage", vo.getApkPackage());

        XXYApplication.getDbHelper().insert(DBDownManagerHelper.TABLE_NAME, null,cv);
    }

    /**
     * Builds one DownloadEntity per row, including the stored id, with no selection, grouping or
     * ordering, so rows come back in whatever order SQLite returns them. An empty table gives an
     * empty list.
     */
    public static List<DownloadEntity> queryAll() {
        List<DownloadEntity> list = new ArrayList<>();

        Cursor cursor = XXYApplication.getDbHelper().query(DBDownManagerHelper.TABLE_NAME, null, null, null,
                null, null, null);
        // A null cursor is treated as no data, and the caller gets an empty list instead of an
        // error.
        if (null == cursor) {
            return list;
        }
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String userID = cursor.getString(cursor.getColumnIndex("userID"));
            long speed = cursor.getLong(cursor.getColumnIndex("speed"));
            String convertSpeed = cursor.getString(cursor.getColumnIndex("convertSpeed"));
            int failNum = cursor.getInt(cursor.getColumnIndex("failNum"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            String downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            boolean isDownloadComplete = cursor.getInt(cursor.getColumnIndex("isDownloadComplete"))==1;
            long currentProgress = cursor.getLong(cursor.getColumnIndex("currentProgress"));
            long completeTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
            boolean isRedirect = cursor.getInt(cursor.getColumnIndex("isRedirect"))==1;
            String redirectUrl = cursor.getString(cursor.getColumnIndex("redirectUrl"));
            String apkImg = cursor.getString(cursor.getColumnIndex("apkImg"));
            String apkPackage = cursor.getString(cursor.getColumnIndex("apkPackage"));

            DownloadEntity dv = new DownloadEntity();
            dv.setId(id);
            dv.setUserID(userID);
            dv.setSpeed(speed);
            dv.setConvertSpeed(convertSpeed);
            dv.setFailNum(failNum);
            dv.setDownloadUrl(downloadUrl);
            dv.setDownloadPath(downloadPath);
            dv.setFileName(fileName);
            dv.setFileSize(fileSize);
            dv.setState(state);
            dv.setIsDownloadComplete(isDownloadComplete);
            dv.setCurrentProgress(currentProgress);
            dv.setCompleteTime(completeTime);
            dv.setIsRedirect(isRedirect);
            dv.setRedirectUrl(redirectUrl);
            dv.setApkImg(apkImg);
            dv.setApkPackage(apkPackage);
            list.add(dv);
        }
        // The entities already hold the values read from the cursor, so the list stays usable
        // after the cursor is closed.
        cursor.close();
        return list;
    }

    /**
     * 查询用户下载成功的数据
     * @param userId
     * @return
     */
    public static List<DownloadEntity> queryUserSuccessAll(String userId) {
        // Scans the whole table and keeps only the rows whose userID equals userId and whose
        // completion flag is 1. For example, the rows (u1, complete), (u1, not complete) and (u2,
        // complete) with userId u1 give a list of one entity.
        List<DownloadEntity> list = new ArrayList<>();
        Cursor cursor = XXYApplication.getDbHelper().query(DBDownManagerHelper.TABLE_NAME, null, null, null,
                null, null, null);
        if (null == cursor) {
            return list;
        }
        while (cursor.moveToNext()) {
            String userID = cursor.getString(cursor.getColumnIndex("userID"));
            boolean isDownloadComplete = cursor.getInt(cursor.getColumnIndex("isDownloadComplete"))==1;
            // Only two columns are read before this test, so a rejected row costs two column
            // reads, and the remaining fields are read only for rows that are kept.
            if(!userID.equals(userId) || !isDownloadComplete){
                continue;
            }
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            long speed = cursor.getLong(cursor.getColumnIndex("speed"));
            String convertSpeed = cursor.getString(cursor.getColumnIndex("convertSpeed"));
            int failNum = cursor.getInt(cursor.getColumnIndex("failNum"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            String downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            long currentProgress = cursor.getLong(cursor.getColumnIndex("currentProgress"));
            long completeTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
            boolean isRedirect = cursor.getInt(cursor.getColumnIndex("isRedirect"))==1;
            String redirectUrl = cursor.getString(cursor.getColumnIndex("redirectUrl"));
            String apkImg = cursor.getString(cursor.getColumnIndex("apkImg"));
            String apkPackage = cursor.getString(cursor.getColumnIndex("apkPackage"));

            DownloadEntity dv = new DownloadEntity();
            dv.setId(id);
            dv.setUserID(userID);
            dv.setSpeed(speed);
            dv.setConvertSpeed(convertSpeed);
            dv.setFailNum(failNum);
            dv.setDownloadUrl(downloadUrl);
            dv.setDownloadPath(downloadPath);
            dv.setFileName(fileName);
            dv.setFileSize(fileSize);
            dv.setState(state);
            // True is set directly because the filter above has already required the stored flag
            // to be 1.
            dv.setIsDownloadComplete(true);
            dv.setCurrentProgress(currentProgress);
            dv.setCompleteTime(completeTime);
            dv.setIsRedirect(isRedirect);
            dv.setRedirectUrl(redirectUrl);
            dv.setApkImg(apkImg);
            dv.setApkPackage(apkPackage);
            list.add(dv);
        }
        cursor.close();
        return list;
    }

    /**
     * 查询用户相关的数据
     * @param userId
     * @return
     */
    public static List<DownloadEntity> queryUserAll(String userId) {
        // Runs the same full-table scan as queryUserSuccessAll but keeps every row of the user,
        // complete or not, with the completion flag read from the row.
        List<DownloadEntity> list = new ArrayList<>();
        Cursor cursor = XXYApplication.getDbHelper().query(DBDownManagerHelper.TABLE_NAME, null, null, null,
                null, null, null);
        if (null == cursor) {
            return list;
        }
        while (cursor.moveToNext()) {
            String userID = cursor.getString(cursor.getColumnIndex("userID"));
            if(!userID.equals(userId)){
                continue;
            }
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            long speed = cursor.getLong(cursor.getColumnIndex("speed"));
            String convertSpeed = cursor.getString(cursor.getColumnIndex("convertSpeed"));
            int failNum = cursor.getInt(cursor.getColumnIndex("failNum"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            String downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            boolean isDownloadComplete = cursor.getInt(cursor.getColumnIndex("isDownloadComplete"))==1;
            long currentProgress = cursor.getLong(cursor.getColumnIndex("currentProgress"));
            long completeTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
            boolean isRedirect = cursor.getInt(cursor.getColumnIndex("isRedirect"))==1;
            String redirectUrl = cursor.getString(cursor.getColumnIndex("redirectUrl"));
            String apkImg = cursor.getString(cursor.getColumnIndex("apkImg"));
            String apkPackage = cursor.getString(cursor.getColumnIndex("apkPackage"));

            DownloadEntity dv = new DownloadEntity();
            dv.setId(id);
            dv.setUserID(userID);
            dv.setSpeed(speed);
            dv.setConvertSpeed(convertSpeed);
            dv.setFailNum(failNum);
            dv.setDownloadUrl(downloadUrl);
            dv.setDownloadPath(downloadPath);
            dv.setFileName(fileName);
            dv.setFileSize(fileSize);
            dv.setState(state);
            dv.setIsDownloadComplete(isDownloadComplete);
            dv.setCurrentProgress(currentProgress);
            dv.setCompleteTime(completeTime);
            dv.setIsRedirect(isRedirect);
            dv.setRedirectUrl(redirectUrl);
            dv.setApkImg(apkImg);
            dv.setApkPackage(apkPackage);
            list.add(dv);
        }
        cursor.close();
        return list;
    }

    public static DownloadEntity query(String userId,String downloadUrls) {

        // The name userId matches the userID column because SQLite compares column names without
        // regard to case. Both values are bound as arguments rather than joined into the SQL text.
        String selection = "userId =? and downloadUrl =?";
        String[] selectionArgs = new String[]{userId,downloadUrls};
        Cursor cursor = XXYApplication.getDbHelper().query(DBDownManagerHelper.TABLE_NAME, null, selection, selectionArgs,
                null, null, null);
        // A null cursor returns null, the same result as no matching row.
        if (null == cursor) {
            return null;
        }
        // dv is replaced for each row, so when several rows share the pair, the last row the
        // cursor yields is returned; with no match it stays null.
        DownloadEntity dv = null;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String userID = cursor.getString(cursor.getColumnIndex("userID"));
            long speed = cursor.getLong(cursor.getColumnIndex("speed"));
            String convertSpeed = cursor.getString(cursor.getColumnIndex("convertSpeed"));
            int failNum = cursor.getInt(cursor.getColumnIndex("failNum"));
            String downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
            String downloadPath = cursor.getString(cursor.getColumnIndex("downloadPath"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            boolean isDownloadComplete = cursor.getInt(cursor.getColumnIndex("isDownloadComplete"))==1;
            long currentProgress = cursor.getLong(cursor.getColumnIndex("currentProgress"));
            long completeTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
            boolean isRedirect = cursor.getInt(cursor.getColumnIndex("isRedirect"))==1;
            String redirectUrl = cursor.getString(cursor.getColumnIndex("redirectUrl"));
            String apkImg = cursor.getString(cursor.getColumnIndex("apkImg"));
            String apkPackage = cursor.getString(cursor.getColumnIndex("apkPackage"));

            dv = new DownloadEntity();
            dv.setId(id);
            dv.setUserID(userID);
            dv.setSpeed(speed);
            dv.setConvertSpeed(convertSpeed);
            dv.setFailNum(failNum);
            dv.setDownloadUrl(downloadUrl);
            dv.setDownloadPath(downloadPath);
            dv.setFileName(fileName);
            dv.setFileSize(fileSize);
            dv.setState(state);
            dv.setIsDownloadComplete(isDownloadComplete);
            dv.setCurrentProgress(currentProgress);
            dv.setCompleteTime(completeTime);
            dv.setIsRedirect(isRedirect);
            dv.setRedirectUrl(redirectUrl);
            dv.setApkImg(apkImg);
            dv.setApkPackage(apkPackage);
        }
        cursor.close();
        return dv;
    }

    /**
     * Removes the rows matching the userID and downloadUrl pair and returns how many were deleted.
     */
    public static int delete(String userId,String downloadUrls){
        // When query finds no row for the pair, this returns 1 without calling delete on the
        // table.
        if(query(userId,downloadUrls)==null){
            return 1;
        }
        String whereClause = "userId =? and downloadUrl =?";
        String[] whereArgs = new String[]{userId, downloadUrls};
        // An exact count of 1 is logged as success. Any other count, such as 2 when duplicate rows
        // share the pair, is logged as failure, and the count is returned in both cases.
        int rows = XXYApplication.getDbHelper().delete(DBDownManagerHelper.TABLE_NAME, whereClause, whereArgs);
        if (rows == 1) {
            Log.e("TAG","删除成功");
        }else {
            Log.e("TAG","删除失败");
        }
        return rows;
    }

    /**
     * Overwrites every column of the rows matching the entity's userID and downloadUrl. If query
     * finds none, it returns without logging, so update never creates a row.
     */
    public static void update(DownloadEntity vo) {
        DownloadEntity dv = query(vo.getUserID(),vo.getDownloadUrl());
        if(dv==null){
            return;
        }
        ContentValues cv = new ContentValues();
        // The key columns are written back with the same values used in the where clause below, so
        // the matched rows keep the pair they are looked up by.
        cv.put("userID", vo.getUserID());
        cv.put("speed", vo.getSpeed());
        cv.put("convertSpeed", vo.getConvertSpeed());
        cv.put("failNum", vo.getFailNum());
        cv.put("downloadUrl", vo.getDownloadUrl());
        cv.put("downloadPath", vo.getDownloadPath());
        cv.put("fileName", vo.getFileName());
        cv.put("fileSize", vo.getFileSize());
        cv.put("state", vo.getState());
        cv.put("isDownloadComplete", vo.isDownloadComplete()?1:0);
        cv.put("currentProgress", vo.getCurrentProgress());
        cv.put("completeTime", vo.getCompleteTime());
        cv.put("isRedirect", vo.isRedirect()?1:0);
        cv.put("redirectUrl", vo.getRedirectUrl());
        cv.put("apkImg", vo.getApkImg());
        cv.put("apkPackage", vo.getApkPackage());

        String whereClause = "userId =? and downloadUrl =?";
        String[] whereArgs = new String[]{vo.getUserID(),vo.getDownloadUrl()};
        int rows = XXYApplication.getDbHelper().update(DBDownManagerHelper.TABLE_NAME, cv, whereClause, whereArgs);
        // The row count only chooses the log message; nothing is returned to the caller.
        if (rows == 1) {
            Log.e("TAG","更新成功");
        }else {
            Log.e("TAG","更新失败");
        }
    }

    /**
     * Stores the entity under its userID and downloadUrl pair: an existing pair is updated,
     * otherwise a new row is inserted. On the update path the pair is looked up twice, once here
     * and once inside update.
     */
    public static void saveData(DownloadEntity vo){
        DownloadEntity dv = query(vo.getUserID(),vo.getDownloadUrl());
        if(dv!=null){
            update(vo);
            Log.e("TAG","更新数据");
        }else{
            insert(vo);
            Log.e("TAG","添加数据");
        }
    }
}
