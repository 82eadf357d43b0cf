package com.fenvenix.shortcake_sf_patient.ui.consult;

import com.google.gson.reflect.TypeToken;
import com.fenvenix.shortcake_sf_patient.viewbean.AddFriendListBean;

import java.util.List;

/**
 * A {@link com.google.gson.reflect.TypeToken} implementation for use when
 * deserializing JSON, as defined by {@link AddFriendListBean}.
 */
class FriendListTypeToken extends TypeToken<List<AddFriendListBean>> {

	/**
	 * Callback that created this token; the generic type comes from the superclass, not from this
	 * field.
	 */
	final FriendListRequestCallback callback;

	/**
	 * The subclass exists so that Gson can read the full List<AddFriendListBean> type at runtime.
	 */
	FriendListTypeToken(FriendListRequestCallback callback) {
		this.callback = callback;
	} // FriendListTypeToken()
}
