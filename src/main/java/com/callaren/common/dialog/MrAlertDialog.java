/*
 * Builds a non-cancelable alert from a layout and offers setters for its title, message and two
 * buttons, then shows or dismisses it. Each button click is passed, together with this wrapper, to
 * an OnClickListener, so the listener decides whether to close the dialog.
 */
package com.callaren.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaren.common.R;

/**
 * A title, a message and up to two buttons. A button shows once it is set.
 */
public class MrAlertDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private final View line;

    public MrAlertDialog(Context context) {
        dialog = new Dialog(context, R.style.mr_alert_dialog_style);
        dialog.setContentView(R.layout.common_mr_alert_dialog);
        // Back presses and outside taps can't close it, so it closes only through dismiss,
        // typically called from a button listener.
        dialog.setCancelable(false);
        title = dialog.findViewById(R.id.mr_alert_dialog_title);
        content = dialog.findViewById(R.id.mr_alert_dialog_content);
        confirm = dialog.findViewById(R.id.mr_alert_dialog_submit);
        cancel = dialog.findViewById(R.id.mr_alert_dialog_cancel);
        line = dialog.findViewById(R.id.mr_alert_dialog_line);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setConfirmButton(String text, OnClickListener listener) {
        setButton(confirm, text, listener);
    }

    public void setCancelButton(String text, OnClickListener listener) {
        setButton(cancel, text, listener);
    }

    /**
     * Setting a button is what makes it visible. The divider is then recomputed so it shows only
     * when both buttons are visible. With only confirm set the line stays gone, and setting cancel
     * later turns it on.
     */
    private void setButton(Button button, String text, final OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the wrapper rather than the View, so it can call dismiss
                // on it directly.
                listener.onClick(MrAlertDialog.this);
            }
        });
        line.setVisibility(confirm.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnClickListener {
        void onClick(MrAlertDialog dialog);
    }
}
