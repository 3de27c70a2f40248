/*
 * Three independent boolean flags, labelled by their own comments as ringtone, alarm and
 * notification settings. Each is false until set, and the getters are named by prefixing "is" to
 * field names that already start with "is".
 */
package com.zs.doamin;

/**        
 * 类名：CheckWork
 */
public class CheckWork {
	private boolean isringtones;// 铃声设置
	private boolean isalarms;// 闹钟设置
	private boolean isnotifications;// 通知设置

	public boolean isIsringtones() {
		return isringtones;
	}

	public void setIsringtones(boolean isringtones) {
		this.isringtones = isringtones;
	}

	public boolean isIsalarms() {
		return isalarms;
	}

	public void setIsalarms(boolean isalarms) {
		this.isalarms = isalarms;
	}

	public boolean isIsnotifications() {
		return isnotifications;
	}

	public void setIsnotifications(boolean isnotifications) {
		this.isnotifications = isnotifications;
	}

}
