package com.velvatra.backup.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * A running process together with the installed app it belongs to.
 */
public class TaskInfo {

	private ApplicationInfo appinfo;
	private String title;
	private RunningAppProcessInfo runinfo;

	public TaskInfo(ApplicationInfo appinfo, String title, RunningAppProcessInfo runinfo) {
		this.appinfo = appinfo;
		this.title = title;
		this.runinfo = runinfo;
	}

	/**
	 * The running processes matched to their apps by process name; a process with no installed app
	 * is left out.
	 */
	public static ArrayList<TaskInfo> getRunningTasks(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		// The package lookup is built once per call, not once per process.
		PackagesInfo packagesInfo = new PackagesInfo(context);
		ArrayList<TaskInfo> list = new ArrayList<TaskInfo>();
		for (RunningAppProcessInfo runinfo : am.getRunningAppProcesses()) {
			// A process with no installed app, like com.example.gone in the tests, gets null here
			// and is skipped.
			ApplicationInfo appinfo = packagesInfo.getInfo(runinfo.processName);
			if (appinfo != null) {
				list.add(new TaskInfo(appinfo, appinfo.loadLabel(pm).toString(), runinfo));
			}
		}
		return list;
	}

	public ApplicationInfo getAppinfo() {
		return appinfo;
	}

	public String getTitle() {
		return title;
	}

	public RunningAppProcessInfo getRuninfo() {
		return runinfo;
	}

	public String getPackageName() {
		// This is the app's package, which is what killBackgroundProcesses and the details page
		// take.
		return appinfo.packageName;
	}
}
