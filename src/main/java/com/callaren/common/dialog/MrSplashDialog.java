/*
 * Shows a full-screen, non-cancelable splash whose background is chosen from the orientation when
 * the dialog is built. dismiss may be called from a thread other than the UI thread.
 */
package com.callaren.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import com.callaren.common.R;

/**
 * Full-screen splash; its picture follows the screen orientation.
 */
public class MrSplashDialog {
    private final Activity activity;
    private final Dialog dialog;

    public MrSplashDialog(Activity activity) {
        this.activity = activity;
        // Uses a platform full-screen theme without a title bar, so the splash also covers the
        // status bar.
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(R.layout.common_mr_splash_dialog_layout, null);
        // The orientation is read only once, so rotating the screen later keeps the first
        // background.
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        view.setBackgroundResource(land ? R.drawable.common_mr_splash_land_bg : R.drawable.common_mr_splash_port_bg);
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    /**
     * May be called from any thread; the dialog is closed on the activity's UI thread.
     */
    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This check makes repeated dismiss calls harmless, and a call made before show
                // does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
