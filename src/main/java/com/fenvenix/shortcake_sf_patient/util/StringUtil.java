/*
 * Static helpers for escaping and padding strings, parsing dates and building Chinese
 * relative-time labels, null-tolerant number parsing, reading streams, stripping HTML, styled
 * spans and status colours. Further helpers build an encrypted web jump URL and edit the
 * comma-separated token held by SysApplication. The date helpers share two per-thread formatters:
 * dateParser reads full timestamps, and dayFormatter produces day strings that are compared as
 * text to decide same-day cases. formatRelativeDate and isToday both go through parseDate, so
 * input must match yyyy-MM-dd HH:mm:ss; otherwise the result is "Unknown" or false.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串类的扩展业务处理类
 */
public class StringUtil {

	public StringUtil(Context context) {
		this.context = context;
	}

	Context context;

	private static final Pattern emailPattern = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * 转义Sql语句中的关键字符
	 * 
	 * @param sql
	 * @return
	 */
	public static String escapeSql(String sql) {  
		// The slash is doubled first because each later replacement inserts a slash as its escape
		// prefix, and doubling afterwards would double those too. Example: "a_b" becomes "a/_b",
		// while a single quote is doubled instead of prefixed.
		sql = sql.replace("/", "//");  
		sql = sql.replace("'", "''");  
		sql = sql.replace("[", "/[");  
		sql = sql.replace("]", "/]");  
		sql = sql.replace("%", "/%");  
		sql = sql.replace("&","/&");  
		sql = sql.replace("_", "/_");  
		sql = sql.replace("(", "/(");  
		sql = sql.replace(")", "/)");

		return sql;
	}

	/**
	 * 格式化字符串。目前是在字符串的左边填补指定字符。
	 * 
	 * @param str
	 * @param length
	 * @param fillStr
	 * @return
	 */
	public static String padLeft(String str, int length, String fillStr) {
		// Padding happens only when fillStr is exactly one character long. Otherwise, or when str
		// already has at least length characters, str comes back unchanged. Example: padLeft("7",
		// 3, "0") prepends two zeros and gives "007".
		String ret = str;
		if (fillStr.length() == 1) {
			int strLen = str.length();
			if (strLen < length) {
				for (int i = 0; i < length - strLen; i++)
					ret = fillStr + ret;
			}
		}

		return ret;
	}

	/**
	 * SimpleDateFormat keeps mutable state while parsing, so each thread gets its own instance.
	 * Locale.US keeps the parse rules fixed whatever the device locale is.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateParser = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		}
	};

	/**
	 * Formats only the day, in the default locale and zone. Its output strings are compared as
	 * text to test whether two instants fall on the same local day.
	 */
	private static final ThreadLocal<SimpleDateFormat> dayFormatter = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * 将日期格式字符串转换为Date类型
	 * 
	 * @param date
	 * @return
	 */
	public static Date parseDate(String date) {
		// Unparseable text yields null instead of an exception, and callers check for null.
		Date theDate = null;
		try {
			theDate = dateParser.get().parse(date);
		} catch (ParseException e) {
		}
		return theDate;
	}

