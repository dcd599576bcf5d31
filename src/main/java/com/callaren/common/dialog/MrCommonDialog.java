/*
 * Wraps one non-cancelable dialog that shows either a user-name entry or an order summary, chosen
 * with showLogin or showPayEntity before show. A button click passes this wrapper to its listener,
 * which can read getUserName and dismiss. Unlike MrAlertDialog, setting a button does not change
 * its visibility, so both buttons keep whatever visibility the layout gives them.
 */
package com.callaren.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.common.R;
import com.callaren.common.entity.MrPayEntity;

/**
 * The common channel's login form (user name, password) or order summary, with two buttons.
 */
public class MrCommonDialog {
    private final Dialog dialog;
    private final View loginLayout;
    private final EditText userName;
    private final TextView payEntityTv;
    private final Button confirm;
    private final Button cancel;

    public MrCommonDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.mr_alert_dialog_style);
        dialog.setContentView(R.layout.common_dialog);
        dialog.setCancelable(false);
        loginLayout = dialog.findViewById(R.id.mr_common_login_layout);
        userName = dialog.findViewById(R.id.mr_common_dialog_username);
        payEntityTv = dialog.findViewById(R.id.mr_common_dialog_pay_entity_tv);
        confirm = dialog.findViewById(R.id.mr_common_dialog_submit);
        cancel = dialog.findViewById(R.id.mr_common_dialog_cancel);
    }

    /**
     * The two modes exclude each other, because each one hides the other's view. Until one of them
     * is called, the layout's own visibility applies.
     */
    public void showLogin() {
        loginLayout.setVisibility(View.VISIBLE);
        payEntityTv.setVisibility(View.GONE);
    }

    public void showPayEntity() {
        loginLayout.setVisibility(View.GONE);
        payEntityTv.setVisibility(View.VISIBLE);
    }

    public void setPayEntity(MrPayEntity entity) {
        // Builds a multi-line summary of product, price, role, server and user, with ids in
        // full-width parentheses. A null field prints as the text null, so a missing productName
        // with id p1 gives 商品：null（p1）.
        payEntityTv.setText("商品：" + entity.getProductName() + "（" + entity.getProductid() + "）"
                + "\n价格：" + entity.getPrice()
                + "\n角色：" + entity.getRolename() + "（" + entity.getRoleid() + "）"
                + "\n区服：" + entity.getServerName() + "（" + entity.getServerid() + "）"
                + "\n用户：" + entity.getUid());
    }

    public String getUserName() {
        // Returns the raw text without trimming, or an empty string if nothing was typed.
        return userName.getText().toString();
    }

    public void setConfirmButton(String text, OnCommonSelectClickListener listener) {
        setButton(confirm, text, listener);
    }

    public void setCancelButton(String text, OnCommonSelectClickListener listener) {
        setButton(cancel, text, listener);
    }

    private void setButton(Button button, String text, final OnCommonSelectClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(MrCommonDialog.this);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnCommonSelectClickListener {
        void onClick(MrCommonDialog dialog);
    }
}
