/*
 * Drives the app's community screens under Robolectric against a local HTTP server held in the
 * server object. Each test first puts users, posts, comments, likes and follows on that server
 * with call(), which posts JSON as another client would. It then reaches the screens from the main
 * activity, finds views by resource-id name or by shown text, and checks both what is shown and
 * what server.records holds. Results that take time are polled with Screens.await under a time
 * limit. The helpers at the end find tab pages, dialogs, list rows and texts, and build the JSON
 * bodies the server takes.
 */
package dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.DynamicUserListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The community's jobs from the main screen's 动态 tab: the feeds, a dynamic's detail with its
 * comments, replies, likes and report, a user's page with follow and fans, a topic's dynamics and
 * emoji input. Other users and their posts are put on the server stand-in through its endpoints.
 */
public class CommunityJobsTest extends AppTest {

    @Test
    public void feedsListThePostsOfEachTab() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        String max = user("Max");
        call("scyd/community/add-community", post(lena, "Lake run", "Morning run by the lake", "440300"));
        call("scyd/community/add-community", post(max, "Pool", "Evening swim", "110100"));
        // userId is the user being followed and fansId the follower, here the app's own user. The
        // following feed should therefore hold Lena's post but not Max's.
        call("scyd/community/follow", "{\"userId\":\"" + lena + "\",\"fansId\":\"" + AppConfig.userId + "\"}");

        tab(main, "nav_dynamic");
        ViewPager pager = (ViewPager) Screens.view(main, "view_page");
        // The recommended feed lists both posts whoever follows whom; the following tab is checked
        // further down.
        assertTrue(Screens.await(() -> texts(page(main, RecommendDynamicFragment.class)).contains("Pool"), 10000));
        assertTrue(texts(page(main, RecommendDynamicFragment.class)).contains("Lake run"));
        // with the authors' pictures loaded, each card's author name stays in the window
        View feed = page(main, RecommendDynamicFragment.class).getView();
        // For each author the picture is awaited first. A short settle then lets the row be laid
        // out again before the name is checked to sit fully inside the window.
        for (String name : new String[]{"Lena", "Max"}) {
            ImageView avatar = (ImageView) Screens.view(row(feed, name), "iv_avatar");
            assertTrue(Screens.await(() -> avatar.getDrawable() != null, 5000));
            Screens.settle(300);
            assertTrue(name, Screens.shownWhole(Screens.view(row(feed, name), "tv_user_name")));
        }
        // the staggered grid's gap check is found, so the item animator it stands in for is gone
        assertNull(((RecyclerView) Screens.view(page(main, RecommendDynamicFragment.class).getView(), "recycle_view")).getItemAnimator());
        Screens.show(main);