	/**
	 * 将时间转换为今天、今天前，小时前、昨天、前天、天前、个月前等。
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelativeTime(String date) {
		String relativeDate = null;
		Date theDate = parseDate(date);
		if (theDate == null) {
			relativeDate = "Unknown";
		} else {
			Long intervalDays = 0l;
			
			Calendar todayDate = Calendar.getInstance();
			String today1 = dayFormatter.get().format(todayDate.getTime());
			String today2 = dayFormatter.get().format(theDate);
			//今天
			if (today1.equals(today2)) {
				// Same calendar day: the elapsed time is counted in whole hours, truncated. Under
				// one hour, minutes are shown instead, clamped to at least 1. So 30 seconds ago
				// gives "1分钟前" and 90 minutes ago gives "1小时前".
				int intervalHours = (int) ((todayDate.getTimeInMillis() - theDate
						.getTime()) / (1000 * 60 * 60));
				if (intervalHours == 0) {
					intervalHours = (int) (1 > ((todayDate.getTimeInMillis() - theDate
							.getTime()) / (1000 * 60)) ? 1
							: ((todayDate.getTimeInMillis() - theDate.getTime()) / (1000 * 60)));
					relativeDate = intervalHours + "分钟前";
				} else {
					relativeDate = intervalHours + "小时前";
				}
			} else {
				// 不是同一天
				intervalDays = ((todayDate.getTimeInMillis() + todayDate.getTimeZone().getOffset(todayDate.getTimeInMillis())) / (1000 * 60 * 60 * 24))
						- ((theDate.getTime() + todayDate.getTimeZone().getOffset(theDate.getTime())) / (1000 * 60 * 60 * 24));
				// intervalDays counts the local midnights crossed, because the zone offset is
				// added to each instant before dividing by 86,400,000. From 23:00 yesterday to
				// 01:00 today this gives 1, not 0. A zero is labelled by hours or minutes, as in
				// the same-day branch.
				if (intervalDays == 0) {// 24小时内
					int intervalHours = (int) ((todayDate.getTimeInMillis() - theDate
							.getTime()) / (1000 * 60 * 60));
					if (intervalHours == 0) {
						intervalHours = (int) (1 > ((todayDate.getTimeInMillis() - theDate
								.getTime()) / (1000 * 60)) ? 1
								: ((todayDate.getTimeInMillis() - theDate.getTime()) / (1000 * 60)));
						relativeDate = intervalHours + "分钟前";
					} else {
						relativeDate = intervalHours + "小时前";
					}
				} else if (intervalDays == 1) {
					// The buckets are: 1 is yesterday, 2 is the day before, and 3 to 30 show the
					// day count. The ranges 31–62, 63–93 and 94–124 map to one, two and three
					// months ago. Anything older, or a future day with a negative count, falls
					// through to the plain yyyy-MM-dd date.
					relativeDate = "昨天";
				} else if (intervalDays == 2) {
					relativeDate = "前天";
				} else if (intervalDays > 2 && intervalDays < 31) {
					relativeDate = intervalDays + "天前";
				} else if (intervalDays >= 31 && intervalDays <= 62) {
					relativeDate = "一个月前";
				} else if (intervalDays > 62 && intervalDays <= 93) {
					relativeDate = "2个月前";
				}else if (intervalDays > 93 && intervalDays <= 124) {
					relativeDate = "3个月前";
				}  else {
					relativeDate = dayFormatter.get().format(theDate);
				}
			}
		}

		return relativeDate;
	}

	public static String formatRelativeDate(Date sd) {
		// The date round-trips through text so the relative formatter can be reused. The pattern
		// drops milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = sdf.format(sd);
		return formatRelativeTime(formattedDate);
	}

	public static boolean isToday(String date) {
		// Compares day strings in the default zone; an unparseable date gives false.
		Date theDate = parseDate(date);
		Date today = new Date();
		if (theDate != null
				&& dayFormatter.get().format(today)
						.equals(dayFormatter.get().format(theDate))) {
			return true;
		}

		return false;
	}

	/**
	 * 返回数字型的今天日期，如20140930
	 * 
	 * @return
	 */
	public static long todayAsNumber() {
		// Formats today as yyyy-MM-dd and strips the hyphens, so 2014-09-30 becomes 20140930,
		// which compares correctly as a number.
		Calendar todayDate = Calendar.getInstance();
		String today1 = dayFormatter.get().format(todayDate.getTime());
		return Long.parseLong(today1.replace("-", ""));
	}

	/**
	 * 判断是否是空字符
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// Only space, tab, CR and LF count as blank; other whitespace such as a non-breaking space
		// makes the string non-blank.
		if (str == null || "".equals(str)) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否是合法的手机号码
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isPhoneNumber(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// Requires exactly eleven digits: a leading 1, then 3, 4, 5, 7, 8 or 9, then nine more.
		// The pattern is compiled again on every call.
		p = Pattern.compile("^1[345789][0-9]\\d{8}$"); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	/**
	 * 判断是否是合法的邮箱
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		// Null or whitespace-only input is rejected before matching. matches() requires the whole
		// string to fit the pattern, not just a substring.
		if (email == null || email.trim().length() == 0)
			return false;

		return emailPattern.matcher(email).matches();
	}

	/**
	 * 字符串转数字
	 * 
	 * @param s
	 * @param defValue
	 * @return
	 */
	public static int parseIntOrDefault(String s, int defValue) {
		// Any exception, including one from null or non-numeric text, returns defValue. So "12a"
		// gives defValue and "-5" gives -5.
		int ret = defValue;
		try {
			ret = Integer.parseInt(s);
		} catch (Exception ex) {
		}

		return ret;
	}

	/**
	 * Goes through toString, so the Integer 5 and the string "5" both give 5; null or unparseable
	 * values give 0.
	 */
	public static int toInt(Object ob) {
		return ob != null ? parseIntOrDefault(ob.toString(), 0) : 0;
	}

