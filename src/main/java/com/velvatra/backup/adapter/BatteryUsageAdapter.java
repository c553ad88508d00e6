/*
 * Lists running processes as swipeable rows, each showing an estimated share of CPU time as a
 * percentage and a progress bar. The constructor reads total CPU time once from /proc/stat. Each
 * fillValues call reads the process's own times from /proc/<pid>/stat and divides them by that
 * stored total, so all rows share one baseline taken when the adapter was built. Both row buttons
 * lead to the system app-details screen, and the close button first asks for confirmation on a
 * fixed set of system packages.
 */
package com.velvatra.backup.adapter;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velvatra.backup.R;
import com.velvatra.backup.process.TaskInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class BatteryUsageAdapter extends BaseSwipeAdapter {
 
	private Context context;
	private ArrayList<TaskInfo> taskList= null;
	private PackageManager pm = null;
	private ActivityManager acm = null;
	/**
	 * Sum of user and system CPU ticks read from /proc/stat at construction time; it stays 0.0 if
	 * that file could not be read.
	 */
	private double totalTime;
    
	public BatteryUsageAdapter(Context context, ArrayList<TaskInfo> taskList) {
		this.context = context;
		this.taskList = taskList;
		pm = context.getPackageManager();
		// Must be set before any row is filled, since getBatteryPower divides by it.
		totalTime = getBatteryInfo();
		acm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public int getCount() {
		return taskList.size();
	}

	public TaskInfo getItem(int pos) {
		return taskList.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public void fillValues(int pos, View convertView) {
		ImageView btnClose = (ImageView) convertView.findViewById(R.id.btnClose);
		Button btnAppDetails = (Button) convertView.findViewById(R.id.btnAppDetails);
		ImageView imgproIcon = (ImageView) convertView.findViewById(R.id.imgproIcon);
		TextView txtTaskTitle = (TextView) convertView.findViewById(R.id.txtTaskTitle);
		ProgressBar pgBattery = (ProgressBar) convertView.findViewById(R.id.pgBattery);
		TextView txtBatteryPercantage = (TextView) convertView.findViewById(R.id.txtBatteryPercantage);
		final TaskInfo info = taskList.get(pos);
		
		ApplicationInfo appInfo = info.getAppinfo();
		Drawable icon = appInfo.loadIcon(pm);
		imgproIcon.setImageDrawable(icon);
		txtTaskTitle.setText(info.getTitle());
		// power is in hundredths of a percent; for example, 250 gives a progress of (int)2.5 = 2
		// and the text "2.5%".
		int power = getBatteryPower(info.getRuninfo().pid, info.getPackageName());
		pgBattery.setProgress((int) (power/100.0f));
		String percent = Float.toString(power/100.0f)+"%";
		txtBatteryPercantage.setText(percent);
	
		// The close button does not stop the process itself; every path goes through GoToDetails
		// and opens the app-details screen.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			  String appname = info.getPackageName();
			  // Packages accepted by isImportant get a Yes/No dialog first, and
			  // setCancelable(false) means only those two buttons can close it.
			  if (isImportant(appname)) {
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setCancelable(false);
					alert.setTitle(info.getTitle());
					alert.setMessage("Do you want to close it?");
					alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 GoToDetails(info);
							 dialog.dismiss();
						 }
					});
					alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				alert.show();
			  }else{
				  GoToDetails(info);
			  }
			}
		});
		btnAppDetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				GoToDetails(info);
			}
		});
	}
	
	/**
	 * Opens the settings app-details page for the task's package; NEW_TASK is set because context
	 * may not be an Activity.
	 */
	private void GoToDetails(TaskInfo info)
	{
		 Uri uri = Uri.parse("package:" + info.getPackageName());
		 Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 intent.setData(uri);
		 context.startActivity(intent);
	}

	@Override
	public View generateView(int pos, ViewGroup root) {
		return LayoutInflater.from(context).inflate(R.layout.battery_usage_list_row, root, false);
	}

	@Override
	public int getSwipeLayoutResourceId(int pos) {
		return R.id.swipe;
	}
	
	/**
	 * Returns true only for the six exact package names listed; any other string, including one of
	 * these names with a suffix added, returns false.
	 */
	private boolean isImportant(String pname){
		if (pname.equals("android") || pname.equals("android.process.acore") || pname.equals("system") ||
		pname.equals("com.android.phone") || pname.equals("com.android.systemui") || pname.equals("com.android.launcher")) {
			return true;
		}
		return false;
	}

	private int getBatteryPower(int pid, String packagename){
		int powerInt=0;
		try {
			// In /proc/<pid>/stat, zero-based fields 13 to 16 are utime, stime, cutime and cstime
			// in clock ticks, so processTime counts the process plus the children it has waited
			// for.
			BufferedReader reader = new BufferedReader(new FileReader("/proc/"+pid+"/stat"));
			String[] fields = reader.readLine().trim().split("\\s+");
			reader.close();
			long processTime = Long.parseLong(fields[13])+Long.parseLong(fields[14])+Long.parseLong(fields[15])+Long.parseLong(fields[16]);
			// Scaled by 10000 for two decimals; e.g. processTime=50, totalTime=10000 gives 50,
			// shown as 0.5%.
			powerInt = (int) (((processTime*100)*100)/totalTime);
			// Rows for this app's own package have their value divided by 4.
			if (packagename.equals("com.velvatra.backup")) {
				powerInt=powerInt/4;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return powerInt;
	}
	
	/**
	 * Public, but the constructor also calls it to set totalTime; any failure, including a parse
	 * error, is caught and leaves the result at 0.0.
	 */
	public double getBatteryInfo() {
		double cpuTime = 0.0;
		try {
			FileReader filereader = new FileReader("/proc/stat");
			BufferedReader bufferedreader = new BufferedReader(filereader);
			// The first /proc/stat line is "cpu user nice system ...", so fields[1] is user time
			// and fields[3] system time.
			String[] fields = bufferedreader.readLine().trim().split("\\s+");
			bufferedreader.close();
			filereader.close();
			cpuTime = Double.parseDouble(fields[1]) + Double.parseDouble(fields[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuTime;
	} 
}
