/*
 * Groups the view callback interfaces used by the user screens. Each extends ActionCallback and
 * adds the methods for one kind of screen: refresh, an info map, messages with loading state, a
 * signed member, family relations, a text message and a place list.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberBean;
import com.fenvenix.shortcake_sf_patient.viewbean.FamilyRelationBean;

import java.util.List;
import java.util.Map;

public interface UserContract {
	/**
	 * 刷新
	 */
	public interface RefreshView extends ActionCallback {
		public void onRefresh();
	}
	/**
	 * 内容视图
	 *
	 */
	public interface ContentView extends ActionCallback {

	}

	/**
	 * 信息展示视图
	 */
	public interface InfoView extends ActionCallback {
		void showInfo(Map<String, String> info);
	}

	/**
	 * 提示视图
	 *
	 */
	public interface ResultView extends ActionCallback {
		public void showMessage(String message);
		/**
		 * onCompleted is separate from showMessage, so a view can be told an action finished
		 * without showing any text.
		 */
		public void onCompleted();
		/**
		 * showLoading and hideLoading come as a pair, and a view should expect both around one
		 * long action.
		 */
		public void showLoading();
		public void hideLoading();
	}

	/**
	 * 签约成员视图
	 *
	 */
	public interface MemberView extends ActionCallback {

		public void showMember(FamilyMemberBean member);

		/**
		 * Called after a member save succeeds, apart from showMember, which only displays data.
		 */
		public void onSaveSucceeded();

	}
	/**
	 * 家庭成员视图
	 *
	 */
	public interface RelationView extends ActionCallback {

		/**
		 * showRelations hands the view the whole list at once, while removeRelationAt drops one
		 * row by its position.
		 */
		public void showRelations(List<FamilyRelationBean> relations);

		/**
		 * Removes the deleted relation's row from the list shown.
		 */
		public void removeRelationAt(int position);
	}
	
	/**
	 * 短信视图
	 */
	public interface MessageView extends ActionCallback {
		/**
		 * 显示短信
		 * @param info
		 */
		void showText(String info);
	}
	
	/**
	 * Poi列表视图
	 */
	public interface PoiListView extends ActionCallback {
		/**
		 * 显示poi列表
		 * @param poiList
		 */
		void showPoiList(List<PoiInfo> poiList);
	}
}
