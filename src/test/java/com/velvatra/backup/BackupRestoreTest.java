/*
 * Robolectric tests of the backup and restore screen. The first sets up two apps, One backed by
 * the tiny.apk resource and Two by a three-byte temp file, and checks that Backup copies only
 * checked APKs, reports the count and refuses when storage is not mounted. The second puts one APK
 * in the backup folder and drives the restore page through install, share, back and delete.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.velvatra.backup.model.BackupApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	private File tinyApk;
	private File dir;

	@Before
	public void mountStorage() throws Exception {
		tinyApk = new File(getClass().getResource("/tiny.apk").toURI());
		// BackupFragment checks this state before copying, so each test starts mounted; the first
		// test later switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The same folder name that BackupFragment writes to.
		dir = new File(Environment.getExternalStorageDirectory(), "ANDROID_ASSISTANT_BACKUP");
	}

	@Test
	public void backupCopiesTheCheckedAppsOnly() throws Exception {
		File apkTwo = File.createTempFile("two", ".apk");
		Files.write(apkTwo.toPath(), new byte[] { 1, 2, 3 });
		Host.install(Host.app("com.example.one", "One", tinyApk.getPath()), Host.app("com.example.two", "Two", apkTwo.getPath()));
		BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
		View btnBackup = activity.findViewById(R.id.btnBackup);

		// No box is checked yet, so nothing is copied; onClick still makes the folder first, which
		// is why dir.list() gives an empty array and not null.
		btnBackup.performClick();
		assertEquals("0 app(s) saved", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[0], dir.list());

		ListView list = (ListView) activity.findViewById(R.id.lvBackupList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((BackupApp) list.getAdapter().getItem(i)).getAppName().equals("One")) {
				// Clicking the row's own checkbox is expected to mark One as checked in the list
				// BackupFragment reads.
				list.getAdapter().getView(i, null, list).findViewById(R.id.chkAppChecked).performClick();
			}
		}
		btnBackup.performClick();
		assertEquals("1 app(s) saved", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] { "One.apk" }, dir.list());
		// The copy must match the source APK byte for byte.
		assertArrayEquals(Files.readAllBytes(tinyApk.toPath()), Files.readAllBytes(new File(dir, "One.apk").toPath()));

		// Removing the file first lets the last assertion show that the refused backup wrote
		// nothing.
		new File(dir, "One.apk").delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		btnBackup.performClick();
		assertEquals("External storage is not writable", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[0], dir.list());
	}

	@Test
	public void restoreInstallsSharesAndDeletesABackup() throws Exception {
		dir.mkdirs();
		File backup = new File(dir, "Tiny.apk");
		Files.copy(tinyApk.toPath(), backup.toPath());
		BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
		activity.findViewById(R.id.btnRestorePage).performClick();
		Host.idle();

		ListView list = (ListView) activity.findViewById(R.id.lvrestorelist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tiny.apk", UninstallActivityTest.text(row, R.id.txtTaskTitle));
		// The expected size uses the same Formatter call on the file's length, so the test does
		// not depend on the unit text.
		assertEquals("Size: " + Formatter.formatFileSize(activity, backup.length()), UninstallActivityTest.text(row, R.id.txtTaskMemory));

		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.pageFlipper);
		// Tapping a row is expected to flip pageFlipper from the list, child 0, to the detail
		// page, child 1.
		list.performItemClick(row, 0, 0);
		assertEquals(1, flipper.getDisplayedChild());
		activity.findViewById(R.id.btnRestore).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the backup file itself and carries the APK MIME type.
		assertEquals(Uri.fromFile(backup), install.getData());
		activity.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));
		activity.findViewById(R.id.btnBack).performClick();
		assertEquals(0, flipper.getDisplayedChild());

		// Opens the detail page again so Delete acts on the same backup.
		list.performItemClick(row, 0, 0);
		activity.findViewById(R.id.btnDelete).performClick();
		assertFalse(backup.exists());
		// After the delete the list is empty and the flipper is back on the list page.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, flipper.getDisplayedChild());
	}
}
