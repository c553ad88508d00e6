/*
 * Robolectric tests for the cache-clean and system-clean screens, run with a package-manager
 * shadow that counts freeStorageAndNotify calls and either answers the observer or throws. Before
 * each test two apps are installed: one holds 2,000,000 bytes of cache and the other holds none.
 * The tests then check the rows, totals and sizes shown, and the call count after Clean. Counts
 * are compared with the value the static counter held when the test object was made, since nothing
 * resets it.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatra.backup.system.SysCacheCleanHelpher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanTest.CallingBackPackageManager.class)
public class CleanTest {

	/**
	 * A device answers freeStorageAndNotify through the observer; Robolectric's package manager
	 * never does, and then a second clearCache would wait for ever. A refusing one throws, as a
	 * device does when the app lacks CLEAR_APP_CACHE.
	 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class CallingBackPackageManager extends ShadowApplicationPackageManager {
		/**
		 * Static, so it counts calls from every shadow instance and keeps growing from test to
		 * test; each test reads it against its own snapshot.
		 */
		static int cleared;
		/**
		 * Set on the shadow instance through Shadow.extract before the tap that should be refused.
		 */
		boolean refused;

		@Implementation
		protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
			cleared++;
			if (refused) {
				throw new SecurityException("Neither user nor current process has CLEAR_APP_CACHE");
			}
			try {
				// Reports the removal as done, so a caller waiting on the observer goes on.
				observer.onRemoveCompleted(null, true);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Snapshot of the counter when the test starts; for example, one Clean tap must leave the
	 * counter at this value plus one.
	 */
	private final int cleared = CallingBackPackageManager.cleared;

	@Before
	public void installAppsWithCache() {
		PackageStats stats = new PackageStats("com.example.one");
		stats.cacheSize = 2000000;
		// Only this app has cache, so the cache screen should list one row of 2,000,000 bytes; app
		// two's empty stats check that apps with no cache are left out.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(Host.app("com.example.one", "One", null), stats);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(Host.app("com.example.two", "Two", null),
				new PackageStats("com.example.two"));
	}

	@Test
	public void cacheClearListsAppsWithCacheAndClearsThem() {
		CacheClearActivity activity = Robolectric.buildActivity(CacheClearActivity.class).setup().get();
		Host.idle();

		ListView list = (ListView) activity.findViewById(R.id.lvClean);
		assertEquals(1, list.getAdapter().getCount());
		// Formatted as the screen formats it, so the expected text holds whatever the locale or
		// units.
		String size = Formatter.formatFileSize(activity, 2000000);
		assertEquals("Size: " + size, UninstallActivityTest.text(list.getAdapter().getView(0, null, list), R.id.txtCacheSize));
		assertEquals("Total: " + size, ((TextView) activity.findViewById(R.id.txtTotal)).getText().toString());
		activity.findViewById(R.id.btnClean).performClick();
		assertEquals(cleared + 1, CallingBackPackageManager.cleared);
	}

	@Test
	public void clearCanBeTappedAgainWhenTheSystemRefuses() throws Exception {
		CacheClearActivity activity = Robolectric.buildActivity(CacheClearActivity.class).setup().get();
		((CallingBackPackageManager) Shadow.extract(activity.getPackageManager())).refused = true;
		// The refused call throws inside the app's clear path; the thread below checks that this
		// leaves nothing blocked.
		activity.findViewById(R.id.btnClean).performClick();
		// A second clearCache on its own thread: if the refusal had left the helper waiting, this
		// call would hang, so join bounds the wait to 20 seconds and the daemon flag keeps a stuck
		// thread from holding the JVM open.
		Thread again = new Thread(() -> SysCacheCleanHelpher.clearCache(activity));
		again.setDaemon(true);
		again.start();
		again.join(20000);
		assertFalse(again.isAlive());
		// Both the tap and the second call reached freeStorageAndNotify.
		assertEquals(cleared + 2, CallingBackPackageManager.cleared);
	}

	@Test
	public void sysCleanCountsAndCleansTheCheckedRowsOnly() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		File thumbnails = new File(storage, "DCIM/.thumbnails");
		thumbnails.mkdirs();
		// Two 10-byte thumbnails, one 100-byte log and one empty folder, so the system-clean rows
		// should count 2 files, 100 bytes and 1 folder.
		Files.write(new File(thumbnails, "1.jpg").toPath(), new byte[10]);
		Files.write(new File(thumbnails, "2.jpg").toPath(), new byte[10]);
		new File(storage, "logs").mkdirs();
		File log = new File(storage, "logs/app.log");
		Files.write(log.toPath(), new byte[100]);
		File empty = new File(storage, "empty");
		empty.mkdirs();
		SysCleanActivity activity = Robolectric.buildActivity(SysCleanActivity.class).setup().get();
		Host.idle();

		ListView list = (ListView) activity.findViewById(R.id.lvClean);
		// Rows in screen order: app cache (the 2,000,000 bytes set up before the test), thumbnail
		// file count, log size, empty-folder count.
		String[] counts = { "Size: " + Formatter.formatFileSize(activity, 2000000), "Total File: 2",
				"Size: " + Formatter.formatFileSize(activity, 100), "Total Folder: 1" };
		for (int i = 0; i < counts.length; i++) {
			assertEquals(counts[i], UninstallActivityTest.text(list.getAdapter().getView(i, null, list), R.id.txtSysCount));
		}
		// Tapping the log row's box leaves that row out of the clean, as the log still existing
		// afterwards shows.
		list.getAdapter().getView(2, null, list).findViewById(R.id.chkSysClean).performClick();
		activity.findViewById(R.id.btnClean).performClick();
		Host.idle();

		// The cache row reaches the package manager once; the thumbnails and the empty folder are
		// removed, the unchecked log stays, and the thumbnail row is redrawn with its empty-state
		// text.
		assertEquals(cleared + 1, CallingBackPackageManager.cleared);
		assertEquals(0, thumbnails.list().length);
		assertTrue(log.exists());
		assertFalse(empty.exists());
		assertEquals("No thumbnail cache found", UninstallActivityTest.text(list.getAdapter().getView(1, null, list), R.id.txtSysCount));
	}
}
