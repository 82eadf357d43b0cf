/*
 * Rebuilds USER_FRIEND_RECORD and USER_INFO_RECORD for a newer schema while keeping their rows,
 * all inside one SQLite transaction. For each table it reads the old column names, renames the
 * table to a _temp copy, creates the table from the model class, copies the old columns across and
 * drops the copy.
 */
package com.fenvenix.shortcake_sf_patient.api;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;

class DbUpgradeHandler implements DbUtils.DbUpgradeListener {

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		db.getDatabase().beginTransaction();
		try {
			// Columns that exist only in the new schema are absent from the copied list, so copied
			// rows take their defaults there. The INSERT relies on createTableIfNotExist creating
			// each table under exactly the name used in the SQL.
			if (oldVersion < newVersion ) {
				// 保存原来的字段名
				String originalColumns = DbHelper.getColumnNames(db, "USER_FRIEND_RECORD");
				
				// 重命名表
				db.execNonQuery("ALTER TABLE USER_FRIEND_RECORD RENAME TO USER_FRIEND_RECORD_temp");

				// 创建新的表
				db.createTableIfNotExist(UserFriendRecord.class);
				
				
				// 插入数据
				db.execNonQuery("INSERT INTO USER_FRIEND_RECORD" +
						"(" + originalColumns + ") " +
						"SELECT " + originalColumns + " FROM USER_FRIEND_RECORD_temp");

				// 删除临时表
				db.execNonQuery("DROP TABLE USER_FRIEND_RECORD_temp");
				
				// 保存原来的字段名
				String originalUserColumns = DbHelper.getColumnNames(db, "USER_INFO_RECORD");
				
				// 重命名表
				db.execNonQuery("ALTER TABLE USER_INFO_RECORD RENAME TO USER_INFO_RECORD_temp");

				// 创建新的表
				db.createTableIfNotExist(UserInfo.class);
				
				// 插入数据
				db.execNonQuery("INSERT INTO USER_INFO_RECORD" +
						"(" + originalUserColumns + ") " +
						"SELECT " + originalUserColumns + " FROM USER_INFO_RECORD_temp");

				// 删除临时表
				db.execNonQuery("DROP TABLE USER_INFO_RECORD_temp");
				
			}
			// Reached only when no DbException was thrown; otherwise endTransaction rolls back
			// every step, including the renames.
			db.getDatabase().setTransactionSuccessful();
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.getDatabase().endTransaction();
		}
		
		
	}

}
