package com.callaren.common;

public final class R {
    public static final class style {
        public static final int mr_alert_dialog_style = com.callaren.paojiao.R.style.mr_alert_dialog_style;
    }

    public static final class string {
        public static final int mr_alert_dialog_cancel = com.callaren.paojiao.R.string.mr_alert_dialog_cancel;
        public static final int mr_alert_dialog_confirm = com.callaren.paojiao.R.string.mr_alert_dialog_confirm;
        public static final int r2_permission_explain = com.callaren.paojiao.R.string.r2_permission_explain;
        public static final int r2_permission_req = com.callaren.paojiao.R.string.r2_permission_req;
    }

    public static final class layout {
        public static final int common_dialog = com.callaren.paojiao.R.layout.common_dialog;
        public static final int common_mr_alert_dialog = com.callaren.paojiao.R.layout.common_mr_alert_dialog;
        public static final int common_mr_permission_dialog = com.callaren.paojiao.R.layout.common_mr_permission_dialog;
        public static final int common_mr_splash_dialog_layout = com.callaren.paojiao.R.layout.common_mr_splash_dialog_layout;
    }

    public static final class id {
        public static final int mr_alert_dialog_cancel = com.callaren.paojiao.R.id.mr_alert_dialog_cancel;
        public static final int mr_alert_dialog_content = com.callaren.paojiao.R.id.mr_alert_dialog_content;
        public static final int mr_alert_dialog_line = com.callaren.paojiao.R.id.mr_alert_dialog_line;
        public static final int mr_alert_dialog_submit = com.callaren.paojiao.R.id.mr_alert_dialog_submit;
        public static final int mr_alert_dialog_title = com.callaren.paojiao.R.id.mr_alert_dialog_title;
        public static final int mr_common_dialog_cancel = com.callaren.paojiao.R.id.mr_common_dialog_cancel;
        public static final int mr_common_dialog_line = com.callaren.paojiao.R.id.mr_common_dialog_line;
        public static final int mr_common_dialog_password = com.callaren.paojiao.R.id.mr_common_dialog_password;
        public static final int mr_common_dialog_pay_entity_tv = com.callaren.paojiao.R.id.mr_common_dialog_pay_entity_tv;
        public static final int mr_common_dialog_submit = com.callaren.paojiao.R.id.mr_common_dialog_submit;
        public static final int mr_common_dialog_username = com.callaren.paojiao.R.id.mr_common_dialog_username;
        public static final int mr_common_login_layout = com.callaren.paojiao.R.id.mr_common_login_layout;
        public static final int mr_permission_dialog_cancel = com.callaren.paojiao.R.id.mr_permission_dialog_cancel;
        public static final int mr_permission_dialog_confirm = com.callaren.paojiao.R.id.mr_permission_dialog_confirm;
        public static final int mr_permission_dialog_msg = com.callaren.paojiao.R.id.mr_permission_dialog_msg;
    }

    public static final class drawable {
        public static final int common_mr_alert_dialog_bg = com.callaren.paojiao.R.drawable.common_mr_alert_dialog_bg;
        public static final int common_mr_alert_dialog_cancel_bk = com.callaren.paojiao.R.drawable.common_mr_alert_dialog_cancel_bk;
        public static final int common_mr_alert_dialog_confirm_bk = com.callaren.paojiao.R.drawable.common_mr_alert_dialog_confirm_bk;
        public static final int common_mr_splash_land_bg = com.callaren.paojiao.R.drawable.common_mr_splash_land_bg;
        public static final int common_mr_splash_port_bg = com.callaren.paojiao.R.drawable.common_mr_splash_port_bg;
    }

    public static final class color {
        public static final int common_mr_btn_clicked = com.callaren.paojiao.R.color.common_mr_btn_clicked;
        public static final int common_mr_grey = com.callaren.paojiao.R.color.common_mr_grey;
    }
}
