/*
 * Builds list beans from EaseMob conversations for three screens: a message list of chat and
 * reminder messages, a reservation list, and a patient abnormal-warning list. The message list can
 * be folded so that each reminder type and each chat friend shows one newest row carrying an
 * unread count. Warnings are also kept in a local SQLite table through xUtils DbUtils, filtered by
 * the user id read at construction. saveAbnormalWarning keeps one row per patient and monitor
 * type, loadAbnormalWarnings reloads each stored row's message from the "patient_warning"
 * conversation, and markWarningRead updates the local read flag.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.model.PatientAbnormalWaringTipModel;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.ListSorter;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.MessageBean;
import com.fenvenix.shortcake_sf_patient.viewbean.PatientAbnormalWarnBean;
import com.fenvenix.shortcake_sf_patient.viewbean.ReserBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageService {
	private String TAG = "MessageService";
	private Activity activity;
	/**
	 * Read once from SysApplication when the service is built; every warning query and saved row
	 * is scoped to this value.
	 */
	private String userId;
	public MessageService(Activity activity) {
		this.activity = activity;
		userId = SysApplication.getInstance().getUsername();
	}
	
	/**
	 * Leaves activity null; loadAbnormalWarnings passes activity on to findAllWarningTips, while
	 * the other database methods take their own Context.
	 */
	public MessageService() {
		userId = SysApplication.getInstance().getUsername();
	}

	/**
	 * 聊天小助手
	 * 
	 * @param friendId
	 *            朋友ID/群组ID
	 * @param flag
	 *            true:不折叠聊天消息 false:折叠聊天消息
	 */
	public List<MessageBean> loadChatMessages(String friendId, boolean flag) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		MessageBean bean;
		EMConversation conversation = EMChatManager.getInstance().getConversation(friendId);
		List<EMMessage> messages = conversation.getAllMessages();
		// Every message becomes exactly one bean here, whatever its sender; folding happens
		// afterwards.
		for (EMMessage message : messages) {
			// 聊天的基本信息
			bean = new MessageBean();
			fillMessageBean(message, bean);
			list.add(bean);
		}
		ListSorter<MessageBean>  sorter = new ListSorter<MessageBean>();
		// Collapsing runs on the list sorted newest first, so the newest reminder becomes the group
		// head; the folded list is sorted again afterwards.
		sorter.sort(list, "getTime", "desc");
		// With flag true every message stays its own row; with false they are folded by
		// collapseConversations.
		if (!flag) {
			list = collapseConversations(list);

		}
		// Folding appends chat rows first and reminder heads last, so the list is sorted again to
		// restore newest-first order.
		sorter.sort(list, "getTime", "desc");
		
		return list;
	}
	
	/**
	 * Sorts the conversation's messages by message time, newest first, and returns that list.
	 */
	public List<EMMessage> loadSortedMessages(String friendId) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(friendId);
		List<EMMessage> messages = conversation.getAllMessages();
		ListSorter<EMMessage> sorter = new ListSorter<EMMessage>();
		sorter.sort(messages, "getMsgTime", "desc");
		
		return messages;
	}
	
	public List<ReserBean> loadReservations() {
		
		List<ReserBean> resList = new ArrayList<ReserBean>();
		List<ReserBean> unreadList = new ArrayList<ReserBean>();
		List<ReserBean> readedList = new ArrayList<ReserBean>();

		EMConversation ems = EMChatManager.getInstance().getConversation("reservation");
		List<EMMessage> messages = new ArrayList<EMMessage>();
		// An empty conversation skips loading entirely, so the method then returns an empty list.
		if (ems.getAllMsgCount() > 0) {
			messages = ems.loadMoreMsgFromDB(ems.getLastMessage().getMsgId(),
					ems.getAllMsgCount());
			// 查询表的时候跳过了最后一条(lastmessage),要判断下最后一条是不是列表中的消息
			if (!messages.contains(ems.getLastMessage())) {
				messages.add(ems.getLastMessage());
			}
		}

        ListSorter<EMMessage> sorter = new ListSorter<EMMessage>();
        sorter.sort(messages, "getMsgTime", "desc");
		

		// Attributes absent from a message become empty strings through the default argument.
		for (EMMessage msg : messages) {
			ReserBean bean = new ReserBean();
			bean.setUserName(msg.getStringAttribute("userName", ""));
			bean.setBirthDay(msg.getStringAttribute("birthDay", ""));
			bean.setReseId(msg.getStringAttribute("reseId", ""));
			bean.setOrgName(msg.getStringAttribute("orgName", ""));
			bean.setSex(msg.getStringAttribute("sex", ""));
			bean.setMsgId(msg.getMsgId());
			bean.setUnread(msg.isUnread());
			bean.setUserId(msg.getStringAttribute("userId", ""));
			bean.setStatus(msg.getStringAttribute("status", ""));
			bean.setMsgTime(DateUtils.getTimestampString(new Date(msg
							.getMsgTime())));

			// 未读消息列表
			if (msg.isUnread()) {
				unreadList.add(bean);
				continue;
			}

			// 已读消息列表
			readedList.add(bean);
		}

		// 未读消息排到已读消息前面
		resList.addAll(unreadList);
		resList.addAll(readedList);

		return resList;
	}
	
	private void fillMessageBean(EMMessage message, MessageBean messageBean) {
		// Only text bodies are cast to TextMessageBody; other body types leave msg unset.
		if (message.getType().equals(EMMessage.Type.IMAGE)) {
			ImageMessageBody messageBody = (ImageMessageBody) message.getBody();
			messageBean.imageLocalPathUrl = messageBody.getLocalUrl();
			messageBean.imageRemotePathUrl = messageBody.getRemoteUrl();
			messageBean.msg = message.getStringAttribute("content", "");

		} else if (message.getBody() instanceof TextMessageBody) {
			messageBean.msg = ((TextMessageBody) message.getBody())
					.getMessage();
		}

		// Only the three reminder senders get an icon; chat and any other sender leave iconRes
		// untouched.
		switch (message.getFrom()) {
		case "reservation": // 就诊提醒
			messageBean.iconRes = R.drawable.m_remind_rese;
			break;
		case "followup": // 随访提醒
			messageBean.iconRes = R.drawable.access_remind;
			break;
		case "health": // 保健提醒
			messageBean.iconRes = R.drawable.health_education;
			break;
		default:
			break;
		}

		try {
			messageBean.time = DateUtil.formatDate(new Date(message
					.getMsgTime()));
			messageBean.msgType = message.getFrom();
			// "0" marks unread and "1" read; collapseConversations and addChatMessage rely on this
			// encoding.
			messageBean.messageStatus = message.isUnread()?"0":"1";
			messageBean.title = message.getStringAttribute("messageTitle", "");
			// This overload throws when "messageId" is absent, so messageId is then left unset
			// while the fields assigned before it keep their values.
			messageBean.friendId = message.getFrom();
			messageBean.messageId = message
					.getStringAttribute("messageId");

		} catch (EaseMobException e) {
			e.printStackTrace();
		}

	
	}

	// 折叠消息
	private List<MessageBean> collapseConversations(
			List<MessageBean> listBeans) {
		// Expects the input newest first: the first bean of each reminder type becomes its head
		// and every unread bean of that type, head included, adds one to the head's unReadCount.
		// For example, reservation beans [unread, read, unread] yield one head, the first bean,
		// with two added. Beans whose msgType matches none of the four types are dropped.
		List<MessageBean> foldList = new ArrayList<MessageBean>();
		MessageBean reserBean = null;
		MessageBean followBean = null;
		MessageBean healthBean = null;
		for (MessageBean bean : listBeans) {
			// 就诊提醒
			if ("reservation".equals(bean.msgType)) {
				if (reserBean == null) {
					reserBean = bean;
				}

				if ("0".equals(bean.messageStatus)) {
					reserBean.unReadCount += 1;
				}
			}

			// 随访提醒
			if ("followup".equals(bean.msgType)) {
				if (followBean == null) {
					followBean = bean;
				}

				if ("0".equals(bean.messageStatus)) {
					followBean.unReadCount += 1;
				}
			}

			// 保健提醒
			if ("health".equals(bean.msgType)) {
				if (healthBean == null) {
					healthBean = bean;
				}

				if ("0".equals(bean.messageStatus)) {
					healthBean.unReadCount += 1;
				}
			}

			// Chat beans are grouped per friendId by addChatMessage instead of per type.
			if ("chat".equals(bean.msgType)) {
				addChatMessage(foldList, bean);
			}
		}

		// Heads are appended in a fixed order, reservation, followup, health, after all chat rows;
		// the caller re-sorts.
		if (reserBean != null) {
			foldList.add(reserBean);
		}

		if (followBean != null) {
			foldList.add(followBean);
		}

		if (healthBean != null) {
			foldList.add(healthBean);
		}

		return foldList;
	}

	/**
	 * Finds the existing chat row for the same friendId; if found, an unread addBean adds one to
	 * that row's count whether the row itself is read or unread, and addBean is not added.
	 * Otherwise addBean becomes the row and counts itself when unread. For example, friend A's
	 * messages newest first [read, unread, unread] give one row, the read message, with two added.
	 */
	private void addChatMessage(List<MessageBean> basicBeans,
			MessageBean addBean) {
		boolean isExist = false;
		for (MessageBean bean : basicBeans) {
			if ("chat".equals(bean.getMsgType())) {
				if (addBean.getFriendId().equals(bean.getFriendId())) {
					// 基础列表消息未读
					isExist = true;
					if ("0".equals(bean.getMessageStatus())) {
						// 待加的消息也未读
						if ("0".equals(addBean
								.getMessageStatus())) {
							bean.unReadCount += 1;
						}

						// 待加的消息已读
						if ("1".equals(addBean
								.getMessageStatus())) {

						}

					} else if ("1".equals(bean.getMessageStatus())) {
						// 待加的消息已读
						if ("1".equals(addBean
								.getMessageStatus())) {

						}

						// 待加的消息未读
						if ("0".equals(addBean
								.getMessageStatus())) {
							bean.unReadCount += 1;
						}
					}

					// Only the first matching row is updated; one row per friend exists because
					// new rows are added only when none matched.
					break;
				}

			}
		}

		// 还未添加
		if (!isExist) {
			// 消息未读
			if ("0".equals(addBean.getMessageStatus())) {
				addBean.unReadCount += 1;
			}
			
			basicBeans.add(addBean);
		}
	}
	
	
	/**
	 * The attribute reads without a default throw EaseMobException when the key is absent, which
	 * ends filling early; patientId, sex, name and birthDay are read before any field is set,
	 * monitorType after several are.
	 */
	private void fillWarnBean(EMMessage msg, PatientAbnormalWarnBean warnBean) {
		if (msg == null) {
			return;
		}
		
		try {
			String patientId = msg.getStringAttribute("patientId");
			String sexCode = msg.getStringAttribute("sex");
			String patientName = msg.getStringAttribute("name");
			String birthDay = msg.getStringAttribute("birthDay");
			// The body is cast to TextMessageBody, so warning messages are expected to carry text.
			TextMessageBody body = (TextMessageBody) msg.getBody();
			
			
			warnBean.setPatientId(patientId);
			warnBean.setMsgContent(body.getMessage());
			warnBean.setMsgTime(DateUtils.getTimestampString(new Date(msg
					.getMsgTime())));
			
			try {
				// Birthday is completed to a midnight timestamp; any failure to compute the age
				// leaves it as an empty string.
				int ageInt = DateUtil.getAge(birthDay + " 00:00:00");
				warnBean.setAge(Integer.valueOf(ageInt).toString());
			} catch (Exception e) {
				warnBean.setAge("");
			}
			
			warnBean.setPatientName(patientName);
			// An empty sex code gives an empty string; otherwise the code is looked up in
			// SEX_CODE_MAP.
			warnBean.setSex(StringUtil.isEmpty(sexCode)?"":AppConstants.SEX_CODE_MAP.get(sexCode));

			// 自我监测类型
			warnBean.setMonitorType(msg.getStringAttribute("monitorType"));
			warnBean.setMsgId(msg.getMsgId());
			// "1" fills the blood-pressure fields and "2" the blood-sugar fields; other types keep
			// only the common fields.
			switch (warnBean.getMonitorType()) {
		     // 血压
            case "1":
            
                String bpd = msg.getStringAttribute("BPD", "");
                String bpu = msg.getStringAttribute("BPU", "");
                String bPDIndicator = msg.getStringAttribute("BPDIndicator", "");
                String bPUIndicator = msg.getStringAttribute("BPUIndicator", "");
            
                warnBean.setBpd(bpd);
                warnBean.setBpu(bpu);
                warnBean.setbPDIndicator(bPDIndicator);
                warnBean.setbPUIndicator(bPUIndicator);
                break;
                
                // 血糖
            case "2":
                // Unlike the blood-pressure branch, missing blood-sugar attributes default to null
                // here.
                String beforeDeal = msg.getStringAttribute("beforeDeal", null);
                String afterDeal = msg.getStringAttribute("afterDeal", null);
                String beforeIndicator = msg.getStringAttribute("beforeIndicator", null);
                String afterIndicator = msg.getStringAttribute("afterIndicator", null);
                
                warnBean.setFastingGlu(beforeDeal);
                warnBean.setPostprandialGlu(afterDeal);
                warnBean.setBeforeIndicator(beforeIndicator);
                warnBean.setAfterIndicator(afterIndicator);
                break;

            default:
                break;
            }
		} catch (EaseMobException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * 获取异常消息列表
	 */
	public List<PatientAbnormalWarnBean> loadAbnormalWarnings() {
		List<PatientAbnormalWarnBean> warningList = new ArrayList<PatientAbnormalWarnBean>();
		List<PatientAbnormalWaringTipModel> tipList = findAllWarningTips(activity);
		// findAllWarningTips returns null when its query throws, which yields an empty list here.
		if (tipList == null) {
			return warningList;
		}
		
		for (PatientAbnormalWaringTipModel tipModel : tipList) {
			PatientAbnormalWarnBean warnBean = new PatientAbnormalWarnBean();
			EMConversation ems = EMChatManager.getInstance().getConversation("patient_warning");
			// Rows whose message can no longer be loaded from the conversation are skipped, so the
			// result can be shorter than the table.
			EMMessage msg = ems.loadMessage(tipModel.getMessageId());
			if (msg != null) {
				// The read state comes from the local table, not from the EaseMob unread flag.
				warnBean.setIsRead(tipModel.getMessageStatus());
				fillWarnBean(msg, warnBean);
				warningList.add(warnBean);
			}
		}
		
		return warningList;
	}
	
	/**
	 * Replaces any stored warning for the same user, patient and monitor type with this message,
	 * so at most one row per such triple is kept as long as saves go through here.
	 */
	public void saveAbnormalWarning(EMMessage message, Context context) {
		DbUtils dbUtils = DbHelper.getDbUtils(context);
		PatientAbnormalWaringTipModel tipModel = new PatientAbnormalWaringTipModel();
		String patientId = message.getStringAttribute("patientId", "");
		String monitorType = message.getStringAttribute("monitorType", "");

		// 同一病人同类型的旧消息存在则删除，只保留一条；然后把新消息存入数据库。
		try {
			// 没有病人id, 表明消息丢失。消息不能收了同时也不能做置为已读处理
			if (StringUtil.isEmpty(patientId) || StringUtil.isEmpty(monitorType)) {
				Log.e("病人异常消息提醒", "消息丢失病人ID或者自我监测类型，消息无法正常入库。");
				// The exception is caught below, so a message lacking either ID is logged and
				// never saved.
				throw new Exception(
						"病人异常消息提醒:消息丢失病人ID或者自我监测类型，消息无法正常入库。");
			}

			// 查询同类的一条消息
			if (dbUtils.tableIsExist(PatientAbnormalWaringTipModel.class)) {
				PatientAbnormalWaringTipModel existMessage = dbUtils
						.findFirst(Selector
								.from(PatientAbnormalWaringTipModel.class)
								.where("USER_ID", "=", userId)
								.and("PATIENT_ID", "=", patientId)
								.and("MONITOR_TYPE", "=", monitorType)
								.orderBy("MESSAGE_TIME", true));

				if (existMessage != null) {
					// 在环信里面设置为已读同时删除掉该消息
					EMConversation ems = EMChatManager
							.getInstance()
							.getConversation("patient_warning");
					
					if (ems != null) {
						ems.getMessage(existMessage.getMessageId(), true);
						// Marks the replaced warning read in the conversation so it no longer
						// counts as unread there.
						ems.markMessageAsRead(existMessage.getMessageId());
					}
					
					// Removes only the local row; the EaseMob message is marked read, not deleted,
					// by this code.
					dbUtils.delete(existMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the lookup or delete returns before the new row is written.
			return;
		}

		// 新消息存入数据库, 此处是单独的sqlite库,不同于easemob的环信的库
		String patientName = message.getStringAttribute("name", "");
		tipModel.setPatientId(patientId);
		tipModel.setPatientName(patientName);
		// Message time is stored as the decimal string of its millisecond value.
		tipModel.setMessageTime(Long.valueOf(message.getMsgTime()).toString());
		tipModel.setMessageStatus(message.isUnread()?"0":"1");
		tipModel.setMonitorType(monitorType);
		// markWarningRead later finds rows with findById using this message id.
		tipModel.setMessageId(message.getMsgId());
		tipModel.setUserId(userId);
		// Same monitor-type split as fillWarnBean, but every missing attribute defaults to an
		// empty string.
		switch (tipModel.getMonitorType()) {
	     // 血压
        case "1":
        	tipModel.setBpd(message.getStringAttribute("BPD", ""));
        	tipModel.setBpu(message.getStringAttribute("BPU", ""));
        	tipModel.setbPDIndicator(message.getStringAttribute("BPDIndicator", ""));
        	tipModel.setbPUIndicator(message.getStringAttribute("BPUIndicator", ""));
             break;
        // 血糖
        case "2":
        	tipModel.setBeforeDeal(message.getStringAttribute("beforeDeal", ""));
        	tipModel.setAfterDeal(message.getStringAttribute("afterDeal", ""));
        	tipModel.setBeforeIndicator(message.getStringAttribute("beforeIndicator", ""));
        	tipModel.setAfterIndicator(message.getStringAttribute("afterIndicator", ""));
            break;

        default:
            break;
		}

		try {
			dbUtils.save(tipModel);
		} catch (DbException e) {
			// A failed save is only printed; the caller gets no signal.
			e.printStackTrace();
		}

	}

	
	public List<PatientAbnormalWaringTipModel> findAllWarningTips(Context context) {
		DbUtils dbUtils = DbHelper.getDbUtils(context);
		// Stays null if the query throws, which callers must check.
		List<PatientAbnormalWaringTipModel> tipList = null;
		try {
			tipList = dbUtils.findAll(Selector.from(
							PatientAbnormalWaringTipModel.class).where("USER_ID",
							"=", userId).orderBy("MESSAGE_TIME", true));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return tipList;
	}
	
	/**
	 * Writes only when the stored status is not already "1", so repeated calls cost one lookup; a
	 * missing row is logged and nothing changes, and the EaseMob unread flag is not touched.
	 */
	public void markWarningRead(String msgId, Context context) {
		DbUtils dbUtils = DbHelper.getDbUtils(context);
		try {
			PatientAbnormalWaringTipModel tipModel = dbUtils.findById(
					PatientAbnormalWaringTipModel.class, msgId);

			if (tipModel == null) {
				Log.e("病人异常消息","取不到数据库的实体。");
			} else {
				if (tipModel != null
						&& !"1".equals(tipModel.getMessageStatus())) {
					tipModel.setMessageStatus("1");
					dbUtils.saveOrUpdate(tipModel);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
