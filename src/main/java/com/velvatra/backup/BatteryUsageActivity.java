package com.velvatra.backup;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.velvatra.backup.adapter.BatteryUsageAdapter;
import com.velvatra.backup.process.TaskInfo;

/**
 * The running apps with their estimated share of battery use, in the uninstall screen's list
 * layout.
 */
public class BatteryUsageActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen reuses the uninstall layout, so its list is the one with id lvAppsInfo.
		setContentView(R.layout.uninstall_layout);
		// The running apps are read once here. The list does not refresh while the screen stays
		// open.
		BatteryUsageAdapter adapter = new BatteryUsageAdapter(this, TaskInfo.getRunningTasks(this));
		((ListView) findViewById(R.id.lvAppsInfo)).setAdapter(adapter);
		// Only one row's swipe can be open at a time.
		adapter.setMode(SwipeItemMangerImpl.Mode.Single);
	}
}
