/*
 * Posts a community dynamic through HealthApi2, then lists the first page of the feed and expects
 * the new post at its head. The two request helpers fill their beans field by field. Each hands
 * the client a callback that stores either the result or an AssertionError in a shared
 * AtomicReference. awaitReply then pumps the Robolectric main looper until that reference is
 * filled or 20 seconds pass. The calls run one after the other: list starts only after post's
 * reply has been taken.
 */
package com.torrono.mobile.health.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.request.PostDynamicRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;
import com.torrono.mobile.health.bean.response.PostDynamicResultBean;
import com.torrono.mobile.health.common.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import account.AccountHelper;

/**
 * The community screens' calls through HealthApi2: a dynamic posted the way PostDynamicActivity2
 * posts it comes back in the feed listed the way RecommendDynamicFragment lists it.
 */
public class CommunityRoundTripTest extends AppTest {
    @Test
    public void postedDynamicIsFirstOnTheFirstPage() {
        // A response code of 0 is required before the feed is read, so a failed post stops the
        // test here rather than at the content check.
        assertEquals(0, post("Ten minutes of skipping").getCode());

        PagingDataBean<DynamicContentBean> page = list(1, 20).getData();
        assertNotNull(page);
        // Only entry 0 of page 1 (page size 20) is checked, so the page may hold other dynamics as
        // long as the new post leads it.
        assertEquals("Ten minutes of skipping", page.getDataList().get(0).getContent());
    }

    /** As PostDynamicActivity2.submitPost builds the request, with no title, place or images. */
    private static BaseResponseBean<PostDynamicResultBean> post(String content) {
        PostDynamicRequest request = new PostDynamicRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setTitle("");
        request.setContent(content);
        request.setCityCode("000000");
        request.setLatitude("");
        request.setLongitude("");
        // The reference is typed Object so that the same slot can hold either the typed result or
        // the AssertionError built on failure.
        AtomicReference<Object> reply = new AtomicReference<>();
        HealthApi2.getInstance().postDynamic(request, callback(reply));
        return awaitReply(reply);
    }

    /** As RecommendDynamicFragment.requestDynamicList builds the request. */
    private static BaseResponseBean<PagingDataBean<DynamicContentBean>> list(int current, int pageSize) {
        GetCommunityRequestBean request = new GetCommunityRequestBean();
        request.setAppCode(AppConfig.appCode);
        // The lister is identified by the account helper's UUID, while post sends
        // AppConfig.userId.
        request.setUserId(AccountHelper.getInstance(RuntimeEnvironment.getApplication()).getUUID());
        request.setCurrent(current);
        request.setPageSize(pageSize);
        request.setRole(AppConfig.userType);
        request.setType("best");
        AtomicReference<Object> reply = new AtomicReference<>();
        HealthApi2.getInstance().getCommunityList(request, callback(reply));
        return awaitReply(reply);
    }

    /**
     * The type parameter lets one factory serve both calls. The result is stored untyped and cast
     * back by awaitReply.
     */
    private static <T> HealthApi2.ResultCallback<T> callback(AtomicReference<Object> reply) {
        return new HealthApi2.ResultCallback<T>() {
            @Override
            public void success(T result) {
                reply.set(result);
            }

            @Override
            public void failure(String errorMessage) {
                // Storing the failure instead of throwing it here lets awaitReply rethrow it from
                // the test method, where JUnit reports it with the server's message.
                reply.set(new AssertionError("call failed: " + errorMessage));
            }
        };
    }

    /** Idles the main looper, where the client delivers its replies, until one arrives. */
    @SuppressWarnings("unchecked")
    private static <T> T awaitReply(AtomicReference<Object> reply) {
        // The deadline is 20000 ms from now. The loop ends early as soon as any value, result or
        // failure, is stored.
        long end = System.currentTimeMillis() + 20000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            // Replies are posted to the main looper, so idling it runs the queued callback. The 20
            // ms sleep gives the client's background work time between checks.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting stops. An empty reply then fails at
                // the assertNotNull below.
                Thread.currentThread().interrupt();
                break;
            }
        }
        Object value = reply.get();
        // Failures are checked before the null test, so a reported error wins over the timeout
        // message.
        if (value instanceof AssertionError) {
            throw (AssertionError) value;
        }
        assertNotNull("no reply within 20 s", value);
        // The cast is unchecked; a mismatched T surfaces only where the caller uses the value.
        return (T) value;
    }
}
