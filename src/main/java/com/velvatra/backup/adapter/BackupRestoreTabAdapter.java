/*
 * Supplies a two-page pager: index 0 builds a new BackupFragment and index 1 a new
 * RestoreFragment. getCount limits the pager to those two indexes; getItem returns null for any
 * other index.
 */
package com.velvatra.backup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velvatra.backup.fragment.BackupFragment;
import com.velvatra.backup.fragment.RestoreFragment;

public class BackupRestoreTabAdapter extends FragmentStatePagerAdapter {

	public BackupRestoreTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		 Fragment frag=null;
		  if(index==0){
			  frag = new BackupFragment();
		   }
		  if(index==1){
			  frag = new RestoreFragment();
		  }
		  return frag;
	}

	@Override
	public int getCount() {
		 return 2;
	}
}
