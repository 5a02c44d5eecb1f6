/*
 * Records device samples in a rolling SQLite log and reads them back as float series, and it also
 * stores notification configurations. addCurrent gets a sample through PermanentDataElement,
 * inserts it as a row, removes the row loglenght ids older and then updates the running net,
 * internal and SD maxima. Every series getter goes through columnToArrayList, which returns
 * samples oldest first with negative gap markers. The constructor opens the writable database, and
 * all other methods use that handle. clearData drops and recreates the log tables and resets the
 * maxima.
 */
package com.rentevo.usemoncore.DataEngine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.rentevo.usemoncore.MainApp.Usemon;
import com.rentevo.usemoncore.Others;
import com.rentevo.usemoncore.R;

import java.util.ArrayList;

public class UsemonDataSource {
	/**
	 * Size of the log window in rows, used both for trimming in addCurrent and as the sample count
	 * of a full maximum scan.
	 */
	public static final int loglenght = 1500;

	private SQLiteDatabase database;
	private LogHelper dbHelper;

	/**
	 * Carries state from one readCurrent call to the next, and is replaced by its return value on
	 * each addCurrent; getInterval and getStringHolder read from it.
	 */
	private TempData tempData;

	/**
	 * Largest throughput values seen so far; 0 means not yet computed and makes reLookMaxValues
	 * scan the whole log.
	 */
	private float netMax, internalMax, sdMax;

