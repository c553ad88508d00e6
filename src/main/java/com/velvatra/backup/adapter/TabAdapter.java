/*
 * Supplies a three-page pager: index 0 builds a new MonitorFragment, index 1 a new ProcessFragment
 * and index 2 a new ToolsFragment. getCount limits the pager to those three indexes; getItem
 * returns null for any other index.
 */
package com.velvatra.backup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velvatra.backup.fragment.MonitorFragment;
import com.velvatra.backup.fragment.ProcessFragment;
import com.velvatra.backup.fragment.ToolsFragment;

public class TabAdapter extends FragmentStatePagerAdapter {

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		 Fragment frag=null;
		  if(index==0){
			  frag = new MonitorFragment();
		   }
		  if(index==1){
			  frag = new ProcessFragment();
		  }
		  if(index==2){
			  frag = new ToolsFragment();
		  }
		  return frag;
	}

	@Override
	public int getCount() {
		 return 3;
	}
}
