/*
 * Stores friend and group invitation records in the new_friends_msgs SQLite table through the
 * xUtils DbUtils database from DbHelper. saveMessage, getMessages, getUnreadMessagesCount and
 * markAllAsRead first create the table from NewFriendsMsgModel if it is absent; updateMessage,
 * deleteMessage and hasMessage assume it exists. Reads and read-state updates are limited to rows
 * whose touserid equals SysApplication's current username, while deleteMessage matches on the
 * sender alone. Status is kept as the MessageType ordinal and isUnReadMsg as the text '0' or '1'.
 * When the database is not open, each method skips its SQL and returns its default (-1, an empty
 * list, 0 or false).
 */
package com.fenvenix.shortcake_sf_patient.hx.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage;
import com.fenvenix.shortcake_sf_patient.hx.domain.InviteMessage.MessageType;
import com.fenvenix.shortcake_sf_patient.model.NewFriendsMsgModel;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";// 新朋友的表名
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_USERNAME = "username";// 环信id
	public static final String COLUMN_TOUSERID = "touserid";// 接收者的id
	public static final String COLUMN_GROUPID = "groupid";// 群id
	public static final String COLUMN_GROUPNAME = "groupname";// 群name
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_REASON = "reason";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_IS_INVITE_FROM_ME = "isInviteFromMe";
	public static final String COLUMN_IS_UNREAD_MSG = "isUnReadMsg";
	public static final String COLUMN_TOUSERNAME = "tousername";//接收者的环信id

	/**
	 * Shared handle from DbHelper; every query in this class goes through its getDatabase().
	 */
	private DbUtils dbUtils = null;
	private Context context = null;

	public InviteMessgeDao(Context context) {
		dbUtils = DbHelper.getDbUtils(context);
		this.context = context;
	}

	/**
	 * 保存消息
	 * 
	 * @param message
	 * @return 返回这条messaged在db中的Id
	 */
	public synchronized Integer saveMessage(InviteMessage message) {
		// A table-creation failure is only printed and the save still goes ahead. synchronized
		// stops two saves on this instance from interleaving between the insert and the rowid
		// read.
		try {
			dbUtils.createTableIfNotExist(NewFriendsMsgModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		SQLiteDatabase db = dbUtils.getDatabase();
		// Stays -1 when the database is not open or the rowid query returns no row.
		Integer id = -1;
		if (db.isOpen()) {
			ContentValues values = new ContentValues();

			values.put(COLUMN_USERNAME, message.getUsername());
			values.put(COLUMN_GROUPID, message.getGroupId());
			values.put(COLUMN_GROUPNAME, message.getGroupName());
			values.put(COLUMN_TOUSERID, message.getToUserId());
			values.put(COLUMN_REASON, message.getReason());
			values.put(COLUMN_TIME, message.getTime());
			// Status must be non-null or this throws NullPointerException; e.g. a BEAPPLYED
			// message is stored as 3.
			values.put(COLUMN_STATUS, message.getStatus().ordinal());
			values.put(COLUMN_IS_UNREAD_MSG, message.getIsUnReadMsg());
			values.put(COLUMN_TOUSERNAME, message.getToUsername());
			
			db.insert(TABLE_NAME, null, values);

			// last_insert_rowid() belongs to this connection; selecting it from the table yields
			// one identical row per stored row, and the first row is taken.
			Cursor cursor = db.rawQuery("select last_insert_rowid() from "+TABLE_NAME, null);
			if (cursor.moveToFirst()) {
			    id = cursor.getInt(0);
			}
			
			cursor.close();
		}
		
		return id;
	}

	/**
	 * 更新消息
	 * 
	 * @param msgId
	 * @param values
	 */
	public void updateMessage(int msgId, ContentValues values) {
		// Matches the row by id; the keys in values must be the COLUMN_ constants above. No table
		// creation is done here.
		SQLiteDatabase db = dbUtils.getDatabase();
		if (db.isOpen()) {
			db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
					new String[] { String.valueOf(msgId) });
		}
	}

	/**
	 * 获取messges
	 */
	public List<InviteMessage> getMessages() {
		/**
         * 获取数据库
         */
        DbUtils dbUtils = DbHelper.getDbUtils(context);
        /**
         * 创建表（如果该表已经存在，不会创建）
         */
        try {
            // Creates the table through a fresh DbUtils from DbHelper, while the query below uses
            // the field obtained the same way in the constructor.
            dbUtils.createTableIfNotExist(NewFriendsMsgModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
		SQLiteDatabase db = this.dbUtils.getDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			// Newest first, and only rows addressed to the current username.
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
					+ " where "+COLUMN_TOUSERID+" = ?"
                    + " order by " + COLUMN_TIME + " desc",
                    new String[] { String.valueOf(SysApplication.getInstance().getUsername()) });
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				int id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
				String username = cursor.getString(cursor
						.getColumnIndex(COLUMN_USERNAME));
				String touserid = cursor.getString(cursor
						.getColumnIndex(COLUMN_TOUSERID));
				String groupid = cursor.getString(cursor
						.getColumnIndex(COLUMN_GROUPID));
				String groupname = cursor.getString(cursor
						.getColumnIndex(COLUMN_GROUPNAME));
				String reason = cursor.getString(cursor
						.getColumnIndex(COLUMN_REASON));
				long time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
				int status = cursor
						.getInt(cursor.getColumnIndex(COLUMN_STATUS));
				String isUnReadMsg = cursor.getString(cursor.getColumnIndex(COLUMN_IS_UNREAD_MSG));
				String tousername = cursor.getString(cursor.getColumnIndex(COLUMN_TOUSERNAME));
				msg.setId(id);
				msg.setUsername(username);
				msg.setToUserId(touserid);
				msg.setGroupId(groupid);
				msg.setGroupName(groupname);
				msg.setReason(reason);
				msg.setTime(time);
				msg.setIsUnReadMsg(isUnReadMsg);
                msg.setToUsername(tousername);
				
				// The branches compare against distinct ordinals, so their order does not matter;
				// a value matching no constant leaves the status null.
				if (status== MessageType.BEINVITEED.ordinal()) {	//被邀请
					msg.setStatus(MessageType.BEINVITEED);
				}else if (status == MessageType.BEAGREED.ordinal()) {//被同意好友请求
                    msg.setStatus(MessageType.BEAGREED);
                }else if (status == MessageType.BEREFUSED.ordinal()) {//被拒绝好友请求
                    msg.setStatus(MessageType.BEREFUSED);
                }else if (status == MessageType.AGREED.ordinal()) {//同意其他人好友请求
                    msg.setStatus(MessageType.AGREED);
                }else if (status == MessageType.REFUSED.ordinal()) {//拒绝了好友请求
                    msg.setStatus(MessageType.REFUSED);
                }else if(status == MessageType.BEAPPLYED.ordinal()) {//被申请
					msg.setStatus(MessageType.BEAPPLYED);
				}
				msgs.add(msg);
			}
			cursor.close();
		}
		return msgs;
	}

	/**
	 * 删除消息
	 * 
	 * @param username
	 */
	public void deleteMessage(String username) {
		// Removes every row from that sender, whoever the recipient was.
		SQLiteDatabase db = dbUtils.getDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_USERNAME + " = ?",
					new String[] { username });
		}
	}

	/**
	 * 获取未读消息总数
	 */
	public int getUnreadMessagesCount() {
	    int count = 0;
	    /**
         * 获取数据库
         */
        DbUtils dbUtils = DbHelper.getDbUtils(context);
        /**
         * 创建表（如果该表已经存在，不会创建）
         */
        try {
            dbUtils.createTableIfNotExist(NewFriendsMsgModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
		SQLiteDatabase db = this.dbUtils.getDatabase();
		if (db.isOpen()) {
			// Counts only rows whose isUnReadMsg is exactly '0'; rows holding '1' or null are not
			// counted.
			Cursor cursor = db
					.rawQuery("select * from " + TABLE_NAME + " where "+COLUMN_TOUSERID+" = ?"
                    +" and "+COLUMN_IS_UNREAD_MSG+" = '0'",
                    new String[] { String.valueOf(SysApplication.getInstance().getUsername()) });
            if(null!= cursor){
            	count = cursor.getCount();
            }
			cursor.close();
		}
		return count;
	}
	
	/**
	 * 是否有这个人的申请
	 * @param hxId
	 */
	public boolean hasMessage(String hxId){
		// True when at least one row from hxId is addressed to the current username.
		int count = 0;
		SQLiteDatabase db = dbUtils.getDatabase();
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery("select * from " + TABLE_NAME + " where "+COLUMN_TOUSERID+" = ?"
                    + " and "+COLUMN_USERNAME + " = ?",
                    new String[] { String.valueOf(SysApplication.getInstance().getUsername()), String.valueOf(hxId) });
			if(null!= cursor){
				count = cursor.getCount();
			}
			cursor.close();
		}
		if(count >0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 更新未读消息为已读
	 */
	public void markAllAsRead() {
		try {
			dbUtils.createTableIfNotExist(NewFriendsMsgModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		SQLiteDatabase db = dbUtils.getDatabase();

		if (db.isOpen()) {
			// Sets '1' on every row for the current username, including rows already read, so
			// getUnreadMessagesCount then returns 0.
			db.execSQL("update " + TABLE_NAME + " set "+COLUMN_IS_UNREAD_MSG+" = '1' " + " where "+COLUMN_TOUSERID+" = ?",
                     new Object[] { String.valueOf(SysApplication.getInstance().getUsername()) });
		}
	}

	/**
	 * Alias for markAllAsRead.
	 */
	public void clearUnreadCount() { markAllAsRead(); }

}
