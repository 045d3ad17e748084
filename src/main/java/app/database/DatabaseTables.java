/*
 * Wraps SQLite access for four tables behind static methods of nested classes: a capped search
 * history, per-game download records, post drafts and GE drafts. Each method gets the writable
 * database from the GameDbHelper singleton, builds ContentValues or a SQL string, and maps cursor
 * rows back into bean objects. The games table is mirrored in gameCache, a HashMap keyed by game
 * id and guarded by a shared lock. initCache must run before any method that touches that map,
 * because the field starts null. Download status is stored as short words that statusToString
 * writes and parseDownloadStatus reads back.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import app.common.Logger;

import com.gm88.game.SampleApplication;
import com.gm88.game.update.UpdateDialog;
import com.gm88.v2.bean.GEDraft;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ThreadPoolHelper;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供基本数据的操作方法
 */
public class DatabaseTables {

    /**
     * Search terms are kept as rows with an id, text and time. addSearch keeps the table at
     * MAX_HISTORY_SIZE rows by evicting the row with the smallest time. getSearchHistory shows at
     * most MAX_LIST_SIZE rows, largest time first.
     */
    public static class SearchHistoryTable {
        //显示数量
        private static final int MAX_LIST_SIZE = 5;
        //表记录存储限制
        private static final int MAX_HISTORY_SIZE = 10;
        /**
         * Class.toString prefixes "class " to the binary name, so the tag reads "class
         * app.database.DatabaseTables$SearchHistoryTable".
         */
        private static final String TAG = SearchHistoryTable.class.toString();
        public static final String TABLE_NAME = "searchHistory";
        public static final String COLUMN_ID = "searchId";
        /**
         * The stored column is literally named "context", so raw SQL against this table must go
         * through this constant rather than the word content.
         */
        public static final String COLUMN_CONTENT = "context";
        /**
         * Only updateSearch writes this column from Java; both orderings in this class sort on it.
         */
        public static final String COLUMN_TIME = "time";

        /**
         * Evicts at most one row per call. With 10 rows present, the row with the smallest time is
         * deleted and the new one is inserted, so the count stays at 10. With 9 rows, nothing is
         * deleted and the insert brings the count to 10.
         */
        public static void addSearch(Context context, String content) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            // Ascending order puts the oldest entry in cursor position 0, which is the row to
            // evict.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by time asc", null);
            //查询结果列表上限 10
            if (cursor.getCount() >= MAX_HISTORY_SIZE) {
                // Resetting to -1 and stepping once lands exactly on row 0, whatever position the
                // cursor started at.
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                SearchItem deleteSearchItem = new SearchItem();
                deleteSearchItem.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                // deleteSearch reads only the id, so the time set here has no effect on which row
                // is removed.
                deleteSearchItem.setTime(System.currentTimeMillis());
                deleteSearch(context, deleteSearchItem);
            }
            ContentValues values = new ContentValues();
            // Only the text is written here; the time column is left for updateSearch or the table
            // itself to provide.
            values.put(COLUMN_CONTENT, content);
            db.insert(TABLE_NAME, null, values);
        }

        /**
         * Removes every row in one statement, with no count limit and no ordering.
         */
        public static void clearSearchHistory(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDatabase();
            db.execSQL("delete from " + TABLE_NAME);
        }

        /**
         * Returns the newest entries first, capped at MAX_LIST_SIZE. With 8 rows, rows 0-4 are
         * added, and on the sixth row i equals 5 and the loop breaks. An empty table returns null
         * rather than an empty list, so callers must check for null. The time field of each
         * returned item is never filled and stays 0.
         */
        public static List<SearchItem> getSearchHistory(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by time desc", null);
            if (cursor.getCount() > 0) {
                Logger.logVerbose(TAG, "search list size:" + cursor.getCount());
                List<SearchItem> searchList = new ArrayList<>();
                cursor.moveToPosition(-1);
                int i = 0;
                while (cursor.moveToNext()) {
                    SearchItem searchItem = new SearchItem();
                    // The id is kept so callers can pass the same item back to deleteSearch or
                    // updateSearch.
                    searchItem.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    searchItem.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                    //只显示 最新 MAX_LIST_SIZE 个
                    if (i >= MAX_LIST_SIZE) {
                        break;
                    } else {
                        searchList.add(searchItem);
                        i++;
                    }
                }
                return searchList;
            } else {
                Logger.logVerbose(TAG, "search list is is empty...");
                return null;
            }
        }

