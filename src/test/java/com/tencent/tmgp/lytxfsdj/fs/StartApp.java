package com.tencent.tmgp.lytxfsdj.fs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsavio.mobile.dialog.GrLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp): starts the backend
 * stand-in, boots GRApplication and MainActivity as a player does, and prints what the player sees once the login
 * screen is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

	@Test
	public void start() {
		startApp();
		waitFor("the login screen", () -> topDialog() instanceof GrLoginDialog);
		// Lets pending fills, such as the quick account, land before anything is printed.
		settle();
		System.out.println("== what the player sees ==");
		System.out.println("web view: " + shadowOf((WebView) activity.getWebview()).getLastLoadedUrl());
		Dialog dialog = topDialog();
		System.out.println("dialog on top: " + dialog.getClass().getSimpleName());
		print(dialog.getWindow().getDecorView());
	}

	/**
	 * Prints each visible TextView (buttons and edit fields included) that has an id, as id, class
	 * and text. The hint is shown in brackets when the text is empty. A hidden view hides its
	 * whole subtree.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id are skipped, since getResourceEntryName needs a real id.
		if (v instanceof TextView && v.getId() != View.NO_ID) {
			TextView t = (TextView) v;
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " ("
					+ v.getClass().getSimpleName() + "): " + (t.length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
