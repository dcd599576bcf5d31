// Stand-in for the GuoPan sign-in/billing SDK (only what the GuoPan channel plugin calls).
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public float mItemOrigPrice;
    public float mItemPrice;
    public String mItemId;
    public String mItemName;
    public String mPaymentDes;
    public String mSerialNumber;
    public Activity mCurrentActivity;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