        /**
         * The integer id is concatenated into the statement, e.g. "delete from searchHistory where
         * searchId=7"; a missing id simply matches no rows.
         */
        public static void deleteSearch(Context context, SearchItem searchItem) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "=" + searchItem.getId());
        }

        /**
         * Rewrites the text and stamps the current epoch milliseconds, which moves the row to the
         * top of getSearchHistory and makes it the last candidate for eviction in addSearch.
         */
        public static void updateSearch(Context context, SearchItem searchItem) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            ContentValues values = new ContentValues();
            values.put(COLUMN_CONTENT, searchItem.getContent());
            values.put(COLUMN_TIME, System.currentTimeMillis());
            // Matches on the id alone. An item whose id matches no row changes nothing, and no row
            // is inserted.
            db.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(searchItem.getId())});
        }

    }


    /**
     * Mutable holder for one history row. Ids and text come from the cursor, while time is set
     * only on the throwaway item addSearch builds for eviction.
     */
    public static class SearchItem {
        private int id;
        private String content;
        private long time;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


    /**
     * Persists one row per downloaded game and keeps an in-memory map of the same records. Writers
     * update the map at once and the database later on a pool thread. Readers either hit the map
     * (getCachedGame) or query the table directly.
     */
    public static class GameTable {
        private static final String TAG = GameTable.class.toString();
        /**
         * Null until initCache runs. It stores the very DownloadInfo objects passed to addGame and
         * updateGameDownload, so later changes a caller makes to such an object show up through
         * getCachedGame without another write.
         */
        public static HashMap<String, DownloadInfo> gameCache;
        /**
         * Every access to gameCache synchronizes on this object through getLock. The static
         * synchronized methods lock GameTable.class, a different monitor, so holding one does not
         * exclude holders of the other.
         */
        static Object lock = new Object();

        //--- 游戏 ------
        public static final String TABLE_NAME = "games";
        public static final String COLUMN_GAME_ID = "gameid";
        public static final String COLUMN_GAME_CONTENT = "gameContent";
        public static final String COLUMN_GAME_TAGS = "gameTags";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_GAME_NAME = "gameName";
        public static final String COLUMN_GAME_TYPE = "gameType";
        public static final String COLUMN_GAME_ICON = "gameIcon";
        public static final String COLUMN_PACKAGE_NAME = "packageName";
        public static final String COLUMN_TOTAL_SIZE = "totalSize";

        public static final String COLUMN_FILE_PATH = "filePath";
        public static final String COLUMN_FILE_NAME = "fileName";
        public static final String COLUMN_START_TIME = "start_time";
        public static final String COLUMN_GROUP_NAME = "group_name";
        public static final String COLUMN_GROUP_ID = "group_id";
        public static final String COLUMN_EVENT_START = "event_start";
        public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatues";
        public static final String COLUMN_GAME_STATUS = "gameStatues";
        public static final String COLUMN_VERSION_NAME = "versionName";
        public static final String COLUMN_VERSION_CODE = "versionCode";
        public static final String COLUMN_ZIP_FILE_PATH = "zipFilePath";
        public static final String COLUMN_IS_UPDATE = "is_update";


        /**
         * Puts the record in the cache, except when its id equals UpdateDialog.updateGameId, then
         * queues the row insert. The method returns before the row exists, so a getGameById issued
         * right after may still return null.
         */
        public static void addGame(final Context context, final DownloadInfo info) {

            // Appending "" turns updateGameId into a string, so the comparison is textual whatever
            // that field's type is.
            if (!info.getGameId().equals(UpdateDialog.updateGameId + "")) {
                synchronized (getLock()) {
                    // Both branches end with info mapped under its game id, replacing any earlier
                    // object for that id.
                    if (!gameCache.containsKey(info.getGameId())) {
                        gameCache.put(info.getGameId(), info);
                    } else {
                        gameCache.remove(info.getGameId());
                        gameCache.put(info.getGameId(), info);
                    }
                }
            }


            // The insert runs on a ThreadPoolHelper thread. Any exception there is logged and
            // dropped, so the cache may hold a game that the table lacks.
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                        ContentValues values = new ContentValues();
                        values.put(COLUMN_URL, info.getUrl());
                        values.put(COLUMN_GAME_ID, info.getGameId());
                        // The description starts empty; updateGameInfo and updateGameDownload are
                        // the methods that fill it later.
                        values.put(COLUMN_GAME_CONTENT, "");
                        values.put(COLUMN_GAME_TAGS, info.getGameTags());
                        values.put(COLUMN_GAME_NAME, info.getGameName());
                        values.put(COLUMN_GAME_ICON, info.getGameIconUrl());
                        values.put(COLUMN_PACKAGE_NAME, info.getGamePackagename());
                        values.put(COLUMN_TOTAL_SIZE, info.getTotalSize());
                        values.put(COLUMN_FILE_PATH, info.getFilePath());
                        values.put(COLUMN_FILE_NAME, info.getFileName());
                        values.put(COLUMN_GROUP_NAME, info.getGroupName());
                        values.put(COLUMN_GROUP_ID, info.getGroupId());
                        // A null status is stored as "", which parseDownloadStatus reads back as
                        // DOWNLOAD_ING.
                        values.put(COLUMN_DOWNLOAD_STATUS, statusToString(info.getDownloadStatus()));
                        values.put(COLUMN_GAME_STATUS, info.getGameStatus());
                        values.put(COLUMN_START_TIME, info.getStartTime());
                        values.put(COLUMN_GAME_TYPE, info.getGameType());
                        values.put(COLUMN_IS_UPDATE, info.getIsUpdate());
                        values.put(COLUMN_VERSION_CODE, info.getVersion_code());
                        values.put(COLUMN_VERSION_NAME, info.getVersion_name());
                        values.put(COLUMN_ZIP_FILE_PATH, info.getZipFilePath());
                        // event_start is not part of this insert; only updateGameDownload writes
                        // it.
                        db.insert(TABLE_NAME, null, values);
                    } catch (Exception e) {
                        Logger.logDebug(TAG, "addGame failed:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Returns rows whose game status is not 12 and whose id differs from the update game id,
         * largest start time first. An empty result returns null rather than an empty list. The
         * cursor is closed on both paths before returning.
         */
        public static synchronized ArrayList<DownloadInfo> getGames(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            // The update id is wrapped in quotes, so it is compared as text against the gameid
            // column.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_STATUS + " !=12 AND " + COLUMN_GAME_ID + " != '" + UpdateDialog.updateGameId + "'" + " ORDER BY " + COLUMN_START_TIME + " desc", null);
            if (cursor.getCount() > 0) {
                ArrayList<DownloadInfo> gameList = new ArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    gameList.add(readGame(cursor));
                }

                if (cursor != null) {
                    cursor.close();
                }
                return gameList;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.logVerbose(TAG, "game list is is empty...");
                return null;
            }
        }

        /**
         * Inverse of statusToString. Any word it does not recognise, including the "" stored for a
         * null status, falls through to DOWNLOAD_ING. DOWNLOAD_START is also stored as "ing", so
         * it comes back as DOWNLOAD_ING. The argument has equals called on it, so the column value
         * must not be null.
         */
        private static DownloadStatus parseDownloadStatus(String downloadStatues) {
            if (downloadStatues.equals("ing")) {
                return DownloadStatus.DOWNLOAD_ING;
            } else if (downloadStatues.equals("complete")) {
                return DownloadStatus.DOWNLOAD_COMPLETE;
            } else if (downloadStatues.equals("pause")) {
                return DownloadStatus.DOWNLOAD_PUSE;
            } else if (downloadStatues.equals("failed")) {
                return DownloadStatus.DOWNLOAD_FAILED;
            } else if (downloadStatues.equals("before")) {
                return DownloadStatus.DOWNLOAD_BEFORE;
            } else if (downloadStatues.equals("unzip_start")) {
                return DownloadStatus.UNZIP_START;
            } else if (downloadStatues.equals("unzip_failed")) {
                return DownloadStatus.UNZIP_FAILED;
            } else if (downloadStatues.equals("unzip_complete")) {
                return DownloadStatus.UNZIP_COMPLETE;
            } else if (downloadStatues.equals("cancel")) {
                return DownloadStatus.DOWNLOAD_CANCEL;
            }
            return DownloadStatus.DOWNLOAD_ING;
        }

        /**
         * Reads only the in-memory map and never touches the database. It returns null for an
         * unknown id and for the update game id, which is never cached. Both the class monitor and
         * the cache lock are held during the lookup.
         */
        public static synchronized DownloadInfo getCachedGame(Context context, String gameId) {
            synchronized (getLock()) {
                DownloadInfo info = gameCache.get(gameId);
                return info;
            }
        }


        /**
         * The packageName argument is matched against COLUMN_GAME_ID, not the package column. Only
         * the first matching row is read, and no status or update-id filter applies.
         */
        public static synchronized DownloadInfo getGameById(Context context, String packageName) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=?", new String[]{String.valueOf(packageName)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                DownloadInfo gameItem = readGame(cursor);
                if (cursor != null) {
                    cursor.close();
                }
                return gameItem;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.logVerbose(TAG, "there is no such packageName at db:" + packageName);
                return null;
            }
        }


        /**
         * Returns the first row whose package column matches. With no ORDER BY, the row chosen
         * among duplicates is whatever SQLite yields first. Rows with status 12 or the update id
         * are not excluded here.
         */
        public static synchronized DownloadInfo getGameByPackageName(Context context, String packageName) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_PACKAGE_NAME + "=?", new String[]{String.valueOf(packageName)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                DownloadInfo gameItem = readGame(cursor);
                if (cursor != null) {
                    cursor.close();
                }
                return gameItem;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.logVerbose(TAG, "there is no such packageName at db:" + packageName);
                return null;
            }
        }

        /**
         * Applies the same filter as getGames but in no defined order. It returns an empty list
         * instead of null, and the copy-on-write list lets callers iterate while other threads add
         * or remove entries.
         */
        public static synchronized CopyOnWriteArrayList<DownloadInfo> getAllGames(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_STATUS + " !=12 AND " + COLUMN_GAME_ID + " != '" + UpdateDialog.updateGameId + "'", null);
            if (cursor.getCount() > 0) {
                CopyOnWriteArrayList<DownloadInfo> gameList = new CopyOnWriteArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    gameList.add(readGame(cursor));
                }
                cursor.close();
                return gameList;
            } else {
                Logger.logVerbose(TAG, "game list is is empty...");
                cursor.close();
                return new CopyOnWriteArrayList<DownloadInfo>();
            }
        }

        /**
         * Exposes the monitor that guards gameCache so code outside this class can hold it around
         * compound cache operations.
         */
        public static Object getLock() {
            return lock;
        }

        /**
         * Maps each status to the word stored in the download status column. For example,
         * DOWNLOAD_PUSE becomes "pause", and both DOWNLOAD_START and DOWNLOAD_ING become "ing". A
         * null status, and any constant not listed, yields "". pauseDownloadingGames builds its
         * SQL from these same words, so changing one word changes those updates as well.
         */
        private static String statusToString(DownloadStatus downloadStatues) {
            String status = "";
            if (downloadStatues == null) {
                return status;
            }
            switch (downloadStatues) {
                case DOWNLOAD_BEFORE:
                    status = "before";
                    break;
                case UNZIP_COMPLETE:
                    status = "unzip_complete";
                    break;
                case UNZIP_FAILED:
                    status = "unzip_failed";
                    break;
                case UNZIP_START:
                    status = "unzip_start";
                    break;

                case DOWNLOAD_START:
                case DOWNLOAD_ING:
                    status = "ing";
                    break;
                case DOWNLOAD_PUSE:
                    status = "pause";
                    break;
                case DOWNLOAD_COMPLETE:
                    status = "complete";
                    break;
                case DOWNLOAD_FAILED:
                    status = "failed";
                    break;
                case DOWNLOAD_CANCEL:
                    status = "cancel";
                    break;
                default:
                    break;
            }
            return status;
        }


        /**
         * Rebuilds gameCache from every row except the update game id, including rows with status
         * 12 that getGames hides. A null context returns at once without creating the map, so on a
         * first call the field stays null. When several rows share an id, the row read last wins.
         */
        public static void initCache(Context context) {
            if (context == null) {
                return;
            }
            synchronized (getLock()) {
                // A fresh map is assigned while the lock is held, so no reader sees a half-filled
                // map through getLock.
                gameCache = new HashMap<>();
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_ID + " !='" + UpdateDialog.updateGameId + "'", null);

                if (cursor.getCount() > 0) {
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        DownloadInfo gameItem = readGame(cursor);
                        gameCache.put(gameItem.getGameId(), gameItem);
                    }
                }
                LogUtil.logDebugTag("DButils.Games", "init " + gameCache.size());
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Builds a DownloadInfo from the current cursor row by looking up each column by name.
         * Content and tags are read only when getColumnIndex does not return -1, so cursors
         * lacking those two columns still parse. All other columns are required.
         */
        private static DownloadInfo readGame(Cursor cursor) {
            DownloadInfo gameItem = new DownloadInfo();
            gameItem.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));
            gameItem.setGameId(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            if (cursor.getColumnIndex(COLUMN_GAME_CONTENT) != -1) {
                gameItem.setGameContent(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_CONTENT)));
            }
            if (cursor.getColumnIndex(COLUMN_GAME_TAGS) != -1) {
                gameItem.setGameTags(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_TAGS)));
            }
            gameItem.setGameName(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_NAME)));
            gameItem.setGameIconUrl(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ICON)));
            gameItem.setGamePackagename(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME)));
            gameItem.setTotalSize(cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_SIZE)));
            gameItem.setFilePath(cursor.getString(cursor.getColumnIndex(COLUMN_FILE_PATH)));
            gameItem.setFileName(cursor.getString(cursor.getColumnIndex(COLUMN_FILE_NAME)));
            gameItem.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_NAME)));
            gameItem.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_GROUP_ID)));
            gameItem.setGameStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_GAME_STATUS)));
            gameItem.setEvent_start(cursor.getInt(cursor.getColumnIndex(COLUMN_EVENT_START)));

            gameItem.setStartTime(cursor.getInt(cursor.getColumnIndex(COLUMN_START_TIME)));
            gameItem.setGameType(cursor.getInt(cursor.getColumnIndex(COLUMN_GAME_TYPE)));
            gameItem.setIsUpdate(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_UPDATE)));
            gameItem.setVersion_code(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
            gameItem.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
            gameItem.setZipFilePath(cursor.getString(cursor.getColumnIndex(COLUMN_ZIP_FILE_PATH)));
            LogUtil.logDebugToFileTag(TAG, "" + gameItem.getStartTime());
            // The current size is not stored in the table. It is recomputed from the file on disk
            // at each read, so a partial download reports its present length.
            gameItem.setCurrentSize(FileUtils.getFileSize(gameItem.getFilePath()));
            // Status is parsed last from its stored word; see parseDownloadStatus for how unknown
            // words are treated.
            gameItem.setDownloadStatus(parseDownloadStatus(cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_STATUS))));

            return gameItem;
        }

        /**
         * Removes the cache entry first, then the row, then the files on disk. The file path must
         * be non-null because it is passed straight to File. When clearCache is true, the same
         * info object is reset (game status 10, DOWNLOAD_CANCEL, size 0) and broadcast so
         * listeners can redraw it as not downloaded.
         */
        public static synchronized void deleteGame(final Context context, final DownloadInfo info, boolean clearCache) {

            synchronized (getLock()) {
                gameCache.remove(info.getGameId());
            }

            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            // Bound as a parameter, so the id is compared as text against the gameid column.
            db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=?", new Object[]{String.valueOf(info.getGameId())});
            //delete file
            File file = new File(info.getFilePath());
            if (file.exists()) {
                file.delete();
            }
            // The zip and unzip cleanup runs only when a zip path is set; a plain download has
            // just its one file removed.
            if (!TextUtils.isEmpty(info.getZipFilePath())) {
                file = new File(info.getZipFilePath());
                if (file.exists()) {
                    file.delete();
                }

                // On API level 30 (Android 11) and above it also removes
                // <cacheDir>/unzip/<package> and <cacheDir>/unzip/<package>.apk when they exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File dirFile = new File(SampleApplication.getAppContext().getCacheDir() + "/unzip");
                    if (dirFile.exists()) {
                        File realFile = new File(dirFile, info.getGamePackagename());
                        if (realFile.exists()) {
                            realFile.delete();
                        }
                        realFile = new File(dirFile, info.getGamePackagename() + ".apk");
                        if (realFile.exists()) {
                            realFile.delete();
                        }
                    }
                }
            }

            // With clearCache false, the caller's info keeps its old status and no change is
            // broadcast; only the row and files are gone.
            if (clearCache) {
                info.setGameStatus(10);
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_CANCEL);
                info.setCurrentSize(0);
                DownloadManager2.getInstance().notifyDownloadChanged(info);
            }
        }

        /**
         * Fixes statuses left behind by an interrupted run, using two UPDATE statements. The first
         * turns every "ing" or "before" row into "pause". The second turns "unzip_start" into
         * "complete", so unzipping can be retried from the finished download. Only the table
         * changes; entries already in gameCache keep their old status until initCache reloads
         * them.
         */
        public static synchronized void pauseDownloadingGames(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            //将所有的 正在下载/等待 改变成 暂停 状态
            String sql = "UPDATE " + TABLE_NAME + " SET " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_PUSE) + "' where " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_ING) + "'"
                    + " OR " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.DOWNLOAD_BEFORE) + "'";
            // Each statement has its own try block, so a failure in the first still lets the
            // second run.
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                LogUtil.logErrorThrowable("updateDownloadingToPause 1", e);
                e.printStackTrace();
            }
            //将所有解压前中途退出的 状态改成下载成功
            sql = "UPDATE " + TABLE_NAME + " SET " + COLUMN_DOWNLOAD_STATUS + " = '" + statusToString(DownloadStatus.DOWNLOAD_COMPLETE) + "' where " + COLUMN_DOWNLOAD_STATUS + " ='" + statusToString(DownloadStatus.UNZIP_START) + "'";
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                LogUtil.logErrorThrowable("updateDownloadingToPause 2", e);
                e.printStackTrace();
            }
        }

        /**
         * 只修改游戏表基本信息
         */
        public static synchronized void updateGameInfo(Context context, GameV2 game) {
            // Runs synchronously and writes only the descriptive columns from GameV2, matched on
            // game id. If no row has that id, nothing is inserted. The cache is not touched, so
            // cached objects keep their old names and tags.
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                ContentValues values = new ContentValues();
                values.put(COLUMN_GAME_NAME, game.getGame_name());
                values.put(COLUMN_GAME_CONTENT, game.getGame_desc());
                values.put(COLUMN_GAME_TAGS, game.getTags());
                values.put(COLUMN_GAME_ICON, game.getIcon());
                values.put(COLUMN_PACKAGE_NAME, game.getPackage_name());
                values.put(COLUMN_GROUP_NAME, game.getGroup_name());
                values.put(COLUMN_GROUP_ID, game.getGroup_id());
                values.put(COLUMN_GAME_TYPE, game.getGame_type());
                db.update(TABLE_NAME, values, COLUMN_GAME_ID + "=?", new String[]{String.valueOf(game.getGame_id())});
            } catch (Exception e) {
                LogUtil.logDebugToFile("updateGame: e-->" + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Puts info in the cache and queues a row update, following the same pattern as addGame.
         * Unlike addGame, it never inserts, so a game with no row stays absent from the table even
         * though the cache now holds it. Game type, is_update and version code/name are left as
         * addGame wrote them.
         */
        public static synchronized void updateGameDownload(final Context context, final DownloadInfo info) {
            if (!info.getGameId().equals(UpdateDialog.updateGameId + "")) {
                synchronized (getLock()) {
                    if (!gameCache.containsKey(info.getGameId())) {
                        gameCache.put(info.getGameId(), info);
                    } else {
                        gameCache.remove(info.getGameId());
                        gameCache.put(info.getGameId(), info);
                    }
                }
            }
            // The update runs asynchronously, so callers that notify listeners right after this
            // call do so before the row changes.
            ThreadPoolHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                        ContentValues values = new ContentValues();
                        values.put(COLUMN_URL, info.getUrl());
                        values.put(COLUMN_GAME_NAME, info.getGameName());
                        values.put(COLUMN_GAME_CONTENT, info.getGameContent());
                        values.put(COLUMN_GAME_TAGS, info.getGameTags());
                        values.put(COLUMN_GAME_ICON, info.getGameIconUrl());
                        values.put(COLUMN_PACKAGE_NAME, info.getGamePackagename());
                        values.put(COLUMN_TOTAL_SIZE, info.getTotalSize());
                        values.put(COLUMN_FILE_PATH, info.getFilePath());
                        values.put(COLUMN_FILE_NAME, info.getFileName());
                        values.put(COLUMN_GROUP_NAME, info.getGroupName());
                        values.put(COLUMN_GROUP_ID, info.getGroupId());
                        values.put(COLUMN_GAME_STATUS, info.getGameStatus());
                        values.put(COLUMN_START_TIME, info.getStartTime());
                        // This is the only write of event_start in the class; readGame reads it
                        // back as an int.
                        values.put(COLUMN_EVENT_START, info.getEvent_start());
                        values.put(COLUMN_ZIP_FILE_PATH, info.getZipFilePath());
                        values.put(COLUMN_DOWNLOAD_STATUS, statusToString(info.getDownloadStatus()));
                        db.update(TABLE_NAME, values, COLUMN_GAME_ID + "=?", new String[]{String.valueOf(info.getGameId())});
                    } catch (Exception e) {
                        LogUtil.logDebugToFile("updateGame: e-->" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Reconciles a record with the file on disk, looking it up by package name. A missing
         * file, or one whose length differs from the total size, marks the download failed with
         * game status 10 and blanks both paths. For example, a total size of 1000 with a 600-byte
         * file fails, while a 1000-byte file is marked complete with game status 11.
         */
        public static void refreshGameStatus(Context context, String packageName) {
            DownloadInfo info = DatabaseTables.GameTable.getGameByPackageName(context, packageName);
            if (info == null) {
                LogUtil.logDebugToFile("updateGameStatus:" + packageName + " 不存在下载记录");
                return;
            }
            // When getFilePath returns "", new File("") does not exist, so an earlier failed
            // refresh takes the missing-file branch again.
            File file = new File(info.getFilePath());
            if (!file.exists()) {
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                info.setGameStatus(10);
                // Only the stored paths are cleared; the file itself is not deleted, and the path
                // is no longer recorded in the row.
                info.setFilePath("");
                info.setZipFilePath("");
                DatabaseTables.GameTable.updateGameDownload(context, info);
                DownloadManager2.getInstance().notifyDownloadChanged(info);
                return;
            }
            // The comparison is for exact equality, so a file larger than the recorded total size
            // is also treated as failed.
            if (file.length() == info.getTotalSize()) {
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_COMPLETE);
                info.setGameStatus(11);
                DatabaseTables.GameTable.updateGameDownload(context, info);
                DownloadManager2.getInstance().notifyDownloadChanged(info);
            } else {
                info.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                info.setGameStatus(10);
                info.setFilePath("");
                info.setZipFilePath("");
                DatabaseTables.GameTable.updateGameDownload(context, info);
                DownloadManager2.getInstance().notifyDownloadChanged(info);
            }
        }
    }

    /**
     * Stores forum post drafts keyed by an integer id. saveDraft either updates the row with that
     * id or inserts a new one. TAG is built from the PostsDraft bean class rather than this table
     * class.
     */
    public static class PostsDraftTable {
        private static final String TAG = PostsDraft.class.toString();
        //--- 草稿帖 ------
        public static final String TABLE_NAME = "posts_draft";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_FORUM_ID = "forum_id";
        public static final String COLUMN_POST_ID = "post_id";
        public static final String COLUMN_GAME_ID = "game_id";
        public static final String COLUMN_FORUM_NAME = "forum_name";
        public static final String COLUMN_POST_TYPE = "post_type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_UPDATE_TIME = "update_time";

        /**
         * Returns the new row id, or -1 when the insert fails or throws. The draft object's own id
         * is not updated, so callers must use the return value to address the new row. update_time
         * is stored in whole seconds, e.g. 12,345,678 ms becomes 12,345.
         */
        public static synchronized long insertDraft(Context context, PostsDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                ContentValues values = new ContentValues();
                values.put(COLUMN_FORUM_ID, draft.getForum_id());
                values.put(COLUMN_GAME_ID, draft.getGame_id());
                values.put(COLUMN_FORUM_NAME, draft.getForum_name());
                values.put(COLUMN_POST_ID, draft.getPost_id());
                values.put(COLUMN_POST_TYPE, draft.getPost_type());
                values.put(COLUMN_TITLE, draft.getTitle());
                values.put(COLUMN_CONTENT, draft.getContent());
                values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                return db.insert(TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logErrorTag(TAG, "addGE " + e.getMessage());
                return -1;
            }
        }

        /**
         * The id is concatenated inside quotes, so the match relies on SQLite comparing the text
         * against the id column. Any failure is printed and swallowed, and a missing id deletes
         * nothing.
         */
        public static synchronized void deleteDraft(Context context, PostsDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "='" + draft.getId() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lists every draft, most recently saved first, and returns null when there are none.
         */
        public static synchronized ArrayList<PostsDraft> getAllDrafts(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + COLUMN_UPDATE_TIME + " desc", null);
            ArrayList<PostsDraft> gamePostList = null;
            if (cursor.getCount() > 0) {
                gamePostList = new ArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext())
                    gamePostList.add(readDraft(cursor));
                return gamePostList;
            } else {
                return null;
            }
        }

        /**
         * update_time is read as an int, which is enough for the seconds value that the insert and
         * save methods store.
         */
        private static PostsDraft readDraft(Cursor cursor) {
            PostsDraft draft = new PostsDraft();
            draft.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            draft.setForum_id(cursor.getString(cursor.getColumnIndex(COLUMN_FORUM_ID)));
            draft.setGame_id(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            draft.setPost_id(cursor.getString(cursor.getColumnIndex(COLUMN_POST_ID)));
            draft.setForum_name(cursor.getString(cursor.getColumnIndex(COLUMN_FORUM_NAME)));
            draft.setPost_type(cursor.getString(cursor.getColumnIndex(COLUMN_POST_TYPE)));
            draft.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            draft.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            draft.setUpdate_time(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            return draft;
        }

        /**
         * Returns the updated row count when a row with the draft's id exists, otherwise the new
         * row id from insertDraft, so the result means different things on the two paths. A draft
         * whose id matches no row counts 0 and is inserted. The nested call to the synchronized
         * insertDraft re-enters the same class monitor without blocking.
         */
        public static synchronized long saveDraft(Context context, PostsDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                ContentValues values = new ContentValues();
                values.put(COLUMN_FORUM_ID, draft.getForum_id());
                values.put(COLUMN_GAME_ID, draft.getGame_id());
                values.put(COLUMN_POST_ID, draft.getPost_id());
                values.put(COLUMN_FORUM_NAME, draft.getForum_name());
                values.put(COLUMN_POST_TYPE, draft.getPost_type());
                values.put(COLUMN_TITLE, draft.getTitle());
                values.put(COLUMN_CONTENT, draft.getContent());
                values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);

                // The id goes in as a bound string parameter, unlike deleteDraft, which builds the
                // clause by concatenation.
                int count = db.update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{String.valueOf(draft.getId())});
                if (count > 0) {
                    return count;
                } else {
                    return insertDraft(context, draft);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Stores GE drafts, one per game or comment. Lookups by comment id or game id return only the
     * newest matching row, so older duplicates stay in the table but are hidden from those
     * lookups.
     */
    public static class GeDraftTable {
        private static final String TAG = GeDraftTable.class.toString();
        //--- GE 草稿 ------
        public static final String TABLE_NAME = "ge_draft";
        public static final String COLUMN_ID = "id";
        public static final String COLUMN_GAME_ID = "game_id";
        public static final String COLUMN_GAME_NAME = "game_name";
        public static final String COLUMN_GAME_ICON = "game_icon";
        public static final String COLUMN_GAME_TAGS = "game_tags";
        public static final String COLUMN_COMMENT_ID = "comment_id";
        public static final String COLUMN_SCORE = "score";
        public static final String COLUMN_CONTENT = "content";
        public static final String COLUMN_UPDATE_TIME = "update_time";

        /**
         * Returns the new row id, or -1 on failure. update_time is saved in seconds, matching the
         * descending sort in the lookups below.
         */
        public static synchronized long insertDraft(Context context, GEDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                ContentValues values = new ContentValues();
                values.put(COLUMN_GAME_ID, draft.getGame_id());
                values.put(COLUMN_GAME_NAME, draft.getGame_name());
                values.put(COLUMN_GAME_ICON, draft.getGame_icon());
                values.put(COLUMN_GAME_TAGS, draft.getGame_tags());
                values.put(COLUMN_COMMENT_ID, draft.getComment_id());
                values.put(COLUMN_CONTENT, draft.getContent());
                values.put(COLUMN_SCORE, draft.getScore());
                values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                return db.insert(TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logErrorTag(TAG, "addGE " + e.getMessage());
                return -1;
            }
        }

        /**
         * Deletes by the quoted id; failures are printed and swallowed.
         */
        public static synchronized void deleteDraft(Context context, GEDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_ID + "='" + draft.getId() + "'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the newest draft for the comment id, or null when none matches. "limit 1"
         * restricts the cursor to a single row.
         */
        public static synchronized GEDraft getDraftByCommentId(Context context, String commentId) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_COMMENT_ID + "=?" + " ORDER BY " + COLUMN_UPDATE_TIME + " desc limit 1", new String[]{String.valueOf(commentId)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                return readDraft(cursor);
            } else {
                return null;
            }
        }

        /**
         * Returns the newest draft for the game id, or null when none matches.
         */
        public static synchronized GEDraft getDraftByGameId(Context context, String gameId) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_GAME_ID + "=?" + " ORDER BY " + COLUMN_UPDATE_TIME + " desc limit 1", new String[]{String.valueOf(gameId)});
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                return readDraft(cursor);
            } else {
                return null;
            }
        }

        /**
         * Lists every GE draft, newest first, and returns null when the table is empty.
         */
        public static synchronized ArrayList<GEDraft> getAllDrafts(Context context) {
            SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " ORDER BY " + COLUMN_UPDATE_TIME + " desc", null);
            ArrayList<GEDraft> gamePostList = null;
            if (cursor.getCount() > 0) {
                gamePostList = new ArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext())
                    gamePostList.add(readDraft(cursor));
                return gamePostList;
            } else {
                return null;
            }
        }

        /**
         * Maps one cursor row to a GEDraft. The score and update_time columns are read as ints.
         */
        private static GEDraft readDraft(Cursor cursor) {
            GEDraft draft = new GEDraft();
            draft.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            draft.setGame_id(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ID)));
            draft.setGame_name(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_NAME)));
            draft.setGame_icon(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_ICON)));
            draft.setGame_tags(cursor.getString(cursor.getColumnIndex(COLUMN_GAME_TAGS)));
            draft.setComment_id(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT_ID)));
            draft.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            draft.setScore(cursor.getInt(cursor.getColumnIndex(COLUMN_SCORE)));
            draft.setUpdate_time(cursor.getInt(cursor.getColumnIndex(COLUMN_UPDATE_TIME)));
            return draft;
        }

        /**
         * Updates content, score and time on every row whose id matches or whose game id matches.
         * For draft id 3 with game id "g1", row 3 and any other "g1" rows all receive the new
         * content. It returns the affected row count, or -1 if an exception occurs, such as the
         * one Android raises when a null game id is bound as a selection argument.
         */
        public static synchronized int updateDraft(Context context, GEDraft draft) {
            try {
                SQLiteDatabase db = GameDbHelper.getInstance(context).getWritableDb();
                ContentValues values = new ContentValues();
                values.put(COLUMN_CONTENT, draft.getContent());
                values.put(COLUMN_SCORE, draft.getScore());
                values.put(COLUMN_UPDATE_TIME, System.currentTimeMillis() / 1000);
                return db.update(TABLE_NAME, values, COLUMN_ID + "=? OR " + COLUMN_GAME_ID + "=?", new String[]{String.valueOf(draft.getId()), draft.getGame_id()});
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }


    }
}
