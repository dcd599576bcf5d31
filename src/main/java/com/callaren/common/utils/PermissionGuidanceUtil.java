/*
 * Requests runtime permissions and calls callback.onPermissions once all are granted, or when a
 * denial is reported with quick set. Any other denial shows a dialog whose confirm button asks
 * again and whose cancel button exits the process through MrAppUtil.
 */
package com.callaren.common.utils;

import android.app.Activity;

import com.callaren.common.callback.MrPermsCallback;
import com.callaren.common.dialog.MrAlertDialog;
import com.callaren.common.utils.permission.PermissionCallback;
import com.callaren.common.utils.permission.PermissionRequester;

import java.util.List;

public class PermissionGuidanceUtil {

    public static void requestPermissions(Activity activity, String[] needPerms, MrPermsCallback callback) {
        PermissionRequester.with(activity)
                .permissions(needPerms)
                .request(new PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant does not call onPermissions from this branch.
                        if (isAll) {
                            callback.onPermissions();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // When quick is true, the callback runs even though permissions were
                        // denied, so the caller cannot assume they are held.
                        if (quick) {
                            callback.onPermissions();
                        } else {
                            MrAlertDialog dialog = new MrAlertDialog(activity);
                            dialog.setContent("游戏运行需要一些必要的权限，请给予授权");
                            dialog.setTitle("权限申请");
                            dialog.setConfirmButton("确认", new MrAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(MrAlertDialog dialog) {
                                    dialog.dismiss();
                                    // Re-entering requestPermissions restarts the whole flow, so
                                    // the dialog can reappear any number of times until the user
                                    // grants or cancels.
                                    requestPermissions(activity, needPerms, callback);
                                }
                            });
                            dialog.setCancelButton("取消", new MrAlertDialog.OnClickListener() {
                                @Override
                                public void onClick(MrAlertDialog dialog) {
                                    dialog.dismiss();
                                    MrAppUtil.exitGameProcess(activity);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }
}
