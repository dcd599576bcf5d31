// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

public class GPQueryCertResult {
    public int mErrCode;
}
