/*
 * Supplies the tiles of the tools grid and decides what a tap on each does. getView binds a
 * ToolsColumn's icon and title to a new or recycled tile and attaches a listener that passes the
 * tool's id to open. open either flips the bluetooth or wifi radio in place, or builds an intent
 * for a system settings page or one of the app's own screens and starts it.
 */
package com.velvatra.backup.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatra.backup.BackupRestoreActivity;
import com.velvatra.backup.BatteryUsageActivity;
import com.velvatra.backup.CacheClearActivity;
import com.velvatra.backup.R;
import com.velvatra.backup.SysCleanActivity;
import com.velvatra.backup.UninstallActivity;
import com.velvatra.backup.model.ToolsColumn;
import com.velvatra.backup.model.ToolsGridColumn;

import java.util.ArrayList;

/**
 * Tiles of the tools grid; a tap toggles bluetooth or wifi, or opens the tool's settings page or
 * screen.
 */
public class ToolsGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ToolsColumn> tools;

	public ToolsGridAdapter(Context context, ArrayList<ToolsColumn> tools, FragmentManager fragmentManager) {
		this.context = context;
		this.tools = tools;
	}

	@Override
	public int getCount() {
		return tools.size();
	}

	@Override
	public ToolsColumn getItem(int pos) {
		return tools.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are list positions, so they follow the order of tools.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		// A recycled tile is reused; icon, title and listener are all set again below, so nothing
		// from the tool it showed before remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tools_grid_item, root, false);
		}
		// Final so the click listener can capture the tool of this position.
		final ToolsColumn tool = tools.get(position);
		((ImageView) convertView.findViewById(R.id.imgToolIcon)).setImageResource(tool.getIcon());
		((TextView) convertView.findViewById(R.id.txtToolTitle)).setText(tool.getTitle());
		// A new listener on each bind replaces the one a recycled tile still carries.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(tool.getId());
			}
		});
		return convertView;
	}

	/**
	 * Bluetooth and wifi are toggled here and the fragment's receivers redraw the grid; every other
	 * tool opens a screen.
	 */
	private void open(int id) {
		Intent intent;
		switch (id) {
		case ToolsGridColumn.BLUETOOTH:
			// Null on a device without bluetooth, where the tap then does nothing.
			BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bAdapter != null) {
				if (bAdapter.isEnabled()) {
					bAdapter.disable();
				} else {
					bAdapter.enable();
				}
			}
			// Return, not break, so no activity is started for a toggle.
			return;
		case ToolsGridColumn.WIFI:
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Flips the current state: enabled becomes disabled and the other way round.
			wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
			return;
		case ToolsGridColumn.MOBILE:
			intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			break;
		case ToolsGridColumn.SYNC:
			intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
			break;
		case ToolsGridColumn.GPS:
			intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			break;
		case ToolsGridColumn.AIRPLANE:
			intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			break;
		// Rotate, brightness and sleep share the display settings page.
		case ToolsGridColumn.ROTATE:
		case ToolsGridColumn.BRIGHTNESS:
		case ToolsGridColumn.SLEEP:
			intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
			break;
		// Vibrate, volume and ringtone share the sound settings page.
		case ToolsGridColumn.VIBRATE:
		case ToolsGridColumn.VOLUME:
		case ToolsGridColumn.RINGTONE:
			intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
			break;
		case ToolsGridColumn.UNINSTALL:
			intent = new Intent(context, UninstallActivity.class);
			break;
		case ToolsGridColumn.BACKUP:
			intent = new Intent(context, BackupRestoreActivity.class);
			break;
		case ToolsGridColumn.BATTERY:
			intent = new Intent(context, BatteryUsageActivity.class);
			break;
		case ToolsGridColumn.CACHE:
			intent = new Intent(context, CacheClearActivity.class);
			break;
		case ToolsGridColumn.SYSTEM:
			intent = new Intent(context, SysCleanActivity.class);
			break;
		// Any other id opens the device information page.
		default:
			intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
			break;
		}
		// Reached only from the break cases, each of which has set intent.
		context.startActivity(intent);
	}
}
