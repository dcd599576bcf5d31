// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

/** mErrCode: 0 paid, -1 not logged in, 4 user cancelled, ... */
public class GPPayResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
