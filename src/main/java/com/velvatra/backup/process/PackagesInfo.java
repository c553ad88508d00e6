/*
 * Takes one snapshot of the installed applications when it is built and answers later lookups from
 * that snapshot.
 */
package com.velvatra.backup.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class PackagesInfo  {

	private List<ApplicationInfo> appList;
	
	public PackagesInfo(Context context){	    	
		 appList = context.getApplicationContext().getPackageManager().getInstalledApplications(0);
	        
	}
	
	
	/**
	 * The flag's value is never read; calling this overload is what asks for metadata through
	 * GET_META_DATA.
	 */
	public PackagesInfo(Context context,String flag){	    	
		 appList = context.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
	        
	}

	
	/**
	 * Does a linear scan and compares against processName, not packageName. It returns null for a
	 * null argument or when nothing matches.
	 */
	public ApplicationInfo getInfo(String packageName){
		ApplicationInfo result = null;
		if(packageName != null){
			for(ApplicationInfo appInfo:appList){
				String name = appInfo.processName;
				
				
				if(packageName.equals(name)){
					result = appInfo;
					Log.d("SHORT: ", packageName + " " + name);
					break;
				}
			}
		}
        return result;
	}


	    
}
