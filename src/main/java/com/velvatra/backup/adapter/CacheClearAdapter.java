/*
 * Read-only list adapter that shows one row per CacheApp with its icon, title and cache size.
 * getView inflates cache_list_row only when no recycled view is offered. Otherwise it reuses the
 * ViewHolder kept in the view's tag. In both cases it rebinds all three fields from the item at
 * that position. No click handling or checked state lives here.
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
import com.velvatra.backup.model.CacheApp;

import java.util.ArrayList;

public class CacheClearAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CacheApp> appList;
	
	public CacheClearAdapter(Context context, ArrayList<CacheApp> appList) {
		this.context = context;
		this.appList = appList;
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public CacheApp getItem(int pos) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.cache_list_row, root, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imgCacheicon);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtCacheTitle);
			holder.txtSize = (TextView) convertView.findViewById(R.id.txtCacheSize);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CacheApp cacheObj = appList.get(position);
		holder.img.setImageDrawable(cacheObj.getIcon());
		holder.txtTitle.setText(cacheObj.getTitle());
		// getSize is passed to formatFileSize, so it is read as bytes; a size of 0 still shows a
		// Size line rather than a placeholder message.
		holder.txtSize.setText("Size: "+Formatter.formatFileSize(context, cacheObj.getSize()));
		return convertView;
	}
	
	private class ViewHolder{
		ImageView img;
		TextView txtTitle;
		TextView txtSize;
	}
}
