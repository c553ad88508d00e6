/*
 * Lists the installed apps whose cache is not empty, with their summed size, and on Clear asks the
 * system to free app caches and then measures again. Sizes arrive asynchronously through
 * CacheSizeHelpher, which calls onCacheApps once every app has answered, so the list and the total
 * are replaced together on each count.
 */
package com.velvatra.backup;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatra.backup.adapter.CacheClearAdapter;
import com.velvatra.backup.model.CacheApp;
import com.velvatra.backup.system.CacheSizeHelpher;
import com.velvatra.backup.system.SysCacheCleanHelpher;

import java.util.ArrayList;

/**
 * The apps whose cache is not empty and their total; Clear frees every app's cache and counts
 * again.
 */
public class CacheClearActivity extends ActionBarActivity implements View.OnClickListener, CacheSizeHelpher.Listener {

	private ListView lvClean;
	private TextView txtTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_layout);
		lvClean = (ListView) findViewById(R.id.lvClean);
		txtTotal = (TextView) findViewById(R.id.txtTotal);
		Button btnClean = (Button) findViewById(R.id.btnClean);
		btnClean.setText("Clear");
		btnClean.setOnClickListener(this);
		// The list and total stay blank until onCacheApps arrives; nothing is measured on this
		// thread.
		CacheSizeHelpher.getCacheApps(this, this);
	}

	@Override
	public void onCacheApps(ArrayList<CacheApp> apps, long total) {
		lvClean.setAdapter(new CacheClearAdapter(this, apps));
		txtTotal.setText("Total: " + Formatter.formatFileSize(this, total));
	}

	@Override
	public void onClick(View v) {
		SysCacheCleanHelpher.clearCache(this);
		// Counting right after the clear request shows what is left; the new adapter replaces the
		// old list.
		CacheSizeHelpher.getCacheApps(this, this);
	}
}
