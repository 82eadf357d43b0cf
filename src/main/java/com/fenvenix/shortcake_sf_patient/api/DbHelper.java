/*
 * Opens the app database through xUtils DbUtils with a fixed name, version and upgrade listener,
 * and lists a table's column names so the upgrade code can copy rows between schema versions.
 */
package com.fenvenix.shortcake_sf_patient.api;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;

public class DbHelper {
	public static final String DB_NAME = "SHORTCAKE_PATIENT.db";
	public static final int DB_VERSION = 4;
	
	static DbUtils.DbUpgradeListener upgradeListener = new DbUpgradeHandler();
	
	public static DbUtils getDbUtils(Context context) {
		// DB_VERSION and upgradeListener are handed to DbUtils together, and the listener receives
		// the old and new version numbers.
		DbUtils utils = DbUtils.create(context, DB_NAME, DB_VERSION, upgradeListener);
		utils.configAllowTransaction(true);
		return utils;
	}
	
	protected static String getColumnNames(DbUtils dbUtils, String tableName) {
	    String table_name = tableName;
	    String sql = "PRAGMA table_info(" + table_name + ")";
	    Cursor cursor = null;
	    String columnNames = "";
		try {
			cursor = dbUtils.execQuery(sql);
			if (cursor != null) {
			    int columnIndex = cursor.getColumnIndex("name");
			    if (-1 == columnIndex) {
			        return null;
			    }
			    // Each name is put in front of the earlier ones, so columns a, b, c give "c,b,a";
			    // the upgrade does not depend on this order because one string lists both the
			    // insert and the select columns. The method returns null without a name column and
			    // an empty string when the query throws.
			    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			    	if (columnNames.equals(""))
			    		columnNames = cursor.getString(columnIndex);
			    	else 
			    		columnNames = cursor.getString(columnIndex) + "," + columnNames;
			    }
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	    
	    return columnNames;
	}

}
