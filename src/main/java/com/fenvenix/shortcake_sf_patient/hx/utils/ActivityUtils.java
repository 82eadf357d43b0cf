/*
 * Static helpers for the chat screens: they check connectivity and storage, find the foreground
 * activity's class name, and build the one-line preview text for a chat message. Preview text
 * comes from string resources for most message types, or is assembled from message attributes for
 * warning messages. The short wrapper methods at the end only forward to the longer-named ones.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

/**
 * Activity Utils
 */
public class ActivityUtils {

	/**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context, or no active network, both give false.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	/**
	 * 判断是否有sd卡
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}


	/**
	 * 获取消息的摘要文字
	 * @param message
	 * @param context getApplicationContext() or activity
	 * @return
	 */
	public static String getMessageSummary(EMMessage message, Context context){
		String ret = "";
		// Each message type gives a fixed resource label, except location and text messages, whose
		// text depends on the message; an unrecognised type gives an empty string.
		switch (message.getType()) {
		case LOCATION:
			if (message.direct == EMMessage.Direct.RECEIVE) {
				// Received locations name the sender, using the "friendName" attribute if present
				// and the sender id otherwise.
				ret = String.format(getStringRes(context,R.string.location_recv), message.getStringAttribute("friendName", message.getFrom()));
			} else {
				ret = getStringRes(context,R.string.location_prefix);
			}
			break;
		case IMAGE:
			ret = getStringRes(context,R.string.picture);
			break;
		case TXT:
			if (!message.getBooleanAttribute("is_voice_call",false)){
				TextMessageBody body = (TextMessageBody) message.getBody();
				String from = message.getFrom();
				// Only messages sent from "patient_warning" are rebuilt from attributes; any other
				// sender shows the body text unchanged.
				switch (from) {
					case "patient_warning": {
						// 预警消息：根据监测类型拼接血压或血糖数据
						StringBuffer buffer = new StringBuffer();
						// A missing attribute throws and is only printed, so the preview keeps
						// whatever was appended before it: if "monitorType" is missing the text is
						// empty, and if "BPU" is missing only the name and label remain.
						try {
							String monitorType = message.getStringAttribute("monitorType");
							if ("1".equals(monitorType)) {
								buffer.append(message.getStringAttribute("name"))
										.append("\u6536\u7f29\u538b ")
										.append(message.getStringAttribute("BPU")).append("mmhg   ")
										.append("\u8212\u5f20\u538b ")
										.append(message.getStringAttribute("BPD")).append("mmhg");
							}
							if ("2".equals(monitorType)) {
								// Blood sugar uses "beforeDeal" unless it is blank, then
								// "afterDeal"; e.g. name "A", beforeDeal "", afterDeal "6.1" gives
								// "A", a label and "6.1mmol/L".
								String beforeDeal = message.getStringAttribute("beforeDeal", null);
								String bloodSugar = StringUtil.isBlank(beforeDeal)
										? message.getStringAttribute("afterDeal", null) : beforeDeal;
								buffer.append(message.getStringAttribute("name"))
										.append(" \u6700\u65b0\u8840\u7cd6 ").append(bloodSugar).append("mmol/L");
							}
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						ret = buffer.toString();
						break;
					}
					default:
						ret = body.getMessage();
						break;
				}
			}else{
				TextMessageBody body = (TextMessageBody) message.getBody();
				// Voice-call text messages get the voice_call label put in front of their body
				// text.
				ret = new StringBuilder(getStringRes(context,R.string.voice_call)).append(body.getMessage()).toString();
			}
			break;
		case VOICE:
			ret = getStringRes(context,R.string.voice);
			break;
		case VIDEO:
			ret = getStringRes(context,R.string.video);
			break;
		case FILE:
			ret = getStringRes(context,R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			ret = "";
			break;
		}

		return ret;
	}

	static String getStringRes(Context context,int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取当前activity
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		String topActivityClassName="";
		ActivityManager activityManager =(ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE) ;
		// Only the most recent task is requested, and its top activity is the one reported.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
		if(runningTaskInfos != null){
			ComponentName topActivity=runningTaskInfos.get(0).topActivity;
			topActivityClassName=topActivity.getClassName();
		}
		return topActivityClassName;
	}

	public static String getTopActivity(Context context) { return getTopActivityName(context); }

	public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

}
