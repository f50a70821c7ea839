package com.telderia.tank;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In full screen, virtual keys and the soft keyboard don't resize the layout. This watches the
 * first child of the activity's content view and gives it the visible display height whenever
 * that height changes.
 */
public class AndroidBug5497Workaround {
	private final View childOfContent;
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		// Nothing keeps a reference to this object except the layout listener it registers.
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		// Call this only after setContentView; otherwise the content view has no first child.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		childOfContent = content.getChildAt(0);
		childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						resizeChildOfContent();
					}
				});
	}

	private void resizeChildOfContent() {
		Rect r = new Rect();
		childOfContent.getWindowVisibleDisplayFrame(r);
		// Visible height in pixels; for example, top 72 and bottom 1920 give 1848.
		int usableHeightNow = r.bottom - r.top;
		// The listener fires on every layout pass, so a resize is requested only when the height
		// has changed.
		if (usableHeightNow != usableHeightPrevious) {
			childOfContent.getLayoutParams().height = usableHeightNow;
			childOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
