/*
 * Test helpers that give Robolectric what a device would: mounted external storage, a sticky
 * battery broadcast and installed packages, plus a way to read every visible text on a screen.
 */
package com.velvatra.backup;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

/**
 * What a device gives the app that Robolectric does not: mounted external storage, the sticky
 * battery state and installed apps; and the texts that a screen shows.
 */
public class Host {

	static MainActivity startMain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sticky, so the activity's battery receiver gets it when it registers; level 80 of scale
		// 100 is the 80% that MainActivityTest expects.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work the activity posted to the main looper during setup, so the screens are
		// filled before the asserts.
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A user app whose process has the package's name.
	 */
	static PackageInfo app(String packageName, String label, String sourceDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Marked as installed; sourceDir may be null, and UninstallActivityTest passes a real file
		// so that a size can be read.
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		info.applicationInfo.processName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = sourceDir;
		return info;
	}

	static void install(PackageInfo... apps) {
		for (PackageInfo app : apps) {
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		}
	}

	/**
	 * Depth-first walk that appends the text of each shown TextView, buttons included since they
	 * are TextViews, to out and returns it; hidden views are skipped.
	 */
	static ArrayList<String> texts(View view, ArrayList<String> out) {
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
