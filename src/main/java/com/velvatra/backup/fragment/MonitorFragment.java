/*
 * Shows RAM, internal storage and external storage usage and the battery level as four lines in a
 * plain TextView. The figures are read in onResume, so they refresh each time the page returns to
 * the front, not while it stays shown.
 */
package com.velvatra.backup.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/**
 * Memory, storage and battery figures as plain text lines, read again on every resume.
 */
public class MonitorFragment extends Fragment {

	private TextView txtMonitor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		txtMonitor = new TextView(getActivity());
		return txtMonitor;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
		// The battery state is a sticky broadcast, handed back without a receiver.
		Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Scales the level to a percent: level 45 on scale 50 gives 45 * 100 / 50 = 90.
		// Multiplying first keeps integer division from losing it (45 / 50 would be 0); a missing
		// scale falls back to 100.
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		txtMonitor.setText("RAM: " + usage(mem.totalMem - mem.availMem, mem.totalMem)
				+ "\nInternal storage: " + storage(Environment.getDataDirectory())
				+ "\nExternal storage: " + storage(Environment.getExternalStorageDirectory())
				+ "\nBattery: " + level + "%");
	}

	private String storage(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Used is total minus available, and available counts only the bytes open to apps.
		return usage(stat.getTotalBytes() - stat.getAvailableBytes(), stat.getTotalBytes());
	}

	private String usage(long used, long total) {
		return Formatter.formatFileSize(getActivity(), used) + " used of " + Formatter.formatFileSize(getActivity(), total);
	}
}
