/*
 * Holds one backup APK for the restore list: its file, path, display name and icon, all set
 * through setters after construction.
 */
package com.velvatra.backup.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A backup APK file in the restore list.
 */
public class RestoreApp {

	private Drawable icon;
	private File file;
	private String path;
	private String name;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
