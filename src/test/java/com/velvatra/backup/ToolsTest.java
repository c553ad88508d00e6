/*
 * Robolectric tests of the tools page: the grid's tile count, titles and icons, the Wi-Fi tile
 * following and toggling the Wi-Fi state, and which activity or settings action each tile opens.
 * Before each test the page is opened from the main screen.
 */
package com.velvatra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatra.backup.model.ToolsGridColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private MainActivity activity;

	@Before
	public void openToolsPage() {
		activity = Host.startMain();
		activity.findViewById(R.id.btnTools).performClick();
		Host.idle();
	}

	/**
	 * The tile at index of the grid that the page shows now.
	 */
	private View tile(int index) {
		// Looked up on each call, since the page may redraw after a broadcast; a null convertView
		// makes the adapter build a fresh tile from the current state.
		GridView grid = (GridView) activity.findViewById(R.id.gridViewTools);
		return grid.getAdapter().getView(index, null, grid);
	}

	private int icon(int index) {
		// The resource id the tile's drawable was made from, so icons are compared by id.
		return shadowOf(((ImageView) tile(index).findViewById(R.id.imgToolIcon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tilesShowStateAndWifiTileTogglesWifi() {
		GridView grid = (GridView) activity.findViewById(R.id.gridViewTools);
		assertEquals(18, grid.getAdapter().getCount());
		assertEquals("Backup & Restore", ((TextView) tile(13).findViewById(R.id.txtToolTitle)).getText().toString());
		assertEquals(R.drawable.backup, icon(13));

		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// The page reads the Wi-Fi state when this broadcast arrives, so enabling Wi-Fi alone
		// would not change the icon.
		activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		Host.idle();
		assertEquals(R.drawable.wifi_active, icon(1));

		tile(1).performClick();
		// The tap turns Wi-Fi off at once, but the icon only follows on the next broadcast.
		assertFalse(wifi.isWifiEnabled());
		// The system tells of the change; the page redraws from its receiver.
		activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		Host.idle();
		assertEquals(R.drawable.wifi_norm, icon(1));
	}

	@Test
	public void tilesOpenTheirScreens() {
		Class<?>[] screens = { UninstallActivity.class, BackupRestoreActivity.class, BatteryUsageActivity.class,
				CacheClearActivity.class, SysCleanActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// A tile's index is its ToolsGridColumn value minus one; the five screen tiles sit in
			// a run starting at UNINSTALL.
			tile(ToolsGridColumn.UNINSTALL - 1 + i).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// Ten tiles from MOBILE on, in grid order; several share the display or the sound settings
		// action.
		String[] settings = { Settings.ACTION_DATA_ROAMING_SETTINGS, Settings.ACTION_SYNC_SETTINGS,
				Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_SOUND_SETTINGS,
				Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS,
				Settings.ACTION_SOUND_SETTINGS, Settings.ACTION_SOUND_SETTINGS };
		for (int i = 0; i < settings.length; i++) {
			tile(ToolsGridColumn.MOBILE - 1 + i).performClick();
			// getNextStartedActivity takes intents off the queue, so each check sees the intent of
			// the tap just made.
			assertEquals(settings[i], shadowOf(activity).getNextStartedActivity().getAction());
		}
		tile(ToolsGridColumn.SYS_INFO - 1).performClick();
		assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
