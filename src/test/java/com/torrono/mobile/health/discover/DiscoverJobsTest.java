package com.torrono.mobile.health.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The discover tab, its hand-picked topics and articles, and collecting and sharing an article. */
public class DiscoverJobsTest extends AppTest {

    private static FragmentActivity discover() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_discover");
        Screens.settle(1000);
        Screens.show(main);
        return main;
    }

    @Test
    public void discoverTabShowsThePickedPageAndTheMall() throws Exception {
        FragmentActivity main = discover();
        // the picked page's groups, as the server's page holds them (the banner group aside)
        assertTrue(Ui.shows(main, "Hot topics"));
        assertTrue(Ui.shows(main, "Picked articles"));
        Ui.tappable(Ui.seek(main, "商城")).performClick();
        Screens.settle(1500);
        Screens.show(main);
        assertTrue("the mall page's group", Ui.shows(main, "Training gear"));
    }

    @Test
    public void hotTopicsListAndTopicDetail() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Hot topics")), "moreLayout"));
        assertEquals("TopicListActivity", list.getClass().getSimpleName());
        assertTrue(Ui.shows(list, "#HomeWorkout"));
        assertTrue("its participants", Ui.shows(list, "5人参与"));
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(list, "#HomeWorkout")));
        // the topic read by its name: its description and counts from the server
        assertTrue(Ui.shows(detail, "Training without a gym"));
        assertTrue(Ui.shows(detail, "5人参与"));
    }

    @Test
    public void topicDescriptionOutlivesATurnOfThePhone() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Hot topics")), "moreLayout"));
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(list, "#HomeWorkout")));
        Screens.view(detail, "tv_description").performClick();
        Screens.settle(500);
        // turning the phone builds the screen and its open description anew, which must not crash
        turnThePhone(detail);
    }

    @Test
    public void pickedArticlesAndCollectingOne() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Picked articles")), "moreLayout"));
        // one tab per category of the article column, each listing the server's articles
        assertTrue(Ui.shows(list, "Recovery"));
        Activity article = tapAndFollow(Ui.tappable(Ui.seek(list, "Sleep and recovery")));
        Screens.view(article, "collect_text").performClick();
        Screens.settle(1500);
        // the picked page counts the new favourite
        assertTrue(Ui.shows(main, "收藏 3"));
        tab(main, "nav_mine");
        Activity collections = tapAndFollow(Screens.view(main, "btn_mine_like"));
        Ui.tappable(Ui.seek(collections, "文章")).performClick();
        Screens.settle(1000);
        assertTrue("the collected article is listed", Ui.shows(collections, "Sleep and recovery"));
        assertTrue("with the favourite counted", Ui.shows(collections, "收藏 3"));
    }

    @Test
    public void articlePageScriptOpensTheShareDialog() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Picked articles")), "moreLayout"));
        Activity article = tapAndFollow(Ui.tappable(Ui.seek(list, "Sleep and recovery")));
        Object bridge = Shadows.shadowOf((WebView) Screens.view(article, "webView")).getJavascriptInterface("Android");
        Method share = bridge.getClass().getMethod("shareWithInfo", String.class);
        share.setAccessible(true);
        // the page's script calls the bridge on a thread of the web view's own
        ExecutorService bridgeThread = Executors.newSingleThreadExecutor();
        bridgeThread.submit(() -> share.invoke(bridge, "{\"title\":\"Sleep and recovery\",\"url\":\"http://127.0.0.1/article\"}")).get();
        bridgeThread.shutdown();
        Screens.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(article.getResources().getIdentifier("share_copy_link", "id", article.getPackageName())));
    }

    @Test
    public void articlePageOpenedOfflineGetsTheUserWithoutAName() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Picked articles")), "moreLayout"));
        Shadows.shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity article = tapAndFollow(Ui.tappable(Ui.seek(list, "Sleep and recovery")));
        // the user's details never came, so the page's script gets the user without a name
        Object bridge = Shadows.shadowOf((WebView) Screens.view(article, "webView")).getJavascriptInterface("Android");
        Method userInfo = bridge.getClass().getMethod("getUserInfo");
        userInfo.setAccessible(true);
        assertTrue(((String) userInfo.invoke(bridge)).contains("\"userName\":\"\""));
    }

    @Test
    public void articleWhoseStatusRepliesLackItOpensUncollectedAndUnliked() throws Exception {
        FragmentActivity main = discover();
        Activity list = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Picked articles")), "moreLayout"));
        // the server answers the collected and liked checks with no entry for the article
        HttpServer statuses = answering("{\"code\":0,\"data\":{\"offline\":false,\"result\":{}}}");
        try {
            Activity article = tapAndFollow(Ui.tappable(Ui.seek(list, "Sleep and recovery")));
            assertTrue(Screens.await(() -> Screens.view(article, "collect_text").hasOnClickListeners()
                    && Screens.view(article, "likeCount_text").hasOnClickListeners(), 5000));
        } finally {
            statuses.stop(0);
        }
    }

    @Test
    public void coachWhoseCourseCountIsNullOpensFromDiscoverAndFromMyCoaches() throws Exception {
        // the picked page gets a coach group; the server sends the coach's course count as null
        serveCatalogue(catalogue -> catalogue
                .replace("{\"name\": \"Hot topics\"", "{\"name\": \"Coaches\", \"materials\": [{\"code\": \"d10\", \"name\": \"Coach Lin\","
                        + " \"type\": \"creator\", \"objectCode\": \"t1\", \"extra\": \"{\\\"mobile_course_num\\\":null}\"}]}, {\"name\": \"Hot topics\"")
                .replace("\\\"mobile_course_num\\\":\\\"1\\\"", "\\\"mobile_course_num\\\":null"));
        FragmentActivity main = discover();
        Activity coach = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Coach Lin")), "root_layout"));
        assertEquals("StarCoachActivity", coach.getClass().getSimpleName());
        Screens.view(coach, "concern_button").performClick();
        Screens.settle(1000);
        tab(main, "nav_mine");
        Activity coaches = tapAndFollow(Screens.view(main, "btn_coach"));
        assertEquals("StarCoachActivity", tapAndFollow(Ui.tappable(Ui.seek(coaches, "Coach Lin"))).getClass().getSimpleName());
    }
}
