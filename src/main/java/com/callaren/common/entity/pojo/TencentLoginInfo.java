/*
 * A mutable pair of login type and open id, which ThirdRequestLoginData sends as loginType and
 * openId.
 */
package com.callaren.common.entity.pojo;

public class TencentLoginInfo {
    private String loginType;
    private String openId;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
