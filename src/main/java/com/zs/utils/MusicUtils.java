/*
 * Formats seconds as minutes and two-digit seconds; minutes never roll over into hours, so 3600
 * gives "60:00".
 */
package com.zs.utils;

import android.content.Context;

/**        
 * 类名：MusicUtils
 */
public class MusicUtils {
	/**
	 * 把秒数显示为 分:秒，例如185显示为3:05
	 */
	public static String makeTimeString(Context context, long secs) {
		return String.format("%d:%02d", secs / 60, secs % 60);
	}
}
