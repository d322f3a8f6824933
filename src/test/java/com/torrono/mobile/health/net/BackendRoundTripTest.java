package com.torrono.mobile.health.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.request.CommunityFollowRequestBean;
import com.torrono.mobile.health.bean.request.CreateUidRequestBean;
import com.torrono.mobile.health.bean.request.GetBindedUidByThirdIdRequestBean;
import com.torrono.mobile.health.bean.request.GetCommunityRequestBean;
import com.torrono.mobile.health.bean.request.GetUserUidInfoRequestBean;
import com.torrono.mobile.health.bean.request.PostDynamicRequest;
import com.torrono.mobile.health.bean.request.SendVerifyCodeNewRequestBean;
import com.torrono.mobile.health.bean.request.UserLoginRequestBean;
import com.torrono.mobile.health.bean.request.VerifyCodeRequestBean;
import com.torrono.mobile.health.bean.response.GetUserUidInfoResponseBean;
import com.torrono.mobile.health.bean.response.PagingDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** The app's HealthApi against the backend stand-in: what is sent is what comes back. */
public class BackendRoundTripTest {
    private static final String PHONE = "13800000000";
    private BackendServer server;
    private HealthApi api;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.port() + "/scyd-api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HealthApi.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void phoneLoginBindsTheNumberToTheNewUid() throws Exception {
        SendVerifyCodeNewRequestBean send = new SendVerifyCodeNewRequestBean();
        send.setPhoneNumber(PHONE);
        assertEquals(0, api.sendThirdAccountVerifyCode(send).execute().body().getCode());

        VerifyCodeRequestBean verify = new VerifyCodeRequestBean();
        verify.setPhoneNumber(PHONE);
        verify.setVerifyCode("wrong");
        assertEquals(502, api.verifyPhoneCode(verify).execute().body().getCode());
        verify.setVerifyCode(server.codeFor(PHONE));
        assertEquals(0, api.verifyPhoneCode(verify).execute().body().getCode());

        String uid = api.createUid(new CreateUidRequestBean()).execute().body().getUserInfo().getUid();
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setUid(uid);
        login.setThirdId(PHONE);
        login.setThirdType("phone");
        assertEquals(uid, api.loginUser(login).execute().body().getBindUid());

        GetBindedUidByThirdIdRequestBean bound = new GetBindedUidByThirdIdRequestBean();
        bound.setThirdId(PHONE);
        bound.setThirdType("phone");
        assertEquals(Collections.singletonList(uid), api.getBindedUidByThirdId(bound).execute().body().getBindList());

        GetUserUidInfoRequestBean info = new GetUserUidInfoRequestBean();
        info.setUid(uid);
        GetUserUidInfoResponseBean user = api.getUserInfo(info).execute().body();
        assertEquals(0, user.getCode());
        assertEquals(PHONE, user.getUserInfo().getThridIds().get("phone"));
    }

    @Test
    public void postedDynamicsAreListedNewestFirstPageByPage() throws Exception {
        for (String content : new String[]{"Morning stretch done", "Core basics done"}) {
            PostDynamicRequest post = new PostDynamicRequest();
            post.setUserId("u1");
            post.setContent(content);
            assertEquals(0, api.addCommunity(post).execute().body().getCode());
        }
        GetCommunityRequestBean list = new GetCommunityRequestBean();
        list.setCurrent(2);
        list.setPageSize(1);
        PagingDataBean<DynamicContentBean> page = api.getCommunityList(list).execute().body().getData();
        assertEquals(2, page.getPageCount());
        assertEquals(1, page.getDataList().size());
        assertEquals("Morning stretch done", page.getDataList().get(0).getContent());
        assertNotNull(page.getDataList().get(0).getDynamicId());
    }

    @Test
    public void followingTwiceAnswersAlreadyFollowed() throws Exception {
        CommunityFollowRequestBean follow = new CommunityFollowRequestBean();
        follow.setUserId("u2");
        follow.setFansId("u1");
        assertEquals(0, api.followCommunityUser(follow).execute().body().getCode());
        assertEquals(27001, api.followCommunityUser(follow).execute().body().getCode());
    }
}
