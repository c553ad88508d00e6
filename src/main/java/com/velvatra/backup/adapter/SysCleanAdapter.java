/*
 * Shows cleanup categories as checkable rows and keeps each category's checked flag in its
 * SysInfo. getView recycles rows through a ViewHolder, chooses the count text from the category id
 * and tags the checkbox with its position. The adapter is the click listener and writes the new
 * checked state back into the item at that position.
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
import com.velvatra.backup.system.SysInfo;

import java.util.ArrayList;

public class SysCleanAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private ArrayList<SysInfo> sysList;

	public SysCleanAdapter(Context context, ArrayList<SysInfo> sysList) {
		this.context = context;
		this.sysList = sysList;
	}
	@Override
	public int getCount() {
		return sysList.size();
	}

	@Override
	public SysInfo getItem(int pos) {
		return sysList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.system_clean_list_row, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imgSystemClean);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtSysCleanTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtSysCount);
			holder.chk = (CheckBox) convertView.findViewById(R.id.chkSysClean);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		SysInfo s = sysList.get(position);
		holder.img.setImageResource(s.getIcon());
		holder.txtTitle.setText(s.getName());
		// The id decides how getCount is read: ids 1 and 3 as a size in bytes, ids 2 and 9 as a
		// number of files or folders, and ids 4 to 8 show no text. A count of zero or less shows
		// the "not found" message; for example, id 2 with count 5 shows "Total File: 5".
		switch (s.getId()) {
		case 1:
			if (s.getCount() > 0) {
				holder.txtCount.setText("Size: "+Formatter.formatFileSize(context, s.getCount()));
			} else {
				holder.txtCount.setText("No cache found");
			}
			break;
		case 2:
			if (s.getCount() > 0) {
				holder.txtCount.setText("Total File: "+s.getCount());
			} else {
				holder.txtCount.setText("No thumbnail cache found");
			}
			break;
		case 3:
			if (s.getCount() > 0) {
				holder.txtCount.setText("Size: "+Formatter.formatFileSize(context,s.getCount()));
			} else {
				holder.txtCount.setText("No log file found");
			}
			break;
		case 4:
			holder.txtCount.setText("");
			break;
		case 5:
			holder.txtCount.setText("");
			break;
		case 6:
			holder.txtCount.setText("");
			break;
		case 7:
			holder.txtCount.setText("");
			break;
		case 8:
			holder.txtCount.setText("");
			break;
		case 9:
			if (s.getCount() > 0) {
				holder.txtCount.setText("Total Folder: "+s.getCount());
			} else {
				holder.txtCount.setText("No empty folder found");
			}
			break;
		// An id outside 1 to 9 leaves txtCount untouched, so a recycled row keeps the text of the
		// item it showed before.
		default:
			break;
		}
		holder.chk.setChecked(s.isChecked());
		// Refreshed on each bind because a recycled checkbox may now stand for a different
		// position.
		holder.chk.setTag(position);
		holder.chk.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		CheckBox chk = (CheckBox) v;
	    int pos = (Integer) chk.getTag();
	    SysInfo sysInfo = sysList.get(pos);
	    sysInfo.setChecked(chk.isChecked());
	}
	private class ViewHolder{
		ImageView img;
		TextView txtTitle;
		TextView txtCount;
		CheckBox chk;
	}
}
