/*
 * Creates and owns the SQLite database behind the app's content providers: the sitetree, home,
 * item, detail, download, history, live_item and live_detail tables. Providers get one shared
 * instance through getInstance and call getWritableDatabase on it. SQLiteOpenHelper then runs
 * onCreate on first open, or onUpgrade when VERSION rises. Both paths drop and recreate every
 * table, so any schema change discards all stored rows. Many table and column names come from
 * constants on the provider classes, so changing a constant there also changes the schema built
 * here.
 */
package com.beltero.manager.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltero.manager.util.VRLog;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which recreates
     * every table empty.
     */
    private static final int VERSION = 1;
    private static final String DBNAME = "whaley_vr.db";

    public DBHelper(Context context) {
        super(context, DBNAME, null, VERSION);
        // Kept so that onCreate can delete a separate, older database file through the context.
        this.mContext = context;
    }

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * this null never overwrites the context assigned in the constructor.
     */
    private Context mContext = null;

    /**
     * Read and replaced only inside the synchronized getInstance, so two threads cannot each build
     * their own helper.
     */
    private static DBHelper sInstance;

    /**
     * The one helper of the application, so that providers opening the database on different
     * threads don't each run onCreate, which drops the tables the other has just filled.
     */
    public static synchronized DBHelper getInstance(Context context) {
        // The cached helper is reused only when its stored context is the very same object as the
        // caller's application context, compared by reference. Otherwise a new helper is built and
        // replaces it.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Runs when the database file has no schema yet. It first removes the beltero_manager.db file,
     * which is a different database from DBNAME, then builds each table. Every create method
     * catches its own SQLException, so one failing table does not stop the ones after it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //清除旧的数据库
        mContext.deleteDatabase("beltero_manager.db");
        createTableSiteTree(db);
        createTableHome(db);
        createTableItem(db);
        createTableDetail(db);
        createTableDownload(db);
        createTableHistory(db);
        createTableLive(db);
        createTableLiveDetail(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change goes through onCreate. Each table is dropped and rebuilt empty, and
        // the older file is deleted again.
        onCreate(db);
    }


    /**
     * sitetree keeps its id column name from SiteTreeProvider; its other column names are written
     * out literally here.
     */
    private void createTableSiteTree(SQLiteDatabase db) {
        try {
            // Dropping first lets this one method serve both first creation and upgrade without a
            // "table already exists" error.
            db.execSQL("DROP TABLE IF EXISTS sitetree");
            db.execSQL("create table sitetree(" + SiteTreeProvider.COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "title TEXT,type integer,name text,contentType text,columnid integer,column text" + ");");
        } catch (SQLException ex) {
            // The failure is only logged. The table is then left missing, and no exception reaches
            // onCreate or the provider that opened the database.
            VRLog.e("Fail to create table sitetree on " + DBNAME, ex);
        }
    }

    private void createTableHome(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS home");
            // Only the id and name columns come from HomeProvider constants; the rest are literals
            // that readers must spell the same way.
            db.execSQL("create table home(" + HomeProvider.COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "title TEXT,title_intro TEXT,title_pic TEXT,title_type integer,intro TEXT,pic TEXT,source integer," +
                    "itemid TEXT,type integer," + HomeProvider.COLUMN_NAME + " text" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table home on " + DBNAME, ex);
        }
    }


    private void createTableItem(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + ItemsProvider.TABLE_ITEM);
            // Every name taken from ItemsProvider doubles as the key callers put in ContentValues.
            // SQLite gives the "long" size column NUMERIC affinity, which still stores whole
            // numbers as integers.
            db.execSQL("create table " + ItemsProvider.TABLE_ITEM + "(" + ItemsProvider.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    ItemsProvider.COLUMN_ITEMID + " TEXT,pic TEXT,name TEXT,intro TEXT,score TEXT,type integer,column TEXT,contentType TEXT,"
                    + ItemsProvider.COLUMN_LINKTYPE + " integer," + ItemsProvider.COLUMN_SIZE + " long," + ItemsProvider.COLUMN_URLHIT
                    + " integer," + ItemsProvider.COLUMN_DOWNURL + " TEXT," + ItemsProvider.COLUMN_VERCODE + " integer," + ItemsProvider.COLUMN_VERNAME
                    + " TEXT," + ItemsProvider.COLUMN_PKGNAME + " TEXT," + ItemsProvider.COLUMN_COLUMNID + " integer" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table " + ItemsProvider.TABLE_ITEM + " on " + DBNAME, ex);
        }
    }

    private void createTableDetail(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + ItemsProvider.TABLE_DETAIL);
            // Holds the detail-only columns (content, imgs, area, duration, director, actor,
            // style, tag, playUrl, dateline) but has no intro, contentType, linkType or typeid
            // column. Values for the detail URI must stick to the columns listed here, or
            // db.insert fails.
            db.execSQL("create table " + ItemsProvider.TABLE_DETAIL + "("
                    + ItemsProvider.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    ItemsProvider.COLUMN_ITEMID + " TEXT,pic TEXT,name TEXT,score TEXT,type integer,column TEXT,"
                    + ItemsProvider.COLUMN_VERCODE + " integer," + ItemsProvider.COLUMN_VERNAME + " TEXT,"
                    + ItemsProvider.COLUMN_PKGNAME + " TEXT," + ItemsProvider.COLUMN_SIZE + " long," + ItemsProvider.COLUMN_CONTENT
                    + " TEXT," + ItemsProvider.COLUMN_IMGS + " TEXT," + ItemsProvider.COLUMN_AREA + " TEXT," +
                    ItemsProvider.COLUMN_DURATION + " TEXT," + ItemsProvider.COLUMN_DIRECTOR + " TEXT," + ItemsProvider.COLUMN_ACTOR
                    + " TEXT," + ItemsProvider.COLUMN_STYLE + " TEXT," + ItemsProvider.COLUMN_TAG + " TEXT," + ItemsProvider.COLUMN_PLAYURL
                    + " TEXT," + ItemsProvider.COLUMN_URLHIT + " integer," + ItemsProvider.COLUMN_DATELINE + " long,"
                    + ItemsProvider.COLUMN_DOWNURL + " TEXT" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table " + ItemsProvider.TABLE_DETAIL + " on " + DBNAME, ex);
        }
    }


    private void createTableDownload(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + DownloadProvider.TABLE_DOWNLOAD);
            // Built entirely from DownloadProvider constants. itemid is TEXT, while
            // DownloadProvider's per-item URIs compare it with a bare number.
            db.execSQL("create table " + DownloadProvider.TABLE_DOWNLOAD + "(" + DownloadProvider.COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," + DownloadProvider.COLUMN_ITEMID + " TEXT,"
                    + DownloadProvider.COLUMN_STATUS + " integer," + DownloadProvider.COLUMN_PROGRESS + " integer,"
                    + DownloadProvider.COLUMN_TYPE + " integer," + DownloadProvider.COLUMN_CURRENTSIZE + " long,"
                    + DownloadProvider.COLUMN_TOTALSIZE + " long," + DownloadProvider.COLUMN_DOWNLOADDATE + " long,"
                    + DownloadProvider.COLUMN_PACKAGENAME + " text," + DownloadProvider.COLUMN_VERSIONNAME + " text,"
                    + DownloadProvider.COLUMN_VERSIONCODE + " integer," + DownloadProvider.COLUMN_NAME + " text,"
                    + DownloadProvider.COLUMN_SAVEPATH + " text," + DownloadProvider.COLUMN_DOWNLOADURL + " text,"
                    + DownloadProvider.COLUMN_PIC + " text" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table " + DownloadProvider.TABLE_DOWNLOAD + " on " + DBNAME, ex);
        }
    }

    private void createTableHistory(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS history");
            // progress, duration and dateline are declared LONG, which SQLite treats with NUMERIC
            // affinity.
            db.execSQL("create table history(" + HistoryProvider.COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "itemid TEXT,name TEXT,score TEXT,progress LONG,duration LONG,dateline LONG,type integer," +
                    "pic TEXT,path TEXT,intro TEXT" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table history on " + DBNAME, ex);
        }
    }


    //直播
    private void createTableLive(SQLiteDatabase db) {
        // Column names here are literals, not provider constants, so any code reading live_item
        // must match these exact spellings.
        try {
            db.execSQL("DROP TABLE IF EXISTS live_item");
            db.execSQL("create table live_item(_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,itemid TEXT,title TEXT,"
                    + "start_time TEXT,end_time TEXT,"
                    + "sub_title TEXT,desc TEXT,"
                    + "playing_status integer,source TEXT,"
                    + "image TEXT,"
                    + "site TEXT" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table live_item on " + DBNAME, ex);
        }
    }

    private void createTableLiveDetail(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS live_detail");
            // Has the same columns as live_item plus playUrl.
            db.execSQL("create table live_detail(_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "itemid TEXT,title TEXT,start_time TEXT,end_time TEXT," +
                    "sub_title TEXT,desc TEXT,playing_status integer," +
                    "source TEXT,image TEXT,site TEXT,playUrl TEXT" + ");");
        } catch (SQLException ex) {
            VRLog.e("Fail to create table live_detail on " + DBNAME, ex);
        }
    }
}
