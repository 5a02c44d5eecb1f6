/*
 * Defines and versions the SQLite file usemon_log.db, which holds a log table with one row per
 * sampled set of device metrics and a notification configuration table. The column constants are
 * the shared names the data engine uses for inserts and queries. SQLiteOpenHelper calls onCreate
 * on first open and onUpgrade when the stored version is below DATABASE_VERSION. The upgrade drops
 * older log table names and the current log table, then rebuilds, so all logged samples are lost.
 * recreateLog rebuilds only the log table.
 */
package com.rentevo.usemoncore.DataEngine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.rentevo.usemoncore.MainApp.Usemon;

public class LogHelper extends SQLiteOpenHelper {


    public static final String COLUMN_TAG = "tag";
    /**
     * Raising this number makes existing installs run onUpgrade at next open, which wipes the log
     * table. Changes to USEMON_LOG_CREATE reach existing databases only that way.
     */
    private static final int DATABASE_VERSION = 20;
    public static final String TABLE_USEMON_LOG = "usemon_log";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_CPUSUM = "cpu_sum";
    public static final String COLUMN_CPU0 = "cpu0";
    public static final String COLUMN_CPU1 = "cpu1";
    public static final String COLUMN_CPU2 = "cpu2";
    public static final String COLUMN_CPU3 = "cpu3";
    public static final String COLUMN_CPU4 = "cpu4";
    public static final String COLUMN_CPU5 = "cpu5";
    public static final String COLUMN_CPU6 = "cpu6";
    public static final String COLUMN_CPU7 = "cpu7";
    public static final String COLUMN_CPU0_FREQ = "cpu0_freq";
    public static final String COLUMN_CPU1_FREQ = "cpu1_freq";
    public static final String COLUMN_CPU2_FREQ = "cpu2_freq";
    public static final String COLUMN_CPU3_FREQ = "cpu3_freq";
    public static final String COLUMN_CPU4_FREQ = "cpu4_freq";
    public static final String COLUMN_CPU5_FREQ = "cpu5_freq";
    public static final String COLUMN_CPU6_FREQ = "cpu6_freq";
    public static final String COLUMN_CPU7_FREQ = "cpu7_freq";
    public static final String COLUMN_RAM_USAGE = "ram_used";
    public static final String COLUMN_RAM_TOTAL = "ram_total";
    public static final String COLUMN_NET_UP = "net_up";
    public static final String COLUMN_NET_DOWN = "net_down";
    public static final String COLUMN_INTERNAL_WRITE = "int_write";
    public static final String COLUMN_INTERNAL_READ = "int_read";
    public static final String COLUMN_SD_WRITE = "SD_write";
    public static final String COLUMN_SD_READ = "SD_read";
    public static final String COLUMN_BATTERY_LEVEL = "battery_level";
    public static final String COLUMN_BATTERY_TEMP = "battery_temp";
    public static final String COLUMN_CPU_TEMP = "cpu_temp";
    public static final String COLUMN_GPU_USAGE = "gpuusage";
    public static final String COLUMN_GPU_CLOCK = "gpuclk";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SHOWNASNOTIFICATION = "shown";

    /**
     * One column per metric, with eight fixed slots each for per-core usage and per-core frequency
     * whatever the real core count. The timestamp is declared integer and every metric real.
     */
    private static final String USEMON_LOG_CREATE = "create table "
            + TABLE_USEMON_LOG + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_TAG + " string,"
            + COLUMN_TIMESTAMP + " integer," + COLUMN_CPUSUM + " real,"
            + COLUMN_CPU0 + " real," + COLUMN_CPU1 + " real," + COLUMN_CPU2 + " real,"
            + COLUMN_CPU3 + " real," + COLUMN_CPU4 + " real," + COLUMN_CPU5 + " real,"
            + COLUMN_CPU6 + " real," + COLUMN_CPU7 + " real,"
            + COLUMN_CPU0_FREQ + " real," + COLUMN_CPU1_FREQ + " real," + COLUMN_CPU2_FREQ + " real,"
            + COLUMN_CPU3_FREQ + " real," + COLUMN_CPU4_FREQ + " real," + COLUMN_CPU5_FREQ + " real,"
            + COLUMN_CPU6_FREQ + " real," + COLUMN_CPU7_FREQ + " real,"
            + COLUMN_RAM_USAGE + " real," + COLUMN_RAM_TOTAL + " real,"
            + COLUMN_NET_UP + " real," + COLUMN_NET_DOWN + " real,"
            + COLUMN_INTERNAL_WRITE + " real,"
            + COLUMN_INTERNAL_READ + " real,"
            + COLUMN_SD_WRITE + " real,"
            + COLUMN_SD_READ + " real,"
            + COLUMN_BATTERY_LEVEL + " real,"
            + COLUMN_BATTERY_TEMP + " real,"
            + COLUMN_CPU_TEMP + " real,"
            + COLUMN_GPU_USAGE + " real,"
            + COLUMN_GPU_CLOCK + " real"
            + ");";
    private static final String DATABASE_NAME = "usemon_log.db";
    /**
     * Log table names from older schemas, built from the device maker, board and the android_id
     * secure setting; they exist so onUpgrade can drop them. Being static, they are computed when
     * the class loads, so Usemon.getContext() must already return a context by then.
     */
    public static final String TABLE_USEMON_LOG_OLD = "usemon_log_" + Build.MANUFACTURER + "_" + Build.BOARD + "_" +
            Settings.Secure.getString(Usemon.getContext().getContentResolver(), "android_id");
    public static final String TABLE_USEMON_LOG_OLD2 = "usemon_log_" +
            Settings.Secure.getString(Usemon.getContext().getContentResolver(), "android_id");
    public static final String TABLE_NOTIFICATION_CONFIG="notification_conf";
    /**
     * "if not exists" lets onCreate run this against a database that already has the table.
     * Because onUpgrade never drops it, notification settings survive a version bump.
     */
    public static final String NOTIFICATION_CONFIG_CREATE="create table if not exists "
            + TABLE_NOTIFICATION_CONFIG + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_NAME + " string,"
            + COLUMN_SHOWNASNOTIFICATION + " integer);";
    public static String notificationconftableprefix="notconf";
    public static final String COLUMN_TYPE="type";
    public static final String COLUMN_WEIGHT ="weight";
    /**
     * The file is opened, created or upgraded lazily on the first readable or writable database
     * request, not in this constructor.
     */
    public LogHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(USEMON_LOG_CREATE);
        database.execSQL(NOTIFICATION_CONFIG_CREATE);
    }
    /**
     * Plain "create table" fails if usemon_log still exists, so the caller must drop it before
     * calling this.
     */
    public void recreateLog(SQLiteDatabase database){
        database.execSQL(USEMON_LOG_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LogHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Drop the device-specific log tables used by older versions
        try {
            // Each old-name drop has its own try, so a failure on one still lets the other drop
            // and the rebuild run.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USEMON_LOG_OLD2);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USEMON_LOG_OLD);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Unlike the old names, an error here is not caught and propagates out of the upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USEMON_LOG);
        // Rebuilds the log table; the notification statement does nothing here because that table
        // was kept.
        onCreate(db);
    }

}
