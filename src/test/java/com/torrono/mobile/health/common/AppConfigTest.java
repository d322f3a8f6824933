/*
 * Runs AppConfig.init under Robolectric with a plain Application and checks the base URLs it sets.
 * With the health.server system property set, every URL is built on that host with its own fixed
 * path. Without the property, the addresses written in the code stay. The property is cleared
 * after each test, so the tests do not depend on the order they run in.
 */
package com.torrono.mobile.health.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {
    @After
    public void clearSetting() {
        // System properties are shared across the JVM; left set, this one would reach the other
        // test and the other app tests.
        System.clearProperty("health.server");
    }

    @Test
    public void serverSettingPointsEveryBaseUrlAtThatHost() {
        System.setProperty("health.server", "http://127.0.0.1:8099");
        // init reads the property when it is called, so the property is set before the call.
        AppConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8099/scyd-api/", AppConfig.apiBaseUrl);
        assertEquals("http://127.0.0.1:8099/scyd-res/", AppConfig.cdnResourceUrl);
        assertEquals("http://127.0.0.1:8099/user-api/", AppConfig.userApiUrl);
        assertEquals("http://127.0.0.1:8099/v1/", AppConfig.tradeApiUrl);
        assertEquals("http://127.0.0.1:8099/health_phone/v2/mobile/phone/private_policy.html", AppConfig.privacyPolicyUrl);
        assertEquals("http://127.0.0.1:8099/scyd-api/ssg/article/view", AppConfig.articleUrl);
    }

    @Test
    public void withoutTheSettingTheWrittenAddressesStay() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        // Without the property, init keeps the built-in hosts, including the trade API's own port.
        assertEquals("https://api.example/scyd-api/", AppConfig.apiBaseUrl);
        assertEquals("https://trade.example:5000/v1/", AppConfig.tradeApiUrl);
    }
}
