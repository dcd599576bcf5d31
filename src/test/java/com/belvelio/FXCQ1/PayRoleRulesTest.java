/*
 * Exercises the pay and role-data checks directly on objects rather than through the page: a
 * CommonSdk built on a plain Activity, the GuoPanSDK singleton after a paojiao start, and
 * MrPayOrderStatusHandler after two common-channel pays. Validation messages are read from
 * alerts(), and callbacks are collected in SdkSteps.Rec lists. GuoPanSDK's effects are read back
 * through GPApiImpl's last payment and last player info. The order status test relies on
 * StubServer marking one order paid before the query runs.
 */
package com.belvelio.FXCQ1;

import static com.belvelio.FXCQ1.BridgeSteps.start;
import static com.belvelio.FXCQ1.SdkSteps.alerts;
import static com.belvelio.FXCQ1.SdkSteps.orders;
import static com.belvelio.FXCQ1.SdkSteps.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.callaren.common.channelsdk.CommonSdk;
import com.callaren.common.entity.MrPayEntity;
import com.callaren.common.entity.MrRoleEntity;
import com.callaren.common.entity.response.ResponseOrderData;
import com.callaren.common.handler.MrPayOrderStatusHandler;
import com.evvavio.sdk.DefaultYHSDKListener;
import com.evvavio.sdk.GuoPanSDK;
import com.evvavio.sdk.UserExtraData;
import com.evvavio.sdk.YHPayParams;
import com.evvavio.sdk.YHSDK;
import com.flamingo.sdk.access.GPApiImpl;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer;

/** The rules that pay, role data and the order status rest on: CommonSdk's checks, GuoPanSDK's state and type map, the order status handler. */
@RunWith(RobolectricTestRunner.class)
public class PayRoleRulesTest {

    /**
     * Builds a CommonSdk outside the app's channel choice and attaches it to the bare activity
     * with onCreate before any pay or role call.
     */
    private static CommonSdk commonSdk(Activity act) {
        CommonSdk sdk = new CommonSdk();
        sdk.onCreate(act);
        return sdk;
    }

    @Test
    public void commonSdkPayChecksPriceFirstThenEachParamWithItsOwnMessage() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdk sdk = commonSdk(act);
        // Every field is empty in the first case, yet only the price message is shown, so price is
        // checked first; each later case drops exactly one other field to reach that field's own
        // message.
        String[][] cases = {
                {"{'price':'','productid':'','uid':'','serverid':'','notifyurl':''}", "未传入 price 值，请检查参数"},
                {"{'price':'6','uid':'u','serverid':'7','notifyurl':'n'}", "productid is empty"},
                {"{'price':'6','productid':'p','serverid':'7','notifyurl':'n'}", "uid is emtpy"},
                {"{'price':'6','productid':'p','uid':'u','notifyurl':'n'}", "serverid is empty"},
                {"{'price':'6','productid':'p','uid':'u','serverid':'7'}", "notifyurl is empty"},
        };
        SdkSteps.Rec<Void> cb = new SdkSteps.Rec<>();
        for (String[] c : cases) {
            sdk.pay(act, new Gson().fromJson(c[0], MrPayEntity.class), cb);
            List<String> shown = alerts();
            // The newest alert belongs to this case; c[0] is the failure message, so a failure
            // names the JSON that caused it.
            assertEquals(c[0], c[1], shown.get(shown.size() - 1));
        }
        // One alert per call shows that each failed check stops pay after a single message.
        assertEquals(cases.length, alerts().size());
        // A failed check answers neither list of the callback.
        assertTrue(cb.ok.isEmpty() && cb.fail.isEmpty());
    }

    @Test
    public void commonSdkRoleChecksShowADialogForEachEmptyField() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdk sdk = commonSdk(act);
        // Only roleName is given, and it is empty, so each of the four checked fields raises its
        // own dialog in the order roleid, rolename, serverId, serverName.
        sdk.sendRoleLoginData(act, new Gson().fromJson("{'roleName':''}", MrRoleEntity.class));
        assertEquals(Arrays.asList("roleid is null 请检查参数", "rolename is null 请检查参数", "serverId is null 请检查参数",
                "serverName is null 请检查参数"), alerts());
        // Level data with only serverId missing adds exactly one dialog, the fifth.
        sdk.sendRoleLevelData(act, new Gson().fromJson("{'roleid':'r','roleName':'n','serverName':'s'}", MrRoleEntity.class));
        assertEquals("serverId is null 请检查参数", alerts().get(4));
        assertEquals(5, alerts().size());
    }

    @Test
    public void guoPanPayBeforeLoginReportsCode2AndBuysNothing() {
        start("paojiao");
        List<Integer> codes = new ArrayList<>();
        // Replaces the YHSDK listener to capture result codes; a pay before any login reports code
        // 2.
        YHSDK.getInstance().setSDKListener(new DefaultYHSDKListener() {
            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }
        });
        // Keeping the last payment lets assertSame show that GPApiImpl was not asked to buy.
        GPSDKGamePayment before = GPApiImpl.getLastPayment();
        YHPayParams params = new YHPayParams();
        params.setPrice(6);
        params.setProductId("gem60");
        params.setOrderID("YH1");
        GuoPanSDK.getInstance().pay(params);
        // Idles the main looper so that a result posted there reaches the listener.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(2), codes);
        assertSame(before, GPApiImpl.getLastPayment());
    }

    @Test
    public void guoPanSubmitExtraDataMapsDataTypeToPlayerInfoType() {
        start("paojiao");
        // Pairs of dataType and expected mType; dataType 9 is not in the map and keeps the mType
        // of a fresh GPSDKPlayerInfo.
        int[][] map = {{2, 102}, {3, 100}, {4, 101}, {5, 103}, {9, new GPSDKPlayerInfo().mType}};
        for (int[] m : map) {
            GPSDKPlayerInfo before = GPApiImpl.getLastPlayerInfo();
            UserExtraData data = new UserExtraData();
            data.setDataType(m[0]);
            data.setRoleLevel("3");
            data.setRoleID("r1");
            GuoPanSDK.getInstance().submitExtraData(data);
            // A new player info object is submitted every time, even for the unmapped type.
            assertNotSame(before, GPApiImpl.getLastPlayerInfo());
            assertEquals(m[1], GPApiImpl.getLastPlayerInfo().mType);
            // Type 2 goes through the create call; every other type in the table goes through
            // upload.
            assertEquals(m[0] == 2 ? "create" : "upload", GPApiImpl.getLastPlayerInfoCall());
        }
    }

    @Test
    public void orderStatusReportsAndRemovesPaidOrderKeepsUnpaidOne() {
        MainActivity a = start("common");
        String paid = pay(a);
        String unpaid = pay(a);
        // Of the two stored orders, only the first is marked paid on StubServer.
        StubServer.markPaid(paid);
        SdkSteps.Rec<ResponseOrderData> cb = new SdkSteps.Rec<>();
        MrPayOrderStatusHandler.getInstance(a).setCallback(cb);
        MrPayOrderStatusHandler.getInstance(a).queryPayOrders();
        // Waits until both stored orders have been answered, one way or the other.
        assertTrue(Harness.waitFor(() -> cb.ok.size() + cb.fail.size() == 2, 15000));
        assertEquals(1, cb.ok.size());
        assertEquals(paid, cb.ok.get(0).getCno());
        assertEquals(1, cb.fail.size());
        // The paid order is reported through ok and removed from storage; the unpaid order is
        // reported through fail and kept.
        assertEquals(Collections.singletonList(unpaid), orders(a));
    }
}
