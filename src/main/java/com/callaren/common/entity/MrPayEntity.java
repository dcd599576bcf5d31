/*
 * Holds one pay request's fields as strings, all read-only except uid, and checks that the fields
 * a request needs are present.
 */
package com.callaren.common.entity;

import android.text.TextUtils;

/**
 * Gson reads it from the page's pay JSON, so the field names are the JSON keys.
 */
public class MrPayEntity {
    private String price;
    private String productid;
    private String productName;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverid;
    private String serverName;
    private String vipLevel;
    private String uid;
    private String notifyurl;

    /**
     * SEVERID_EMPTY is spelled this way, and callers must use that exact constant name.
     */
    public enum ParamsStatus {
        VALID, PRODUCTID_EMPTY, UID_EMPTY, SEVERID_EMPTY, NOTIFYURL_EMPTY
    }

    /**
     * Returns the first missing field in the fixed order productid, uid, serverid, notifyurl. An
     * entity lacking both uid and serverid therefore reports UID_EMPTY. Price and the name fields
     * are not checked and may be null.
     */
    public ParamsStatus isValid() {
        if (TextUtils.isEmpty(productid)) {
            return ParamsStatus.PRODUCTID_EMPTY;
        }
        if (TextUtils.isEmpty(uid)) {
            return ParamsStatus.UID_EMPTY;
        }
        if (TextUtils.isEmpty(serverid)) {
            return ParamsStatus.SEVERID_EMPTY;
        }
        if (TextUtils.isEmpty(notifyurl)) {
            return ParamsStatus.NOTIFYURL_EMPTY;
        }
        return ParamsStatus.VALID;
    }

    public String getPrice() {
        return price;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getUid() {
        return uid;
    }

    /**
     * This is the only setter, so uid can be filled in after parsing and before isValid or the
     * order request reads it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNotifyurl() {
        return notifyurl;
    }
}
