/*
 * Binds PInfo entries to swipeable rows for the installed-apps screen. The swipe base adapter
 * inflates each row through generateView and finds its swipe layout through
 * getSwipeLayoutResourceId. It then fills the row through fillValues, which shows icon, name,
 * version and size and wires two buttons. One button opens the system app-details screen for the
 * package, and the other starts the app's launcher activity. The list passed in is stored
 * directly, not copied.
 */
package com.velvatra.backup.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velvatra.backup.R;
import com.velvatra.backup.apps.PInfo;

import java.util.ArrayList;

public class AppsInfoListAdapter extends BaseSwipeAdapter {
	 
		private Context context;
		private ArrayList<PInfo> taskList= null;
	
		public AppsInfoListAdapter(Context context, ArrayList<PInfo> taskList) {
			this.context = context;
			this.taskList = taskList;
		}
	
		public int getCount() {
			return taskList.size();
		}
	
		public PInfo getItem(int pos) {
			return taskList.get(pos);
		}
	
		public long getItemId(int pos) {
			return pos;
		}
		
		@Override
		public void fillValues(int pos, View convertView) {
			ImageView taskIcon = (ImageView) convertView.findViewById(R.id.imgTaskIcon);
			TextView taskTitle = (TextView) convertView.findViewById(R.id.txtTaskTitle);
			TextView taskMem = (TextView) convertView.findViewById(R.id.txtTaskMemory);
			TextView taskCPU = (TextView) convertView.findViewById(R.id.txtTaskCPU);
			// Declared final so that the click listeners below capture this row's item; the
			// listeners are replaced on every fill, so a reused row never acts on a previous item.
			final PInfo info = taskList.get(pos);
			taskIcon.setImageDrawable(info.getIcon());
			// The size is only written when mem is nonzero; a zero mem blanks the size text.
			taskTitle.setText(info.getAppName());
			taskCPU.setText("Version: "+info.getVersionName());
			if (info.mem==0) {
				taskMem.setText("");
			}else{
				// formatFileSize turns the count into a unit string, so mem is treated as a number
				// of bytes.
				String m = Formatter.formatFileSize(context, info.mem);
				taskMem.setText("Size: "+m);
			}
			ImageView btnUninstall = (ImageView) convertView.findViewById(R.id.btnUnintall);
			btnUninstall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					 // The "package:" URI tells the settings screen which app's details page to
					 // show.
					 Uri uri = Uri.parse("package:" + info.getpName());
					 Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					 // NEW_TASK is needed because context is only a Context, and starting an
					 // activity from a context that is not an Activity requires this flag.
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 intent.setData(uri);
					 context.startActivity(intent);
				}
			});
			Button btnAppOpen = (Button) convertView.findViewById(R.id.btnOpenApp);
			btnAppOpen.setOnClickListener(new View.OnClickListener() {
				public void onClick(View mView) {
					try {
						// getLaunchIntentForPackage returns null for a package with no launcher
						// activity; startActivity then throws, and the catch only logs the error,
						// so the tap does nothing.
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(info.getpName());
						context.startActivity(launchIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		  });
		}
	
		@Override
		public View generateView(int pos, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
		}
		
		@Override
		public int getSwipeLayoutResourceId(int pos) {
			return R.id.swipe;
		}
}
