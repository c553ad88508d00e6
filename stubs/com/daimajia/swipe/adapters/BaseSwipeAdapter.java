// Stand-in for the swipe-layout library's BaseSwipeAdapter, which no registry here serves: rows
// come from generateView, are bound in fillValues, and their SwipeLayouts follow the mode.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	private SwipeItemMangerImpl.Mode mode = SwipeItemMangerImpl.Mode.Multiple;
	private SwipeLayout openLayout;

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	public abstract int getSwipeLayoutResourceId(int position);

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		final SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		// A recycled row starts closed, since it now shows another item.
		swipe.close();
		swipe.setOnOpen(new Runnable() {
			public void run() {
				if (mode == SwipeItemMangerImpl.Mode.Single && openLayout != null && openLayout != swipe) {
					openLayout.close();
				}
				openLayout = swipe;
			}
		});
		fillValues(position, v);
		return v;
	}
}
