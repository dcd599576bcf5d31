/*
 * Hosts a game web page in a Tencent X5 WebView and carries messages from the app into the page's
 * JavaScript. The constructor configures the view, registers a bridge object under "mrsdk" and
 * installs the two clients. load records the host of the starting URL, and the WebViewClient uses
 * it to keep links to that host in the view while handing every other link to an ACTION_VIEW
 * intent. Calls to page JavaScript go through callJsFuction. jsInitResultCallback queues them
 * while MainActivity reports that init has not succeeded, and callQueueFunction must be called
 * later to send them in arrival order.
 */
package com.belvelio.FXCQ1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.belvelio.FXCQ1.utils.MrH5Log;
import com.callaren.common.utils.MrCommonLogger;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class WebViewProxy {

    protected static final String TAG = "WebViewProxy";
    /**
     * Set true by onPageFinished and never reset here, so after the first finished page isWebLoad
     * stays true.
     */
    private boolean webLoad = false;

    /**
     * WebView制定对象
     */
    private WebView mWebView;
    private Activity mAct;
    /**
     * 游戏页面的域名，只有它在WebView内打开并能调用js接口
     */
    private String gameHost;

    public WebViewProxy(Activity act, WebView wv) {
        mAct = act;
        mWebView = wv;

        //设置H5相关
        WebSettings wSet = mWebView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缩放
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wSet.setSupportZoom(false);
        wSet.setBuiltInZoomControls(false);
        wSet.setUseWideViewPort(false);
        wSet.setSupportMultipleWindows(true);
        // 其他细节操作
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setAllowFileAccess(true); //设置可以访问文件
        wSet.setAppCacheEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setGeolocationEnabled(true);
        wSet.setAppCacheMaxSize(Long.MAX_VALUE);
        wSet.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The bridge object gets both the activity and this proxy.
        mWebView.addJavascriptInterface(new AppJavascriptInterface(mAct, this), "mrsdk");
        mWebView.setWebViewClient(myWebViewClient);
        mWebView.setWebChromeClient(myWebChromeClient);
    }

    public void load(String url) {
        // getHost excludes the scheme, port and path, so a link to the same host on another port
        // still counts as the game host. A URL with no host yields null.
        gameHost = Uri.parse(url).getHost();
        mWebView.loadUrl(url);
    }

    /**
     * The dialog callbacks return false, so the WebView keeps its default alert, prompt and
     * confirm handling. The other callbacks only log.
     */
    WebChromeClient myWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        /**
         * 获取网页的触摸图标地址
         */
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            MrCommonLogger.d(TAG + "  onReceivedTouchIconUrl: " + url);
        }

        /**
         * 获取网页的icon
         */
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            MrCommonLogger.d(TAG + "  onReceivedIcon: ");
        }

        /**
         * 获取网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            MrCommonLogger.d(TAG + "  onReceivedTitle: " + title);
        }

        /**
         * 获取网页的加载进度
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            MrCommonLogger.d(TAG + "  onProgressChanged: " + newProgress);
        }
    };

    WebViewClient myWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // This is an exact string match, so a subdomain counts as a different host. Returning
            // false lets the WebView load the URL itself.
            if (gameHost != null && gameHost.equals(uri.getHost())) {
                return false;
            }
            // 其他域名的链接交给系统打开
            try {
                // If no app can handle the intent, the exception is caught and logged. The method
                // still returns true, so the WebView does not navigate either way.
                mAct.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                MrCommonLogger.e(TAG + "  no app opens " + url);
            }
            return true;
        }

        // Set when the client is created and reset on each onPageStarted, so the logged cost is
        // the milliseconds from the latest page start to its finish.
        private long iStartTime = System.currentTimeMillis();

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MrCommonLogger.d(TAG + "  onPageFinished ");
            MrCommonLogger.d(TAG + "  Webview loaded cost : " + (System.currentTimeMillis() - iStartTime));
            webLoad = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            iStartTime = System.currentTimeMillis();
            MrCommonLogger.d(TAG + "  onPageStarted");
        }

    };

    /**
     * 初始化完成前暂存的js回调
     */
    private Queue<List<String>> queue = new LinkedList();


    public WebView getWebView() {
        return mWebView;
    }


    //外界调用：
    //1、初始化结果callback
    public void jsInitResultCallback(final String functionName, final String content) {
        //初始化未成功，不能向js传递消息。
        if (!MainActivity.isBelvelioInitSuccess()) {
            MrCommonLogger.d("*******************isMaoerInitSuccess:" + MainActivity.isBelvelioInitSuccess());
            // Index 0 holds the function name and index 1 the content, which is exactly what
            // callQueueFunction reads.
            List<String> list = new ArrayList();
            list.add(0, functionName);
            list.add(1, content);
            queue.offer(list);
        } else {
            MrH5Log.show("初始化结果回调(调用js CommonMrSdk.initResult)");
            MrH5Log.show("初始化回调参数：" + content);
            callJsFuction(functionName, content);
        }

    }

    /**
     * 执行队列中的函数
     */
    public void callQueueFunction() {
        // Polling until null empties the queue in FIFO order. Only entries for
        // CommonMrSdk.initResult get the extra log lines before dispatch.
        List<String> it = queue.poll();
        while (it != null) {
            if (it.get(0).equals("CommonMrSdk.initResult")) {
                //初始化结果回调先打印日志
                MrH5Log.show("初始化结果回调(调用js CommonMrSdk.initResult)");
                MrH5Log.show("初始化回调参数：" + it.get(1));
            }
            callJsFuction(it.get(0), it.get(1));
            it = queue.poll();
        }
    }

    /**
     * 向js中相关方法传递消息
     */
    public void callJsFuction(String functionName, String content) {
        // 转义后作为js单引号字符串传入，null则传js的null
        if (content != null) {
            // Backslashes are escaped first, since otherwise the backslashes added before quotes
            // would be doubled again. For example, a'b\c becomes 'a\'b\\c'.
            content = content.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            content = "'" + content + "'";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);
        // A null content is printed by %s as null, so the function receives JavaScript null rather
        // than a string. The function name is inserted unescaped.
        formatter.format("javascript:%s(%s)", functionName, content);
        String url = stringBuilder.toString();
        // Below API 19 the call runs as a javascript: URL through loadUrl. Newer versions use
        // evaluateJavascript, whose returned value is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl(url);
        } else {
            mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    MrCommonLogger.d("js返回的结果为:" + s);
                }
            });
        }
    }

    public boolean isWebLoad() {
        return webLoad;
    }
}
