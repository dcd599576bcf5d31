package com.belvelio.FXCQ1;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host part, not a test: it starts MainActivity against the stand-in server,
 * plays the page's first call and prints what the app did. Options: -Dgame.id=ID, -Dchannel=KEY.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() {
        String gameId = System.getProperty("game.id");
        if (gameId != null && !gameId.isEmpty()) {
            Harness.setMeta("Mr_GAME_ID", "_" + gameId);
        }
        String channel = System.getProperty("channel");
        if (channel != null && !channel.isEmpty()) {
            Harness.setMeta("Mr_LOGIN_PLATFORM", channel);
        }
        MainActivity activity = Harness.launch().get();
        android.webkit.WebView web = Harness.webView(activity);
        Harness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || ShadowToast.getLatestToast() != null, 15000);
        Harness.mrsdk(activity).init("");
        Harness.awaitBridge("初始化回调参数：", 15000);

        System.out.println("Loaded URL: " + shadowOf(web).getLastLoadedUrl());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Bridge log:");
        for (String line : Harness.bridgeLog()) {
            System.out.println("  " + line);
        }
        System.out.println("Last JS call: " + shadowOf(web).getLastEvaluatedJavascript());
    }
}