	/**
	 * 重载parseLong()，当解析失败时返回0.
	 * 
	 * @param s
	 * @return
	 */
	public static long parseLongOrZero(String s) {
		long ret = 0;
		try {
			ret = Long.parseLong(s);
		} catch (Exception ex) {
		}

		return ret;
	}

	/**
	 * 重载parseBoolean()，当解析失败时返回false.
	 * 
	 * @param s
	 * @return
	 */
	public static boolean parseBooleanSafe(String s) {
		boolean ret = false;
		try {
			// Boolean.parseBoolean is true only for "true" in any letter case; everything else,
			// including null, is false.
			ret = Boolean.parseBoolean(s);
		} catch (Exception ex) {
		}

		return ret;
	}

	public static String readStream(InputStream inStream) {
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			isr = new InputStreamReader(inStream);
			br = new BufferedReader(isr);

			String s = null;
			// readLine drops line terminators, so the lines are joined with no separator and
			// "a\nb" comes back as "ab". Bytes are decoded with the platform default charset.
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
		} catch (IOException e) {
			// A read failure is printed, and whatever was read up to that point is returned.
			e.printStackTrace();
		}  finally {
			// The finally block also closes the caller's stream, so that stream cannot be read
			// again after this call.
			try {
				if (isr != null) {
					isr.close();
					isr.close();
				}

				if (br != null) {
					br.close();
				}

				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException ex) {
			}
		}

