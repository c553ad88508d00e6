package com.velvatra.backup.model;

import com.velvatra.backup.apps.PInfo;

/**
 * An installed app in the backup list, with whether it is checked for the next backup.
 */
public class BackupApp extends PInfo {

	/**
	 * This starts false, so a fresh list has nothing checked and Backup saves nothing.
	 */
	private boolean checked;

	public BackupApp(PInfo info) {
		super(info.getIcon(), info.getAppName(), info.getpName(), info.getVersionName(), info.getSourceDir(), info.mem);
	}

	public long getMem() {
		return mem;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