        pager.setCurrentItem(0);
        Fragment following = page(main, com.torrono.mobile.health.dynamic.fragment.FollowingListFragment.class);
        // onResume is called by hand after the page is made current, so the following page runs
        // its resume work now. The await then gives its posts time to arrive.
        following.onResume();
        assertTrue(Screens.await(() -> texts(following).contains("Morning run by the lake"), 10000));
        // Max is not followed, so his post is expected to be missing from this page.
        assertFalse(texts(following).contains("Evening swim"));
        Screens.show(main);
    }

    @Test
    public void followingFeedTappedAgainShowsTheNewPost() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        call("scyd/community/add-community", post(lena, "Lake run", "Morning run by the lake", "440300"));
        call("scyd/community/follow", "{\"userId\":\"" + lena + "\",\"fansId\":\"" + AppConfig.userId + "\"}");
        tab(main, "nav_dynamic");
        ((ViewPager) Screens.view(main, "view_page")).setCurrentItem(0);
        Fragment following = page(main, com.torrono.mobile.health.dynamic.fragment.FollowingListFragment.class);
        following.onResume();
        assertTrue(Screens.await(() -> texts(following).contains("Morning run by the lake"), 10000));
        // Written after the following page has loaded, so "Evening swim" can only appear through a
        // fresh load.
        call("scyd/community/add-community", post(lena, "Pool", "Evening swim", "440300"));
        // tapping the open 动态 tab again refreshes the tab shown
        tab(main, "nav_dynamic");
        assertTrue(Screens.await(() -> texts(following).contains("Evening swim"), 10000));
    }

    @Test
    public void localFeedListsTheCitysPostsOnceLocationIsAllowed() throws Exception {
        FragmentActivity main = toMain();
        // the app's location helper keeps the location service of the first application made in
        // this test run; GPS is switched on and the position given there
        java.lang.reflect.Field field = location.LocationHelper.class.getDeclaredField("locationManager");
        field.setAccessible(true);
        android.location.LocationManager locations = (android.location.LocationManager) field.get(location.LocationHelper.getInstance());
        // GPS is set as enabled on that manager, so the position simulated below reaches the app
        // through it.
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        String lena = user("Lena");
        call("scyd/community/add-community", post(lena, "Harbour", "Near the harbour", "440305"));
        // Two posts with different city codes. Once a position is known, only "Harbour" is
        // expected on the local page and "Far" is not.
        call("scyd/community/add-community", post(lena, "Far", "Somewhere else", "110100"));

        tab(main, "nav_dynamic");
        ((ViewPager) Screens.view(main, "view_page")).setCurrentItem(2);
        Screens.settle(500);
        Fragment local = page(main, LocalDynamicFragment.class);
        Screens.view(local.getView(), "btn_go2open").performClick();
        Screens.settle(300);
        DialogFragment ask = (DialogFragment) local.getChildFragmentManager().findFragmentByTag("CommonTipsDialog");
        // Granted before the dialog's button is pressed, so the permissions are already in place
        // when the button's action runs.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.view(ask.getView(), "negative_button").performClick(); // 开启
        Screens.settle(300);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.05);
        // Delivers the fix to the enabled GPS provider. The cached location asserted below must
        // then hold these same coordinates, compared within 1e-9.
        shadowOf(locations).simulateLocation(here);
        assertTrue(Screens.await(() -> row(local.getView(), "Harbour") != null, 10000));
        assertTrue(row(local.getView(), "Far") == null);
        assertEquals(22.54, location.LocationHelper.getInstance().getCachedLocation().getLat(), 1e-9);
        assertEquals(114.05, location.LocationHelper.getInstance().getCachedLocation().getLng(), 1e-9);
    }

    @Test
    public void followingFeedOfNobodyFollowedSaysItIsEmpty() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_dynamic");
        ((ViewPager) Screens.view(main, "view_page")).setCurrentItem(0);
        Fragment following = page(main, com.torrono.mobile.health.dynamic.fragment.FollowingListFragment.class);
        // Nothing is followed in this test, so the following page is expected to show its
        // empty-state text instead of rows.
        following.onResume();
        TextView empty = (TextView) Screens.view(following.getView(), "mTvNoData");
        assertTrue(Screens.await(empty::isShown, 10000));
        assertEquals("当前暂无数据", empty.getText().toString());
    }

    @Test
    public void followingFeedOpensTheCommentListWhereACommentIsAnswered() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        // id() reads data.dynamicId out of the server's reply, which ties the comment below to
        // this post.
        String dynamicId = id(call("scyd/community/add-community", post(lena, "Rowing", "Two thousand metres", "440300")), "dynamicId");
        call("scyd/community/add-community-oper", "{\"userId\":\"" + user("Max") + "\",\"dynamicId\":\"" + dynamicId
                + "\",\"operType\":\"comment\",\"comment\":\"Nice split\",\"status\":\"online\"}");
        call("scyd/community/follow", "{\"userId\":\"" + lena + "\",\"fansId\":\"" + AppConfig.userId + "\"}");

        tab(main, "nav_dynamic");
        ((ViewPager) Screens.view(main, "view_page")).setCurrentItem(0);
        Fragment following = page(main, com.torrono.mobile.health.dynamic.fragment.FollowingListFragment.class);
        following.onResume();
        assertTrue(Screens.await(() -> row(following.getView(), "Two thousand metres") != null, 10000));
        // A full second passes before the tap, as in the detail test, where taps too close
        // together are dropped.
        Screens.settle(1000);
        row(following.getView(), "Two thousand metres").findViewById(id(main, "txt_comment")).performClick();
        Screens.settle(500);

        DialogFragment list = (DialogFragment) find(following.getChildFragmentManager(),
                com.torrono.mobile.health.dynamic2.dialog.DynamicCommentListDialog.class);
        assertNotNull(list);
        assertTrue(Screens.await(() -> row(list.getView(), "Nice split") != null, 10000));
        // the comment's text answers its author
        row(list.getView(), "Nice split").findViewById(id(main, "tv_content")).performClick();
        // Idling the main looper lets the input dialog started by the tap be added before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        DialogFragment input = (DialogFragment) find(list.getChildFragmentManager(),
                com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog.class);
        ((EditText) Screens.view(input.getView(), "edt_comment")).setText("Thanks");
        Screens.view(input.getView(), "btn_send").performClick();
        // Two records exist: Max's comment and the reply. get(0) is the reply and get(1) the
        // comment, so the list is newest first, and the reply's parentCommentId must equal the
        // comment's commentId.
        assertTrue(Screens.await(() -> server.records("opers").size() == 2, 10000));
        JsonObject reply = server.records("opers").get(0);
        assertEquals("Thanks", reply.get("comment").getAsString());
        assertEquals(server.records("opers").get(1).get("commentId"), reply.get("parentCommentId"));
    }

    @Test
    public void topicInADynamicOpensTheTopicsDynamics() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        call("scyd/community/add-community", post(lena, "Core", "Done at last #FirstRun", "440300"));
        call("scyd/community/add-community", post(lena, "Other", "No topic here", "440300"));
        Activity detail = openFromFeed(main, "Core");

        TextView content = (TextView) Screens.view(detail, "txtContent");
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // "#FirstRun" is the only topic in the text, so exactly one clickable span is expected.
        // "Other" has no topic and must be missing from the topic's page.
        android.text.style.ClickableSpan[] topics = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, topics.length);
        // Earlier starts are cleared, so the one left after the span's click is the topic screen.
        shadowOf(app()).clearNextStartedActivities();
        topics[0].onClick(content);
        FragmentActivity topic = (FragmentActivity) follow();
        Fragment best = find(topic.getSupportFragmentManager(), app.topic.TopicCommunityFragment.class);
        assertTrue(Screens.await(() -> best != null && row(best.getView(), "Core") != null, 10000));
        assertTrue(row(best.getView(), "Other") == null);
        Screens.show(topic);
    }

    @Test
    public void postScreenStartsATopicButPostsNothingWithoutAPicture() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_dynamic");
        Activity post = tapAndFollow(Screens.view(main, "iv_publish"));
        EditText content = (EditText) Screens.view(post, "mEtContent");
        content.setText("Plank day ");
        Screens.view(post, "clickTarget").performClick(); // the "#" button
        Screens.settle(300);
        // The "#" button appends the sign at the end of the text: "Plank day " becomes "Plank day
        // #".
        assertEquals("Plank day #", content.getText().toString());

        // Waits past the span in which close taps are dropped, so the post button's tap is taken.
        Screens.settle(1000);
        Screens.view(post, "mTvPost").performClick();
        Screens.settle(200);
        // With no picture chosen, the app refuses with a toast, sends no dynamic and keeps the
        // post screen open.
        assertEquals("[上传几张美美的照片吧]", lastToast().toString());
        assertTrue(server.records("dynamics").isEmpty());
        assertFalse(post.isFinishing());
    }

    @Test
    public void postWithPicturesATopicAndAPlaceIsUploadedAndListed() throws Exception {
        FragmentActivity main = toMain();
        // Both device pictures, indexes 0 and 1, are chosen, so two URLs are expected in the
        // upload below.
        Activity post = postScreenWithPictures(main, 0, 1);
        ((EditText) Screens.view(post, "mEtTitle")).setText("Plank day");
        EditText content = (EditText) Screens.view(post, "mEtContent");
        content.setText("Plank day ");
        // The cursor is put at the end so the picked topic is written after the existing text.
        // This gives "Plank day #HomeWorkout " with a trailing space.
        content.setSelection(content.length());
        Screens.view(post, "clickTarget").performClick(); // the "#" button, then the topics found
        Screens.settle(800);
        RecyclerView topics = (RecyclerView) Screens.view(post, "mRvTopic");
        assertTrue(Screens.await(() -> rows(topics).getChildCount() > 0 && row(topics, "#HomeWorkout") != null, 10000));
        row(topics, "#HomeWorkout").performClick();
        assertEquals("Plank day #HomeWorkout ", content.getText().toString());

        // the place: the map screen's search, a result tapped, its address taken back
        java.lang.reflect.Field field = location.LocationHelper.class.getDeclaredField("locationManager");
        field.setAccessible(true);
        shadowOf((android.location.LocationManager) field.get(location.LocationHelper.getInstance()))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.settle(1000);
        Activity map = tapAndFollow(Screens.view(post, "mLlLocation"));
        ((EditText) Screens.view(map, "et_search")).setText("River");
        Screens.settle(1000);
        RecyclerView places = (RecyclerView) Screens.view(map, "recyclerView_search_result");
        assertTrue(Screens.await(() -> rows(places).getChildCount() > 0, 10000));
        Screens.view(places.getChildAt(0), "rl_root").performClick();
        Screens.settle(1500);
        Screens.view(map, "back_button").performClick();
        // The map screen's result code and data are passed to the post screen through
        // receiveResult, which runs its result handling with them. The chosen place's address must
        // then be shown on the post screen.
        shadowOf(post).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(texts(post).toString(), texts(post).contains("Harbour City Riverside gym"));

        Screens.settle(1000);
        Screens.view(post, "mTvPost").performClick();
        assertTrue(Screens.await(post::isFinishing, 20000));
        JsonObject posted = server.records("dynamics").get(0);
        assertEquals("Plank day #HomeWorkout ", posted.get("content").getAsString());
        assertFalse(posted.get("cityCode").getAsString().equals("000000"));
        // imageUrl holds the URLs joined by commas, one per chosen picture, so two pictures give
        // two parts.
        String[] urls = posted.get("imageUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        // the server holds each picture as sent: a JPEG
        byte[] picture = new URL(urls[0]).openStream().readAllBytes();
        // FF D8 is the start marker of every JPEG file. The bytes read back from the first URL
        // must therefore be a JPEG as the app compressed it, not another format.
        assertEquals(0xFF, picture[0] & 0xFF);
        assertEquals(0xD8, picture[1] & 0xFF);

        // the feed reloads when a dynamic is posted
        assertTrue(Screens.await(() -> row(page(main, RecommendDynamicFragment.class).getView(), "Plank day") != null, 10000));
        Screens.show(main);
    }

    @Test
    public void postWithPicturesNeedsTextAndStaysWhenTheUploadFails() throws Exception {
        FragmentActivity main = toMain();
        // Only the picture at index 1 is chosen, and no text is typed before the first tap, so the
        // text check is what refuses the post.
        Activity post = postScreenWithPictures(main, 1);
        Screens.view(post, "mTvPost").performClick();
        Screens.settle(200);
        assertEquals("[给大家说点什么吧]", lastToast().toString());

        ((EditText) Screens.view(post, "mEtContent")).setText("Evening swim");
        // With the server stopped, the upload started by the tap below cannot succeed. The dynamic
        // must then not be recorded and the post screen must not finish.
        server.stop(); // the storage can no longer be reached
        Screens.settle(1000);
        Screens.view(post, "mTvPost").performClick();
        assertTrue(Screens.await(() -> {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the toast comes a moment later
            return lastToast().contains("上传失败");
        }, 20000));
        assertTrue(server.records("dynamics").isEmpty());
        assertFalse(post.isFinishing());
    }

    @Test
    public void detailTakesALikeACommentAndAReply() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        String dynamicId = id(call("scyd/community/add-community", post(lena, "Hill walk", "Up the hill at dawn", "440300")), "dynamicId");
        call("scyd/community/add-community-oper", "{\"userId\":\"" + lena + "\",\"dynamicId\":\"" + dynamicId
                + "\",\"operType\":\"comment\",\"comment\":\"Who joins tomorrow?\",\"status\":\"online\"}");

        Activity detail = openFromFeed(main, "Hill walk");
        TextView like = (TextView) Screens.view(detail, "txt_like");
        like.performClick();
        // The count text becomes "1" once the server has answered, and exactly one like is then
        // recorded.
        assertTrue(Screens.await(() -> "1".contentEquals(like.getText()), 10000));
        assertEquals(1, server.records("dynamicLikes").size());

        Screens.settle(1000); // taps closer together are dropped
        commentBox(detail).performClick();
        send(detail, "Count me in");
        assertTrue(Screens.await(() -> texts(detail).contains("Count me in"), 10000));
        // get(0) is the newest record, the comment just sent, and its operType marks it as a
        // top-level comment.
        assertEquals("comment", server.records("opers").get(0).get("operType").getAsString());

        // tapping Lena's comment answers her; the answer shows under it
        row(detail.getWindow().getDecorView(), "Who joins tomorrow?").findViewById(id(detail, "tv_comment")).performClick();
        send(detail, "Me too");
        assertTrue(Screens.await(() -> texts(detail).contains("Me too"), 10000));
        JsonObject reply = server.records("opers").get(0);
        assertEquals("replyComment", reply.get("operType").getAsString());
        // Records are newest first: [Me too, Count me in, Who joins tomorrow?]. The reply's
        // firstCommentId must point at index 2, Lena's comment, the one that was tapped.
        assertEquals(server.records("opers").get(2).get("commentId"), reply.get("firstCommentId"));
        Screens.show(detail);
    }

    @Test
    public void detailRefreshesTheFirstCommentsAndLoadsMoreAtTheEnd() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        String dynamicId = id(call("scyd/community/add-community", post(lena, "Marathon", "Forty-two kilometres", "440300")), "dynamicId");
        String comment = "{\"userId\":\"" + lena + "\",\"dynamicId\":\"" + dynamicId + "\",\"operType\":\"comment\",\"status\":\"online\",\"comment\":\"";
        // Eleven comments, "Split 1" the oldest. The detail is expected to show a first page of
        // ten of them.
        for (int i = 1; i <= 11; i++) {
            call("scyd/community/add-community-oper", comment + "Split " + i + "\"}");
        }
        Activity detail = openFromFeed(main, "Marathon");
        RecyclerView list = (RecyclerView) Screens.view(detail, "rv_comment_list");
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 10, 10000));

        // a pull down shows the first page afresh, with the comment written since
        call("scyd/community/add-community-oper", comment + "Finish line\"}");
        SmartRefreshLayout refresh = (SmartRefreshLayout) Screens.view(detail, "refreshLayout");
        refresh.autoRefresh();
        assertTrue(Screens.await(() -> row(list, "Finish line") != null, 10000));
        // Twelve comments now exist, but the refresh shows only the first page again: still ten
        // rows, now including "Finish line".
        assertEquals(10, list.getAdapter().getItemCount());

        // a pull up at the end adds the next page
        ViewGroup scroll = (ViewGroup) Screens.view(detail, "mScrollView");
        // Scrolled to the bottom first, so the drag below counts as a pull up at the end and not
        // as a pull down.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        // One gesture dragging from y 900 up to y 300, 600 pixels. All three events carry the same
        // time.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(Screens.await(() -> row(list, "Split 1") != null, 10000));
        // Ten rows plus the last 2 of the 12 comments make 12. "Split 1", the oldest, arrives with
        // that second page, so the pages run newest first.
        assertEquals(12, list.getAdapter().getItemCount());
        Screens.show(detail);
    }

    @Test
    public void deleteQuestionOfOwnCommentOutlivesATurnOfThePhone() throws Exception {
        FragmentActivity detail = ownCommentActions("Lake", "Round the lake", "Lovely");
        ArrayList<View> delete = new ArrayList<>();
        // Finds the sheet's delete row by its visible text, 删除, and taps the first match.
        dialog(detail, "BottomActionDialog").getView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        Screens.settle(500);
        // turning the phone builds the screen and its open question anew, which must not crash
        turnThePhone(detail);
    }

    @Test
    public void commentActionsCloseOnATurnOfThePhone() throws Exception {
        FragmentActivity detail = ownCommentActions("Pond", "Round the pond", "Calm");
        assertTrue(dialog(detail, "BottomActionDialog").getDialog().isShowing());
        turnThePhone(detail);
        // the sheet's actions are not kept through the turn: it closes instead of showing none
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    /** Lena's dynamic with the user's own comment, opened from the feed with that comment's action sheet shown. */
    private FragmentActivity ownCommentActions(String title, String text, String comment) throws Exception {
        FragmentActivity main = toMain();
        String dynamicId = id(call("scyd/community/add-community", post(user("Lena"), title, text, "440300")), "dynamicId");
        // Written as the app's own user, so tapping it opens the actions for one's own comment,
        // delete among them.
        call("scyd/community/add-community-oper", "{\"userId\":\"" + AppConfig.userId + "\",\"dynamicId\":\"" + dynamicId
                + "\",\"operType\":\"comment\",\"comment\":\"" + comment + "\",\"status\":\"online\"}");
        FragmentActivity detail = (FragmentActivity) openFromFeed(main, title);
        row(detail.getWindow().getDecorView(), comment).findViewById(id(detail, "tv_comment")).performClick();
        Screens.settle(500);
        return detail;
    }

    @Test
    public void pictureOfADynamicOpensInThePreview() throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), "View", "From the top", "440300"));
        Activity detail = openFromFeed(main, "View");

        // pager_image's first child is a group of picture views, and tapping its first child opens
        // the preview.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) Screens.view(detail, "pager_image")).getChildAt(0);
        Activity preview = tapAndFollow(pictures.getChildAt(0));
        // post() names the picture after the title, so "View" maps to picture("View"). The
        // preview's list extra must hold just that one URL.
        assertEquals("[" + picture("View") + "]", preview.getIntent().getStringArrayListExtra("extraMediaList").toString());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void moreActionsReportTheDynamic() throws Exception {
        FragmentActivity main = toMain();
        String dynamicId = id(call("scyd/community/add-community", post(user("Lena"), "Spam", "Buy cheap shoes", "440300")), "dynamicId");
        Activity detail = openFromFeed(main, "Spam");

        Screens.view(detail, "mIvShare").performClick();
        Screens.settle(500);
        DialogFragment more = dialog((FragmentActivity) detail, "ShareDialog");
        Activity report = tapAndFollow(Screens.view(more.getView(), "btnReport"));

        RecyclerView reasons = (RecyclerView) Screens.view(report, "rv_reason");
        // The reason row with that text is tapped. The report must then carry appealType
        // low_quality_content, the value this row stands for.
        row(reasons, "内容低质").performClick();
        ((EditText) Screens.view(report, "et_desc")).setText("Advertising");
        // The title bar's right-hand text sends the report, whose reportId must be the dynamic's
        // id.
        Screens.view(report, "base_title_right_action_text").performClick();
        assertTrue(Screens.await(() -> !server.records("feedback").isEmpty(), 10000));
        JsonObject sent = server.records("feedback").get(0);
        assertEquals(dynamicId, sent.get("reportId").getAsString());
        assertEquals("low_quality_content", sent.get("appealType").getAsString());
        assertTrue(Screens.await(report::isFinishing, 5000));
    }

    @Test
    public void moreActionsOutliveATurnOfThePhone() throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), "Hills", "Up the hills", "440300"));
        Activity detail = openFromFeed(main, "Hills");
        Screens.view(detail, "mIvShare").performClick();
        Screens.settle(500);
        // turning the phone builds the screen and its open actions anew, which must not crash
        turnThePhone(detail);
    }

    @Test
    public void userPageFollowsAndListsFans() throws Exception {
        FragmentActivity main = toMain();
        // Gives the app's own user the name Ann, which the fans list is expected to show after the
        // follow.
        call("scyd/user/update-user-info", "{\"userId\":\"" + AppConfig.userId + "\",\"roleName\":\"Ann\"}");
        String lena = user("Lena");
        call("scyd/community/add-community", post(lena, "Stretching", "Ten minutes a day", "440300"));
        Activity detail = openFromFeed(main, "Stretching");

        Activity home = tapAndFollow(Screens.view(detail, "txt_name"));
        TextView follow = (TextView) Screens.view(home, "btn_follow");
        assertTrue(Screens.await(() -> "+关注".contentEquals(follow.getText()), 10000));
        follow.performClick();
        assertTrue(Screens.await(() -> "已关注".contentEquals(follow.getText()), 10000));
        // The follow record's userId is Lena, the user followed, not the follower.
        assertEquals(lena, server.records("follows").get(0).get("userId").getAsString());
        TextView fans = (TextView) Screens.view(home, "tv_fans_count");
        assertTrue(Screens.await(() -> "1".contentEquals(fans.getText()), 10000));
        Screens.show(home);

        Activity lists = tapAndFollow(fans);
        assertTrue(Screens.await(() -> texts(lists).contains("Ann"), 10000));
    }

    @Test
    public void userListWithoutAUserCloses() {
        Intent intent = new Intent(app(), DynamicUserListActivity.class).putExtra("type", 2);
        // Type 2 is given but no user, so the activity is expected to finish already during
        // create.
        assertTrue(Robolectric.buildActivity(DynamicUserListActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void emojiPanelWritesIntoTheComment() throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), "Smiles", "Sunny day", "440300"));
        Activity detail = openFromFeed(main, "Smiles");

        commentBox(detail).performClick();
        shadowOf(getMainLooper()).idle();
        View input = input(detail).getView();
        // the panel opens in place of the keyboard, which does not show here
        Screens.view(input, "img_toggle_mode").performClick();
        Screens.settle(300);
        RecyclerView emojis = (RecyclerView) Screens.view(input, "recycler_view");
        // Polls at most 20 times for the emoji rows to be bound before laying them out by hand.
        for (int i = 0; i < 20 && emojis.getChildCount() == 0; i++) {
            Screens.settle(100);
        }
        // the dialog's window lays the panel out with no height here; it is given one to show its cells
        emojis.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        emojis.layout(0, 0, 320, 300);
        // each cell shows its emoji's picture from the server
        ImageView smile = (ImageView) Screens.view(emojis.getChildAt(0), "iv");
        assertTrue(Screens.await(() -> smile.getDrawable() != null, 5000));
        emojis.getChildAt(0).performClick();
        Screens.view(input, "btn_send").performClick();
        assertTrue(Screens.await(() -> !server.records("opers").isEmpty(), 10000));
        // The comment sent holds the emoji that was tapped, and its text is expected to contain
        // "smile".
        assertTrue(server.records("opers").get(0).get("comment").getAsString().contains("smile"));
    }

    // ---- the rules and error paths the jobs rest on

    @Test
    public void likeGivenElsewhereIsRefusedAndTheCountStays() throws Exception {
        FragmentActivity main = toMain();
        String dynamicId = id(call("scyd/community/add-community", post(user("Lena"), "Dunes", "Sand run", "440300")), "dynamicId");
        tab(main, "nav_dynamic");
        Fragment feed = page(main, RecommendDynamicFragment.class);
        assertTrue(Screens.await(() -> row(feed.getView(), "Dunes") != null, 10000));
        // liked from another device after the feed was loaded
        call("scyd/community/add-community-oper", "{\"userId\":\"" + AppConfig.userId + "\",\"dynamicId\":\"" + dynamicId
                + "\",\"operType\":\"like\",\"status\":\"online\"}");

        TextView like = row(feed.getView(), "Dunes").findViewById(id(main, "tv_like_button"));
        like.performClick();
        Screens.settle(500);
        // The tap is refused: the toast says so, the button keeps its "点赞" text, and the server
        // still holds only the one like.
        assertEquals("[你已点过赞了！]", lastToast().toString());
        assertEquals("点赞", like.getText().toString());
        assertEquals(1, server.records("dynamicLikes").size());
    }

    @Test
    public void commentOnADeletedDynamicIsRefusedAndTheInputStays() throws Exception {
        FragmentActivity main = toMain();
        String dynamicId = id(call("scyd/community/add-community", post(user("Lena"), "Gone", "Soon deleted", "440300")), "dynamicId");
        Activity detail = openFromFeed(main, "Gone");
        // The dynamic is set offline after the detail has loaded, so the detail still offers its
        // comment box.
        call("scyd/community/update-community-status", "{\"dynamicId\":\"" + dynamicId + "\",\"status\":\"offline\"}");

        commentBox(detail).performClick();
        send(detail, "Hello?");
        Screens.settle(500);
        assertEquals("[该动态已删除]", lastToast().toString());
        assertTrue(server.records("opers").isEmpty());
        assertTrue(input(detail).isAdded());
    }

    @Test
    public void pageOfABlockedUserShowsOnlyTheirDynamics() throws Exception {
        FragmentActivity main = toMain();
        String lena = user("Lena");
        call("scyd/community/add-community", post(lena, "Blocked", "Noise", "440300"));
        // Blocks Lena for the app's own user. Her page is then expected to show one tab, against
        // three when no block is found.
        call("ssg/favorite/add", "{\"userId\":\"" + AppConfig.userId + "\",\"code\":\"" + lena + "\",\"type\":\"blockDynamicUser\"}");
        Activity detail = openFromFeed(main, "Blocked");

        Activity home = tapAndFollow(Screens.view(detail, "txt_name"));
        ViewPager tabs = (ViewPager) Screens.view(home, "view_pager");
        assertTrue(Screens.await(() -> tabs.getAdapter() != null, 10000));
        assertEquals(1, tabs.getAdapter().getCount());
    }

    @Test
    public void userSheetClosedBeforeTheBlockIsAnsweredStillBlocksTheUser() throws Exception {
        FragmentActivity home = lenasPage("Sprint", "Hundred metres");
        openUserSheet(home);
        View sheet = userSheet(home).getView();
        Screens.view(sheet, "tvBlacklist").performClick();
        shadowOf(getMainLooper()).idle();
        // Tapped right after the block and before the server's answer. The block must still take
        // effect: one favorite record and one tab.
        Screens.view(sheet, "btn_cancel").performClick(); // closed before the server answers
        shadowOf(getMainLooper()).idle();
        ViewPager tabs = (ViewPager) Screens.view(home, "view_pager");
        assertTrue(Screens.await(() -> tabs.getAdapter().getCount() == 1, 10000));
        assertEquals(1, server.records("favorites").size());
        Screens.show(home);
    }

    @Test
    public void userPageWhoseBlockCheckLeavesTheUserOutShowsEveryTab() throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), "Swim", "Fifty lengths", "440300"));
        Activity detail = openFromFeed(main, "Swim");
        // a server whose every answer, the block checks' too, holds an empty result
        com.sun.net.httpserver.HttpServer empty = answering("{\"code\":0,\"data\":{\"result\":{}}}");
        try {
            Activity home = tapAndFollow(Screens.view(detail, "txt_name"));
            ViewPager tabs = (ViewPager) Screens.view(home, "view_pager");
            assertTrue(Screens.await(() -> tabs.getAdapter() != null, 10000));
            // With no block found, all three tabs are shown.
            assertEquals(3, tabs.getAdapter().getCount());
            // the user sheet asks the same
            Screens.view(home, "iv_more").performClick();
            Screens.settle(1000);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void userPageOutlivesATurnOfThePhone() throws Exception {
        FragmentActivity home = lenasPage("Row", "Five hundred metres");
        // turning the phone builds the page anew while the old one's requests are still out
        turnThePhone(home);
    }

    @Test
    public void userSheetOutlivesATurnOfThePhone() throws Exception {
        FragmentActivity home = lenasPage("Climb", "Up the wall");
        openUserSheet(home);
        // turning the phone builds the page and its open sheet anew, which must not crash
        turnThePhone(home);
    }

    @Test
    public void userPageWhoseHeaderFailedOpensNeitherChatNorSheet() throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), "Yoga", "Sun salute", "440300"));
        Activity detail = openFromFeed(main, "Yoga");
        // Stopped before the page opens, so the page's header never loads. Taps on chat and on the
        // sheet button must then start no activity and add no sheet.
        server.stop(); // the page's header can no longer be loaded
        FragmentActivity home = (FragmentActivity) tapAndFollow(Screens.view(detail, "txt_name"));
        Screens.settle(1000);
        Screens.view(home, "iv_chat").performClick();
        Screens.view(home, "iv_more").performClick();
        Screens.settle(300);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(userSheet(home));
    }

    @Test
    public void userPageTurnedLoadsItsUserAgain() throws Exception {
        FragmentActivity home = lenasPage("Walk", "Round the lake");
        assertTrue(Screens.await(() -> "+关注".contentEquals(((TextView) Screens.view(home, "btn_follow")).getText()), 10000));
        org.robolectric.shadows.ShadowToast.reset();
        turnThePhone(home);
        // The assert below passes only when no toast was shown after the reset: with none the
        // expression yields null, and with one its texts appear in the failure message.
        Screens.settle(1000);
        // the page built again from its saved state asks for Lena's page, not for nobody's, which fails
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast() == null ? null : lastToast().toString());
    }

    @Test
    public void commentLikedInTheListStillShowsItsLikeWhenScrolledBackTo() throws Exception {
        StringBuilder comments = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Twenty rows, ids c0 to c19, joined with commas, all unliked with a count of 0.
            comments.append(i == 0 ? "" : ",").append("{\"commentId\":\"c").append(i).append("\",\"userId\":\"u").append(i)
                    .append("\",\"roleName\":\"Lena\",\"comment\":\"Comment ").append(i).append("\",\"likeCount\":0,\"liked\":false}");
        }
        // This server answers only the list load and is stopped once the first row shows. The like
        // below is answered by a second one returning {"code":0}.
        com.sun.net.httpserver.HttpServer detail = answering("{\"code\":0,\"data\":{\"dynamic\":{\"dynamicId\":\"d1\",\"status\":\"online\"},"
                + "\"commentList\":[" + comments + "]}}");
        Activity list;
        try {
            list = Screens.open(new Intent(app(), com.torrono.mobile.health.dynamic.activity.DynamicCommentListActivity.class)
                    .putExtra("dynamic_id", "d1"));
            assertTrue(Screens.await(() -> row(list.getWindow().getDecorView(), "Comment 0") != null, 10000));
        } finally {
            detail.stop(0);
        }
        com.sun.net.httpserver.HttpServer liked = answering("{\"code\":0}");
        try {
            TextView like = row(list.getWindow().getDecorView(), "Comment 0").findViewById(id(list, "tv_like_count"));
            like.performClick();
            assertTrue(Screens.await(() -> "1".contentEquals(like.getText()), 10000));
        } finally {
            liked.stop(0);
        }
        RecyclerView rows = (RecyclerView) Screens.view(list, "comment_recycler");
        // Scrolling to the far end and back makes Comment 0's row leave the screen and be bound
        // again. Its like count and colour must then come from kept data, not from the old view.
        for (int position : new int[]{19, 10, 0}) {
            rows.scrollToPosition(position);
            Screens.settle(300);
        }
        TextView like = row(list.getWindow().getDecorView(), "Comment 0").findViewById(id(list, "tv_like_count"));
        assertEquals("1", like.getText().toString());
        // The liked colour is looked up by its resource name, color_ue67, and compared with the
        // text colour.
        assertEquals(list.getColor(list.getResources().getIdentifier("color_ue67", "color", list.getPackageName())), like.getCurrentTextColor());
        Screens.show(list);
    }

    // ---- helpers

    /** The main screen, then the page of a new user, Lena, opened from her post in the feed. */
    private static FragmentActivity lenasPage(String title, String text) throws Exception {
        FragmentActivity main = toMain();
        call("scyd/community/add-community", post(user("Lena"), title, text, "440300"));
        return (FragmentActivity) tapAndFollow(Screens.view(openFromFeed(main, title), "txt_name"));
    }

    /** Opens the user page's sheet once the page's header has loaded. */
    private static void openUserSheet(Activity home) {
        // The follow button's "+关注" text is taken as the sign that the header has loaded.
        assertTrue(Screens.await(() -> "+关注".contentEquals(((TextView) Screens.view(home, "btn_follow")).getText()), 10000));
        Screens.view(home, "iv_more").performClick();
        Screens.settle(1000);
    }

    /** The sheet that the user page shows, if any. */
    private static Fragment userSheet(FragmentActivity home) {
        // Looks for the sheet among the child fragments of the user page's fragment, giving null
        // when no sheet is added.
        return find(find(home.getSupportFragmentManager(), com.torrono.mobile.health.dynamic.fragment.PersonalHomePageFragment.class)
                .getChildFragmentManager(), com.torrono.mobile.health.dynamic.dialog.ReportUserDialog.class);
    }

    /**
     * The post screen from the community tab, with the device's pictures of those indexes chosen
     * in the app's chooser and confirmed in its editor.
     */
    private static Activity postScreenWithPictures(FragmentActivity main, int... picks) throws Exception {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The selection and the Media rows are cleared, so each call starts with exactly two
        // device pictures.
        app.camera.SelectionManager.clearSelected();
        app.editor.PictureJobsTest.Media.images.clear();
        for (int i = 0; i < 2; i++) {
            // Two 400 by 300 pictures, one red and one blue, written as JPEG at quality 90. Each
            // Media row holds path, width, height and type.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? android.graphics.Color.RED : android.graphics.Color.BLUE);
            java.io.File file = new java.io.File(app().getFilesDir(), "photo" + i + ".jpg");
            try (OutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            app.editor.PictureJobsTest.Media.images.add(new Object[]{file.getPath(), 400, 300, "image/jpeg"});
        }
        // Registers the Media provider under the authority "media", so the chooser's query reads
        // these two rows.
        org.robolectric.Robolectric.setupContentProvider(app.editor.PictureJobsTest.Media.class, "media");
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000; // the editor draws through OpenGL ES 2.0
        shadowOf((android.app.ActivityManager) app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        tab(main, "nav_dynamic");
        Activity post = tapAndFollow(Screens.view(main, "iv_publish"));
        RecyclerView covers = rows((RecyclerView) Screens.view(post, "mRecyclerView"));
        // The last cell of the cover list opens the chooser.
        Activity chooser = tapAndFollow(covers.getChildAt(covers.getChildCount() - 1));
        RecyclerView grid = (RecyclerView) Screens.view(chooser, "rv_media");
        // Waits for both pictures in the grid. The result is not asserted; a missing cell fails on
        // the tap below.
        Screens.await(() -> rows(grid).getChildCount() == 2, 5000);
        for (int pick : picks) {
            Screens.view(grid.getChildAt(pick), "iv_select").performClick();
        }
        Activity editor = tapAndFollow(Screens.view(chooser, "v_ok_area"));
        Screens.view(editor, "btn_ok").performClick();
        assertTrue(Screens.await(editor::isFinishing, 5000));
        // back on the post screen, which takes the chosen pictures as it resumes
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(post);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(post);
        Screens.settle(500);
        Screens.show(post);
        return post;
    }

    /** Opens the community tab and the dynamic of that title from the recommended feed. */
    private static Activity openFromFeed(FragmentActivity main, String title) throws Exception {
        tab(main, "nav_dynamic");
        assertTrue(Screens.await(() -> row(page(main, RecommendDynamicFragment.class).getView(), title) != null, 10000));
        // Taps the row holding the title and follows the started detail. The settle gives the
        // detail's content time to load.
        Activity detail = tapAndFollow(row(page(main, RecommendDynamicFragment.class).getView(), title));
        Screens.settle(1000);
        return detail;
    }

    /**
     * Types into the comment input that the detail opened and sends it, before the input's check
     * for a keyboard, which does not show here, closes it.
     */
    private static void send(Activity detail, String text) {
        shadowOf(getMainLooper()).idle();
        View input = input(detail).getView();
        ((EditText) Screens.view(input, "edt_comment")).setText(text);
        Screens.view(input, "btn_send").performClick();
    }

    /** The texts of the last toast, which the app shows with its own view. */
    private static List<String> lastToast() {
        // Collects the toast view's own text if it is a TextView, otherwise the texts of its
        // direct children only. Callers compare the list's toString, as in "[text]".
        List<String> texts = new ArrayList<>();
        View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    /** The detail's "write a comment" box at the bottom (comment rows hold views of the same id). */
    private static View commentBox(Activity detail) {
        // Matched first by the text of the string resource layout_tv_comment, then by id, because
        // comment rows use the id tv_comment too.
        ArrayList<View> found = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(found, detail.getString(
                detail.getResources().getIdentifier("layout_tv_comment", "string", detail.getPackageName())), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == id(detail, "tv_comment")) {
                return view;
            }
        }
        throw new AssertionError("no comment box");
    }

    private static DialogFragment input(Activity detail) {
        List<Fragment> shown = ((FragmentActivity) detail).getSupportFragmentManager().getFragments();
        // Walks from the last fragment back, so the most recently added comment input is the one
        // returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof com.torrono.mobile.health.dynamic2.dialog.DynamicCommentInputDialog) {
                return (DialogFragment) shown.get(i);
            }
        }
        throw new AssertionError("no comment input");
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, fragment);
        return (DialogFragment) fragment;
    }

    private static Fragment page(FragmentActivity main, Class<?> type) {
        // Searches only one level deep: each top-level fragment's child manager is checked, and
        // the first match across them is returned.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            Fragment found = find(tab.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // isInstance also matches subclasses, and the first match in the manager's order wins.
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** Lays a list out at a phone's size when its screen leaves it none, so that its rows exist. */
    private static RecyclerView rows(RecyclerView list) {
        // Laid out only when it has no rows, so a list the screen already laid out keeps its own
        // size.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1200);
        }
        return list;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, and a lookup by id 0 then finds no view.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The list row (a direct child of a RecyclerView) showing that text, or null. */
    private static View row(View root, String text) {
        if (root == null) {
            return null;
        }
        // Matches the whole text exactly, and only on shown views. From the match it climbs to the
        // view whose parent is a RecyclerView. If no RecyclerView is above, the TextView itself is
        // returned, so a non-null result proves only that the text is shown.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Fragment fragment) {
        List<String> texts = new ArrayList<>();
        collect(fragment.getView(), texts);
        return texts;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks the tree depth-first and takes shown TextViews only. Callers use List.contains, so
        // each check is an exact match on a whole text.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A user created on the server with that name. */
    private static String user(String name) throws Exception {
        // user/create returns userInfo.uid. The name and avatar are set afterwards, the avatar
        // being that name's picture on the server.
        String uid = JsonParser.parseString(call("user/create", "{}")).getAsJsonObject()
                .getAsJsonObject("userInfo").get("uid").getAsString();
        call("scyd/user/update-user-info", "{\"userId\":\"" + uid + "\",\"roleName\":\"" + name
                + "\",\"avatar\":\"" + picture(name) + "\"}");
        return uid;
    }

    private static String post(String userId, String title, String content, String cityCode) {
        // Values go into the JSON unescaped, so they must hold no quote or backslash. The picture
        // is named after the title with spaces turned into underscores: "Lake run" gives
        // Lake_run.jpg.
        return "{\"userId\":\"" + userId + "\",\"title\":\"" + title + "\",\"content\":\"" + content
                + "\",\"imageUrl\":\"" + picture(title.replace(' ', '_')) + "\",\"cityCode\":\"" + cityCode + "\"}";
    }

    /** A picture that the server stand-in serves. */
    private static String picture(String name) {
        // Uses the loopback address and the server's port, so the app loads these pictures from
        // the same server the tests fill.
        return "http://127.0.0.1:" + server.port() + "/scyd-res/img/" + name + ".jpg";
    }

    private static String id(String reply, String field) {
        // Reads data.<field> from a server reply, as for dynamicId after add-community.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get(field).getAsString();
    }

    /** Posts to the server stand-in as another client would. */
    private static String call(String path, String json) throws Exception {
        // Every path is posted under /api/ on the server's port, and the reply body comes back as
        // UTF-8 text.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
