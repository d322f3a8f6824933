/*
 * Drives the training features through the real screens under a tall 720 by 1600 dp configuration.
 * Most tests start from home() and reach lists, details, players and reports by tapping views
 * found by their text or resource name. find walks the visible views depth-first for an exact text
 * match, and await retries it for up to 8 s. item and tapItem climb to the clickable parent and
 * follow the started activity, while playOnMobileData and tapOnDialog answer dialogs. Server state
 * is read through ask, which posts JSON to the local test server, and through server.records. Some
 * tests set the member flag in the "xfjst" preferences or swap the WeChat API for a recording
 * proxy.
 */
package com.torrono.mobile.health.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.training.activity.WeekTrainingReportActivity;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.wechat.WXApiManager;

/** The training jobs, each reached from the main screen's home tab the way a user reaches it. */
@Config(qualifiers = "w720dp-h1600dp")
public class TrainingJobsTest extends AppTest {

    /** The visible text view showing exactly this text, or null. */
    private static TextView find(View root, String text) {
        // A view that is not shown hides its whole subtree, so the walk stops here and never
        // matches hidden text.
        if (!root.isShown()) {
            return null;
        }
        // The match is exact and case-sensitive, unlike findViewsWithText's contains match.
        // String.valueOf also turns styled text into plain text.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, so the first match depth-first wins when a text
            // appears twice.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static TextView await(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The wait's own result is ignored. find runs again so that the assertion can name the
        // missing text and the activity.
        Screens.await(() -> find(root, text) != null, 8000);
        TextView view = find(root, text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        return view;
    }

    /** The item showing the text: the text view itself or the nearest parent that takes clicks. */
    private static View item(Activity activity, String text) {
        View view = await(activity, text);
        // Climbs to the first ancestor with a click listener. If there is none, the topmost View
        // parent is returned.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Answers the mobile-data question that the app asks before a video plays off Wi-Fi. */
    private static void playOnMobileData() {
        // Waits up to 3 s for a showing dialog before reading it.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The question must be the expected mobile-data one before its OK button ("确定") is
        // pressed.
        assertNotNull("no play question", find(dialog, "当前网络非WIFI模式，确定要播放吗？"));
        View ok = find(dialog, "确定");
        // The button's label usually has no listener of its own, so the loop climbs to the view
        // that handles the tap.
        while (!ok.hasOnClickListeners()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
    }

    /** Taps the button showing the text on the dialog shown last. */
    private static void tapOnDialog(String text) {
        // Waits up to 3 s for a showing dialog, then taps the first view carrying exactly this
        // text.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
    }

    private static Activity tapItem(Activity activity, String text) throws Exception {
        // Returns the activity that the tap started.
        return tapAndFollow(item(activity, text));
    }

    /** The server's answer to a request of the app's API, as the app would send it. */
    private static JsonObject ask(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // The whole response is read and must parse as a JSON object.
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String lastPlayed(String course) {
        try {
            // Asks for the course's last play record and returns its contentCode. It returns null
            // when there is no data or the request fails, so callers polling with await keep
            // waiting instead of failing.
            JsonObject record = ask("ssg/playrecord/get-play-record", "{\"objectCode\":\"" + course + "\"}");
            return record.has("data") ? record.getAsJsonObject("data").get("contentCode").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A course's detail opened from the home grid, its episode list at the given episode. */
    private static Activity courseDetail(String course, int episode) throws Exception {
        Activity detail = tapItem(home(), course);
        assertEquals("CourseDetailActivityNew", detail.getClass().getSimpleName());
        RecyclerView episodes = (RecyclerView) Screens.view(detail, "mRvTrainingList");
        // Waits until the list is longer than the episode index, so scrolling to that position
        // lands on a real row.
        assertTrue(Screens.await(() -> episodes.getAdapter().getItemCount() > episode, 5000));
        // Scrolling lays out the target row; find skips rows that are not shown.
        episodes.scrollToPosition(episode);
        Screens.settle(500);
        return detail;
    }

    private static FragmentActivity home() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_home");
        // The "Everyone is training" entry appearing marks the home tab's content as loaded.
        await(main, "Everyone is training");
        return main;
    }

    /** The training home list (not the gym page's) scrolled to its last rows. */
    private static FragmentActivity scrolledHome() throws Exception {
        FragmentActivity main = home();
        scrollTrainingHome(main);
        return main;
    }

    private static void scrollTrainingHome(FragmentActivity main) {
        // Looks through each tab's child fragments, because the training home list sits one level
        // down and the gym page has its own list.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page.getClass().getSimpleName().equals("TrainingHomeFragment")) {
                    RecyclerView list = (RecyclerView) Screens.view(page.getView(), "lrecyclerview");
                    // Scrolls to the last adapter position, so entries near the bottom, such as
                    // "Desk relief", are laid out.
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
            }
        }
        Screens.settle(500);
    }

    @Test
    public void systemCoursesListTheCoursesOfTheTabsTag() throws Exception {
        // txt_system_course opens the system course list.
        Activity list = tapAndFollow(Screens.view(home(), "txt_system_course"));
        assertEquals("SystemCourseActivity", list.getClass().getSimpleName());
        await(list, "Core and cardio");
        // "Core and cardio" on this list marks it as loaded before a course is opened.
        Activity detail = tapItem(list, "Morning stretch");
        assertEquals("CourseDetailActivityNew", detail.getClass().getSimpleName());
        await(detail, "Neck and shoulders");
    }

    @Test
    public void starCoachesListTheCoaches() throws Exception {
        Activity list = tapAndFollow(Screens.view(home(), "txt_coach"));
        // The list must show Coach Park before Coach Lin is opened, so the test sees more than one
        // coach.
        await(list, "Coach Park");
        Activity coach = tapItem(list, "Coach Lin");
        assertEquals("StarCoachActivity", coach.getClass().getSimpleName());
        await(coach, "Morning stretch");
    }

    @Test
    public void everybodyTrainingShowsTheTopCourses() throws Exception {
        Activity everybody = tapItem(home(), "Everyone is training");
        assertEquals("EverybodyTrainingActivity", everybody.getClass().getSimpleName());
        // The hot-courses heading shows the top courses have loaded.
        await(everybody, "热门课程");
        Activity detail = tapItem(everybody, "Morning stretch");
        assertEquals("CourseDetailActivityNew", detail.getClass().getSimpleName());
    }

    @Test
    public void everybodyTrainingGroupWithNoTopCoursesOpensEmpty() throws Exception {
        Activity everybody = tapItem(home(), "Everyone is training");
        // The yoga group is the pager's third page (index 2). It has no top courses, so the screen
        // must stay open with an empty page.
        item(everybody, "瑜伽课程").performClick();
        ViewPager pager = (ViewPager) Screens.view(everybody, "vp_everybody_training");
        assertTrue(Screens.await(() -> pager.getCurrentItem() == 2, 5000));
        // The settle lets any load of the empty group finish before the finishing check.
        Screens.settle(1000);
        assertFalse(everybody.isFinishing());
    }

    @Test
    public void actionTrainingListsTheActions() throws Exception {
        Activity list = tapAndFollow(Screens.view(home(), "txt_Act"));
        assertEquals("ActTrainingListActivity", list.getClass().getSimpleName());
        await(list, "Dumbbell lunge");
        Activity intro = tapItem(list, "Squat");
        assertEquals("FreeTrainingActionIntroduceActivity", intro.getClass().getSimpleName());
        await(intro, "Squat");
    }

    @Test
    public void actionPlayedToItsEndIsLoggedOnACommaDecimalLocale() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, which is the case the played-time log
        // must survive.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity intro = tapItem(tapAndFollow(Screens.view(home(), "txt_Act")), "Squat");
            // The controller is the player's last child. It is cast to StandardVideoController to
            // tap its start button.
            IjkVideoView player = (IjkVideoView) Screens.view(intro, "free_training_action_introduce_video_play_layout");
            ((com.torrono.mobile.health.tool.video.StandardVideoController) player.getChildAt(player.getChildCount() - 1))
                    .getStartBtn().performClick();
            playOnMobileData();
            assertTrue(Screens.await(player::isPlaying, 5000));
            // Calling onCompletion directly ends the video without playing it through.
            player.onCompletion();
            // the played time reaches the user's data log
            assertTrue(Screens.await(() -> !server.records("dataLogs").isEmpty(), 5000));
        } finally {
            // The default locale is JVM-wide, so it is restored even if an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void freeTrainingListAndDetailWithItsActions() throws Exception {
        FragmentActivity main = home();
        Activity list = tapAndFollow(Screens.view(main, "txtFreeTraining"));
        await(list, "Full body burn");
        Activity detail = tapItem(list, "Desk relief");
        assertEquals("FreeTrainingDetailActivity", detail.getClass().getSimpleName());
        // The round-count text marks the detail as loaded.
        await(detail, "2次循环");
        RecyclerView actions = (RecyclerView) Screens.view(detail, "rv");
        // The detail must list exactly the training's two actions.
        assertTrue(Screens.await(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 2, 5000));
    }

    @Test
    public void healthImprovementListsTrainings() throws Exception {
        // scrolledHome is needed because this entry lies among the home list's last rows.
        Activity improvement = tapItem(scrolledHome(), "Sub-health improvement");
        assertEquals("HealthImprovementActivity", improvement.getClass().getSimpleName());
        Activity detail = tapItem(improvement, "Desk relief");
        assertEquals("FreeTrainingDetailActivity", detail.getClass().getSimpleName());
    }

    @Test
    public void courseEpisodePlaysAndIsRecorded() throws Exception {
        Activity detail = courseDetail("Core basics", 0);
        item(detail, "Plank hold").performClick();
        playOnMobileData();
        IjkVideoView player = (IjkVideoView) Screens.view(detail, "mIjkPlayer");
        Screens.await(player::isPlaying, 5000);
        // The message carries the play state for a failing run; the wait above may have timed out.
        assertTrue("state " + player.getCurrentPlayState(), player.isPlaying());
        // the episode played is the course's last play record on the server
        assertTrue(Screens.await(() -> "v3".equals(lastPlayed("c102")), 5000));
    }

    @Test
    public void courseJoinedInItsDetailIsMineTraining() throws Exception {
        FragmentActivity main = home();
        // the course's cover keeps its size, so the viewer count under it stays on the screen
        int[] at = new int[2];
        // The count's top edge must lie above the bottom of the window, meaning the cover did not
        // push it off screen.
        await(main, "80人看过").getLocationOnScreen(at);
        assertTrue(at[1] < main.getWindow().getDecorView().getHeight());
        Activity detail = tapItem(main, "Core basics");
        // the episode's picture comes from the resource server
        ImageView episode = (ImageView) Screens.view((View) await(detail, "Plank hold").getParent(), "iv_course");
        // A drawable appears only once the picture has loaded, within 5 s.
        assertTrue(Screens.await(() -> episode.getDrawable() != null, 5000));
        Screens.view(detail, "tv_add_training").performClick();
        // The settle gives the add request time to reach the server before the detail closes.
        Screens.settle(1500);
        // Finishing the detail returns to the main screen, so its mine tab can be used.
        detail.finish();
        tab(main, "nav_mine");
        Activity mine = tapAndFollow(Screens.view(main, "btn_mine_training"));
        assertEquals("MineTrainingActivity", mine.getClass().getSimpleName());
        await(mine, "Core basics");
    }

    @Test
    public void finishedEpisodeOpensTheDayReportForAMember() throws Exception {
        // a paid member: the test's own setting, as the app keeps it after a paid order
        app().getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        // Episode 1 lies outside the free episodes, so the member flag set above is what lets it
        // play.
        Activity detail = courseDetail("Core basics", 1);
        // the course's episodes and total time head its detail
        assertEquals("共2集   80人看过", ((TextView) Screens.view(detail, "mTvCount")).getText().toString());
        assertEquals("总时长：15分钟", ((TextView) Screens.view(detail, "tv_total_time")).getText().toString());
        item(detail, "Bridge and bird dog").performClick();
        playOnMobileData();
        IjkVideoView player = (IjkVideoView) Screens.view(detail, "mIjkPlayer");
        assertTrue(Screens.await(player::isPlaying, 5000));
        // 90 s watched of the episode's 7:30 and 45 kcal
        org.robolectric.shadows.ShadowLooper.idleMainLooper(90, java.util.concurrent.TimeUnit.SECONDS);
        player.onCompletion();
        Activity report = follow();
        assertEquals("DayTrainingReportActivity", report.getClass().getSimpleName());
        // 90 s is 1.5 minutes, shown as 2.
        assertEquals("2", ((TextView) Screens.view(report, "tv_time")).getText().toString());
        // 90 s of the episode's 450 s is one fifth, and one fifth of 45 kcal gives 9.
        assertEquals("9", ((TextView) Screens.view(report, "tv_calorie")).getText().toString());
    }

    @Test
    public void episodeWhosePlayFailedPlaysWhenPickedAgain() throws Exception {
        app().getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        Activity detail = courseDetail("Core basics", 0);
        item(detail, "Plank hold").performClick();
        playOnMobileData();
        IjkVideoView player = (IjkVideoView) Screens.view(detail, "mIjkPlayer");
        assertTrue(Screens.await(player::isPlaying, 5000));
        RecyclerView episodes = (RecyclerView) Screens.view(detail, "mRvTrainingList");
        // the next episode's address is refused once, then the server is back
        HttpServer refusing = answering("{\"code\":1}");
        try {
            // Episode 2 sits at position 1, and its row must be shown for find to reach it.
            episodes.scrollToPosition(1);
            item(detail, "Bridge and bird dog").performClick();
            Screens.settle(1000);
        } finally {
            // Stopping in finally ends the refusing server even if the first pick throws.
            refusing.stop(0);
        }
        // An unchanged catalogue is served again, so the second pick gets a normal answer.
        serveCatalogue(catalogue -> catalogue);
        episodes.scrollToPosition(1);
        item(detail, "Bridge and bird dog").performClick();
        // v4 as the last play record shows that the second pick played the episode that failed
        // before.
        assertTrue(Screens.await(() -> "v4".equals(lastPlayed("c102")), 5000));
    }

    @Test
    public void episodeOutsideTheFreeOnesAsksForMembership() throws Exception {
        Activity detail = courseDetail("Core basics", 1);
        // No member flag is set here, so this episode must not play.
        item(detail, "Bridge and bird dog").performClick();
        Screens.settle(1500);
        IjkVideoView player = (IjkVideoView) Screens.view(detail, "mIjkPlayer");
        assertFalse(player.isPlaying());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog must carry the ask-to-subscribe text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还不是 VIP 会员，先去订购吧~"));
    }

    @Test
    public void customizedCourseIsMadeAndItsDayStarts() throws Exception {
        FragmentActivity main = home();
        tab(main, "nav_mine");
        Activity course = tapAndFollow(Screens.view(main, "btn_customized_course"));
        assertEquals("CustomizedCourseActivity", course.getClass().getSimpleName());
        // The screen first shows its no-course state, before any course has been made.
        assertTrue(Screens.await(() -> Screens.view(course, "ll_no_customized_course").isShown(), 5000));
        // the profile as the settings screens leave it
        ask("scyd/user/update-user-info", "{\"userId\":\"" + AppConfig.userId + "\",\"height\":170,\"age\":30,"
                + "\"birth\":\"1995-01-01\",\"hasChangeSex\":1,\"weight\":65,\"targetWeight\":60}");
        // The profile update above gives the making step height, age, weight and target.
        Screens.view(course, "btn_make_customized_course").performClick();
        // "Squat" listed means the made course has loaded its actions.
        await(course, "Squat");
        Screens.settle(1500);
        Activity training = tapAndFollow(Screens.view(course, "tv_start_customized_training"));
        assertEquals("FreeTrainingActivity", training.getClass().getSimpleName());
    }

    @Test
    public void freeTrainingLeftByBackIsLoggedOnce() throws Exception {
        app().getSharedPreferences("xfjst", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        // the training's clips and voices, as a finished download leaves them
        for (String file : new String[]{"JS10044001.mp4", "MP10043001.mp3", "JS10044002.mp4", "MP10043002.mp3"}) {
            // The files go under the app's files directory in training/f1, where this training's
            // downloads are looked for.
            File clip = new File(app().getFilesDir(), "training/f1/" + file);
            // The non-short-circuit | makes createNewFile run even when mkdirs returns false
            // because the folder already exists.
            assertTrue(clip.getParentFile().mkdirs() | clip.createNewFile());
        }
        FragmentActivity main = home();
        scrollTrainingHome(main);
        Activity detail = tapItem(main, "Desk relief");
        await(detail, "2次循环");
        // With the clips present, the start container opens the training directly.
        Activity training = tapAndFollow(Screens.view(detail, "download_container"));
        // A down and an up event form a full back press, which asks to confirm leaving.
        training.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        training.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Confirming the quit is what logs the training.
        tapOnDialog("确定");
        assertTrue(Screens.await(() -> !server.records("dataLogs").isEmpty(), 5000));
        // The extra settle gives any second upload time to arrive before the count is checked.
        Screens.settle(1000);
        // Exactly one log entry means leaving by back logged the training once.
        assertEquals(1, server.records("dataLogs").size());
    }

    @Test
    public void freeTrainingStartAsksForMembership() throws Exception {
        FragmentActivity main = home();
        scrollTrainingHome(main);
        Activity detail = tapItem(main, "Desk relief");
        await(detail, "2次循环");
        // Without the member flag, tapping start must raise the ask-to-subscribe dialog instead of
        // a screen.
        Screens.view(detail, "download_container").performClick();
        Screens.settle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还不是 VIP 会员，先去订购吧~"));
        // No activity may have been started by the tap.
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void eachCourseTabListsOnlyTheCoursesOfItsTag() throws Exception {
        Activity list = tapAndFollow(Screens.view(home(), "txt_system_course"));
        await(list, "Morning stretch");
        // Before switching tabs, a course from another tag must not be on the screen.
        assertNull(find(list.getWindow().getDecorView(), "Core basics"));
        // Tapping the tab label switches the list to that tag's courses.
        item(list, "Core and cardio").performClick();
        await(list, "Core basics");
        await(list, "Easy cardio");
    }

    @Test
    public void courseRemovedFromMineTrainingLeavesTheServer() throws Exception {
        FragmentActivity main = home();
        Activity detail = tapItem(main, "Core basics");
        await(detail, "Plank hold");
        Screens.view(detail, "tv_add_training").performClick();
        Screens.settle(1500);
        detail.finish();
        tab(main, "nav_mine");
        Activity mine = tapAndFollow(Screens.view(main, "btn_mine_training"));
        View row = await(mine, "Core basics");
        // Climbs to the list row itself, the child directly under the RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The long press on the cover reveals the row's action, which the next tap uses to remove
        // the course.
        Screens.view(row, "coverImage").performLongClick();
        Screens.view(row, "tv_action").performClick();
        // The empty view shows once the list has no courses.
        assertTrue(Screens.await(() -> Screens.view(mine, "ll_my_vip_not_data").isShown(), 5000));
        JsonObject left = ask("scyd/course/get-practice-course-list", "{\"type\":\"public,free\"}");
        // The server's practice list must be empty too, so the removal reached it.
        assertEquals(0, left.getAsJsonArray("data").size());
    }

    @Test
    public void weekReportSharedToTheTimelineGoesToTheTimeline() throws Exception {
        toMain();
        // WeChat on the phone: the scene of each message handed to it
        List<Integer> scenes = new ArrayList<>();
        // The proxy implements IWXAPI. It records the scene of each sendReq and answers true for
        // boolean methods, 0 for int methods and null otherwise.
        IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        scenes.add(((SendMessageToWX.Req) args[0]).scene);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
                });
        // wxApi is private on the WXApiManager singleton. Setting it by reflection routes the
        // app's share calls to the proxy, and it stays set on the singleton afterwards.
        Field api = WXApiManager.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(WXApiManager.getInstance(), wechat);
        // the week's report, as the last day of a customized week opens it
        Activity report = Screens.open(new Intent(app(), WeekTrainingReportActivity.class).putExtra("type", "customized"));
        Screens.view(report, "timeline_button").performClick();
        assertTrue(Screens.await(() -> !scenes.isEmpty(), 5000));
        // The first message sent must use the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, (int) scenes.get(0));
    }
}