	public UsemonDataSource(Context context) {
		dbHelper = new LogHelper(context);

		tempData = new TempData();
		netMax = 0;
		internalMax = 0;
		sdMax = 0;

		open();
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public int getInterval() {
		return tempData.interval;
	}

	/**
	 * Counts sqlite_master entries of type table with the given name, and gives false for a null
	 * name or a closed database.
	 */
	boolean isTableExists(String tablename) {
		boolean isExist = false;
		if (tablename != null && database != null && database.isOpen()) {
			Cursor cursor = database.rawQuery(
					"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
					new String[] { "table", tablename });
			if (!cursor.moveToFirst()) {
				return false;
			}
			// true if count is > 0
			int count = cursor.getInt(0);
			cursor.close();
			isExist = count > 0;
		}
		return isExist;
	}

	// ------------------------------Modify DB-------------------------------

	public void addCurrent() {
		PermanentDataElement current = new PermanentDataElement();
		// The returned TempData must be kept, because it is the state handed to the next
		// readCurrent call.
		tempData = current.readCurrent(tempData);

		ContentValues values = new ContentValues();
		values.put("tag", current.tag);
		values.put("timestamp", current.time);
		values.put("cpu_sum", current.cpusumusage);
		values.put("cpu0", current.cpuusage[0]);
		values.put("cpu1", current.cpuusage[1]);
		values.put("cpu2", current.cpuusage[2]);
		values.put("cpu3", current.cpuusage[3]);
		values.put("cpu4", current.cpuusage[4]);
		values.put("cpu5", current.cpuusage[5]);
		values.put("cpu6", current.cpuusage[6]);
		values.put("cpu7", current.cpuusage[7]);
		values.put("cpu0_freq", current.cpufreq[0]);
		values.put("cpu1_freq", current.cpufreq[1]);
		values.put("cpu2_freq", current.cpufreq[2]);
		values.put("cpu3_freq", current.cpufreq[3]);
		values.put("cpu4_freq", current.cpufreq[4]);
		values.put("cpu5_freq", current.cpufreq[5]);
		values.put("cpu6_freq", current.cpufreq[6]);
		values.put("cpu7_freq", current.cpufreq[7]);
		values.put("ram_used", current.ramused);
		values.put("ram_total", current.ramtotal);
		values.put("net_up", current.netup);
		values.put("net_down", current.netdown);
		values.put("int_read", current.internalread);
		values.put("int_write", current.internalwrite);
		values.put("SD_read", current.sdread);
		values.put("SD_write", current.sdwrite);
		values.put("battery_level", current.batterylevel);
		values.put("battery_temp", current.batterytemp);
		values.put("cpu_temp", current.cputemp);
		values.put("gpuusage", current.gpuusage);
		values.put("gpuclk", current.gpuclock);

		// Only one row is removed per insert, so the window stays at loglenght rows only while ids
		// rise by one per insert; for insertId 1600 the row with _id 100 is deleted, and a failed
		// insert (-1) deletes nothing.
		long insertId = database.insert("usemon_log", null, values);
		database.execSQL("DELETE FROM usemon_log WHERE _id="
				+ String.valueOf(insertId - loglenght) + ";");
		// Runs after the insert so the maxima see the row just written.
		reLookMaxValues();
	}

	/**
	 * A maximum that is 0 is rebuilt from up to loglenght samples; otherwise only the newest
	 * sample (maxsize 1, so get(0) is the latest value) is compared. Maxima only grow until
	 * clearData resets them, even after the row that set them is trimmed.
	 */
	public void reLookMaxValues() {
		if (netMax == 0)
			netMax = Others.Max(getNetUp(loglenght), getNetDown(loglenght));
		else {
			if (netMax < getNetUp(1).get(0))
				netMax = getNetUp(1).get(0);
			if (netMax < getNetDown(1).get(0))
				netMax = getNetDown(1).get(0);
		}
		if (internalMax == 0)
			internalMax = Others.Max(getInternalRead(loglenght),
					getInternalWrite(loglenght));
		else {
			if (internalMax < getInternalRead(1).get(0))
				internalMax = getInternalRead(1).get(0);
			if (internalMax < getInternalWrite(1).get(0))
				internalMax = getInternalWrite(1).get(0);
		}
		if (sdMax == 0)
			sdMax = Others.Max(getSDRead(loglenght), getSDWrite(loglenght));
		else {
			if (sdMax < getSDRead(1).get(0))
				sdMax = getSDRead(1).get(0);
			if (sdMax < getSDWrite(1).get(0))
				sdMax = getSDWrite(1).get(0);
		}
	}
	
	public StringHolder getStringHolder(){
		return tempData.stringHolder;
	}

	// ---------------Read database-----------------the core function for the
	// methods below

	public ArrayList<Float> getCpuUsage(int cpu, int maxsize) {
		// Any cpu value outside 0 to 7, such as 8, reads the summed usage column.
		String column = "cpu_sum";
		switch (cpu) {
		case 8:
			column = "cpu_sum";
			break;
		case 0:
			column = "cpu0";
			break;
		case 1:
			column = "cpu1";
			break;
		case 2:
			column = "cpu2";
			break;
		case 3:
			column = "cpu3";
			break;
		case 4:
			column = "cpu4";
			break;
		case 5:
			column = "cpu5";
			break;
		case 6:
			column = "cpu6";
			break;
		case 7:
			column = "cpu7";
			break;
		}
		return columnToArrayList(column, maxsize);
	}

	public ArrayList<Float> getCpuFreq(int cpu, int maxsize) {
		// Any cpu value outside 0 to 7 reads cpu0_freq.
		String column = "cpu0_freq";
		switch (cpu) {
		case 0:
			column = "cpu0_freq";
			break;
		case 1:
			column = "cpu1_freq";
			break;
		case 2:
			column = "cpu2_freq";
			break;
		case 3:
			column = "cpu3_freq";
			break;
		case 4:
			column = "cpu4_freq";
			break;
		case 5:
			column = "cpu5_freq";
			break;
		case 6:
			column = "cpu6_freq";
			break;
		case 7:
			column = "cpu7_freq";
			break;
		}
		return columnToArrayList(column, maxsize);
	}

	public ArrayList<Float> getSumCpuUsage(int maxsize) {
		return columnToArrayList("cpu_sum", maxsize);
	}

	public ArrayList<Float> getBattery(int maxsize) {
		return columnToArrayList("battery_level", maxsize);
	}

	public ArrayList<Float> getBatteryTemp(int maxsize) {
		return columnToArrayList("battery_temp", maxsize);
	}

	public ArrayList<Float> getCpuTemp(int maxsize) {
		return columnToArrayList("cpu_temp", maxsize);
	}

	public ArrayList<Float> getBattery(int maxsize, int timecompress) {
		return columnToArrayList("battery_level", maxsize, timecompress);
	}

	public ArrayList<Float> getRamUsed(int maxsize) {
		return columnToArrayList("ram_used", maxsize);
	}

	public ArrayList<Float> getInternalRead(int maxsize) {
		return columnToArrayList("int_read", maxsize);
	}

	public ArrayList<Float> getInternalWrite(int maxsize) {
		return columnToArrayList("int_write", maxsize);
	}

	public ArrayList<Float> getSDRead(int maxsize) {
		return columnToArrayList("SD_read", maxsize);
	}

	public ArrayList<Float> getSDWrite(int maxsize) {
		return columnToArrayList("SD_write", maxsize);
	}

	public ArrayList<Float> getNetUp(int maxsize) {
		return columnToArrayList("net_up", maxsize);
	}

	public ArrayList<Float> getNetDown(int maxsize) {
		return columnToArrayList("net_down", maxsize);
	}

	public float getNetMax() {
		return netMax;
	}

	public float getInternalMax() {
		return internalMax;
	}

	public float getSdMax() {
		return sdMax;
	}

	/**
	 * Uncompressed read: every row is kept.
	 */
	private ArrayList<Float> columnToArrayList(String column, int maxsize) {
		return columnToArrayList(column, maxsize, 0);
	}

	/**
	 * Fetches the newest (timecompress + 1) * maxsize rows in descending id order and walks from
	 * the last (oldest) one backwards, so the list runs oldest to newest. Example: maxsize 3,
	 * timecompress 1, newest ids 10 to 5; the limit is 6, row 5 is skipped first, and rows 6, 8
	 * and 10 are kept.
	 */
	private ArrayList<Float> columnToArrayList(String column, int maxsize,
			int timecompress) {
		ArrayList<Float> values = new ArrayList<Float>();

		long lasttime = -1;

		Cursor cursor = database.query("usemon_log", new String[] { column,
				"timestamp" }, null, null, null, null, "_id DESC",
				Integer.toString((timecompress + 1) * maxsize));
		cursor.moveToLast();
		// An empty log still yields one 0 value, so callers such as reLookMaxValues can call
		// get(0) without a size check.
		if (cursor.getCount() == 0) {
			values.add(0f);
			cursor.close();
			return values;
		}

		// Keeps one row and then skips timecompress rows. With timecompress 0 every row is kept.
		// Gap markers do not count towards maxsize, so they never push out the newest samples.
		int intervalelasthit = timecompress;
		int samples = 0;
		// Stops once maxsize samples are kept or the cursor has passed the newest fetched row.
		while (!cursor.isBeforeFirst() && samples < maxsize) {
			if (intervalelasthit == 0) {
				// Time from the previous kept row beyond the expected interval. Example: interval
				// 1000, tolerance 500, timecompress 0, timestamps 10000 then 12500 give 1500,
				// which is above 500, so -1500 is added before the sample; lasttime > 0 skips this
				// check for the first kept row.
				long plustime = cursor.getLong(1) - lasttime
						- Usemon.getInterval();
				if (lasttime > 0
						&& (plustime > Usemon.getIntervalTolerance()
								* (timecompress + 1))) {
					// a gap in the log is stored as a negative value
					values.add(-1f * ((float) plustime / (timecompress + 1)));
				}
				values.add(cursor.getFloat(0));
				samples++;
				lasttime = cursor.getLong(1);
				intervalelasthit = timecompress;
			} else {
				intervalelasthit--;
			}
			cursor.moveToPrevious();

		}

		cursor.close();

		return values;
	}

	// --------------------Clear Log File-----------------------

	public void clearData() {
		// Each drop is wrapped on its own so that a failure on one table does not stop the others
		// from being dropped.
		try {
			database.execSQL("DROP TABLE IF EXISTS "
					+ LogHelper.TABLE_USEMON_LOG_OLD2);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE IF EXISTS "
					+ LogHelper.TABLE_USEMON_LOG_OLD);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		try {
			database.execSQL("DROP TABLE IF EXISTS usemon_log");
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		// The tables are recreated empty, so the other methods keep working after a clear. The
		// maxima of the deleted rows go with them.
		dbHelper.recreateLog(database);
		netMax = 0;
		internalMax = 0;
		sdMax = 0;
	}

	// ---------------------edit stored data--------------------------

	public void alterValue(String tableName, long rowId, String value,
			int newValue) {
		// Table name, column name and row id are concatenated into the SQL without escaping, so
		// callers must pass real identifiers and ids.
		database.execSQL("UPDATE " + tableName + " SET \"" + value + "\"=\""
				+ newValue + "\" WHERE _id=" + rowId);
	}

	public void alterValue(String tableName, long rowId, String value,
			double newValue) {
		database.execSQL("UPDATE " + tableName + " SET \"" + value + "\"=\""
				+ newValue + "\" WHERE _id=" + rowId);
	}

	public void alterValue(String tableName, long rowId, String value,
			String newValue) {
		// Unlike the other overloads, the new value is bound as a parameter rather than written
		// into the SQL text.
		database.execSQL("UPDATE " + tableName + " SET \"" + value
				+ "\"=? WHERE _id=" + rowId, new Object[] { newValue });
	}

	public void alterValue(String tableName, long rowId, String value,
			boolean newValue) {
		// Stored as 1 or 0, matching getBooleanValue and grabEnabledNotificationIds, which treat
		// only 1 as true.
		int newValueInt = 0;
		if (newValue)
			newValueInt = 1;
		database.execSQL("UPDATE " + tableName + " SET \"" + value + "\"=\""
				+ newValueInt + "\" WHERE _id=" + rowId);
	}

	// ----------------------Notification Config--------------------------

	public long createNotificationConfig(String name) {
		// A new configuration starts hidden; its row id names the per-configuration table created
		// next, which deleteNotifcationConfig drops again together with the row.
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("shown", false);
		long newRowId = database.insert("notification_conf", null, cv);
		database.execSQL("create table " + LogHelper.notificationconftableprefix
				+ newRowId
				+ "(_id integer primary key autoincrement, "
				+ "type integer,"
				+ "weight integer"
				+ ");");

		return newRowId;
	}

	public long addEntryToNotificationConfig(long id) {
		ContentValues cv = new ContentValues();
		// New entries start with the CPU type string from resources and weight 1; callers change
		// them afterwards through alterValue.
		cv.put("type", Usemon.getR().getString(R.string.cpu));
		cv.put("weight", 1);
		return database.insert(LogHelper.notificationconftableprefix + id, null, cv);
	}

	public Cursor grabIds(String tableName) {
		return database.rawQuery("SELECT _id FROM " + tableName, null);
	}

	public Cursor grabEnabledNotificationIds() {
		// Matches configurations whose shown flag was set to true, which alterValue stores as 1.
		return database.rawQuery(
				"SELECT _id FROM notification_conf WHERE shown = 1", null);
	}

	public void deleteNotifcationConfig(long id) {
		// Both the index row and the per-configuration entry table are removed.
		database.execSQL("DELETE FROM notification_conf WHERE _id=" + id);
		database.execSQL("DROP TABLE IF EXISTS " + LogHelper.notificationconftableprefix + id);
	}

	public void deleteNotifcationConfigElement(long configId, long elementId) {
		database.execSQL("DELETE FROM " + LogHelper.notificationconftableprefix + configId
				+ " WHERE _id=" + elementId);
	}

	/**
	 * The cursor is positioned on the first match. The getters read column 0 from it and close
	 * it, so the row must exist.
	 */
	private Cursor getValueCursor(String tableName, long id, String column) {
		// Column is double-quoted as an identifier, while table and id are concatenated as given.
		Cursor mCursor = database.rawQuery("SELECT \"" + column + "\" FROM "
				+ tableName + " WHERE _id=" + id, null);
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * Reads from the row positioned by getValueCursor and closes the cursor before returning.
	 */
	public int getIntValue(String tableName, long id, String column) {
		Cursor mCursor = getValueCursor(tableName, id, column);
		int value = mCursor.getInt(0);
		mCursor.close();
		return value;
	}

	public String getStringValue(String tableName, long id, String column) {
		Cursor mCursor = getValueCursor(tableName, id, column);
		String value = mCursor.getString(0);
		mCursor.close();
		return value;
	}

	public double getDoubleValue(String tableName, long id, String column) {
		Cursor mCursor = getValueCursor(tableName, id, column);
		double value = mCursor.getDouble(0);
		mCursor.close();
		return value;
	}

	public boolean getBooleanValue(String tableName, long id, String column) {
		Cursor mCursor = getValueCursor(tableName, id, column);
		// Any stored value other than 1, including 0 and NULL read as 0, gives false.
		boolean value = mCursor.getInt(0) == 1;
		mCursor.close();
		return value;
	}

	/**
	 * Returns all entries of one configuration; the caller must close the cursor.
	 */
	public Cursor grabNotificationConfig(long id) {
		return database.rawQuery("SELECT type,weight FROM "
				+ LogHelper.notificationconftableprefix + id, null);
	}

	

	public ArrayList<Float> getGpuUsage(int maxsize) {
		return columnToArrayList("gpuusage", maxsize);
	}
	
	public ArrayList<Float> getGpuClock(int maxsize) {
		return columnToArrayList("gpuclk", maxsize);
	}

	public String getExportString() {
		// Export column order; tag and timestamp are left out, so rows carry values only.
		String columns[] = new String[] { "cpu_sum", "cpu0", "cpu1", "cpu2", "cpu3", "cpu4", "cpu5", "cpu6", "cpu7", "cpu0_freq", "cpu1_freq", "cpu2_freq", "cpu3_freq", "cpu4_freq", "cpu5_freq", "cpu6_freq", "cpu7_freq", "ram_used", "ram_total", "net_up", "net_down", "int_read", "int_write", "SD_read", "SD_write", "battery_level", "battery_temp", "cpu_temp", "gpuusage", "gpuclk" };
		// Rows come oldest first, one output line per row; an empty log gives an empty string.
		Cursor cursor = database.query("usemon_log", columns, null, null, null, null, "_id ASC");
		String returnstring ="";
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			for(int i=0;i<cursor.getColumnCount();i++) {
				returnstring+=cursor.getFloat(i)+", ";
			}
			// Drops the trailing ", " left after the last column of the row just appended.
			returnstring = returnstring.substring(0, returnstring.length()-2);
			returnstring+="\n";
			cursor.moveToNext();
		}
		cursor.close();

		return returnstring;
	}

}
