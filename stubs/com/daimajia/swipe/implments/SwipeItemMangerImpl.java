// Stand-in for the swipe-layout library's item manager, which no registry here serves: only its
// modes; BaseSwipeAdapter keeps them.
package com.daimajia.swipe.implments;

public class SwipeItemMangerImpl {

	/**
	 * Single keeps at most one row open; Multiple lets any number stay open.
	 */
	public enum Mode {
		Single, Multiple
	}
}
