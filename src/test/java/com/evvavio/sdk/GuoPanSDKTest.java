/*
 * Drives the GuoPan channel plugin against the GPApiImpl stub, whose static hooks set the cert and
 * exit answers and whose replies arrive as posts to the main looper. Each test first launches
 * MainActivity and waits for its init. The tests then check login ordering, the real-name code for
 * each age, and that exit codes other than 1 leave the activity running.
 */
package com.evvavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvelio.FXCQ1.Harness;
import com.belvelio.FXCQ1.MainActivity;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** GuoPanSDK's rules: login waits for init, the age classes of the real-name query, the exit codes. */
@RunWith(RobolectricTestRunner.class)
public class GuoPanSDKTest {

    private static MainActivity start() {
        MainActivity a = Harness.launch().get();
        // Fails the test if init has not succeeded within the 15000 limit.
        assertTrue(Harness.waitFor(MainActivity::isBelvelioInitSuccess, 15000));
        return a;
    }

    @Test
    public void login_beforeInitFinished_runsInitThenLogsIn() {
        start();
        GuoPanSDK.getInstance().initSDK(YHSDK.getInstance().getSDKParams());
        // The stub answers initSDK with a post to the main looper, so login is called while that
        // init answer is still pending.
        GuoPanSDK.getInstance().login();
        assertNull(ShadowToast.getLatestToast());
        // the channel's login success (4) is shown as a toast of the account name
        assertTrue(Harness.waitFor(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals(GPApiFactory.getGPApi().getAccountName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameQuery_mapsAgesToClasses_uncertifiedOpensCertWindow() {
        start();
        List<String> got = new ArrayList<>();
        YHSDK.getInstance().setSDKListener(new DefaultYHSDKListener() {
            @Override
            public void onGetRealNameResult(int code, String msg) {
                got.add(String.valueOf(code));
            }
        });
        try {
            // Certified ages 18, 16, 8 and 7, then -1 for not certified, where the stub reports
            // age 0 and its cert window closes without certifying.
            for (int age : new int[]{18, 16, 8, 7, -1}) {
                GPApiImpl.setCertInfo(age >= 0, age);
                GuoPanSDK.getInstance().getRealNameInfo();
                // The condition is never true, so this only lets 100 pass, giving the posted
                // answers time to reach the listener before the next age is set.
                Harness.waitFor(() -> false, 100);
            }
        } finally {
            // Puts the stub's static answers back to their defaults even if the loop throws.
            GPApiImpl.setCertInfo(true, 20);
        }
        // 18 gives 1, 16 gives 5, 8 gives 4, 7 gives 3, and the uncertified query gives 0.
        assertEquals(List.of("1", "5", "4", "3", "0"), got);
    }

    @Test
    public void exit_codesOtherThanOneCancelTheQuit() {
        MainActivity a = start();
        int[] cancelled = {0};
        YHSDK.getInstance().setSDKListener(new DefaultYHSDKListener() {
            @Override
            public void onCancelQuitResult() {
                cancelled[0]++;
            }
        });
        try {
            for (int code : new int[]{7, 2}) {
                GPApiImpl.setExitResult(code);
                GuoPanSDK.getInstance().exitSDK();
                Harness.waitFor(() -> false, 100);
            }
        } finally {
            // Restores the default exit answer of 1 (quit) even if the loop throws.
            GPApiImpl.setExitResult(1);
        }
        assertEquals(2, cancelled[0]);
        assertFalse(a.isFinishing());
    }
}
