/*
 * Shows four clean-up categories (app caches, thumbnail files, log files and empty folders), each
 * with a measured amount, and on Clean empties the ones still checked, then measures again.
 * Measuring starts with the asynchronous cache count; onCacheApps then scans external storage for
 * the rest and rebuilds sysList, which onClick reads. A click before the first count sees an empty
 * list and only starts a count.
 */
package com.velvatra.backup;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;

import com.velvatra.backup.adapter.SysCleanAdapter;
import com.velvatra.backup.model.CacheApp;
import com.velvatra.backup.system.CacheSizeHelpher;
import com.velvatra.backup.system.EmptyFileHelpher;
import com.velvatra.backup.system.SysCacheCleanHelpher;
import com.velvatra.backup.system.SysInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clean-up categories with what each holds; Clean empties the checked ones and counts again.
 */
public class SysCleanActivity extends ActionBarActivity implements View.OnClickListener, CacheSizeHelpher.Listener {

	private ListView lvClean;
	private ArrayList<SysInfo> sysList = new ArrayList<SysInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_layout);
		lvClean = (ListView) findViewById(R.id.lvClean);
		findViewById(R.id.btnClean).setOnClickListener(this);
		CacheSizeHelpher.getCacheApps(this, this);
	}

	/**
	 * Counts every category once the cache sizes have come.
	 */
	@Override
	public void onCacheApps(ArrayList<CacheApp> apps, long total) {
		long logSize = 0;
		// Walks the whole external storage tree recursively, on the UI thread, before the list is
		// built.
		for (File log : logFiles(Environment.getExternalStorageDirectory(), new ArrayList<File>())) {
			logSize += log.length();
		}
		// A fresh list on each count, so any box the user cleared comes back checked, since
		// SysInfo starts checked.
		sysList = new ArrayList<SysInfo>();
		sysList.add(new SysInfo(1, "Cache", R.drawable.cache, total));
		// Thumbnails are counted as a number of files, while cache and log entries are in bytes.
		sysList.add(new SysInfo(2, "Thumbnails", R.drawable.sys_clean, thumbnails().size()));
		sysList.add(new SysInfo(3, "Log files", R.drawable.sys_info, logSize));
		sysList.add(new SysInfo(9, "Empty folders", R.drawable.sys_clean, EmptyFileHelpher.getEmptyFile()));
		lvClean.setAdapter(new SysCleanAdapter(this, sysList));
	}

	@Override
	public void onClick(View v) {
		for (SysInfo s : sysList) {
			if (!s.isChecked()) {
				continue;
			}
			// Keys on the ids given in onCacheApps; an id with no case does nothing.
			switch (s.getId()) {
			case 1:
				SysCacheCleanHelpher.clearCache(this);
				break;
			case 2:
				delete(thumbnails());
				break;
			case 3:
				// Log files are searched again rather than reused from the count, so files created
				// since the count are deleted too.
				delete(logFiles(Environment.getExternalStorageDirectory(), new ArrayList<File>()));
				break;
			case 9:
				EmptyFileHelpher.clearEmptyFolder();
				break;
			}
		}
		CacheSizeHelpher.getCacheApps(this, this);
	}

	private List<File> thumbnails() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails").listFiles();
		// listFiles gives null when the folder is missing or unreadable; that case becomes an
		// empty list so callers can loop without a check.
		return files == null ? new ArrayList<File>() : Arrays.asList(files);
	}

	/**
	 * Adds the .log files under dir, in every folder below it, to logs.
	 */
	private List<File> logFiles(File dir, List<File> logs) {
		// Null for an unreadable folder, which is then skipped along with everything below it.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					logFiles(f, logs);
				} else if (f.getName().endsWith(".log")) {
					logs.add(f);
				}
			}
		}
		return logs;
	}

	private void delete(List<File> files) {
		for (File f : files) {
			f.delete();
		}
	}
}
