package com.velvatra.backup.system;

/**
 * One clean-up category: id 1 cache bytes, 2 thumbnail files, 3 log file bytes, 9 empty folders;
 * checked at first.
 */
public class SysInfo {

	private int id;
	private String name;
	private int icon;
	private long count;
	/**
	 * Every category starts checked, so Clean empties all of them unless the user unticks some.
	 */
	private boolean checked = true;

	public SysInfo(int id, String name, int icon, long count) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public long getCount() {
		return count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
