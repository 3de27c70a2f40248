/*
 * Global static settings that are not final: server base URLs, SD-card directories for downloaded
 * audio and text, and an update id.
 */
package com.zs.constant;

/**        
 * 类名：Constant
 */
public class Constant {
	 public static String server = "http://ringserver.example:9999/PacBellWeb/";
	 /**
	  * DownLoadMp3Task appends its first parameter directly to this value, so it must end with a
	  * slash.
	  */
	 public static String server_mp3_url="http://ringserver.example:9999/PacBellWeb/PacRing/";
	 public static String baoyiringmp3="/sdcard/RingMp3/";
	 public static String baoyiringtext="/sdcard/RingTxt/";
	 public static String PATHMp3="RingMp3/";
	 public static String sdCard="/sdcard/";
	 
	 public static int updateId = 10;
}
