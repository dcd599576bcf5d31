package com.callaren.common.utils.permission;

import java.util.List;

/**
 * The answer to a permission request.
 */
public interface PermissionCallback {

    /**
     * @param granted the granted permissions
     * @param isAll   true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied the denied permissions
     * @param quick  true when the system will no longer ask about one of them
     */
    void noPermission(List<String> denied, boolean quick);
}
