/*
 * Shows BackupApp items as checkable rows and keeps each row's checkbox in step with the item's
 * checked flag. getView reuses recycled rows through a ViewHolder stored as the view's tag and
 * tags each checkbox with its current position. The adapter itself is the checkbox click listener,
 * so onClick reads that position and writes the new state back into the matching BackupApp.
 * getView restores the state from the model whenever the row is drawn again.
 */
package com.velvatra.backup.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatra.backup.R;
import com.velvatra.backup.model.BackupApp;

import java.util.ArrayList;

public class BackupListAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private ArrayList<BackupApp> appList;
	
	public BackupListAdapter(Context context, ArrayList<BackupApp> appList) {
		this.context = context;
		this.appList = appList;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public BackupApp getItem(int pos) {
		return appList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.backup_list_row, root, false);
			holder = new ViewHolder();
			holder.imgAppIcon = (ImageView) convertView.findViewById(R.id.imgAppIcon);
			holder.txtAppTitle = (TextView) convertView.findViewById(R.id.txtAppTitle);
			holder.txtAppSize = (TextView) convertView.findViewById(R.id.txtAppSize);
			holder.txtAppVersion = (TextView) convertView.findViewById(R.id.txtAppVersion);
			holder.chkAppChecked = (CheckBox) convertView.findViewById(R.id.chkAppChecked);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is rewritten here because a recycled row still shows the previous item.
		BackupApp appInfo = appList.get(position);
		holder.imgAppIcon.setImageDrawable(appInfo.getIcon());
		holder.txtAppTitle.setText(appInfo.getAppName());
		holder.txtAppSize.setText("Size: "+Formatter.formatFileSize(context, appInfo.getMem()));
		holder.txtAppVersion.setText("Version: "+appInfo.getVersionName());
		holder.chkAppChecked.setChecked(appInfo.isChecked());
		// The tag must be refreshed on each bind, since a recycled checkbox moves to a different
		// position.
		holder.chkAppChecked.setTag(position);
		holder.chkAppChecked.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the checkboxes register this listener, so the cast holds.
		CheckBox chk = (CheckBox) v;
		int pos = (Integer) chk.getTag();
		BackupApp ap = appList.get(pos);
		ap.setChecked(chk.isChecked());
	}
	private class ViewHolder{
		ImageView imgAppIcon;
		TextView txtAppTitle;
		TextView txtAppSize;
		TextView txtAppVersion;
		CheckBox chkAppChecked;
	}
}
