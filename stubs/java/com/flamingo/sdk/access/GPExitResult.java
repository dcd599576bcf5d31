// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

/** mResultCode: 1 quit, 6/7 stay. */
public class GPExitResult {
    public int mResultCode;
}
