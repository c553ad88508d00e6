/*
 * Builds the app list for the backup screen from the package manager: one PInfo per installed
 * package, with its icon, label, package and version names, APK path and APK size.
 */
package com.velvatra.backup.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

public class AppInfo {

	private Context context;

	public AppInfo(Context context) {
		this.context = context;
	}

	/**
	 * The installed packages; system packages are left out unless getSysPackages is true.
	 */
	public ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		PackageManager pm = context.getPackageManager();
		ArrayList<PInfo> list = new ArrayList<PInfo>();
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			ApplicationInfo app = p.applicationInfo;
			// flags holds many bits, so FLAG_SYSTEM is tested by masking; a nonzero result marks a
			// package of the system image.
			if (!getSysPackages && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			// The size is the length of the APK at sourceDir; File.length gives 0 when that file
			// cannot be read.
			list.add(new PInfo(app.loadIcon(pm), app.loadLabel(pm).toString(), p.packageName, p.versionName,
					app.sourceDir, new File(app.sourceDir).length()));
		}
		return list;
	}
}
