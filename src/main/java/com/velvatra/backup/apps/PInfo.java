package com.velvatra.backup.apps;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the lists show it.
 */
public class PInfo {

	private Drawable icon;
	private String appName;
	private String pName;
	private String versionName;
	private String sourceDir;
	/**
	 * Size in bytes of the app's APK file.
	 */
	public long mem;

	/**
	 * Every value is kept as given. mem is public and read directly by BackupApp.
	 */
	public PInfo(Drawable icon, String appName, String pName, String versionName, String sourceDir, long mem) {
		this.icon = icon;
		this.appName = appName;
		this.pName = pName;
		this.versionName = versionName;
		this.sourceDir = sourceDir;
		this.mem = mem;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * The name of the package the app was installed under.
	 */
	public String getpName() {
		return pName;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Path of the app's APK file.
	 */
	public String getSourceDir() {
		return sourceDir;
	}
}
