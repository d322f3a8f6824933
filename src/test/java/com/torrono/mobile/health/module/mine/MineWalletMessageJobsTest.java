/*
 * Follows wallet, VIP, red packet, mall, gift address and message jobs through the app under
 * Robolectric, starting each from the main screen or from a scanned code. Tests set up data by
 * calling the test server's API directly through MineJobsTest.call, newUser, wroteToMe and the
 * server field. They then act through the screens and read the outcome back from views or from
 * further calls, such as lastOrder for the newest order of a kind. topUpPaid leaves the wallet
 * funded for the VIP job. openVip resets VideoVipActivity's static selection first, so one test's
 * choice cannot carry into the next.
 */
package com.torrono.mobile.health.module.mine;

import static com.torrono.mobile.health.module.mine.MineJobsTest.call;
import static com.torrono.mobile.health.module.mine.MineJobsTest.lastOrder;
import static com.torrono.mobile.health.module.mine.MineJobsTest.me;
import static com.torrono.mobile.health.module.mine.MineJobsTest.menu;
import static com.torrono.mobile.health.module.mine.MineJobsTest.newUser;
import static com.torrono.mobile.health.module.mine.MineJobsTest.tapOnDialog;
import static com.torrono.mobile.health.module.mine.MineJobsTest.text;
import static com.torrono.mobile.health.module.mine.MineJobsTest.textView;
import static com.torrono.mobile.health.module.mine.MineJobsTest.toast;
import static com.torrono.mobile.health.module.mine.MineJobsTest.wroteToMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.discover.Ui;
import com.torrono.mobile.health.qrcode.ScanJobsTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The mine tab's wallet, VIP, red packet and message jobs, each followed from the main screen. */
public class MineWalletMessageJobsTest extends AppTest {

