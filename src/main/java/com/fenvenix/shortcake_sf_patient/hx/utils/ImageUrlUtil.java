/*
 * Maps an image URL to a file path in the chat library's image folder, keyed by the URL's last
 * path segment.
 */
package com.fenvenix.shortcake_sf_patient.hx.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

/**
 * Image URL处理工具类
 *
 */
public class ImageUrlUtil {
	/**
	 * 根据URL构建完整的本地图片路径全称
	 *
	 * @return
	 */
	public static String getImageFilePath(String url) {
		// 图片路径最后的文件名
		String imgName = url.substring(url.lastIndexOf("/") + 1, url.length());
		String filePath = PathUtil.getInstance().getImagePath() + "/" + imgName;
		EMLog.d("msg", "image path:" + filePath);
		return filePath;
	}

	/**
	 * 根据URL构建完整的本地缩略图路径全称
	 *
	 * @return
	 */
	public static String getThumbnailFilePath(String url) {
		// 图片路径最后的文件名
		String imgName = url.substring(url.lastIndexOf("/") + 1, url.length());
		// The thumbnail path puts "th" before the same name, giving "thb.jpg".
		String filePath = PathUtil.getInstance().getImagePath() + "/th" + imgName;
		EMLog.d("msg", "thum image path:" + filePath);
		return filePath;
	}

	public static String getLocalPath(String url) { return getImageFilePath(url); }

	public static String getCacheKey(String url) { return getThumbnailFilePath(url); }

}
