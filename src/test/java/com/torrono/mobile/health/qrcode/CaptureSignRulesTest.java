/*
 * Checks two static helpers of CaptureActivity. joinSortedParams joins a map's entries as
 * key=value in key order with '&', leaving out blank values and the "s" key. signParams takes the
 * "sign" entry out of the caller's map and returns the lowercase hex MD5 of the remaining join
 * with the secret appended.
 */
package com.torrono.mobile.health.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** How a scanned entitlement code's parameters are joined and signed before they are checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureSignRulesTest {

    @Test
    public void parametersJoinSortedWithoutBlanksOrTheSignatureAndSignAsMd5WithTheSecret() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("u", "u9");
        params.put("a", "app2");
        params.put("v", "1");
        params.put("t", " ");
        params.put("s", "ABC");
        params.put("sign", "DEF");
        // "t" (a single space) and "s" are absent while "sign" still appears, so before signing
        // the join alone drops "s" but not "sign".
        assertEquals("a=app2&sign=DEF&u=u9&v=1", CaptureActivity.joinSortedParams(params));

        String sign = CaptureActivity.signParams(params, "secret");
        // The second join runs on the same map after signParams, which shows that signing removed
        // "sign" from the caller's map.
        assertEquals("both signature fields are dropped first", "a=app2&u=u9&v=1", CaptureActivity.joinSortedParams(params));
        byte[] digest = MessageDigest.getInstance("MD5").digest("a=app2&u=u9&v=1secret".getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zeros, so %032x pads the digest back to 32 lowercase hex digits
        // to compare with the returned signature.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sign);
    }
}
