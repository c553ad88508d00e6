/*
 * Robolectric tests of the battery usage screen. The first checks that only running processes with
 * an installed app are listed, that a row's details and close buttons start an activity with the
 * app's package: URI, and that closing com.android.phone first asks for confirmation. The second
 * checks that binding a row many times does not pile up open file descriptors.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatteryUsageActivityTest {

	@Test
	public void listsRunningAppsAndAsksBeforeClosingACorePackage() {
		Host.install(Host.app("com.example.one", "One", null), Host.app("com.android.phone", "Phone", null));
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// com.example.gone has no installed app, so TaskInfo.getRunningTasks drops it and two rows
		// remain.
		shadowOf(am).setProcesses(Arrays.asList(MainActivityTest.process("com.example.one"),
				MainActivityTest.process("com.example.gone"), MainActivityTest.process("com.android.phone")));
		BatteryUsageActivity activity = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.lvAppsInfo);
		assertEquals(2, list.getAdapter().getCount());
		View one = list.getAdapter().getView(0, null, list);
		assertEquals("One", UninstallActivityTest.text(one, R.id.txtTaskTitle));
		// Only the trailing percent sign is checked; the number itself is not asserted.
		assertTrue(UninstallActivityTest.text(one, R.id.txtBatteryPercantage).endsWith("%"));

		one.findViewById(R.id.btnAppDetails).performClick();
		assertEquals("package:com.example.one", shadowOf(activity).getNextStartedActivity().getDataString());
		one.findViewById(R.id.btnClose).performClick();
		assertEquals("package:com.example.one", shadowOf(activity).getNextStartedActivity().getDataString());

		// Row 1 is the phone package; its close button starts nothing until the dialog is
		// confirmed.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnClose).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to close it?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("package:com.android.phone", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void rowsCloseTheProcessStatFileTheyRead() {
		Host.install(Host.app("com.example.one", "One", null));
		RunningAppProcessInfo self = MainActivityTest.process("com.example.one");
		// The pid is the test JVM's own, so any per-pid data the row reads belongs to a live
		// process.
		self.pid = (int) ProcessHandle.current().pid();
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(self));
		ListView list = (ListView) Robolectric.buildActivity(BatteryUsageActivity.class).setup().get().findViewById(R.id.lvAppsInfo);
		View row = list.getAdapter().getView(0, null, list);
		// Counts this JVM's open file descriptors by listing /proc/self/fd, which exists only on
		// Linux.
		int open = new File("/proc/self/fd").list().length;
		// Binds the same row 100 times: if each bind left one descriptor open the count would grow
		// by at least 100, which the assertion rejects.
		for (int i = 0; i < 100; i++) {
			list.getAdapter().getView(0, row, list);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 100);
	}
}
