/*
 * Drives the app's profile tab and nearby screens through whole user journeys under Robolectric,
 * starting each test from the main screen reached by toMain. A test may first put data on the
 * server with call(): another user, a gift, a log or an order. It then moves screen by screen with
 * tapAndFollow and follow, finding views by resource id or by their exact visible text. Results
 * are checked on screen and read back from the server through user(), lastOrder() and call(),
 * which shows a change was stored and not only displayed. The helpers at the end search the
 * visible view tree, poll with a limit of 10000, then tap and settle.
 */
package com.torrono.mobile.health.module.mine;

import static app.goods.PaidOrderJobsTest.placedOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.discover.Ui;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;



/** The mine tab's jobs, each followed from the main screen the way a user reaches it. */
public class MineJobsTest extends AppTest {

    @Test
    public void mineTabShowsTheAccount() throws Exception {
        // The nickname line is expected to show a masked phone number, and the id line the uid
        // that the server holds for the logged-in account.
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        String uid = user().get("uid").getAsString();
        assertEquals("138****8000", text(main, "tv_nickname"));
        assertEquals("账号ID：" + uid, text(main, "tv_user_id"));
    }

    @Test
    public void nicknameSetIsReadBack() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        // The avatar opens the personal info screen, and its nickname row opens the editor.
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        Activity edit = tapAndFollow(textView(info, "昵称"));
        ((EditText) Screens.view(edit, "edit_nick_name_et")).setText("Runner7");
        menu(edit, "save");
        // Reading the server before the editor finishes could still return the old roleName, so
        // the test waits for the editor to close first.
        assertTrue(Screens.await(edit::isFinishing, 10000));
        assertEquals("Runner7", user().get("roleName").getAsString());
        // The info screen is opened again from the main screen instead of reusing the old one, so
        // the name shown comes from a new load.
        info = tapAndFollow(Screens.view(main, "iv_head"));
        assertNotNull(textView(info, "Runner7"));
    }

    @Test
    public void bodySettingsAreSentStepByStep() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity course = tapAndFollow(Screens.view(main, "btn_customized_course"));
        Screens.view(course, "btn_make_customized_course").performClick();
        // Asking for a customised course brings up a dialog that sends the user to fill in body
        // data first.
        tapOnDialog("去完善");
        Activity gender = follow();
        Screens.view(gender, "male_layout").performClick();
        menu(gender, "menu_save_gender");
        // Saving the gender asks for confirmation in a second dialog, and only after that does the
        // birthday screen open.
        tapOnDialog("确定");
        Activity birth = follow();
        // Each step's value is checked after the next screen has opened. By that point the save
        // has gone through, so the server can be read without polling.
        assertEquals("M", user().get("gender").getAsString());
        menu(birth, "menu_save_time");
        Activity height = follow();
        // The birthday is saved without picking a date, so only its yyyy-MM-dd shape is checked
        // and not its value.
        assertTrue(user().get("birthday").getAsString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // Height and each value after it are saved as preset and only checked to be positive, so
        // the test does not depend on a picker's starting value.
        menu(height, "menu_next_step");
        Activity weight = follow();
        assertTrue(user().get("height").getAsInt() > 0);
        menu(weight, "menu_save");
        Activity target = follow();
        assertTrue(user().get("weight").getAsInt() > 0);
        menu(target, "menu_save");
        Activity muscle = follow();
        assertTrue(user().get("targetWeight").getAsInt() > 0);
        menu(muscle, "menu_save");
        Activity fat = follow();
        assertTrue(user().get("muscleRate").getAsInt() > 0);
        menu(fat, "menu_save_fat_rate");
        // The last step returns to the course screen. This compares classes because follow() gives
        // a newly started instance, not the earlier object.
        assertEquals(course.getClass(), follow().getClass());
        assertTrue(user().get("fatRate").getAsInt() > 0);
    }

    @Test
    public void walletTopUpLeavesAnUnpaidOrder() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        Activity topUp = tapAndFollow(Screens.view(wallet, "top_up_button"));
        // Tapping the 100.00 amount opens the pay chooser, and choosing the first payment option
        // there places the order.
        textView(topUp, "100.00").performClick();
        tapOnDialog("支付宝支付");
        JsonObject order = lastOrder("recharge");
        // The order is identified by its sku code, and its expected status is closed rather than
        // paid.
        assertEquals("recharge0001", order.get("skuCode").getAsString());
        assertEquals("closed", order.get("status").getAsString());
    }

    @Test
    public void videoVipOrderIsPlacedAndLeftUnpaid() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity vip = tapAndFollow(Screens.view(main, "btn_mine_vip"));
        textView(vip, "Month").performClick();
        ((android.widget.CheckBox) Screens.view(vip, "cb_licence")).setChecked(true);
        Screens.view(vip, "tv_order").performClick();
        tapOnDialog("支付宝支付");
        JsonObject order = lastOrder("vip");
        assertEquals("vip-month", order.get("skuCode").getAsString());
        assertEquals("closed", order.get("status").getAsString());
    }

    @Test
    public void chatAnswersAUserWhoWrote() throws Exception {
        FragmentActivity main = toMain();
        // A second user writes first, so a conversation with that user already exists in the
        // message list before the tab is opened.
        String coach = wroteToMe("CoachLin", "hello there");
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity chat = tapAndFollow(textView(messages, "CoachLin"));
        assertNotNull(textView(chat, "hello there"));
        Screens.view(chat, "tv_chat_input").performClick();
        // Tapping the input row shows a dialog fragment, and the pause gives it time to be added.
        Screens.settle(500);
        // The last fragment in the support manager is taken to be the input dialog. If any
        // fragment is added after it, this cast fails.
        androidx.fragment.app.DialogFragment input = (androidx.fragment.app.DialogFragment) ((FragmentActivity) chat)
                .getSupportFragmentManager().getFragments().get(((FragmentActivity) chat).getSupportFragmentManager().getFragments().size() - 1);
        // The dialog has its own window, so its fields are looked up in that window's decor view
        // and not in the chat activity's.
        View box = input.getDialog().getWindow().getDecorView();
        ((EditText) Screens.view(box, "edt_comment")).setText("see you at six");
        Screens.view(box, "btn_send").performClick();
        JsonObject talk = new JsonObject();
        talk.addProperty("userId", coach);
        talk.addProperty("receiver", me());
        // The server holds the conversation between the coach and the user. The test polls it
        // until the sent text appears, which proves the message reached the server.
        assertTrue(Screens.await(() -> call("x/scyd/chat/get-chatting-records", talk).toString().contains("see you at six"), 10000));
        // the message sent shows with no tip under it
        View sent = textView(chat, "see you at six");
        // Starting from the message text, the walk climbs to the first ancestor whose subtree
        // holds tv_chat_tips, which is that message's row. The tip is then checked on that row
        // only.
        while (sent.findViewById(sent.getResources().getIdentifier("tv_chat_tips", "id", sent.getContext().getPackageName())) == null) {
            sent = (View) sent.getParent();
        }
        assertTrue(!Screens.view(sent, "tv_chat_tips").isShown());
    }

    @Test
    public void followAndFansEntriesOpenTheirTabs() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        // Both entries open the same screen on different pages. For example, the fans entry is
        // expected to give page 1 with its empty text, joined as "1: ...".
        assertEquals("0: 你还没有关注任何人", shownPage(tapAndFollow(Screens.view(main, "btn_mine_follow"))));
        assertEquals("1: 你还没有粉丝", shownPage(tapAndFollow(Screens.view(main, "btn_mine_fans"))));
    }

    /** The page index and the empty text of the list page that the follow and fans screen shows. */
    private static String shownPage(Activity lists) {
        // The pager's current index tells which page the entry selected, and the adapter's
        // fragment for that index supplies the page view.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) Screens.view(lists, "view_pager");
        View page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The result of the wait is not checked. If the empty text never shows, the next line
        // still reads it and the caller's equality check fails.
        Screens.await(() -> Screens.view(page, "tv_empty").isShown(), 10000);
        return pager.getCurrentItem() + ": " + ((TextView) Screens.view(page, "tv_empty")).getText();
    }

    @Test
    public void newFanIsListedAndFollowedBack() throws Exception {
        FragmentActivity main = toMain();
        String fan = newUser("Lily");
        // With userId as the user and fansId as the new account, this makes the new account a
        // follower of the user before the app is opened.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", me());
        follow.addProperty("fansId", fan);
        call("x/scyd/community/follow", follow);
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity fans = tapAndFollow(Screens.view(messages, "ll_message_fans"));
        assertNotNull(textView(fans, "Lily"));
        // Tapping follow-back on the fans screen should change that row's label to the
        // mutual-follow text.
        textView(fans, "回粉").performClick();
        assertNotNull(textView(fans, "互相关注"));
        // The pair is reversed here, so true means the user now follows the fan on the server.
        JsonObject back = new JsonObject();
        back.addProperty("userId", fan);
        back.addProperty("fansId", me());
        assertTrue(call("x/scyd/community/check-follow", back).get("data").getAsBoolean());
    }

    @Test
    public void settingsSendFeedbackAndAuthenticateTheIdCard() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity feedback = tapAndFollow(textView(settings, "意见反馈"));
        // nothing typed, nothing to send
        assertFalse(Screens.view(feedback, "btn_submit").isEnabled());
        // the input takes letters, digits, Chinese and punctuation, no spaces
        ((EditText) Screens.view(feedback, "edt_content")).setText("划船课很好");
        Screens.view(feedback, "btn_submit").performClick();
        // The field is cleared once the submit answer arrives. The wait's result is ignored
        // because the next line asserts the empty text anyway.
        Screens.await(() -> ((EditText) Screens.view(feedback, "edt_content")).length() == 0, 10000);
        assertEquals("", ((EditText) Screens.view(feedback, "edt_content")).getText().toString());
        // Only the first feedback record is read, so this expects no earlier feedback on the
        // server in this run.
        assertEquals("划船课很好", server.records("feedback").get(0).get("feedbackContent").getAsString());

        // The account page is opened from the settings screen still held from before the feedback
        // screen.
        Activity account = tapAndFollow(textView(settings, "账号管理"));
        assertNotNull(textView(account, "未认证"));
        // The form is opened and submitted, and the account page is opened again. The new page is
        // expected to read the verified state from the server.
        Activity auth = tapAndFollow(Screens.view(account, "real_name_row"));
        submitIdCard(auth);
        assertTrue(Screens.await(auth::isFinishing, 10000));
        account = tapAndFollow(textView(settings, "账号管理"));
        assertNotNull(textView(account, "已认证"));
        Activity info = tapAndFollow(Screens.view(account, "real_name_row"));
        assertNotNull(textView(info, "Wang Fang"));
    }

    @Test
    public void gymFromTheListOpensItsDetailAndMap() throws Exception {
        // Location permissions and the GPS provider are set up before the main screen opens, so
        // the gym detail can request a fix.
        Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        FragmentActivity main = toMain();
        Activity list = tapAndFollow(Screens.view(main, "txtGym"));
        Activity detail = tapAndFollow(textView(list, "Riverside gym"));
        assertEquals("12 River Road", text(detail, "tv_address"));
        // the first tap starts locating; with a fix, the next one opens the map
        Screens.view(detail, "tv_locate").performClick();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.06);
        // The fix is simulated again on every poll, so it lands whenever the app registers its
        // request. Polling stops once LocationHelper holds a cached location.
        Screens.await(() -> {
            Shadows.shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
            return location.LocationHelper.getInstance().getCachedLocation() != null;
        }, 10000);
        Activity map = tapAndFollow(Screens.view(detail, "tv_locate"));
        assertNotNull(textView(map, "Riverside gym"));
    }

    @Test
    public void addressAddedForAGiftIsListedToSelect() throws Exception {
        FragmentActivity main = toMain();
        // A physical gift in the waiting state is put on the server, so the gifts list shows it
        // with an operate button that leads to the order screen.
        JsonObject gift = new JsonObject();
        gift.addProperty("userId", me());
        gift.addProperty("giftName", "Yoga mat");
        gift.addProperty("giftType", "physical");
        gift.addProperty("orderStatus", "waiting");
        call("x/scyd/gift/received-gift", gift);
        tab(main, "nav_mine");
        Activity gifts = tapAndFollow(Screens.view(main, "btn_mine_integral_gift"));
        assertNotNull(textView(gifts, "Yoga mat"));
        Activity order = tapAndFollow(Screens.view(gifts, "btn_operate"));
        Activity add = tapAndFollow(Screens.view(order, "add_address_layout"));
        ((EditText) Screens.view(add, "edit_name")).setText("李雷");
        ((EditText) Screens.view(add, "edit_phone")).setText("13912345678");
        ((EditText) Screens.view(add, "address")).setText("花园路8号");
        // the area picker opens once its place list has loaded
        String ok = app().getString(android.R.string.ok);
        // The area row is tapped only while no dialog offers OK. Tapping on every poll could stack
        // pickers once the place list has loaded.
        Screens.await(() -> {
            if (dialogView(ok) == null) {
                Screens.view(add, "layout_area").performClick();
            }
            return dialogView(ok) != null;
        }, 10000);
        // Pressing OK accepts whatever area the picker shows, because the test does not choose a
        // place.
        tapOnDialog(ok);
        Screens.view(add, "btn_submit").performClick();
        // The latest toast is given as the failure message, so a rejected save shows why.
        assertTrue(toast(), Screens.await(add::isFinishing, 10000));
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", me());
        assertTrue(call("x/gsg/user/get-contact-info-list", mine).toString().contains("花园路8号"));
        // The gifts screen is still held, so the order is opened again from it to check that the
        // new address can be selected.
        order = tapAndFollow(Screens.view(gifts, "btn_operate"));
        Activity select = tapAndFollow(Screens.view(order, "select_address_layout"));
        assertNotNull(textView(select, "收货人：李雷"));
    }

    @Test
    public void clockInAfterTrainingIsOnTheCalendarAndOpensTheRanking() throws Exception {
        FragmentActivity main = toMain();
        JsonObject training = new JsonObject();
        training.addProperty("userId", me());
        training.addProperty("dataType", "training");
        // A training log of 1800 is added for the user before the clock-in screen opens.
        training.addProperty("duration", 1800);
        call("x/scyd/data/add-data-log", training);
        tab(main, "nav_mine");
        Activity clockIn = tapAndFollow(Screens.view(main, "btn_mine_clock_in"));
        Screens.view(clockIn, "clock_in_sweep").performClick();
        JsonObject signs = new JsonObject();
        signs.addProperty("userId", me());
        signs.addProperty("code", "dakaqiandao");
        // The sign calendar is read with the same code the test expects the clock-in screen to
        // sign under. It is polled until today shows as signed.
        assertTrue(Screens.await(() -> call("x/scyd/sign/get-sign-calendar-table", signs)
                .getAsJsonObject("data").get("todaySigned").getAsBoolean(), 10000));
        // The day counter is expected to read 1 after a single clock-in.
        assertTrue(Screens.await(() -> "1".equals(text(clockIn, "tv_day_count_clock")), 10000));
        assertEquals("com.torrono.mobile.health.data.ranking.RankingActivity",
                tapAndFollow(Screens.view(clockIn, "btn_rank")).getClass().getName());
    }

    @Test
    public void followedCoachIsListed() throws Exception {
        FragmentActivity main = toMain();
        JsonObject concern = new JsonObject();
        concern.addProperty("userId", me());
        // The user follows the creator with code t1 through the server, and the coach list is
        // expected to show that creator under the name asserted below.
        concern.addProperty("code", "t1");
        concern.addProperty("type", "creator");
        call("x/scyd/concern/add-concern", concern);
        tab(main, "nav_mine");
        Activity coaches = tapAndFollow(Screens.view(main, "btn_coach"));
        assertNotNull(textView(coaches, "Coach Lin"));
    }

    @Test
    public void gymCollectedFromItsDetailIsInMyCollections() throws Exception {
        FragmentActivity main = toMain();
        Activity list = tapAndFollow(Screens.view(main, "txtGym"));
        Activity detail = tapAndFollow(textView(list, "Riverside gym"));
        Screens.view(detail, "iv_collect").performClick();
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", me());
        // The server's gym favourites are polled for gym1, the id expected for the gym that was
        // tapped.
        assertTrue(Screens.await(() -> call("x/scyd/favorite/list-gym", mine).toString().contains("gym1"), 10000));
        tab(main, "nav_mine");
        Activity collections = tapAndFollow(Screens.view(main, "btn_mine_like"));
        // The store tab has to be selected before the collected gym is searched for.
        textView(collections, "门店").performClick();
        assertNotNull(textView(collections, "Riverside gym"));
    }

    @Test
    public void boundPhoneIsChangedWithTheCodeSentToTheNewOne() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(textView(settings, "账号管理"));
        Activity change = tapAndFollow(Screens.view(account, "phone_row"));
        String phone = "13700000001";
        ((EditText) Screens.view(change, "edt_phone_number_old")).setText(PHONE);
        ((EditText) Screens.view(change, "edt_phone_number_new")).setText(phone);
        Screens.view(change, "tv_requestValidationCode").performClick();
        // The code the app requests is recorded against the new number, and the test waits until
        // that record exists before typing anything.
        assertTrue(Screens.await(() -> server.codeFor(phone) != null, 10000));
        // The wrong code always differs from the real one. If the real code is 000000 the test
        // types 111111, otherwise it types 000000.
        String wrong = server.codeFor(phone).equals("000000") ? "111111" : "000000";
        ((EditText) Screens.view(change, "edt_validation_code")).setText(wrong);
        Screens.view(change, "btn_bind").performClick();
        Screens.settle(1500); // the answer, then the toast shown after it
        assertEquals("绑定失败!", toast());
        // After the failed bind, the server still holds the old PHONE value.
        assertEquals(PHONE, user().get("phone").getAsString());
        ((EditText) Screens.view(change, "edt_validation_code")).setText(server.codeFor(phone));
        Screens.view(change, "btn_bind").performClick();
        assertTrue(toast(), Screens.await(change::isFinishing, 10000));
        assertEquals(phone, user().get("phone").getAsString());
        // the account screen reads the new phone back
        assertTrue(Screens.await(() -> phone.equals(text(Screens.view(account, "phone_row"), "accounts_item_vt_value")), 10000));
    }

    @Test
    public void destroyedAccountIsGoneAndTheLoginOpens() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(textView(settings, "账号管理"));
        TextView link = (TextView) Screens.view(account, "destroy_account_text");
        // Started activities are cleared, so follow() returns the activity that the link's tap
        // starts.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
        Activity destroy = follow();
        Screens.await(() -> text(destroy, "txt_title").length() > 0, 5000);
        // There are two next steps. The account info text is read between them, and the pause lets
        // the second step's view become ready.
        Screens.view(destroy, "btn_next").performClick();
        assertTrue(text(destroy, "txt_account_info").contains(me()));
        Screens.settle(300);
        Screens.view(destroy, "btn_next").performClick();
        tapOnDialog("去登录");
        assertEquals("com.torrono.mobile.health.login.PhoneLoginActivity", follow().getClass().getName());
        JsonObject req = new JsonObject();
        req.addProperty("userId", me());
        // After destruction, the server's answer for the old uid is expected to carry code 1.
        assertEquals(1, call("user-api/user/get-user-info", req).get("code").getAsInt());
    }

    @Test
    public void unpaidOrdersLeaveNoVipNoRenewalAndNoBill() throws Exception {
        FragmentActivity main = toMain();
        // placedOrder, shared with the paid order tests, places a monthly VIP order that the
        // server is expected to hold as closed.
        placedOrder("vip-month", "vip");
        assertEquals("closed", lastOrder("vip").get("status").getAsString());
        tab(main, "nav_mine");
        Activity vip = tapAndFollow(Screens.view(main, "btn_my_vip"));
        assertNotNull(textView(vip, "期限会员"));
        assertFalse(Ui.shows(vip, "Monthly membership"));
        // Each menu tap that opens a screen is preceded by clearing the started activities, so
        // follow() gets that screen.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        menu(vip, "action_sign_vip");
        Activity renewals = follow();
        assertEquals("ManageMonthAutoActivity", renewals.getClass().getSimpleName());
        assertFalse(Ui.shows(renewals, "Monthly membership"));
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        // The wallet balance is polled until it reads 0.00, which shows the unpaid order changed
        // nothing there.
        assertTrue(Screens.await(() -> "0.00".equals(text(wallet, "wallet_balance")), 10000));
        Shadows.shadowOf(app()).clearNextStartedActivities();
        menu(wallet, "wallet_detail");
        Activity bills = follow();
        assertEquals("BillWalletDetailActivity", bills.getClass().getSimpleName());
        Ui.tappable(Ui.seek(bills, "支出")).performClick();
        // After the expenses tab is selected, the list is given time to load before the test
        // checks that the order is not listed.
        Screens.settle(1000);
        assertFalse(Ui.shows(bills, "Monthly membership"));
    }

    @Test
    public void foodTableActivitiesProjectionAndSensorOpenFromTheMineTab() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity food = tapAndFollow(Screens.view(main, "btn_food"));
        // A food is checked on the table's default category, then a vegetable is checked after
        // switching to the vegetable tab.
        assertNotNull(textView(food, "米饭"));
        textView(food, "蔬菜类").performClick();
        assertNotNull(textView(food, "白萝卜"));
        Activity activities = tapAndFollow(Screens.view(main, "tv_my_activity"));
        assertNotNull(Screens.view(activities, "empty_view"));
        Activity screen = tapAndFollow(Screens.view(main, "btn_mine_screen"));
        assertNotNull(Screens.view(screen, "screen_scan_button"));
        Activity sensor = tapAndFollow(Screens.view(main, "btn_sensor"));
        assertNotNull(textView(sensor, "身材有道体感控制器"));
    }

    @Test
    public void gymCouponIsExchangedOnce() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity exchange = tapAndFollow(Screens.view(main, "btn_gym_exchange"));
        ((EditText) Screens.view(exchange, "et_coupon_code")).setText("GB2026A");
        Screens.view(exchange, "tv_exchange").performClick();
        // The first exchange of the code is expected to show the success dialog.
        tapOnDialog("兑换成功");
        // The exchange screen is opened again, and the same code is expected to fail the second
        // time.
        exchange = tapAndFollow(Screens.view(main, "btn_gym_exchange"));
        ((EditText) Screens.view(exchange, "et_coupon_code")).setText("GB2026A");
        Screens.view(exchange, "tv_exchange").performClick();
        tapOnDialog("兑换失败，请检查券码是否正确");
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void openingTheDoorWithoutVipLeadsToTheGymList() throws Exception {
        FragmentActivity main = toMain();
        // Started activities are cleared, so the screen reached after the dialog is the first one
        // recorded.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(main, "txtOpenDoor").performClick();
        tapOnDialog("成为VIP");
        assertEquals("OfflineGymListSelectActivity", follow().getClass().getSimpleName());
    }

    @Test
    public void nicknameWithSymbolsIsDroppedAndNotSent() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity info = tapAndFollow(Screens.view(main, "iv_head"));
        Activity edit = tapAndFollow(textView(info, "昵称"));
        String before = user().get("roleName").getAsString();
        EditText name = (EditText) Screens.view(edit, "edit_nick_name_et");
        // The field is cleared and then appended to, so both inputs go through the field's input
        // filters.
        name.setText("");
        name.append("Run!");
        // Appending "Run!" adds nothing at all. The whole input is dropped because of the symbol,
        // not just the symbol itself.
        assertEquals("", name.getText().toString());
        name.append("Runner_Runner_Runner");
        // The underscore is kept, but the text stops at 15 characters. For example, "Runner_" is
        // 7, two of those are 14, and one more "R" makes 15.
        assertEquals("Runner_Runner_R", name.getText().toString());
        name.setText("");
        menu(edit, "save");
        // Saving an empty name keeps the editor open and leaves the server's roleName unchanged.
        assertTrue(!edit.isFinishing());
        assertEquals(before, user().get("roleName").getAsString());
    }

    @Test
    public void idCardNumberMustBeWellFormedToSubmit() throws Exception {
        Activity auth = idCardForm();
        ((EditText) Screens.view(auth, "id_name")).setText("Wang Fang");
        EditText number = (EditText) Screens.view(auth, "id_num");
        // The first number is expected to leave submit disabled and the second to enable it, with
        // the name already filled in.
        number.setText("11010519901307123X");
        assertTrue(!Screens.view(auth, "btn_submit").isEnabled());
        number.setText("110105199003071234");
        assertTrue(Screens.view(auth, "btn_submit").isEnabled());
    }

    @Test
    public void idCardRefusedByTheServerKeepsTheFormOpen() throws Exception {
        Activity auth = idCardForm();
        // meanwhile the account was verified on another device, so the server refuses this one
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", me());
        earlier.addProperty("name", "Wang Fang");
        earlier.addProperty("idNum", "11010519900307123X");
        // This pair is the same one submitIdCard sends, so the form's own submit meets an account
        // that is already authenticated.
        call("x/ssg/antiaddiction/idcard-authentication", earlier);
        submitIdCard(auth);
        assertTrue(Screens.await(() -> "failed".equals(toast()), 10000));
        // After the refusal, the form stays open for another attempt.
        assertFalse(auth.isFinishing());
    }

    @Test
    public void cancelledPayChooserPlacesNoOrder() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        Activity topUp = tapAndFollow(Screens.view(wallet, "top_up_button"));
        // Choosing 300.00 opens the pay chooser, and cancelling it should place nothing.
        textView(topUp, "300.00").performClick();
        tapOnDialog("取消");
        JsonObject req = new JsonObject();
        req.addProperty("groupName", "recharge");
        // No event marks the end of a cancel, so the test waits a fixed time and then expects an
        // empty recharge list. Any earlier recharge order in the run would break this.
        Screens.settle(1000);
        assertEquals(0, call("x/ssg/mall/order/list-my-order", req).getAsJsonObject("data").getAsJsonArray("dataList").size());
    }

    @Test
    public void cashOutWithoutRedPacketsOpensNothing() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity red = tapAndFollow(Screens.view(main, "btn_mine_lucky_money"));
        assertTrue(Screens.await(() -> "0.00".equals(text(red, "wallet")), 10000));
        // Started activities are cleared, so the null check below covers only what the cash-out
        // tap starts.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(red, "top_up_money").performClick();
        Screens.settle(1000);
        assertEquals("还木有红包呢", toast());
        assertEquals(null, Shadows.shadowOf(app()).getNextStartedActivity());
    }

    // ---- helpers: what a user does on a screen, and what the server now holds ----

    /** The real-name form, opened from the settings' account page. */
    private static Activity idCardForm() throws Exception {
        // The form is reached the way a user reaches it: the profile tab, settings, account, then
        // the real-name row.
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity settings = tapAndFollow(Screens.view(main, "btn_setting"));
        Activity account = tapAndFollow(textView(settings, "账号管理"));
        return tapAndFollow(Screens.view(account, "real_name_row"));
    }

    /** Fills the real-name form with a well-formed name and number, agrees and submits. */
    private static void submitIdCard(Activity auth) {
        ((EditText) Screens.view(auth, "id_name")).setText("Wang Fang");
        ((EditText) Screens.view(auth, "id_num")).setText("11010519900307123X");
        ((android.widget.CheckBox) Screens.view(auth, "cb_agreement")).setChecked(true);
        // The check box is set before the tap. The number matches the one
        // idCardRefusedByTheServerKeepsTheFormOpen authenticates first, which is how that test
        // gets its refusal.
        Screens.view(auth, "btn_submit").performClick();
    }

    static String me() {
        // The id is read from AppConfig on each call, so it reflects whoever is logged in at that
        // moment.
        return com.torrono.mobile.health.common.AppConfig.userId;
    }

    /** Another account on the server, with that nickname. */
    static String newUser(String nickname) {
        // A new account is created, then its roleName is set in a second request. The returned uid
        // can be used as another user in follow and chat calls.
        String uid = call("x/user/create", new JsonObject()).getAsJsonObject("userInfo").get("uid").getAsString();
        JsonObject update = new JsonObject();
        update.addProperty("userId", uid);
        update.addProperty("roleName", nickname);
        call("x/scyd/user/update-user-info", update);
        return uid;
    }

    /** Another account on the server, with that nickname, that has sent the user a text message. */
    static String wroteToMe(String nickname, String content) {
        // The message is sent from the new account to the logged-in user as plain text, so it
        // appears as an incoming conversation.
        String uid = newUser(nickname);
        JsonObject hello = new JsonObject();
        hello.addProperty("userId", uid);
        hello.addProperty("receiver", me());
        hello.addProperty("messageType", "text");
        hello.addProperty("content", content);
        call("x/scyd/chat/send", hello);
        return uid;
    }

    /** The text of the toast shown last. */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The result is null when no toast has been shown. A toast with a custom view is read from
        // its tv_toast text, and otherwise the plain toast text is used.
        return toast == null ? null : toast.getView() != null ? text(toast.getView(), "tv_toast")
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The last order of that group that the server holds. */
    static JsonObject lastOrder(String group) {
        JsonObject req = new JsonObject();
        req.addProperty("groupName", group);
        // A one-slot array lets the polling lambda hand the order back, because the lambda cannot
        // assign a local variable.
        JsonObject[] order = new JsonObject[1];
        Screens.await(() -> {
            com.google.gson.JsonArray list = call("x/ssg/mall/order/list-my-order", req).getAsJsonObject("data").getAsJsonArray("dataList");
            // The first entry of the list is taken as the last order. Polling continues while the
            // list is empty.
            order[0] = list.size() == 0 ? null : list.get(0).getAsJsonObject();
            return order[0] != null;
        }, 10000);
        // The group name goes into the failure message, so a missing order names the group that
        // was queried.
        assertNotNull("no " + group + " order on the server", order[0]);
        return order[0];
    }

    static String text(Activity activity, String id) {
        // The lookup starts at the decor view, so it also covers toolbar views outside the content
        // area.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, String id) {
        // The view is cast to TextView, so an id that names another kind of view fails here.
        return ((TextView) Screens.view(root, id)).getText().toString();
    }

    /** The shown text view with that text; fails when there is none. */
    static View textView(Activity activity, String text) {
        // The tree is searched again after polling, because the lambda only reports whether a
        // match exists.
        Screens.await(() -> find(activity.getWindow().getDecorView(), text) != null, 10000);
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no text " + text + " on " + activity, view);
        return view;
    }

    private static View find(View view, String text) {
        // A hidden view ends the search of its whole subtree, so text on pages or rows that are
        // not showing is never matched.
        if (!view.isShown()) {
            return null;
        }
        // Matching is exact and whole: contentEquals compares the full text, including spans as
        // characters. Children are searched in order, so the first match depth-first wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return clickable(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        View v = view;
        // The climb looks for the nearest clickable ancestor, such as a list row around its label,
        // so performClick reaches the handler. It stops at the root.
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // With no clickable view on the way up, the text view itself is returned, so callers that
        // only check existence still get a view.
        return v != null && v.isClickable() ? v : view;
    }

    /** Taps the menu item: on the screen's toolbar where it has one, else the options menu. */
    static void menu(Activity activity, String idName) {
        // The menu id is looked up by name in the app's resources. An unknown name gives 0, which
        // matches no item.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView(), id);
        if (toolbar != null) {
            // A toolbar menu is not the activity's options menu, so its item has to be triggered
            // through that toolbar's own menu.
            toolbar.getMenu().performIdentifierAction(id, 0);
        } else {
            assertTrue("no menu item " + idName, Shadows.shadowOf(activity).clickMenuItem(id));
        }
        // The pause after each menu tap lets the screen start or the request go out before the
        // test continues.
        Screens.settle(500);
    }

    private static Toolbar findToolbar(View view, int id) {
        // A toolbar counts only when its menu holds the item, and the search does not look inside
        // a toolbar's children.
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            return menu.findItem(id) != null ? (Toolbar) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar hit = findToolbar(group.getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the text (a button, or the message) on the showing dialog that has it. */
    static void tapOnDialog(String text) {
        View[] button = new View[1];
        // The assignment inside the lambda keeps the last view found, since a one-slot array is
        // what lets the lambda write it out.
        Screens.await(() -> (button[0] = dialogView(text)) != null, 10000);
        if (button[0] == null) {
            // On timeout, each shown dialog's view tree is passed to Screens.showView before the
            // assertion fails.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Screens.showView("dialog", d.getWindow().getDecorView());
            }
        }
        assertNotNull("no " + text + " on a dialog", button[0]);
        button[0].performClick();
        Screens.settle(500);
    }

    private static View dialogView(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are checked newest first, and ones already dismissed are skipped, so stacked
        // dialogs resolve to the top one that is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View hit = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), text) : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The logged-in user as the server holds it. */
    static JsonObject user() {
        JsonObject req = new JsonObject();
        // The request uses AppConfig's current user id, so it returns the account the app is
        // logged in as.
        req.addProperty("userId", com.torrono.mobile.health.common.AppConfig.userId);
        return call("user-api/user/get-user-info", req).getAsJsonObject("userInfo");
    }

    /** One request to the server stand-in, as the app sends it. */
    static JsonObject call(String path, JsonObject req) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
            // Enabling output makes HttpURLConnection send a POST with the JSON request as its
            // body, encoded in UTF-8.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The whole response is read as UTF-8 and parsed as a JSON object. A response that is
            // not an object fails the cast.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            // HttpURLConnection throws IOException from getInputStream on an error status, so an
            // error answer or a refused connection fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }
}
