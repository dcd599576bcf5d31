/*
 * Reads go through Robolectric's shadows (ShadowLog, ShadowDialog, the shadow package manager) and
 * through the order database, so each helper sees what the code under test has done inside the
 * test's Robolectric environment. Each wait goes through Harness.waitFor with a 15000 limit, and a
 * failed wait fails the test through assertTrue. Rec collects callback results so a test can
 * inspect them after the calls return.
 */
package com.belvelio.FXCQ1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.callaren.common.CommonMrSdk;
import com.callaren.common.callback.MrCallback;
import com.callaren.common.entity.MrError;
import com.callaren.common.entity.response.ThirdResponsePayData;
import com.callaren.common.handler.MrPayOrderDBHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of tests-b's tests: logs, stored orders, dialogs, placing a pay order. */
final class SdkSteps {
    static final String PAY = "支付回调参数：";
    static final String ROLE = "{'roleid':'r1','roleName':'hero','serverId':'7','serverName':'s7','roleLevel':'1',"
            + "'vipLevel':'2','moneynum':'50','roleCreateTime':'1700000000','roleOnlineTime':'1700000100'}";
    static final String PAY_JSON = "{'price':'6','productid':'gem60','productName':'60 gems','roleid':'r1','rolelevel':'3',"
            + "'rolename':'hero','serverid':'7','serverName':'s7','vipLevel':'0','notifyurl':'https://game.example/notify'}";

    private SdkSteps() {
    }

    /**
     * Returns the messages logged under the tag, in the order ShadowLog gives them, or an empty
     * list if nothing was logged under it.
     */
    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * True when any captured line for the tag contains the text as a substring, so a prefix such
     * as PAY matches a longer line; false when the tag has no lines.
     */
    static boolean logged(String tag, String text) {
        for (String line : logs(tag)) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-checks logged until it holds or Harness.waitFor gives up at its 15000 limit; the text is
     * also the assertion message, so a failure names what never appeared.
     */
    static void awaitLog(String tag, String text) {
        assertTrue(text, Harness.waitFor(() -> logged(tag, text), 15000));
    }

    /**
     * Builds a fresh handler on each call and lists the cno of every order it returns, in the
     * order it returns them.
     */
    static List<String> orders(Context c) {
        List<String> cnos = new ArrayList<>();
        for (MrPayOrderDBHandler.PayOrderEntity o : new MrPayOrderDBHandler(c).getPayOrders()) {
            cnos.add(o.getCno());
        }
        return cnos;
    }

    /**
     * Writes into the meta-data bundle of the package info that Robolectric's package manager
     * keeps for this app, so later meta-data reads by the code under test see the new value.
     */
    static void metaBool(String key, boolean value) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean(key, value);
    }

    /** The messages of all AlertDialogs shown in this test, oldest first. */
    static List<String> alerts() {
        List<String> msgs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                // Only AlertDialogs count, and String.valueOf turns a dialog with no message into
                // the text null rather than skipping it.
                msgs.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            }
        }
        return msgs;
    }

    /** mrsdk.pay: waits until the SDK server has given the order its cno, and returns that cno. */
    static String pay(MainActivity a) {
        // The data object is captured before paying and the wait compares references, so any new
        // object the SDK stores counts, even one with the same contents as the previous order's.
        ThirdResponsePayData before = CommonMrSdk.getInstance().getThirdResponsePayData();
        Harness.mrsdk(a).pay(PAY_JSON);
        assertTrue(Harness.waitFor(() -> CommonMrSdk.getInstance().getThirdResponsePayData() != before, 15000));
        return CommonMrSdk.getInstance().getThirdResponsePayData().getCno();
    }

    static String text(Dialog d, int id) {
        // Throws if the id finds no view in the dialog or the view found is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Records every onSuccess value and onFail error in arrival order, for the test to read once
     * the calls are done.
     */
    static final class Rec<T> implements MrCallback<T> {
        final List<T> ok = new ArrayList<>();
        final List<MrError> fail = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            ok.add(data);
        }

        @Override
        public void onFail(MrError error) {
            fail.add(error);
        }
    }
}
