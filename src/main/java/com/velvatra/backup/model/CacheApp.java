package com.velvatra.backup.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app with the bytes its cache holds.
 */
public class CacheApp {

	private Drawable icon;
	private String title;
	private long size;

	public CacheApp(Drawable icon, String title, long size) {
		this.icon = icon;
		this.title = title;
		this.size = size;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * CacheSizeHelpher creates a CacheApp only when this is above zero.
	 */
	public long getSize() {
		return size;
	}
}
