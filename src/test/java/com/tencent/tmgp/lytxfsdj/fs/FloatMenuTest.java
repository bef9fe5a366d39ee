package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.solsavio.mobile.base.R;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The float button: its half-hidden look, where it snaps to, its menu, and its links into the
 * personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest extends JobTestSupport {

	private ImageButton button() {
		return GrFloatView.getInstance().getContentView().findViewById(R.id.img_floatwindows);
	}

	private int colour() {
		// Each state drawable is a plain colour, so comparing colours tells which drawable is set.
		return ((ColorDrawable) button().getBackground()).getColor();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		button().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void floatButtonShrinksRestoresOnTouchHidesOnPauseAndGoesOnLogout() {
		login();
		int full = ((ColorDrawable) activity.getDrawable(R.drawable.gr_toolbar_normalbtn)).getColor();
		assertEquals(full, colour());
		// The button shrinks after a delay, so the test waits for the left half-hidden colour.
		waitFor("half-hidden button", () -> colour() == ((ColorDrawable) activity.getDrawable(R.drawable.gr_toolbar_normalbtn_left)).getColor());
		// A single down touch at (5, 100) is enough to bring back the full colour.
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		waitFor("full button again", () -> colour() == full);

		controller.pause();
		waitFor("hidden", () -> GrFloatView.getInstance().getContentView().getVisibility() == View.GONE);
		controller.resume();
		waitFor("shown", () -> GrFloatView.getInstance().getContentView().getVisibility() == View.VISIBLE);

		com.solsavio.mobile.GrAPI.getInstance().grLogout(activity);
		waitFor("float removed", () -> !GrFloatView.getInstance().isShowing());
	}

	private int x() {
		return ((android.view.WindowManager.LayoutParams) GrFloatView.getInstance().getContentView().getRootView().getLayoutParams()).x;
	}

	@Test
	public void onTheRightTheButtonStaysClearOfASideNavigationBar() {
		login();
		int width = ImageUtils.getScreenWidth(activity);
		org.robolectric.Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealWidth(width + 100); // soft keys at the side
		touch(MotionEvent.ACTION_DOWN, 5, 100); // the first drag only snaps back to the left
		touch(MotionEvent.ACTION_MOVE, 200, 300);
		touch(MotionEvent.ACTION_UP, 200, 300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		touch(MotionEvent.ACTION_MOVE, width - 20, 300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the window is laid out where it was moved
		touch(MotionEvent.ACTION_UP, width - 20, 300); // released on the right half
		// Both positions are measured from getScreenWidth, not from the real width, which is 100
		// px wider. On release x is width - 150, and once half-hidden it moves 85 px to width -
		// 65; with width 720 that is 570, then 655.
		assertEquals(width - 150, x());
		waitFor("half-hidden on the right", () -> colour() == ((ColorDrawable) activity.getDrawable(R.drawable.gr_toolbar_normalbtn_right)).getColor());
		assertEquals(width - 65, x());
		com.solsavio.mobile.GrAPI.getInstance().grLogout(activity); // the float button's singletons start on the left again
		waitFor("float removed", () -> !GrFloatView.getInstance().isShowing());
	}

	@Test
	public void aTapOpensTheMenuADragDoesNot() {
		login();
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		touch(MotionEvent.ACTION_MOVE, 200, 300);
		touch(MotionEvent.ACTION_UP, 200, 300);
		settle();
		// A drag that ends away from where it started opens no menu.
		assertNull(inWindows(R.id.gr_rg_float_radiogroup_left));

		button().performClick();
		settle();
		assertNotNull(inWindows(R.id.gr_rg_float_radiogroup_left));
	}

	@Test
	public void eachMenuItemOpensThePersonalCentreOnItsTab() {
		login();
		int[] items = {R.id.gr_rbtn_float_homepage_left, R.id.gr_rbtn_float_msg_left, R.id.gr_rbtn_float_gift_left,
				R.id.gr_rbtn_float_suggest_left};
		int[] tabs = {R.id.gr_personcenter_homepage, R.id.gr_personcenter_msg, R.id.gr_personcenter_gift, R.id.gr_personcenter_bbs};
		for (int i = 0; i < items.length; i++) {
			final int item = items[i];
			// Waits for the previous item's menu to close, so the next click opens a fresh one.
			waitFor("menu closed", () -> inWindows(R.id.gr_rg_float_radiogroup_left) == null);
			// The click is repeated on each poll until the item shows.
			waitFor("menu", () -> {
				button().performClick();
				return inWindows(item) != null;
			});
			inWindows(item).performClick();
			// Item i stores 10009 + i: homepage 10009, messages 10010, gift 10011, suggestions
			// 10012.
			assertEquals(10009 + i, ImageUtils.getIntKeyForValue(activity, "solsavio_personcenter_radiobutton_number"));
			// openControlCenter closes the centre left from the previous item before it starts
			// this one.
			android.app.Activity centre = openControlCenter();
			assertTrue(((android.widget.RadioButton) centre.findViewById(tabs[i])).isChecked());
		}
	}
}
