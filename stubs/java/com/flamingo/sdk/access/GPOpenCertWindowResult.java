// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

/** mErrCode: 0/1 closed without certifying, 2 certified. */
public class GPOpenCertWindowResult {
    public int mErrCode;
}
