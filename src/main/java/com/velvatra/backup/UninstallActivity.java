/*
 * Lists installed apps in a swipeable list whose rows can open the system settings page for an app
 * or launch it. Each time the activity resumes, RunningAppsTask shows a progress dialog and loads
 * the list from AppInfo on a background thread. It then builds a fresh AppsInfoListAdapter on the
 * UI thread and attaches it to lvAppsInfo. lvAppsInfo and appInfo are set in onCreate, and the
 * lifecycle runs onCreate before onResume, so both exist before the task runs.
 */
package com.velvatra.backup;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.velvatra.backup.adapter.AppsInfoListAdapter;
import com.velvatra.backup.apps.AppInfo;
import com.velvatra.backup.apps.PInfo;

import java.util.ArrayList;

public class UninstallActivity extends ActionBarActivity {

	private AppsInfoListAdapter adapter;
	private ListView lvAppsInfo;
	private AppInfo appInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstall_layout);
		// The up arrow enabled here comes back to onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		lvAppsInfo = (ListView) findViewById(R.id.lvAppsInfo);
		appInfo = new AppInfo(UninstallActivity.this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean IsDone = true;
		// Up and the back key both close the screen with the same slide-out animation;
		// overridePendingTransition is called after finish so that it applies to this exit.
		if (item.getItemId()==android.R.id.home) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}else{
			IsDone = super.onOptionsItemSelected(item);
		}
		return IsDone;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean IsDone = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }else{
        	IsDone = super.onKeyDown(keyCode, event);
        }
        return IsDone;
    }
	/**
	 * Runs on every resume, so coming back from the settings screen reloads the list and shows any
	 * apps removed in the meantime.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		RunningAppsTask task = new RunningAppsTask();
		task.execute();
	}
	private class RunningAppsTask extends AsyncTask<Void, Void, ArrayList<PInfo>> {
		 private ProgressDialog pd;
		 @Override
	     protected void onPreExecute() {
			 pd = ProgressDialog.show(UninstallActivity.this, "", "Please wait...");
	     }
	    @Override
	    protected ArrayList<PInfo> doInBackground(Void... params) {
	    	return appInfo.getInstalledApps(false);
	    }
	
	    @Override
	    protected void onPostExecute(ArrayList<PInfo> result) {
	    	if (pd!=null) {
	               pd.dismiss();
	        }
	    	adapter = new AppsInfoListAdapter(UninstallActivity.this, result);
	    	lvAppsInfo.setAdapter(adapter);
	    	// Single mode lets at most one row be swiped open at a time.
	    	adapter.setMode(SwipeItemMangerImpl.Mode.Single);
	    }
	}
}
