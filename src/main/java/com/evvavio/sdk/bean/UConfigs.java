/*
 * Static configuration constants: a signing key, a mutable flag string, a system user type, server
 * base addresses, and endpoint paths for ordering, payment status, login verification, reporting,
 * updates and real-name binding.
 */
package com.evvavio.sdk.bean;

public class UConfigs {
    //参数签名key
    public static final String URL_KEY = "YOUR_URL_KEY";
    //参数标识
    public static String FLAG = "EVVAVIO";
    //用户参数类型: 标识系统
    public static final String TYPE_SYSTEM = "0";
    /**
     * These three addresses share one host, and each constant's name ends with the port it uses.
     */
    public static final String URL_THIRD_7681 = "http://third.platform.example:7681/";
    public static final String URL_THIRD_5682 = "http://third.platform.example:5682/";
    public static final String URL_THIRD_6683 = "http://third.platform.example:6683/";
    //链接域名
    public static final String URL_CONNECTION = "https://third.platform.example/";
    //流水域名
    public static final String UP_SA = "https://report.gamehost.example/";

    /**
     * Same address as URL_CONNECTION. The three report names below are bare words, with no slash
     * or .html suffix like the paths further down.
     */
    public static final String UP_NEW = "https://third.platform.example/";
    public static final String UP_RELOG = "reportLog";
    public static final String UP_LEVEL = "reportLevel";
    public static final String UP_TIMES = "reportDuration";

    //充值回调查询
    public static final String PAY_STATE = "https://third.platform.example//pay/status.html";
    //在线升级
    public static final String UPDATE_VERSION = "api/checkGameUpdate.html";

    //角色等级流水
    public static final String LEVELFLOW_LOG = "log/levelFlow.html";
    //实名制
    public static final String REALNAME_AUTH = "https://sdkapi.gamehost.example//idcard/tobind.do";

    /**
     * Paths without a leading slash, relative to a base address that ends in '/'.
     */
    public static final String PAY_MSDK_ORDER_URL = "pay/getOrderUrlApps.html";
    public static final String PAY_MSDK_ORDER_NO = "pay/getOrderNo.html";
    /**
     * Begins with '/', unlike the other relative paths in this class.
     */
    public static final String LOG_NEW_FRIEND = "/api/info.do";

    //获取订单号
    public static final String PAY_ORDERS = "pay/getOrderID.html";
    //渠道登录验证
    public static final String LOGIN_VERIFY = "user/verifyAccount.html";
}