		return sb.toString();
	}

	public static String toStringOrEmpty(Object ob) {
		return ob != null ? ob.toString() : "";
	}

	/**
	 * These three are aliases. A null becomes an empty string, and isEmpty treats whitespace-only
	 * text as empty, unlike String.isEmpty.
	 */
	public static String safeString(Object ob) { return toStringOrEmpty(ob); }

	public static boolean isEmpty(String str) { return isBlank(str); }

	public static boolean e(String str) { return isBlank(str); }

	/**
	 * 去除字符串中的html标签
	 * 
	 * @param inputString
	 * @return
	 */
	public static String stripHtml(String inputString) {
		String htmlStr = inputString; // 含html标签的字符串
		String textStr = "";
		java.util.regex.Pattern p_script;
		java.util.regex.Matcher m_script;
		java.util.regex.Pattern p_style;
		java.util.regex.Matcher m_style;
		java.util.regex.Pattern p_html;
		java.util.regex.Matcher m_html;

		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		// Script and style blocks are removed with their contents before the generic tag pass.
		// Otherwise only their tags would go and the script or CSS text would remain. Entities
		// such as &amp; are left as they are.
		p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		textStr = htmlStr;

		return textStr.trim();// 返回文本字符串
	}

	public static SpannableStringBuilder buildStyledText(String text,
			int begin, int end, int color, int size) {
		// Both spans cover begin inclusive to end exclusive. SPAN_EXCLUSIVE_INCLUSIVE extends them
		// over text inserted later at end, but not at begin. AbsoluteSizeSpan(int) takes pixels.
		SpannableStringBuilder ssbRet = new SpannableStringBuilder(text);
		ssbRet.setSpan(new ForegroundColorSpan(color), begin, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssbRet.setSpan(new AbsoluteSizeSpan(size), begin, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return ssbRet;
	}

	/**
	 * 根据状态码返回对应的文字颜色，未知或空的状态码使用普通颜色
	 * @param context
	 * @param warnCode
	 * @return
	 */
	public static int colorForStatus(Context context, String warnCode) {
		// The normal colour covers blank codes and any unlisted code. Codes 0001 and 0003 share
		// red, and 0002 uses the low colour.
		int colorRet = context.getResources().getColor(R.color.normal_textcolor);  //普通的颜色
		
		if(!isBlank(warnCode)){
			switch(warnCode){
			case "0000":
				colorRet = context.getResources().getColor(R.color.normal_textcolor);
				break;
			case "0001":
				colorRet = context.getResources().getColor(R.color.red);
				break;
			case "0002":
				colorRet = context.getResources().getColor(R.color.low_textcolor);
				break;
			case "0003":
				colorRet = context.getResources().getColor(R.color.red);
				break;
			}
		}
		
		return colorRet;
	}

	/**
	 * 拼接Web跳转URL，Query String部分加密后Base64编码
	 * @param rectype
	 * @param ssidSrc
	 * @param useridSrc
	 * @param medicalID
	 * @param orgCode
	 * @return
	 */
	public static String buildWebUrl(Context context, String rectype,
			String ssidSrc, String useridSrc, String medicalID, String orgCode) {
		// The URL head is read from PrefsUtil under a fixed key, with a built-in value passed as
		// the fallback argument.
		String urlHead = (String) PrefsUtil.get(context,
				"key_dynamic_url_weburl", "http://203.0.113.10:7086/web-xiamen-sc/jump");

		StringBuffer retBuffer = new StringBuffer(urlHead);
		retBuffer.append("?value=");
		try {
			// The body is a single-quoted, semicolon-separated record that starts with the type
			// and the decrypted ssid, and each rectype case appends its own extra fields. For
			// resePersonal the buffer is emptied and useridSrc alone forms the body before
			// zoneCode is appended.
			StringBuffer xmlBuffer = new StringBuffer("{'type':'");
			xmlBuffer.append(rectype).append("';'ssid':'");
			xmlBuffer.append(DesEncryptUtil.decrypt3Des(ssidSrc,
					"SSID_KEY_PLACEHOLDER", "SSID_IV_PLACEHOLDER")).append("';");

			switch (rectype) {
			case "ehrList":
				break;
			case "reseHospital":
			case "resePatientReseList":
				xmlBuffer.append("'userId':'").append(useridSrc).append("';");
				break;
			case "reseCancel":
				xmlBuffer.append("'userId':'").append(useridSrc).append("';");
				xmlBuffer.append("'reseId':'").append(medicalID).append("';");
				break;
			case "resePersonal":
				xmlBuffer.delete(0, xmlBuffer.length());
				xmlBuffer.append(useridSrc);
				break;
			case "consultInfo":
				break;
			case "medicalInfo":
				break;
			}

			// The record is closed and followed by '&' and the current date from DateUtil. It is
			// then 3DES-encrypted and Base64-encoded without line breaks, so it fits on one query
			// line.
			xmlBuffer.append("'zoneCode':'").append(orgCode).append("'}&").append(DateUtil.formatDate(new Date()));
			String tempstr = xmlBuffer.toString();
			String temp2 = DesEncryptUtil.encrypt3Des(tempstr,
					"URL_KEY_PLACEHOLDER", "URL_IV_PLACEHOLDER");
			temp2 = Base64Coder.encodeString(temp2);

			retBuffer.append(temp2);

		} catch (Exception ex) {
			// Any failure, such as a decryption error, leaves the result as just the head plus
			// "?value=" and shows a toast.
			Toast.makeText(context, "用户信息未找到", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}

		return retBuffer.toString();
	}

	public static TextWatcher uppercaseWatcher(EditText editText) {
		// The caller must attach the returned watcher with addTextChangedListener; it rewrites the
		// same EditText passed here.
		return new UpperCaseTextWatcher(editText);
	}
	
	/**
	 * 修改全局的token值：isAdd为true时追加，否则移除
	 * @param type
	 * @param isAdd
	 */
	public static void updateTokenType(String type, boolean isAdd) {
		// The token is a comma-separated list kept in SysApplication, and a blank type changes
		// nothing.
		if(!StringUtil.isBlank(type)) {
			String oldToken=SysApplication.getInstance().getToken();
			if(isAdd){
				
				// Wrapping both sides in commas makes this test match whole entries only, so "ab"
				// can still be added to "a,abc". Example: "a,b" plus "c" gives "a,b,c", and a
				// blank old token gives just "c".
				if(!("," + oldToken + ",").contains("," + type + ",")) {
					String newToken="";
					if(!StringUtil.isBlank(oldToken)) {
						newToken=oldToken+","+type;
					}else {
						newToken=type;
					}
					SysApplication.getInstance().setToken(newToken);//更新数据（token的值）
				}
			
			}else{
				// The presence check is a plain substring test. Removal tries type+"," first, then
				// ","+type, then type alone. So "a,b,c" minus "b" gives "a,c", and "a,b" minus "b"
				// gives "a".
				if(!StringUtil.isBlank(oldToken)&&oldToken.contains(type)) {
					String newToken="";
					if(oldToken.contains(type+",")) {
						newToken=oldToken.replace(type+",", "");
					}else if(oldToken.contains(","+type)){
						newToken=oldToken.replace(","+type, "");
					}else {
						newToken=oldToken.replace(type, "");
					}
					SysApplication.getInstance().setToken(newToken);//更新数据（token的值）
				}
			}
			
		}
	}
}
