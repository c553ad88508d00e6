/*
 * Lists restorable RestoreApp items with the icon, the name and the size of each item's file. Rows
 * are recycled through a ViewHolder stored in the view's tag, and each bind rewrites all three
 * views from the item at that position. Nothing here is selectable; the adapter only displays.
 */
package com.velvatra.backup.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatra.backup.R;
import com.velvatra.backup.model.RestoreApp;

import java.util.ArrayList;

public class RestoreListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RestoreApp> appList;
	
	public RestoreListAdapter(Context context, ArrayList<RestoreApp> appList) {
		this.context = context;
		this.appList = appList;
	}
	
	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public RestoreApp getItem(int pos) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.restore_list_row, root, false);
			holder = new ViewHolder();
			holder.imgTaskIcon = (ImageView) convertView.findViewById(R.id.imgTaskIcon);
			holder.txtTaskTitle = (TextView) convertView.findViewById(R.id.txtTaskTitle);
			holder.txtTaskMemory = (TextView) convertView.findViewById(R.id.txtTaskMemory);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RestoreApp restoreObj = appList.get(position);
		holder.imgTaskIcon.setImageDrawable(restoreObj.getIcon());
		holder.txtTaskTitle.setText(restoreObj.getName());
		// The size is read from the file system on every bind rather than stored; File.length()
		// returns 0 for a missing file, which then shows as a zero size.
		holder.txtTaskMemory.setText("Size: "+Formatter.formatFileSize(context, restoreObj.getFile().length()));
		return convertView;
	}
	private class ViewHolder{
		ImageView imgTaskIcon;
		TextView txtTaskTitle;
		TextView txtTaskMemory;
	}
}
