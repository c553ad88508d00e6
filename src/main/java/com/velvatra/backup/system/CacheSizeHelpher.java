package com.velvatra.backup.system;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.velvatra.backup.model.CacheApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cache size of every installed app. The package manager answers each app on a thread of
 * its own, so the answers are gathered on the UI thread and handed on once all have come.
 */
public class CacheSizeHelpher {

	public interface Listener {
		/**
		 * apps holds those whose cache is not empty; total is the bytes of all their caches.
		 */
		void onCacheApps(ArrayList<CacheApp> apps, long total);
	}

	public static void getCacheApps(final Activity activity, final Listener listener) {
		final PackageManager pm = activity.getPackageManager();
		final List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		final ArrayList<CacheApp> cacheApps = new ArrayList<CacheApp>();
		// These are arrays so the anonymous callbacks can change them. They are only touched on
		// the UI thread, so no locking is needed.
		final int[] left = { apps.size() };
		final long[] total = { 0 };
		for (final ApplicationInfo app : apps) {
			pm.getPackageSizeInfo(app.packageName, new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// A failed answer adds nothing but still counts down below.
							if (succeeded && stats.cacheSize > 0) {
								cacheApps.add(new CacheApp(app.loadIcon(pm), app.loadLabel(pm).toString(), stats.cacheSize));
								total[0] += stats.cacheSize;
							}
							// The listener fires exactly once, after the last answer. With no
							// installed apps it never fires.
							if (--left[0] == 0) {
								listener.onCacheApps(cacheApps, total[0]);
							}
						}
					});
				}
			});
		}
	}
}