    @Test
    public void customTopUpFromAScannedCodeLeavesAnUnpaidOrder() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = ScanJobsTest.openScan(main);
        // The code is made at the current second, so it falls inside the limit that the timeout
        // test goes past.
        ScanJobsTest.pick(scan, customRechargeCode(System.currentTimeMillis() / 1000));
        Activity topUp = follow();
        for (String key : new String[]{"1", "9", ".", "9", "9", "确定"}) {
            textView(topUp, key).performClick();
        }
        // Choosing the payment channel creates the order on the server, and lastOrder then reads
        // the newest recharge order.
        tapOnDialog("支付宝支付");
        JsonObject order = lastOrder("recharge");
        assertEquals("recharge0009", order.get("skuCode").getAsString());
        assertEquals(1999, order.get("customPrice").getAsInt());
        assertEquals("closed", order.get("status").getAsString());
    }

    @Test
    public void walletMallFromAScannedCodeOpensItsGoods() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = ScanJobsTest.openScan(main);
        // The scanned URL's mb_wallet_mall_column type opens the wallet mall for the named store.
        // follow returns that screen without another tap.
        ScanJobsTest.pick(scan, "http://127.0.0.1/mall?type=mb_wallet_mall_column&storeName=Riverside&viewId=v1");
        Activity mall = follow();
        Activity goods = tapAndFollow(textView(mall, "Skipping rope"));
        assertEquals("WalletCommodityDetailActivity", goods.getClass().getSimpleName());
        assertNotNull(textView(goods, "Skipping rope"));
    }

    @Test
    public void walletGoodsQuantityTypedAboveTheStockIsTheStock() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = ScanJobsTest.openScan(main);
        ScanJobsTest.pick(scan, "http://127.0.0.1/mall?type=mb_wallet_mall_column&storeName=Riverside&viewId=v1");
        Activity goods = tapAndFollow(textView(follow(), "Skipping rope"));
        Screens.view(goods, "buy_text").performClick();
        Screens.settle(500);
        // the rope has 50 left
        ((EditText) Screens.view(Ui.dialog(), "quantity_edit")).setText("80");
        // The field is rewritten as soon as its text changes. Reading it right after setText sees
        // 50, the stock, in place of 80.
        assertEquals("50", text(Ui.dialog(), "quantity_edit"));
    }

    @Test
    public void paidTopUpWithItsGiftIsTheBalanceAndABillWithItsDetail() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        topUpPaid(main);
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        // The wallet polls to 105.00: the 100.00 top-up plus its 5.00 gift.
        assertTrue(Screens.await(() -> "105.00".equals(text(wallet, "wallet_balance")), 10000));
        // Clearing the recorded starts makes follow return the bill list that the detail menu
        // opens.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        menu(wallet, "wallet_detail");
        Activity bills = follow();
        Activity bill = tapAndFollow(textView(bills, "Top-up 100"));
        assertTrue(Screens.await(() -> "Top-up 100".equals(text(bill, "comm_bill_content")), 10000));
        assertEquals("支付宝支付", text(bill, "comm_bill_way"));
        // The bill shows the balance after it as 105, with no decimals, unlike the wallet's
        // 105.00.
        assertEquals("105", text(bill, "comm_bill_balance"));
    }

    @Test
    public void vipPaidFromTheWalletIsMyVip() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        topUpPaid(main);
        Activity vip = openVip(main);
        textView(vip, "Month").performClick();
        ((android.widget.CheckBox) Screens.view(vip, "cb_licence")).setChecked(true);
        Screens.view(vip, "tv_order").performClick();
        Screens.settle(500);
        tapOnDialog("钱包支付");
        tapOnDialog("确定");
        // The order is read at once for its sku. Its status is polled separately, because the
        // wallet payment completes later.
        JsonObject order = lastOrder("vip");
        assertTrue(Screens.await(() -> "paid".equals(lastOrder("vip").get("status").getAsString()), 10000));
        assertEquals("vip-month", order.get("skuCode").getAsString());
        Activity mine = tapAndFollow(Screens.view(main, "btn_my_vip"));
        assertNotNull(textView(mine, "Monthly membership"));
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        // The balance drops from 105.00 to 75.00, so the month plan took 30.00 from the wallet.
        assertTrue(Screens.await(() -> "75.00".equals(text(wallet, "wallet_balance")), 10000));
    }

    @Test
    public void redPacketIsListedAndCashedOut() throws Exception {
        FragmentActivity main = toMain();
        // Amounts are in cents: a 2000-cent packet shows as 20.00 on the red packet screen.
        server.redPacket(me(), "Spring run reward", 2000);
        tab(main, "nav_mine");
        Activity red = tapAndFollow(Screens.view(main, "btn_mine_lucky_money"));
        assertTrue(Screens.await(() -> "20.00".equals(text(red, "wallet")), 10000));
        // Clearing the recorded starts makes follow return the packet list that the detail menu
        // opens.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        menu(red, "red_detail");
        Activity packets = follow();
        assertNotNull(textView(packets, "Spring run reward"));
        assertEquals("credited, not cashed out", View.GONE, Screens.view(packets, "status").getVisibility());
        Activity cash = tapAndFollow(Screens.view(red, "top_up_money"));
        fillCashOut(cash, "15");
        Screens.view(cash, "btn_commit").performClick();
        assertTrue(Screens.await(cash::isFinishing, 10000));
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", me());
        // The reward state is read from the server, not from the screen, once the cash-out screen
        // has closed.
        JsonObject reward = call("x/scyd/reward/get-reward", mine).getAsJsonObject("data");
        // 2000 − 1500 = 500 cents stay after cashing out 15.00. allowCashOut false shows the day's
        // one cash-out is used.
        assertEquals(500, reward.get("redPacketAmount").getAsInt());
        assertTrue(!reward.get("allowCashOut").getAsBoolean());
    }

    @Test
    public void likesAndCommentsOnMyDynamicAreCountedAndListed() throws Exception {
        FragmentActivity main = toMain();
        String fan = newUser("Lily");
        JsonObject post = new JsonObject();
        post.addProperty("userId", me());
        post.addProperty("content", "Morning run by the river");
        // The post is made through the API as the signed-in user, so the like and the comment
        // below are on my dynamic.
        String dynamic = call("x/scyd/community/add-community", post).getAsJsonObject("data").get("dynamicId").getAsString();
        JsonObject like = new JsonObject();
        like.addProperty("userId", fan);
        like.addProperty("dynamicId", dynamic);
        like.addProperty("operType", "like");
        call("x/scyd/community/add-community-oper", like);
        // deepCopy keeps the fan's id and the dynamic's id. addProperty replaces operType, so the
        // same body becomes a comment.
        JsonObject comment = like.deepCopy();
        comment.addProperty("operType", "comment");
        comment.addProperty("comment", "Great pace");
        call("x/scyd/community/add-community-oper", comment);
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        // The message screen loads its counts from the server; one like and one comment are
        // expected.
        assertTrue(Screens.await(() -> "1".equals(text(messages, "tv_message_like_count")), 10000));
        assertEquals("1", text(messages, "tv_message_comment_count"));
        Activity likes = tapAndFollow(Screens.view(messages, "ll_message_like"));
        assertNotNull(textView(likes, "Lily"));
        assertNotNull(textView(likes, "赞了你的动态"));
        assertTrue(!Screens.view(likes, "layout_no_data").isShown());
        Activity comments = tapAndFollow(Screens.view(messages, "ll_message_comment"));
        assertNotNull(textView(comments, "Great pace"));
        // what a list has shown is no longer new
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", me());
        JsonObject counts = call("x/scyd/productmessage/new-count", mine).getAsJsonObject("data");
        // Opening both lists marks their entries read, so the server's new counts add up to 0.
        assertEquals(0, counts.get("likeCount").getAsInt() + counts.get("commentCount").getAsInt());
    }

    @Test
    public void strangersMessageOpensItsChatAndSystemNoticeIsListed() throws Exception {
        FragmentActivity main = toMain();
        // wroteToMe creates the sender and its message and returns the sender's id, which the chat
        // intent must carry.
        String stranger = wroteToMe("Marco", "Want to train together?");
        server.notice(me(), "Class moved", "The rowing class starts at seven");
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity strangers = tapAndFollow(Screens.view(messages, "ll_message_stranger"));
        assertNotNull(textView(strangers, "Want to train together?"));
        Activity chat = tapAndFollow(Screens.view(strangers, "cl_msg"));
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // The chat opened from the stranger list is addressed by the userID extra, which must be
        // that sender's id.
        assertEquals(stranger, chat.getIntent().getStringExtra("userID"));
        Activity system = tapAndFollow(Screens.view(messages, "ll_message_system"));
        assertNotNull(textView(system, "Class moved"));
        assertTrue(!Screens.view(system, "ll_layout_no_data").isShown());
    }

    @Test
    public void chatSettingsAreKeptAndTheHistoryCleared() throws Exception {
        FragmentActivity main = toMain();
        String coach = wroteToMe("CoachLin", "hello there");
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity chat = tapAndFollow(textView(messages, "CoachLin"));
        Activity settings = tapAndFollow(Screens.view(chat, "iv_action"));
        ((ViewGroup) Screens.view(settings, "switchMessageTop")).getChildAt(1).performClick();
        JsonObject pair = new JsonObject();
        pair.addProperty("currentUserId", me());
        pair.addProperty("userId", coach);
        // The pin is polled from the server until topChat is true, because the switch's save is
        // asynchronous.
        assertTrue(Screens.await(() -> call("x/ssg/chat/get-chat-setting", pair).getAsJsonObject("data").get("topChat").getAsBoolean(), 10000));
        Screens.view(settings, "btnClearRecord").performClick();
        JsonObject talk = new JsonObject();
        talk.addProperty("userId", coach);
        talk.addProperty("receiver", me());
        // Clearing the history empties the records from the coach to me. This is polled until
        // dataList has no entries.
        assertTrue(Screens.await(() -> call("x/scyd/chat/get-chatting-records", talk).getAsJsonObject("data")
                .getAsJsonArray("dataList").size() == 0, 10000));
    }

    @Test
    public void friendChosenFromTheFollowedOpensTheChat() throws Exception {
        FragmentActivity main = toMain();
        String friend = newUser("Nina");
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", friend);
        follow.addProperty("fansId", me());
        call("x/scyd/community/follow", follow);
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity choose = tapAndFollow(Screens.view(messages, "tv_message_new_chat"));
        Activity chat = tapAndFollow(textView(choose, "Nina"));
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // The chat opened from the chooser is addressed to the followed user's id through the
        // userID extra.
        assertEquals(friend, chat.getIntent().getStringExtra("userID"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void walletTooShortForTheVipOffersATopUpAndPaysNothing() throws Exception {
        // With no top-up, the wallet cannot pay the month plan. The app offers a top-up instead,
        // which opens TopUpActivity.
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity vip = openVip(main);
        textView(vip, "Month").performClick();
        ((android.widget.CheckBox) Screens.view(vip, "cb_licence")).setChecked(true);
        Screens.view(vip, "tv_order").performClick();
        tapOnDialog("钱包支付");
        tapOnDialog("确定");
        // Clearing the recorded starts makes follow return the screen that the go-top-up button
        // opens.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        tapOnDialog("去充值");
        assertEquals("TopUpActivity", follow().getClass().getSimpleName());
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", me());
        // The my-VIP page call returns an empty data array, so nothing was bought.
        assertEquals(0, call("x/scyd/page/mobile-my-vip-page", mine).getAsJsonArray("data").size());
    }

    @Test
    public void cashOutOverTheBalanceOrTwiceADayIsRefused() throws Exception {
        FragmentActivity main = toMain();
        server.redPacket(me(), "Spring run reward", 2000);
        tab(main, "nav_mine");
        Activity red = tapAndFollow(Screens.view(main, "btn_mine_lucky_money"));
        // The wait has no assertion; it only lets the balance load before the cash-out screen
        // opens.
        Screens.await(() -> "20.00".equals(text(red, "wallet")), 10000);
        Activity cash = tapAndFollow(Screens.view(red, "top_up_money"));
        fillCashOut(cash, "25");
        Screens.view(cash, "btn_commit").performClick();
        // 25.00 is over the 20.00 balance. It is refused with a toast, and the amount field's
        // error marker v_money is shown.
        assertEquals("请正确填写信息", toast());
        assertTrue(Screens.view(cash, "v_money").isShown());
        // an amount that is only a point is refused as well
        fillCashOut(cash, ".");
        Screens.view(cash, "btn_commit").performClick();
        assertTrue(Screens.view(cash, "v_money").isShown());
        fillCashOut(cash, "10");
        Screens.view(cash, "btn_commit").performClick();
        // 10.00 fits the balance and is accepted, so the cash-out screen closes.
        assertTrue(Screens.await(cash::isFinishing, 10000));
        // the packets left stay until tomorrow
        Activity again = tapAndFollow(Screens.view(main, "btn_mine_lucky_money"));
        // 20.00 − 10.00 = 10.00 stay on the red packet screen.
        Screens.await(() -> "10.00".equals(text(again, "wallet")), 10000);
        Shadows.shadowOf(app()).clearNextStartedActivities();
        Screens.view(again, "top_up_money").performClick();
        Screens.settle(1000);
        // A second cash-out on the same day is refused before any cash-out screen opens.
        assertEquals("每日只能提交一次提现申请哦", toast());
    }

    @Test
    public void customRechargeCodeOlderThanHalfAMinuteIsRefused() throws Exception {
        FragmentActivity main = toMain();
        Activity scan = ScanJobsTest.openScan(main);
        // A code made 60 seconds ago is past the half-minute limit the test name gives.
        ScanJobsTest.pick(scan, customRechargeCode(System.currentTimeMillis() / 1000 - 60));
        Screens.settle(1000);
        assertEquals("二维码超时", toast());
        // The timeout toast is shown and no screen is started.
        assertEquals(null, Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void friendSearchKeepsTheMatchingNamesOrSaysThereIsNone() throws Exception {
        FragmentActivity main = toMain();
        for (String name : new String[]{"Nina", "Oscar"}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", newUser(name));
            follow.addProperty("fansId", me());
            call("x/scyd/community/follow", follow);
        }
        tab(main, "nav_mine");
        Activity messages = tapAndFollow(Screens.view(main, "btn_message"));
        Activity choose = tapAndFollow(Screens.view(messages, "tv_message_new_chat"));
        assertNotNull(textView(choose, "Nina"));
        EditText search = (EditText) Screens.view(choose, "etSearch");
        // "Osc" matches only one of the two followed users, and the no-match tip stays hidden.
        search.setText("Osc");
        Screens.settle(300);
        assertNotNull(textView(choose, "Oscar"));
        assertTrue(!Screens.view(choose, "tvSearchNoData").isShown());
        search.setText("Zed");
        Screens.settle(300);
        // "Zed" matches nobody, so the no-match tip shows and the list is hidden.
        assertTrue(Screens.view(choose, "tvSearchNoData").isShown());
        assertTrue(!Screens.view(choose, "recycler_view").isShown());
    }

    @Test
    public void addressListShowsItsTipOnlyWhenEmpty() throws Exception {
        FragmentActivity main = toMain();
        JsonObject gift = new JsonObject();
        gift.addProperty("userId", me());
        gift.addProperty("giftName", "Yoga mat");
        gift.addProperty("giftType", "physical");
        gift.addProperty("orderStatus", "waiting");
        // A physical gift still waiting for delivery gives the gift list a row whose operate
        // button leads to the order.
        call("x/scyd/gift/received-gift", gift);
        JsonObject address = new JsonObject();
        address.addProperty("userId", me());
        address.addProperty("realName", "李雷");
        address.addProperty("phone", "13912345678");
        address.addProperty("address", "花园路8号");
        // The contact saved through the API is the one address the chooser lists, labelled with
        // its consignee name.
        call("x/gsg/user/add-contact-info", address);
        tab(main, "nav_mine");
        Activity gifts = tapAndFollow(Screens.view(main, "btn_mine_integral_gift"));
        Activity order = tapAndFollow(Screens.view(gifts, "btn_operate"));
        Activity select = tapAndFollow(Screens.view(order, "select_address_layout"));
        assertNotNull(textView(select, "收货人：李雷"));
        assertTrue(!Screens.view(select, "empty_text").isShown());
        Screens.view(select, "layout_delete").performClick();
        tapOnDialog("确定");
        // After the address is deleted and confirmed, the list is empty and its tip is polled
        // until shown.
        assertTrue(Screens.await(() -> Screens.view(select, "empty_text").isShown(), 10000));
    }

    @Test
    public void topUpsRefusedOnTheReloadAfterAPaymentAreNoLongerListed() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_mine");
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        Activity topUp = tapAndFollow(Screens.view(wallet, "top_up_button"));
        // The top-up screen first lists the 100.00 option from the server.
        assertNotNull(textView(topUp, "100.00"));
        // the reload after a payment is refused
        HttpServer refusing = answering("{\"code\":1}");
        try {
            // Posting PAY_OK for TopUpActivity's recharge on the default EventBus reaches the
            // screen as a finished payment and makes it reload its options.
            EventBus.getDefault().post(new PayStatusBean(PayStatusBean.PAY_OK, "1", "TopUpActivity", "recharge"));
            Screens.settle(2000);
            ArrayList<View> shown = new ArrayList<>();
            // findViewsWithText searches the whole window. No view showing 100.00 means the
            // refused reload emptied the list rather than keeping the old options.
            topUp.getWindow().getDecorView().findViewsWithText(shown, "100.00", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(0, shown.size());
        } finally {
            refusing.stop(0);
        }
    }

    // ---- helpers ----

    /** The code a cashier's screen shows for a custom top-up, made at that second. */
    private static String customRechargeCode(long second) {
        // The time field holds whole seconds. The JSON is Base64-encoded with NO_WRAP, so no line
        // break ends up inside the string value below.
        String data = Base64.encodeToString(("{\"time\":" + second + "}").getBytes(), Base64.NO_WRAP);
        // The encoded time goes into the data field of a custom_recharge object, the form the
        // scanner expects.
        return "{\"type\":\"custom_recharge\",\"data\":\"" + data + "\"}";
    }

    /** Tops the wallet up by 100.00 from the mine tab and pays the order, as the payment service would. */
    private static void topUpPaid(FragmentActivity main) throws Exception {
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        Activity topUp = tapAndFollow(Screens.view(wallet, "top_up_button"));
        textView(topUp, "100.00").performClick();
        tapOnDialog("支付宝支付");
        // the app hears back from the payment channel before the service confirms the payment
        assertTrue(Screens.await(() -> "支付失败".equals(toast()), 10000));
        // server.pay marks the newest recharge order paid by its orderNo, standing in for the
        // payment service's confirmation.
        server.pay(lastOrder("recharge").get("orderNo").getAsString());
    }

    /**
     * The video VIP screen from the mine tab. The screen keeps its selection in statics that its
     * onDestroy clears; an earlier test's screen is never destroyed here, so they are cleared as
     * closing it would.
     */
    private static Activity openVip(FragmentActivity main) throws Exception {
        com.torrono.mobile.health.module.mine.vip.VideoVipActivity.SELECT_PARENT_POS = -1;
        com.torrono.mobile.health.module.mine.vip.VideoVipActivity.SELECT_CHILD_POS = -1;
        return tapAndFollow(Screens.view(main, "btn_mine_vip"));
    }

    /**
     * Every field other than the amount gets a fixed valid value, so only the amount decides
     * whether a commit is accepted. Each call overwrites all four fields.
     */
    private static void fillCashOut(Activity cash, String amount) {
        ((EditText) Screens.view(cash, "et_money")).setText(amount);
        ((EditText) Screens.view(cash, "et_name")).setText("Wang Fang");
        ((EditText) Screens.view(cash, "et_phone")).setText("13912345678");
        ((EditText) Screens.view(cash, "et_number")).setText("wangfang@example.com");
    }
}
