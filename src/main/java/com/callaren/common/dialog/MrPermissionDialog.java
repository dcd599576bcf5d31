/*
 * Checks the required permissions and, when any are missing, first shows a non-cancelable
 * explanation. Confirming starts the system request, while cancelling fails at once. The callback
 * gets success when everything is already granted or all permissions are granted in the request,
 * and a -1 MrError when the explanation is declined or the request reports a denial.
 */
package com.callaren.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.callaren.common.R;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.utils.permission.PermissionCallback;
import com.callaren.common.utils.permission.PermissionRequester;

import java.util.List;

/**
 * Explains the required permissions before asking for them.
 */
public class MrPermissionDialog {

    public void handlePermission(final Activity activity, final MrCallback<Void> callback) {
        // When everything is already granted, success arrives synchronously and no dialog appears.
        if (PermissionRequester.hasRequiredPermissions(activity)) {
            callback.onSuccess(null);
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.mr_alert_dialog_style);
        dialog.setContentView(R.layout.common_mr_permission_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.mr_permission_dialog_msg)).setText(R.string.r2_permission_explain);
        dialog.findViewById(R.id.mr_permission_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation is closed before the request starts, so it is gone whatever the
                // outcome.
                dialog.dismiss();
                PermissionRequester.with(activity)
                        .permissions(PermissionRequester.REQUIRED_PERMISSIONS)
                        .request(new PermissionCallback() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // A grant that is not complete calls neither callback method from
                                // this branch.
                                if (isAll) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                callback.onFail(new MrError(-1, activity.getString(R.string.r2_permission_req)));
                            }
                        });
            }
        });
        dialog.findViewById(R.id.mr_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining ends the flow with the same -1 error that a denial gives.
                callback.onFail(new MrError(-1, activity.getString(R.string.r2_permission_req)));
            }
        });
        dialog.show();
    }
}
