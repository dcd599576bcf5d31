// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

/** mInitErrCode: 0 ok, 1 network error, 2 config error, 3 update needed. */
public class GPSDKInitResult {
    public int mInitErrCode;
}
