/*
 * Lists the titles of running apps and, on a tap, asks the system to kill that app's background
 * processes, then scans again. taskList and the adapter's titles come from the same scan in the
 * same order, so a tapped position indexes the matching TaskInfo.
 */
package com.velvatra.backup.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvatra.backup.process.TaskInfo;

import java.util.ArrayList;

/**
 * The running apps by title; a tap ends that app's background processes and lists them again.
 */
public class ProcessFragment extends ListFragment {

	private ArrayList<TaskInfo> taskList;

	@Override
	public void onResume() {
		super.onResume();
		// Scanning on every resume keeps the list current after returning from another screen.
		GetList();
	}

	private void GetList() {
		taskList = TaskInfo.getRunningTasks(getActivity());
		ArrayList<String> titles = new ArrayList<String>();
		for (TaskInfo info : taskList) {
			titles.add(info.getTitle());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView l, View v, int pos, long id) {
		ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(taskList.get(pos).getPackageName());
		GetList();
	}
}
