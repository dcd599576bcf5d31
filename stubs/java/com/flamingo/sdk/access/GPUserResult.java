// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

/** mErrCode: 0 ok, 1 failed. */
public class GPUserResult {
    public int mErrCode;
}
