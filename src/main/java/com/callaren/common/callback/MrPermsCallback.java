/*
 * A single hook called with no result and no error.
 */
package com.callaren.common.callback;

public interface MrPermsCallback {
    void onPermissions();
}
