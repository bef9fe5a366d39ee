/*
 * Base activity for screens that host the web view. Before the superclass sets up the window, it
 * drops the title bar and adds the keep-screen-on and full-screen flags. Back does not leave at
 * once: it opens a yes/no prompt asking whether to quit the game. Subclasses supply the container
 * frame.
 */
package com.solsavio.mobile.webui.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class WebActivity extends Activity {

    // function
    public abstract ViewGroup getFrame();

    // private method
    private void alwaysFullScreen() {

    }

    // inherit
    @Override
    public void onBackPressed() {

        // Only the yes button calls the superclass handler, which by default finishes the
        // activity. The no button's empty listener just lets the dialog close and keeps the
        // activity open.
        new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("是否退出游戏？")
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // WebActivity.super is needed here, because a plain super inside
                                // the anonymous listener would refer to Object.
                                WebActivity.super.onBackPressed();
                            }
                        }
                )
                .setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }
                ).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and of any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //该Activity永远不会暗屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏，隐藏顶部的传出栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alwaysFullScreen();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // This runs only on gaining focus, so it also runs after another window, such as the exit
        // prompt, closes.
        if (hasFocus) {
            alwaysFullScreen();
        }
    }
}
