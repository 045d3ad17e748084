/*
 * Creates and upgrades the SQLite database that holds downloaded-game records, search history and
 * two kinds of post drafts. getInstance lazily creates one shared helper. onCreate builds four
 * tables. Each table builder runs its create statement through execSql and then one single-column
 * index per listed column through createIndexes. onUpgrade adds the later games columns through
 * addColumn and creates the two draft tables. A failing statement is caught and logged rather than
 * thrown, so an existing column, table or index is skipped and the following statements still run.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.common.Logger;

import java.util.Locale;

public class GameDbHelper extends SQLiteOpenHelper {
    private  static  GameDbHelper instance;
    private static final String databaseName = "game_download";
    /**
     * Raising this above the stored version makes SQLiteOpenHelper call onUpgrade with the old
     * value on the next open.
     */
    private final static int databaseVersion = 15;
    private static  String tag = GameDbHelper.class.toString();

    private GameDbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
        Logger.logVerbose(tag, "new DBHelper...");

    }

    /**
     * Returns the shared helper, creating it on the first call; the Context passed to later calls
     * is ignored.
     */
    public static GameDbHelper getInstance(Context context){
        if (instance == null){
            instance = new GameDbHelper(context);
        }
        return instance;
    }

    /**
     * The constructor is only called from getInstance, so instance is this object; opening may run
     * onCreate or onUpgrade first.
     */
    public SQLiteDatabase getWritableDb(){
        return instance.getWritableDatabase();
    }
    /**
     * Maps the type word to a SQL type and default: "String" gives text, "Integer" and "Boolean"
     * keep their names with default 0, and any other word, a null type or an empty table or column
     * name runs nothing. For example, ("games", "gameType", "Integer") runs "alter table games add
     * gameType Integer default 0".
     */
    public void addColumn(SQLiteDatabase database, String tableName, String name, String type) {
        try {
            String str;
            if ((!TextUtils.isEmpty(tableName)) && (!TextUtils.isEmpty(name)) && (type != null)) {
                if (type.equals("String")) {
                    type = "text";
                    // Java concatenates a null str as the text "null", so text columns get default
                    // null.
                    str = null;
                } else {
                    if (type.equals("Integer")) {
                        type = "Integer";
                        str = "0";
                    } else {
                        if (type.equals("Boolean")) {
                            type = "Boolean";
                            str = "0";
                        } else {
                            type = null;
                            str = null;
                        }
                    }
                }
            } else {
                type = null;
                str = null;
            }

            if (!TextUtils.isEmpty(type))
                database.execSQL("alter table " + tableName + " add " + name + " " + type + " default " + str);
        } catch (SQLException e) {
            Logger.logVerbose(tag, "DBHelper addColumn error..." + e.toString());
            e.printStackTrace();
        }
    }

    private void createGamesTable(SQLiteDatabase database) {
        String sqlCreateGamesTable = "create table " + "games" + "(" + "url" + " text," + "gameid" + " text," + "gameContent" + " text," + "gameTags" + " text,"
                + "gameName" + " text," + "gameIcon" + " text," + "packageName" + " text,"
                + "totalSize" + " integer," + "filePath" + " text,"
                + "fileName" + " text," + "group_name" + " text,"
                + "group_id" + " text," + "gameType" + " integer,"
                + "downloadStatues" + " text,"
                + "versionCode" + " text,"
                + "versionName" + " text,"
                + "zipFilePath" + " text,"
                + "gameStatues" + " integer, "
                + "event_start" + " integer, "
                + "start_time" + " integer, "
                + "is_update" + " integer)";

        // Each listed column gets its own index, such as games_url; gameContent, gameTags and the
        // version columns get none.
        String[] columnArray = new String[]{"url", "gameid", "gameName", "packageName", "gameIcon", "totalSize", "filePath", "fileName",
                "group_name", "group_id", "downloadStatues", "gameStatues", "start_time"};


        execSql(sqlCreateGamesTable, database);
        createIndexes(database, columnArray, "games");
    }

    /**
     * Logs a failing statement with its SQL instead of throwing, so callers go on with their next
     * statement.
     */
    public static void execSql(String sql, SQLiteDatabase database) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            Logger.logError(tag, "exec sql error   sql= " + sql, e);
        }
    }


    private static void createIndexes(SQLiteDatabase database, String[] columns, String tableName) {
        // Stops once i reaches the array length, so an empty array creates nothing; each index is
        // tried even if an earlier one failed.
        for (int i = 0; ; i++) {
            if (i >= columns.length)
                return;
            String str = createIndexSql(tableName, columns[i]);
            execSql(str, database);
        }
    }

    /**
     * Only the prefix is lower-cased, with Locale.US so it does not depend on the device language:
     * ("searchHistory", "searchId") gives "create index searchhistory_searchId on searchHistory
     * (searchId);".
     */
    private static String createIndexSql(String tableName, String columnName) {
        return "create index " + tableName.toLowerCase(Locale.US) + "_" + columnName + " on " + tableName + " (" + columnName + ");";
    }


    //手游社区搜索历史
    private void createSearchHistoryTable(SQLiteDatabase database) {


        String sql = "create table " + "searchHistory" + "(" + "searchId" + " integer PRIMARY KEY autoincrement," + "context" + " text," + "time" + " integer)";


        String[] tableDevicesData = new String[]{"searchId", "context", "time"};

        execSql(sql, database);
        createIndexes(database, tableDevicesData, "searchHistory");
    }

    //手游社区编辑帖子草稿表
    private void createGeDraftTable(SQLiteDatabase database) {

        String sql = "create table " + "ge_draft" +
                "(" + "id" + " integer primary key autoincrement," +
                "game_id" + " text," +
                "game_name" + " text," +
                "game_icon" + " text," +
                "game_tags" + " text," +
                "comment_id" + " text," +
                "content" + " text," +
                "score" + " integer," +
                "update_time" + " integer)";


        String[] indexes = new String[]{"id",
                "game_id", "comment_id"};

        execSql(sql, database);
        createIndexes(database, indexes, "ge_draft");


    }

    //论坛编辑帖子草稿表
    private void createPostsDraftTable(SQLiteDatabase database) {

        String sql = "create table " + "posts_draft" + "(" + "id" + //草稿ID
                " integer primary key autoincrement," + "forum_id" + " text ," +
                "post_id" + " text ," + "game_id" + " text ," + //游戏ID
                "forum_name" + " text," +
                "post_type" + " integer," + //帖子类型
                "title" + " text," +
                "content" + " text," + //帖子内容
                "update_time" + " integer)";


        String[] indexes = new String[]{"id"};

        execSql(sql, database);
        createIndexes(database, indexes, "posts_draft");

    }


    /**
     * Runs only for a database with no stored version, building all four tables directly at
     * version 15.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        Logger.logVerbose(tag , "DBHelper onCreate...");
        createGamesTable(database);
        createSearchHistoryTable(database);
        createGeDraftTable(database);
        createPostsDraftTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {


        Logger.logVerbose(tag, "onUpgrade.....oldVersion_:" + oldVersion + "   newVersion___:" + newVersion);


        // onUpgrade runs only when the stored version is below 15, so this branch covers every
        // upgrade.
        if (oldVersion < 15) {

            //增加游戏基础字段

            addColumn(database, "games", "gameContent", "String");
            addColumn(database, "games", "gameTags", "String");

            addColumn(database, "games", "start_time", "Integer");
            addColumn(database, "games", "group_name", "String");
            addColumn(database, "games", "group_id", "String");
            addColumn(database, "games", "event_start", "Integer");
            addColumn(database, "games", "gameType", "Integer");
            addColumn(database, "games", "is_update", "Integer");


            addColumn(database, "games", "versionName", "String");
            addColumn(database, "games", "versionCode", "String");
            addColumn(database, "games", "zipFilePath", "String");

            // If a draft table already exists, its create and index statements fail and are only
            // logged.
            createGeDraftTable(database);
            createPostsDraftTable(database);

        }
    }
}
