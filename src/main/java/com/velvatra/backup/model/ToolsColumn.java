package com.velvatra.backup.model;

/**
 * One tile of the tools grid: its title, its icon, its tool id from ToolsGridColumn and whether
 * its toggle is on.
 */
public class ToolsColumn {

	private String title;
	private int icon;
	private int id;
	private boolean active;

	/**
	 * icon is a drawable resource id. id is matched against ToolsGridColumn in ToolsGridAdapter.
	 */
	public ToolsColumn(String title, int icon, int id) {
		this.title = title;
		this.icon = icon;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
