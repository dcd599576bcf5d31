/*
 * Runs as a JUnit test only so that the app can be driven from the command line: it sets the game
 * id and the channel from system properties when they are given, launches MainActivity through
 * Harness, and waits for a page load or a toast. It then calls init through mrsdk, waits for the
 * init bridge line, and prints the loaded URL, any toast, the bridge log lines and every script
 * the WebView evaluated. PageWebView, installed through @Config, records those scripts.
 */
package com.belvelio.FXCQ1;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command's host part, not a test: it starts MainActivity against the stand-in server,
 * plays the page's first call and prints what the app did. Options: -Dgame.id=ID, -Dchannel=KEY.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameLauncher.PageWebView.class)
public class GameLauncher {

    /** The page's side of the WebView: it keeps every JS call that the app makes. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so that start can read the calls without holding the shadow instance.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records the script before delegating, so the parent shadow still tracks the last
            // evaluated script.
            calls.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    public void start() {
        String gameId = System.getProperty("game.id");
        if (gameId != null && !gameId.isEmpty()) {
            // The meta-data value gets a leading underscore, e.g. -Dgame.id=1001 is stored as
            // _1001.
            Harness.setMeta("Mr_GAME_ID", "_" + gameId);
        }
        String channel = System.getProperty("channel");
        if (channel != null && !channel.isEmpty()) {
            Harness.setMeta("Mr_LOGIN_PLATFORM", channel);
        }
        MainActivity activity = Harness.launch().get();
        WebView web = Harness.webView(activity);
        // Either a loaded URL or a toast ends the wait; the result is ignored, so the output is
        // still printed after a timeout.
        Harness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || ShadowToast.getLatestToast() != null, 15000);
        Harness.mrsdk(activity).init("");
        // Returns null on a timeout instead of failing; the output then simply has no init line.
        Harness.awaitBridge("初始化回调参数：", 15000);

        System.out.println("Loaded URL: " + shadowOf(web).getLastLoadedUrl());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Bridge log:");
        for (String line : Harness.bridgeLog()) {
            System.out.println("  " + line);
        }
        System.out.println("JS calls:");
        for (String call : PageWebView.calls) {
            System.out.println("  " + call);
        }
    }
}
