/*
 * Robolectric tests of the main screen: the ad log on start, the three page buttons, and the
 * monitor text built from memory, storage and battery figures. They also cover the process page,
 * which lists running installed apps and ends one on a tap. Each test seeds the shadows it reads,
 * then starts the activity through Host.startMain.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	@Test
	public void startShowsTheAdAndTheButtonsChangePages() {
		MainActivity activity = Host.startMain();
		ArrayList<String> ads = new ArrayList<String>();
		for (LogItem item : ShadowLog.getLogsForTag("TAG")) {
			ads.add(item.msg);
		}
		assertTrue(ads.toString(), ads.contains("ad displayed"));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		activity.findViewById(R.id.btnTools).performClick();
		Host.idle();
		// Pages are ordered monitor 0, process 1, tools 2.
		assertEquals(2, pager.getCurrentItem());
		assertNotNull(activity.findViewById(R.id.gridViewTools));
		activity.findViewById(R.id.btnProcess).performClick();
		assertEquals(1, pager.getCurrentItem());
		activity.findViewById(R.id.btnMonitor).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void monitorShowsMemoryStorageAndBattery() {
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		// 4 GiB total and 1 GiB available, so the RAM line reads 3 GiB used of 4 GiB.
		mem.totalMem = 4L << 30;
		mem.availMem = 1L << 30;
		shadowOf(am).setMemoryInfo(mem);
		// ShadowStatFs takes total, free and available blocks of 4096 bytes each, and used is
		// total minus available: external gives 3000 - 1000 = 2000 blocks, not 3000 - 2000 free.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 2000, 1000);

		MainActivity activity = Host.startMain();

		String expected = "RAM: " + size(3L << 30) + " used of " + size(4L << 30)
				+ "\nInternal storage: " + size(750 * 4096L) + " used of " + size(1000 * 4096L)
				+ "\nExternal storage: " + size(2000 * 4096L) + " used of " + size(3000 * 4096L)
				+ "\nBattery: 80%";
		ArrayList<String> texts = Host.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(texts.toString(), texts.contains(expected));
	}

	@Test
	public void processPageListsRunningAppsAndATapEndsOne() {
		Host.install(Host.app("com.example.one", "One", null), Host.app("com.example.two", "Two", null));
		// com.example.gone runs but is not installed, so the list keeps just One and Two, in
		// process order.
		shadowOf(am).setProcesses(Arrays.asList(process("com.example.one"), process("com.example.gone"),
				process("com.example.two")));

		MainActivity activity = Host.startMain();
		activity.findViewById(R.id.btnProcess).performClick();
		Host.idle();

		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("One", list.getAdapter().getItem(0));
		assertEquals("Two", list.getAdapter().getItem(1));
		// Position 1 is Two; the shadow records the package passed to killBackgroundProcesses.
		list.performItemClick(null, 1, 1);
		assertEquals("com.example.two", shadowOf(am).getBackgroundPackage());
	}

	static RunningAppProcessInfo process(String name) {
		RunningAppProcessInfo info = new RunningAppProcessInfo();
		info.processName = name;
		info.pkgList = new String[] { name };
		return info;
	}

	private String size(long bytes) {
		return Formatter.formatFileSize(context, bytes);
	}
}
