/*
 * Shows a grid of quick device tools whose icons and active flags mirror the current system state.
 * GetToolsList builds one ToolsColumn per entry of the parallel arrays in ToolsGridColumn. For
 * each tool id it then reads Bluetooth, Wi-Fi, mobile data, account sync, GPS and system settings
 * to pick the icon and active flag, and installs a new ToolsGridAdapter. The grid is rebuilt on
 * every onResume and whenever a Bluetooth scan-mode or Wi-Fi network-state broadcast arrives while
 * the fragment is resumed. onCreateView must run first, because GetToolsList uses the managers it
 * caches.
 */
package com.velvatra.backup.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velvatra.backup.R;
import com.velvatra.backup.adapter.ToolsGridAdapter;
import com.velvatra.backup.model.ToolsColumn;
import com.velvatra.backup.model.ToolsGridColumn;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ToolsFragment extends Fragment 
{
    private GridView gridViewTools;
    /**
     * Null on a device with no Bluetooth; the BLUETOOTH case checks for that and then keeps the
     * grid icon and sets no active flag.
     */
    private BluetoothAdapter bAdapter;
    private WifiManager wifiManager;
    private ArrayList<ToolsColumn> tools;
    private ToolsGridAdapter adapter;
    private LocationManager locationManager;
    private BroadcastReceiver bReceiver = new BroadcastReceiver()
    {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			// The bluetooth scan mode has changed.
    		if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) 
    		{
    			GetToolsList();
    		}			
		}
    };
    /**
     * The action is not checked, since the filter registered in onResume admits only
     * NETWORK_STATE_CHANGED_ACTION; every such broadcast rebuilds the whole grid.
     */
    private BroadcastReceiver wifiListener = new BroadcastReceiver()
    {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			GetToolsList();
		}
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) 
    {
    	View rView = inflater.inflate(R.layout.tools_fragment_layout, parent,false);
    	gridViewTools = (GridView)rView.findViewById(R.id.gridViewTools);
    	bAdapter = BluetoothAdapter.getDefaultAdapter();
    	wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
    	locationManager = (LocationManager) getActivity().getSystemService( Context.LOCATION_SERVICE );
    	return rView;
    }
    @Override
    public void onResume() 
    {
    	super.onResume();
    	GetToolsList();
    	// Receivers are registered on every resume and unregistered on every pause.
    	getActivity().registerReceiver(bReceiver, new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED));
    	getActivity().registerReceiver(wifiListener, new IntentFilter( WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }
    @Override
    public void onPause() 
    {
    	// Each receiver must be registered exactly once before this point; unregistering a
    	// receiver that is not registered throws IllegalArgumentException.
    	getActivity().unregisterReceiver(bReceiver);
    	getActivity().unregisterReceiver(wifiListener);
    	super.onPause();
    }
    private void GetToolsList()
    {
    	tools = new ArrayList<ToolsColumn>();
    	// columns, gridicons and idmap are read at the same index i, so the last two must be at
    	// least as long as columns, or the loop throws ArrayIndexOutOfBoundsException.
    	for(int i =0; i < ToolsGridColumn.columns.length; i++)
    	{
    		tools.add(new ToolsColumn(ToolsGridColumn.columns[i],ToolsGridColumn.gridicons[i],ToolsGridColumn.idmap[i]));
    	}
    	// Read only by the SYNC case.
    	Boolean enabled = false;
    	for(int i=0; i < tools.size(); i++)
    	{
    		// Only the toggles and settings tiles, BLUETOOTH to RINGTONE, get an icon here; the others
    		// keep the one from gridicons.
    		switch(tools.get(i).getId())
    		{
    			case ToolsGridColumn.BLUETOOTH:
    			{
    				if(bAdapter != null)
        			{
    					if(bAdapter.isEnabled())
    					{
    						tools.get(i).setIcon(R.drawable.bluetooth_active);
    					}
    					else 
    					{
							tools.get(i).setIcon(R.drawable.bluetooth_norm);
						}
        			}
    				break;
    			}
    			case ToolsGridColumn.WIFI:
    			{
    				if(wifiManager.isWifiEnabled())
    				{
    					tools.get(i).setIcon(R.drawable.wifi_active);
    				}
    				else 
    				{
    					tools.get(i).setIcon(R.drawable.wifi_norm);
					}
    				break;
    			}
    			case ToolsGridColumn.MOBILE:
    			{
    				ConnectivityManager dataManager;
    	            boolean mobileDataEnabled = false;
    	            // getMobileDataEnabled is looked up on the runtime class of the
    	            // ConnectivityManager and called through reflection. Any failure, such as the
    	            // method being absent or access being refused, is caught, and
    	            // mobileDataEnabled stays false, so the tile shows as inactive.
    	            dataManager  = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    	            // Mobile data state is only reachable through a hidden method
    	            try 
    	            {
    	            	@SuppressWarnings("rawtypes")
						Class dataMgrClass = Class.forName(dataManager.getClass().getName());
    	                Method mtd = dataMgrClass.getDeclaredMethod("getMobileDataEnabled");
    	                mtd.setAccessible(true);
    	                mobileDataEnabled = (Boolean) mtd.invoke(dataManager);
    	            }
    	            catch (Exception e)
    	            {
    	               e.printStackTrace();
    	            }
    	            if(mobileDataEnabled)
    	            {
    	            	tools.get(i).setIcon(R.drawable.network_norm);
    	            	tools.get(i).setActive(true);
    	            }
    	            else
    	            {
    	            	tools.get(i).setIcon(R.drawable.network_norm_ac);
    	            	tools.get(i).setActive(false);
    	            }
    	            break;
    	         }
    			case ToolsGridColumn.SYNC:
    			{
    				try 
    				{
						// Reads whether contacts sync automatically for the first Google account.
						// With no such account, accounts[0] throws ArrayIndexOutOfBoundsException,
						// and the catch below marks the tile active with the sync_active icon.
						Account[] accounts = AccountManager.get(getActivity()).getAccountsByType("com.google");
						enabled = ContentResolver.getSyncAutomatically(accounts[0], ContactsContract.AUTHORITY);
						if(enabled)
						{
							tools.get(i).setActive(true);
							tools.get(i).setIcon(R.drawable.sync_active);
						}
						else
						{
							tools.get(i).setActive(false);
							tools.get(i).setIcon(R.drawable.sync_norm);
						}
					} 
    				catch (Exception e) 
    				{
						e.printStackTrace(); 
						tools.get(i).setActive(true);
						tools.get(i).setIcon(R.drawable.sync_active);
					}
    				break;
    			}
    			case ToolsGridColumn.GPS:
    			{
	    				// Reads whether the GPS location provider is currently switched on in
	    				// system settings.
	    				boolean gpsEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
	    				if(gpsEnabled)
	    				{
	    					tools.get(i).setActive(true);
	    					tools.get(i).setIcon(R.drawable.gps_active);
	    				}
	    				else
	    				{
	    					tools.get(i).setActive(false);
	    					tools.get(i).setIcon(R.drawable.gps_norm);
	    				}
    				break;
    			}
    			case ToolsGridColumn.ROTATE:
    			{
    				// ACCELEROMETER_ROTATION equal to 1 means auto-rotate is on; when the setting
    				// is missing the default 0 makes it count as off.
    				if(android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0)== 1) 
    				{
    					tools.get(i).setActive(true);
    					tools.get(i).setIcon(R.drawable.rotate_active);
       	            }
    				else
    				{
    					tools.get(i).setActive(false);
    					tools.get(i).setIcon(R.drawable.rotate_normal);
    				}
    				break;
    			}
    			case ToolsGridColumn.VIBRATE:
    			{
    				// The default of 1 makes a missing HAPTIC_FEEDBACK_ENABLED setting count as
    				// on. Both branches below mark the tile active, so only the icon tells the two
    				// states apart.
    				boolean isVibrateOnTouchEnabled = android.provider.Settings.System.getInt(getActivity().getContentResolver(), 
    		                 android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
    				if(isVibrateOnTouchEnabled)
    				{
    					tools.get(i).setActive(true);
    					tools.get(i).setIcon(R.drawable.vibrate_active);
       	            }
    				else
    				{
    					tools.get(i).setActive(true);
    					tools.get(i).setIcon(R.drawable.vibrate_norm);
    				}
    				break;
    			}
    			case ToolsGridColumn.AIRPLANE:
    			{
    				// Any nonzero AIRPLANE_MODE_ON value counts as on; when the setting is missing
    				// the default 0 makes it count as off.
    				boolean isAirplaneModeOn = android.provider.Settings.System.getInt(getActivity().getContentResolver(),
    		    	        android.provider.Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    				if(isAirplaneModeOn)
    				{
    					tools.get(i).setActive(true);
    					tools.get(i).setIcon(R.drawable.airmode_active);
       	            }
    				else
    				{
    					tools.get(i).setActive(false);
    					tools.get(i).setIcon(R.drawable.airmode_norm);
    				}
    				break;
    			}
    			case ToolsGridColumn.BRIGHTNESS:
    			{
    				// BRIGHTNESS to RINGTONE have no state to read and are always shown active with a
    				// fixed icon.
    				tools.get(i).setActive(true);
    				tools.get(i).setIcon(R.drawable.brightness_active);
    				break;
    			}
    			case ToolsGridColumn.SLEEP:
    			{
    				tools.get(i).setActive(true);
    				tools.get(i).setIcon(R.drawable.sleep_active);
    				break;
    			}
    			case ToolsGridColumn.VOLUME:
    			{
    				tools.get(i).setActive(true);
    				tools.get(i).setIcon(R.drawable.volume_active);
    				break;
    			}
    			case ToolsGridColumn.RINGTONE:
    			{
    				tools.get(i).setActive(true);
    				tools.get(i).setIcon(R.drawable.ring_norm);
    				break;
    			}
    		}
    		
    	}
    	// A new adapter replaces the old one on each rebuild, built from the freshly made tools
    	// list and the fragment manager.
    	adapter = new ToolsGridAdapter(getActivity(), tools,getFragmentManager());
    	gridViewTools.setAdapter(adapter);
    }
}
