/*
 * Finds friends either by one phone number passed in the "userPhone" extra or by every phone
 * number in the device contacts. Without the extra, it reads the contacts into three parallel
 * lists of names, numbers and photos, plus a comma-joined number string; with no numbers, it shows
 * a prompt and sends nothing. Otherwise it sends the numbers as JSON in a GET request to the
 * friend search URL for the current user, and FriendListRequestCallback, given this activity,
 * handles the reply.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.adapter.AddFriendListAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsultAddFriendListActivity extends BaseActivity {

	/**
	 * The INDEX constants are column positions in PROJECTION and must change whenever its column
	 * order changes.
	 */
	private static final int INDEX_CONTACT_ID = 3;

	private static final int INDEX_PHOTO_ID = 2;

	private static final int INDEX_PHONE = 1;

	private static final int INDEX_NAME = 0;

	private static final String[] PROJECTION = {
			android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,

			android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,

			android.provider.ContactsContract.CommonDataKinds.Phone.PHOTO_ID,

			android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

	private TextView backView;
	ListView friendListView;
	AddFriendListAdapter friendAdapter;
	StringBuffer phoneNumbers = new StringBuffer();

	private String userPhone;
	private ArrayList<String> contactNames = new ArrayList<String>();
	private ArrayList<String> contactPhones = new ArrayList<String>();
	private ArrayList<Bitmap> contactPhotos = new ArrayList<Bitmap>();
	private View.OnClickListener clickListener = new ConsultAddFriendListClickListener(
			this);
	private String userId;
	private Context context;
	RelativeLayout promptLayout;
	CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_mail_list);
		userPhone = getIntent().getStringExtra("userPhone");
		// A blank extra means the contact book is searched, so the title reflects which mode runs.
		if (StringUtil.isBlank(userPhone)) {
			((TextView) findViewById(R.id.common_title))
					.setText(R.string.address_book);
		} else {
			((TextView) findViewById(R.id.common_title))
					.setText(R.string.search);
		}

		backView = (TextView) findViewById(R.id.common_back);
		backView.setOnClickListener(clickListener);
		friendListView = (ListView) findViewById(R.id.consult_addfriend_list);
		context = this;
		// The user name from SysApplication becomes part of the request URL in searchFriends.
		userId = SysApplication.getInstance().getUsername();
		promptLayout = (RelativeLayout) findViewById(R.id.rl_prompt_Info);
		progressDialog = CustomProgressDialog.show(this);
		searchFriends();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	/**
	 * 读取手机联系人
	 */
	private void loadContacts() {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
				null);
		String name = null;
		String phone = null;
		Long photoid = null;
		Long contactid = null;
		Bitmap photo = null;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				phone = cursor.getString(INDEX_PHONE);
				// Rows without a number are skipped, so each kept row adds exactly one entry to
				// each of the three lists and they stay aligned by index.
				if (TextUtils.isEmpty(phone)) {
				} else {
					name = cursor.getString(INDEX_NAME);
					contactid = cursor.getLong(INDEX_CONTACT_ID);
					photoid = cursor.getLong(INDEX_PHOTO_ID);
					// A positive photo id means the contact has a stored photo, read from the
					// contact's photo stream; otherwise the search drawable is decoded instead.
					if (photoid > 0) {
						Uri uri = ContentUris.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,
								contactid);
						InputStream input = ContactsContract.Contacts
								.openContactPhotoInputStream(cr, uri);
						photo = BitmapFactory.decodeStream(input);
					} else {
						photo = BitmapFactory.decodeResource(getResources(),
								R.drawable.search);
					}
					contactNames.add(name);
					// The two cleanings differ: the stored number drops dashes and trims its ends,
					// while the joined string drops dashes and all spaces, so "12-34 5" is kept as
					// "1234 5" but joined as "12345,".
					contactPhones.add(phone.replace("-", "").trim());
					phoneNumbers.append(phone.replace("-", "").replaceAll(" ",
							"")
							+ ",");
					contactPhotos.add(photo);
				}
			}
			cursor.close();
		}
	}

	/**
	 * 通过查询条件查询好友
	 */
	private void searchFriends() {
		Map<String, String> params = new HashMap<String, String>();
		if (!StringUtil.isBlank(userPhone)) {
			params.put("phoneNum", userPhone);
		} else {
			loadContacts();
			// No kept numbers means there is nothing to search, so the prompt is shown and no
			// request is sent.
			if (phoneNumbers.length() == 0) {
				promptLayout.setVisibility(View.VISIBLE);
				return;
			}
			// Drops the trailing comma, so "123,456," becomes "123,456"; this changes phoneNumbers
			// itself.
			params.put("phoneNum", phoneNumbers.deleteCharAt(
					phoneNumbers.length() - 1).toString());
		}
		// The map turns into JSON such as {"phoneNum":"123,456"}, sent as the single content query
		// parameter.
		String content = new Gson().toJson(params);
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("content", content);
		HttpUtils http = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
		http.send(HttpRequest.HttpMethod.GET, ApiUrls.WEB + "/friend/search/"
				+ userId + ".do", requestParams,
				new FriendListRequestCallback(this));

	}

}
