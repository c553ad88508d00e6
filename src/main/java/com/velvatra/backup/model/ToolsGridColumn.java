/*
 * Holds three parallel lookup tables for an 18-entry tools grid, where each index names one tool.
 * The same index i picks its id from idmap, its icon from gridicons and its label from columns, so
 * the three arrays must stay in the same order and length.
 */
package com.velvatra.backup.model;

import com.velvatra.backup.R;

public class ToolsGridColumn {	
	final static  public int BLUETOOTH=1,
		WIFI=2,MOBILE=3,SYNC=4,GPS=5,ROTATE=6,VIBRATE=7,AIRPLANE=8,BRIGHTNESS=9,SLEEP=10,VOLUME=11,RINGTONE=12,UNINSTALL=13,BACKUP=14,BATTERY=15,CACHE=16,SYSTEM=17,SYS_INFO=18;
	/**
	 * Each entry equals its index plus one, so index 4 gives GPS = 5, which pairs with gps_norm
	 * and "Gps" at index 4 in the other arrays.
	 */
	final static public int[] idmap=new int[]{BLUETOOTH,WIFI,MOBILE,SYNC,GPS,ROTATE,VIBRATE,AIRPLANE,BRIGHTNESS,SLEEP,VOLUME,RINGTONE,UNINSTALL,BACKUP,BATTERY,CACHE,SYSTEM,SYS_INFO};
    final static public int[] gridicons=new int[]{
        R.drawable.bluetooth_norm,
        R.drawable.wifi_norm,
        R.drawable.network_norm_ac,
        R.drawable.sync_norm,
        R.drawable.gps_norm,
        
        R.drawable.rotate_normal,
        R.drawable.vibrate_norm,
        R.drawable.airmode_norm,
        R.drawable.brightness_norm,
        R.drawable.sleep_nomr,
        
        R.drawable.volume_nomr,
        R.drawable.ring_active,
        R.drawable.uninstall_norm,
        R.drawable.backup,
        R.drawable.battery,
        
        R.drawable.cache,
	       R.drawable.sys_clean,
	       R.drawable.sys_info
    };
    
    /**
     * Labels appear in the same order as idmap and gridicons, so adding a tool means inserting at
     * the same index in all three arrays.
     */
    final static public String[] columns=new String[]{
    		"Bluetooth","WiFi","Mobile Networks","Auto Sync","Gps",
    		"Auto-rotate screen","Vibrate on touch","Airplane mode","Brightness","Sleep",
    		"Volume Settings","Phone Ringtone","Uninstall","Backup & Restore", "Battery Usage",
    		"Cache Clear", "System Clear", "System Info"
    };
}
