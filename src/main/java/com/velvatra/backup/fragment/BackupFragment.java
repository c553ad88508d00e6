/*
 * Lists the user apps with checkboxes and copies the APK of each checked app to
 * ANDROID_ASSISTANT_BACKUP on external storage, reporting how many were saved. appList is built
 * once in onCreateView and shared with the adapter, so the check flags the rows set are the ones
 * onClick reads.
 */
package com.velvatra.backup.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ezzebd.androidasistant.utility.ExternalStorage;
import com.velvatra.backup.R;
import com.velvatra.backup.adapter.BackupListAdapter;
import com.velvatra.backup.apps.AppInfo;
import com.velvatra.backup.apps.PInfo;
import com.velvatra.backup.model.BackupApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The user apps with a checkbox each; Backup copies the APK of every checked app into the backup
 * folder that RestoreFragment lists.
 */
public class BackupFragment extends Fragment implements View.OnClickListener {

	private ArrayList<BackupApp> appList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View rView = inflater.inflate(R.layout.backup_fragment, parent, false);
		// BackupApp carries the checked flag that the row adapter sets and onClick reads.
		appList = new ArrayList<BackupApp>();
		for (PInfo info : new AppInfo(getActivity()).getInstalledApps(false)) {
			appList.add(new BackupApp(info));
		}
		ListView lvBackupList = (ListView) rView.findViewById(R.id.lvBackupList);
		lvBackupList.setAdapter(new BackupListAdapter(getActivity(), appList));
		rView.findViewById(R.id.btnBackup).setOnClickListener(this);
		return rView;
	}

	@Override
	public void onClick(View v) {
		// When storage is not mounted read-write nothing is copied and no folder is made.
		if (!ExternalStorage.isWritable()) {
			Toast.makeText(getActivity(), "External storage is not writable", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "ANDROID_ASSISTANT_BACKUP");
		// mkdirs does nothing when the folder already exists; its result is not checked, and a
		// failed folder shows up as failed copies.
		dir.mkdirs();
		int saved = 0;
		for (BackupApp app : appList) {
			// The target is named from the app label plus .apk, and an existing file of that name
			// is overwritten; only copies that complete are counted.
			if (app.isChecked() && copy(new File(app.getSourceDir()), new File(dir, app.getAppName() + ".apk"))) {
				saved++;
			}
		}
		Toast.makeText(getActivity(), saved + " app(s) saved", Toast.LENGTH_SHORT).show();
	}

	private boolean copy(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int read;
			// Stops at end of file, where read returns -1; each pass writes just the bytes read.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
