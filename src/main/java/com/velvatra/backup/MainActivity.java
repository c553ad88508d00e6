package com.velvatra.backup;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.belledor.Banner;
import com.velvatra.backup.adapter.TabAdapter;

/**
 * The start screen: Monitor, Process and Tools pages, chosen by their buttons or by swiping.
 */
public class MainActivity extends ActionBarActivity {

	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabAdapter(getSupportFragmentManager()));
		// The ad is shown once the pager and its pages are in place.
		Banner.showAd(this);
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
