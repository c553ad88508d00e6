package com.ezzebd.androidasistant.utility;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Shows a child of a flipper, sliding it in from one side while the shown one leaves on the other.
 */
public class Sliding {

	public static void slideFromRightToLeft(int child, ViewFlipper flipper) {
		slide(child, flipper, 1);
	}

	public static void slideFromLeftToRight(int child, ViewFlipper flipper) {
		slide(child, flipper, -1);
	}

	/**
	 * from is where the new child starts, in widths of the flipper: 1 is right of it, -1 left.
	 */
	private static void slide(int child, ViewFlipper flipper, float from) {
		flipper.setInAnimation(translate(from, 0));
		// The old child leaves toward the opposite side, so from 1 it ends at -1 while the new one
		// enters from 1.
		flipper.setOutAnimation(translate(0, -from));
		flipper.setDisplayedChild(child);
	}

	private static Animation translate(float from, float to) {
		// Only x moves. y stays 0 at both ends.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
				Animation.RELATIVE_TO_PARENT, to, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		// Both halves run for 300 ms, so they finish together.
		animation.setDuration(300);
		return animation;
	}
}
