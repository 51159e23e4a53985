/*
 * Static string helpers: blank checks for raw strings and text widgets, two-digit padding, a split
 * that falls back to the whole input, a current-time string, and an uppercase request signature.
 * The date formatter is kept per thread because SimpleDateFormat holds mutable state while
 * formatting, so threads must not share one instance.
 */
package com.dalnoren.norvodor.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class StringUtils {

	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private StringUtils() {
	}

	public static boolean isBlank(final String str) {
		// Whitespace-only input counts as blank, so "  " gives true, and trimming runs only after
		// the null check.
		return null == str || str.trim().equals("");
	}

	/**
	 * 判断EditText内容是否为空
	 */
	public static boolean isBlank(final EditText editText) {
		// The widget overloads use TextUtils.isEmpty without trimming, so a field holding only
		// spaces is not blank here, unlike the String overload.
		return TextUtils.isEmpty(editText.getText().toString());
	}

	/**
	 * 判断textView内容是否为空
	 */
	public static boolean isBlank(final TextView textView) {
		return TextUtils.isEmpty(textView.getText().toString());
	}





	public static String getCurTimeStr() {
		Calendar cal = Calendar.getInstance();
		// Output follows the formatter pattern, for example "2000-01-31 08:05:09", in the device's
		// default time zone.
		String curDate = dateFormater.get().format(cal.getTime());//当前时间 

		return curDate;
	}

	/**
	 * 判断str是否不为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotBlank(final String str) {
		return !isBlank(str);
	}

	/**
	 * 将null转换为""
	 * 
	 * @param str
	 * @return
	 */
	public static String trimToBlank(final String str) {
		// Null and whitespace-only input both become "", and anything else comes back trimmed.
		return (isBlank(str) ? "" : str.trim());
	}

	public static String formeSigle(int month) {
		// Only values below ten get a leading zero: 7 gives "07", 12 gives "12".
		return month < 10 ? "0" + month : month + "";
	}

	/**
	 * If src or delimiter is null, or the delimiter does not occur, the result is a one-element
	 * array holding src itself, which may be null; otherwise the delimiter is treated as a regular
	 * expression by String.split.
	 */
	public static String[] split(String src, String delimiter) {
		String[] ret = new String[]{
				src
		};
		if (src != null && delimiter != null) {
			if (-1 != src.indexOf(delimiter)) {
				ret = src.split(delimiter);
			}
		}
		return ret;
	}


	/**
	 * 生成sign并且大写
	 *
	 * @param nonce
	 * @param token
	 * @return
	 */
	public static String createSign(String nonce, String token) {
		// Joins nonce, token and a fixed suffix with "&", hashes that text through MD5Util as
		// UTF-8, then uppercases the result.
		return MD5Util.MD5Encode(nonce + "&" + token + "&" + "12345", "UTF-8").toUpperCase();
	}


}
