package com.velvatra.backup;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.velvatra.backup.adapter.BackupRestoreTabAdapter;

/**
 * Backup and Restore pages, chosen by their buttons or by swiping.
 */
public class BackupRestoreActivity extends ActionBarActivity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_restore_layout);
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter builds the Backup and Restore pages, and the buttons' tags index into them.
		pager.setAdapter(new BackupRestoreTabAdapter(getSupportFragmentManager()));
	}

	/**
	 * The page buttons call this from the layout; each button's tag is its page index.
	 */
	public void showPage(View button) {
		// A tag that is not a numeric string throws. An index past the last page is clamped by
		// ViewPager.
		pager.setCurrentItem(Integer.parseInt((String) button.getTag()));
	}
}
