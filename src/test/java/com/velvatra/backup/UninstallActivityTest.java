/*
 * Robolectric test of the uninstall screen. It installs two user apps that share a 3000-byte apk
 * and gives only one a launcher entry. It then checks each row's title, size and version, and what
 * the Uninstall and Open buttons start.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatra.backup.apps.PInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

	@Test
	public void listsUserAppsWithUninstallAndOpenButtons() throws Exception {
		File apk = File.createTempFile("one", ".apk");
		// Both apps point at this file, so each row should read the formatted size of 3000 bytes.
		Files.write(apk.toPath(), new byte[3000]);
		Host.install(Host.app("com.example.one", "One", apk.getPath()), Host.app("com.example.two", "Two", apk.getPath()));
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.one";
		launcher.activityInfo.name = "com.example.one.Main";
		// Only One resolves as launchable; Two gets no match and so covers the empty case at the
		// end.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.one"), launcher);
		// Runs the screen's AsyncTask work inline, so the list is filled by the time setup and
		// idle return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		Host.idle();

		ListView list = (ListView) activity.findViewById(R.id.lvAppsInfo);
		View one = row(list, "com.example.one");
		assertEquals("One", text(one, R.id.txtTaskTitle));
		assertEquals("Size: " + Formatter.formatFileSize(activity, 3000), text(one, R.id.txtTaskMemory));
		assertEquals("Version: 1.0", text(one, R.id.txtTaskCPU));

		one.findViewById(R.id.btnUnintall).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// Uninstall opens the system app-details page for the row's package.
		assertEquals("package:com.example.one", details.getDataString());
		one.findViewById(R.id.btnOpenApp).performClick();
		assertEquals("com.example.one.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Two has no launcher entry: Open starts nothing, and the screen stays.
		row(list, "com.example.two").findViewById(R.id.btnOpenApp).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Finds a row by package name, since the test does not fix the list order; fails the test if
	 * the package is not listed.
	 */
	private View row(ListView list, String packageName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((PInfo) list.getAdapter().getItem(i)).getpName().equals(packageName)) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError(packageName + " not listed");
	}

	/**
	 * Text of the TextView with that id inside a row; CleanTest uses it too.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
