/*
 * Launches system activities to take a photo or pick an image, and reads a file path back from a
 * picked image's content URI. Picking falls back in a chain: the gallery picker first, then a
 * chooser over apps that serve image content, then a toast when neither can be launched. Results
 * reach the caller activity's onActivityResult under the given request code.
 */
package com.fenvenix.shortcake_sf_patient.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class Camera {

	private static final String IMAGE_MIME_TYPE = "image/*";
	
	/**
	 * Used to show the fallback toasts; the static getPathFromUri takes its own context instead.
	 */
	private Context context;
	
	public Camera(Context context) {
		this.context = context;
	}
	
	/**
	 * 调用系统摄像头
	 * @param activity
	 * @param requestCode
	 * @param dstFile
	 */
	public void startCameraCapture(Activity activity, int requestCode, File dstFile) {
		// The camera app writes the full image to dstFile through EXTRA_OUTPUT, so the caller
		// reads the photo from that file once the result arrives.
		Intent it = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		Uri u1 = Uri.fromFile(dstFile);
		it.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u1);
		activity.startActivityForResult(it, requestCode);
	}
	
	/**
	 * 选择图片
	 * @param activity
	 * @param requestCode
	 */
	public void pickImage(Activity activity, int requestCode) {
		// Each try method returns true when no activity could handle its intent, so the next step
		// runs only after the previous one failed.
		if (tryPickImage(activity, requestCode))
			if (tryGetContent(activity, requestCode))
				showNoPickerToast();
	}
	
	private boolean tryPickImage(Activity activity, int requestCode) {
		boolean picMissing = false;
		Intent picker = new Intent(android.content.Intent.ACTION_PICK, null);
		picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_MIME_TYPE);
		try {
			activity.startActivityForResult(picker, requestCode);
		} catch (ActivityNotFoundException e) {
			picMissing = true;
		}

		// If we have no picker app, use the document picker
		return picMissing;
		
	}
	
	private boolean tryGetContent(Activity activity, int requestCode) {
		boolean getContentMissing = false;
		Intent chooser;
		// This toast appears whenever the gallery picker was missing, before the chooser is even
		// attempted.
		Toast.makeText(context, "没有相册软件，运行文件浏览器", Toast.LENGTH_LONG).show();
		Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
		getContentIntent.setType(IMAGE_MIME_TYPE);
		chooser = Intent.createChooser(getContentIntent, null);
		try {
			activity.startActivityForResult(chooser, requestCode);
		} catch (ActivityNotFoundException e) {
			getContentMissing = true;
		}
		return getContentMissing;
	}
	
	private boolean showNoPickerToast() {
		Toast.makeText(context, "您的系统没有文件浏览器或则相册支持,请安装！", Toast.LENGTH_LONG).show();
		return false;
	}
	
	
	
	/**
	 * 根据Intent获取图片
	 */
	public static String getPathFromUri (Context context,Intent it) {
		Uri selectedImage = it.getData();

		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// Returns null when the provider gives no cursor, the result has no rows or it lacks the
		// DATA column; once a cursor is obtained, the finally block closes it.
		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor == null) return null;
		String filePath = null;
		try {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex >= 0) filePath =cursor.getString(columnIndex);
			}
		} finally {
			cursor.close();
		}
		return filePath;
		
	}
	
	
}
