/*
 * Pins how HttpUtil.buildParams orders, encodes and signs a form, and which meta-data values
 * MetadataHelper accepts as the game and ad ids.
 */
package com.callaren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** What every SDK request rests on: the signed params and the meta-data ids. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void buildParams_signsValuesJoinedInSortedKeyOrder_whateverTheMapOrder() throws Exception {
        Map<String, String> one = new LinkedHashMap<>();
        one.put("b", "2");
        one.put("c", "x y&");
        one.put("a", "1");
        Map<String, String> other = new LinkedHashMap<>();
        other.put("a", "1");
        other.put("c", "x y&");
        other.put("b", "2");
        // Sorted by key the values are 1, 2, x y&, so the sign is the MD5 of 12x y&, raw and
        // unencoded, and it is the same for both maps.
        String sign = "sign=" + Md5Util.md5("12x y&");
        // The query keeps each map's insertion order and URL-encodes values: space becomes + and &
        // becomes %26.
        assertEquals("b=2&c=x+y%26&a=1&" + sign, HttpUtil.buildParams(one, true));
        assertEquals("a=1&c=x+y%26&b=2&" + sign, HttpUtil.buildParams(other, true));
        assertEquals("a=1&c=x+y%26&b=2", HttpUtil.buildParams(other, false));
        // An empty map still gets a sign, with no leading &.
        assertEquals("sign=" + Md5Util.md5(""), HttpUtil.buildParams(new LinkedHashMap<>(), true));
    }

    @Test
    public void metadataIds_needTheUnderscorePrefix_elseEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        assertEquals("1001", MetadataHelper.getMrGameId(app));
        assertEquals("2001", MetadataHelper.getMrAdId(app));
        // Setting Mr_GAME_ID to the bare 1001 makes the answer empty, so the manifest's original
        // value is not bare 1001 and only its form is accepted.
        meta.putString("Mr_GAME_ID", "1001");
        meta.remove("Mr_ADID");
        assertEquals("", MetadataHelper.getMrGameId(app));
        assertEquals("", MetadataHelper.getMrAdId(app));
    }
}
