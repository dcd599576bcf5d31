/*
 * Keeps a login token in a single app-private file, encoded by StoreCodec on save and decoded on
 * read. Unlike the device id, it has no external copy.
 */
package com.callaren.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.common.config.MrCommonConstants;

public class MrLoginTokenUtil {

    public static String getToken(Context context) {
        MrCommonLogger.d("MrLoginTokenUtil getToken() is called");

        String token;
        //从应用私有文件夹下读取
        token = AppFileHelper.getContent(context, MrCommonConstants.getLoginTokenAppSaveFileName());
        if (!TextUtils.isEmpty(token)) {
            //解密
            token = new StoreCodec().decode(token);
            MrCommonLogger.d("get the token from the app file");
        } else {
            MrCommonLogger.e("not get the token from the app file");
        }
        // When nothing is stored, the empty or null value from AppFileHelper comes back undecoded,
        // so callers check it with TextUtils.isEmpty.
        return token;
    }

    public static void saveOrUpdateToken(Context context, String token) {
        MrCommonLogger.d("MrLoginTokenUtil saveOrUpdateToken() is called");
        // An empty or null token is ignored, so this method cannot erase the token; clearToken
        // does that.
        if (!TextUtils.isEmpty(token)) {
            //加密
            String result = new StoreCodec().encode(token);
            //更新app文件下的内容
            boolean res1 = AppFileHelper.saveContent(context, MrCommonConstants.getLoginTokenAppSaveFileName(), result);
            MrCommonLogger.d(res1 ? "save token to app file successfully" : "save token to app file failed");
        }
    }

    public static void clearToken(Context context) {
        MrCommonLogger.d("MrLoginTokenUtil clearToken() is called");

        //从应用私有文件夹下删除
        AppFileHelper.clearContent(context, MrCommonConstants.getLoginTokenAppSaveFileName());
    }
}
