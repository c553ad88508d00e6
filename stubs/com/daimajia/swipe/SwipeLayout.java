// Stand-in for the swipe-layout library's SwipeLayout, which no registry here serves: a row whose
// surface (its last child) slides aside on a horizontal drag to show the child under it (its first).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	private final int touchSlop;
	private float startX;
	private float startOffset;
	private boolean dragging;
	private Runnable onOpen;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnOpen(Runnable onOpen) {
		this.onOpen = onOpen;
	}

	/**
	 * A closed surface takes the taps, so the buttons under it can't be hit unseen.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		surface().setClickable(true);
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	private int bottomWidth() {
		return getChildAt(0).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startDrag(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - startX) > touchSlop) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float offset = startOffset + ev.getX() - startX;
			surface().setTranslationX(Math.max(-bottomWidth(), Math.min(0, offset)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (surface().getTranslationX() < -bottomWidth() / 2f) {
				open();
			} else {
				close();
			}
			break;
		}
		return true;
	}

	private void startDrag(MotionEvent ev) {
		startX = ev.getX();
		startOffset = surface().getTranslationX();
		dragging = false;
	}

	public void open() {
		surface().setTranslationX(-bottomWidth());
		if (onOpen != null) {
			onOpen.run();
		}
	}

	public void close() {
		surface().setTranslationX(0);
	}
}
