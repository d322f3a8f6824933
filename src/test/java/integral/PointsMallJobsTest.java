/*
 * Drives the points mall from the main screen's mine tab and checks what the user sees after
 * exchanging gifts: the balance, the points log, the gift list tabs, the task list and the gift
 * categories. The helpers chain together. pointsMall opens the mall, exchange follows a gift to
 * its confirmation page, score reads the balance, and reopen replaces the mall so the balance is
 * fetched again. Each test compares the balance before and after an exchange by a fixed cost: 120
 * for the coupon and 200 for the water bottle.
 */
package integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.discover.Ui;

import org.junit.Test;

/** The points mall: balance, gifts, points log, tasks, a gift's detail, confirming and viewing a points order. */
public class PointsMallJobsTest extends AppTest {

    /**
     * Taps the mine tab, then the mall button, and follows the activity it starts; the one-second
     * settle gives the mall time to load before callers read its views.
     */
    private static Activity pointsMall(FragmentActivity main) throws Exception {
        tab(main, "nav_mine");
        Activity mall = tapAndFollow(Screens.view(main, "btn_integral_mall"));
        Screens.settle(1000);
        return mall;
    }

    /** The mall's gift of that name, its exchange tapped and the order confirmation it opens. */
    private static Activity exchange(Activity mall, String gift) throws Exception {
        // Ui.tappable climbs from the view holding the gift's text to one that takes clicks, so
        // the tap opens the gift's detail page.
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(mall, gift)));
        return tapAndFollow(Screens.view(detail, "exchangeButton"));
    }

    /** The balance the mall shows, once the server's answer is in. */
    private static int score(Activity mall) {
        // The parse runs only after the text is all digits, so a placeholder shown while loading
        // never reaches parseInt; if the wait runs out first, parseInt throws on whatever text is
        // shown.
        Screens.await(() -> Ui.text(mall, "scoreText").matches("\\d+"), 5000);
        return Integer.parseInt(Ui.text(mall, "scoreText"));
    }

    /** The mall opened again, as the user comes back to it: its balance read afresh. */
    private static Activity reopen(FragmentActivity main, Activity mall) throws Exception {
        // Finishing the old mall first leaves a single mall open, so later lookups search the
        // fresh one.
        mall.finish();
        return pointsMall(main);
    }

    /**
     * One whole exchange with no checks, used to spend 200 points at a time; the half-second
     * settle lets the exchange complete before the caller reopens the mall.
     */
    private static void confirmWaterBottle(Activity mall) throws Exception {
        Activity confirm = exchange(mall, "Water bottle");
        Screens.view(confirm, "confirm_button").performClick();
        Ui.answer("确定");
        confirm.finish();
        Screens.settle(500);
    }

    @Test
    public void couponExchangedSpendsPointsAndIsUsed() throws Exception {
        FragmentActivity main = toMain();
        Activity mall = pointsMall(main);
        int before = score(mall);
        // The coupon is exchanged from its detail page, then used at once by answering the second
        // dialog with "立即使用"; the balance must drop by 120, for example from 500 to 380.
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(mall, "Class coupon")));
        Screens.view(detail, "exchangeButton").performClick();
        Ui.answer("确定");
        Ui.answer("立即使用");
        detail.finish();
        mall = reopen(main, mall);
        assertEquals("the points spent leave the balance", before - 120, score(mall));

        // In the points log, the "消耗" filter lists spending entries, where the coupon's cost
        // appears as "-120".
        Activity log = tapAndFollow(Ui.tappable(Ui.seek(mall, "积分明细")));
        Ui.tappable(Ui.seek(log, "消耗")).performClick();
        assertTrue(Ui.shows(log, "-120"));
        log.finish();

        // After switching the gift list to its "已使用" tab, the settle lets that page load before
        // the first "查看详情" link is found and followed to the order.
        Activity gifts = tapAndFollow(Ui.tappable(Ui.seek(mall, "礼物")));
        Ui.tappable(Ui.seek(gifts, "已使用")).performClick();
        Screens.settle(500);
        Activity order = tapAndFollow(Ui.tappable(Ui.seek(gifts, "查看详情")));
        assertTrue(Ui.shows(order, "Class coupon"));
        assertTrue(Ui.shows(order, "已使用"));
    }

    @Test
    public void aCouponUsedFromTheGiftListIsListedUnderUsed() throws Exception {
        FragmentActivity main = toMain();
        Activity mall = pointsMall(main);
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(mall, "Class coupon")));
        Screens.view(detail, "exchangeButton").performClick();
        Ui.answer("确定");
        // Answering "我再看看" leaves the coupon exchanged but unused, so it starts out in the gift
        // list's unused tab.
        Ui.answer("我再看看");
        detail.finish();
        // the used tab is loaded empty before the coupon is used from the unused tab
        Activity gifts = tapAndFollow(Ui.tappable(Ui.seek(mall, "礼物")));
        Ui.tappable(Ui.seek(gifts, "兑换")).performClick();
        Ui.answer("确定");
        Ui.tappable(Ui.seek(gifts, "已使用")).performClick();
        // The coupon row's grandparent is taken as the used tab's page, so the empty note checked
        // is that page's own, not another tab's.
        View usedPage = (View) Ui.row(Ui.seek(gifts, "Class coupon")).getParent().getParent();
        assertEquals("no empty note over the used coupon", View.GONE,
                Screens.view(usedPage, "integral_mall_empty_layout").getVisibility());
    }

    @Test
    public void physicalGiftConfirmedWithTheAddress() throws Exception {
        FragmentActivity main = toMain();
        // An address is saved before the confirmation page opens, which is why the page shows a
        // consignee line.
        Ui.saveAddress(PHONE);
        Activity mall = pointsMall(main);
        int before = score(mall);
        Activity confirm = exchange(mall, "Water bottle");
        assertTrue(Ui.shows(confirm, "收货人：Li Lei"));
        Screens.view(confirm, "confirm_button").performClick();
        Ui.answer("确定");
        assertEquals("恭喜兑换成功！", Ui.toast());
        confirm.finish();
        mall = reopen(main, mall);
        // The water bottle costs 200 points, so after reopening the balance is 200 lower, and the
        // gift list shows the bottle still waiting to be used.
        assertEquals(before - 200, score(mall));
        Activity gifts = tapAndFollow(Ui.tappable(Ui.seek(mall, "礼物")));
        assertTrue("the gift waits to be used", Ui.shows(gifts, "Water bottle"));
    }

    @Test
    public void tasksAndGiftCategories() throws Exception {
        FragmentActivity main = toMain();
        Activity mall = pointsMall(main);
        // The task list is opened from the mall and must list both tasks.
        Activity tasks = tapAndFollow(Ui.tappable(Ui.seek(mall, "赚积分")));
        assertTrue(Ui.shows(tasks, "Daily sign-in"));
        assertTrue(Ui.shows(tasks, "Finish a course"));
        tasks.finish();
        // The first child of the product list is tapped as a category entry; it opens a screen of
        // that category's gifts.
        Activity classified = tapAndFollow(((ViewGroup) Screens.view(mall, "productList")).getChildAt(0));
        // the category's gifts, under the category's tab
        assertTrue(Ui.shows(classified, "Goods"));
        assertTrue(Ui.shows(classified, "Water bottle"));
    }

    @Test
    public void whenThePointsRunShortTheExchangeIsRefused() throws Exception {
        FragmentActivity main = toMain();
        Ui.saveAddress(PHONE);
        Activity mall = pointsMall(main);
        // Spends 200 points per round until less than 200 remain; for example 650 becomes 450,
        // then 250, then 50, which takes three exchanges. Reopening each round makes score read
        // the updated balance.
        while (score(mall) >= 200) {
            confirmWaterBottle(mall);
            mall = reopen(main, mall);
        }
        // With fewer than 200 points left, the exchange is refused with a toast, and after
        // reopening the balance is unchanged.
        int left = score(mall);
        Activity confirm = exchange(mall, "Water bottle");
        Screens.view(confirm, "confirm_button").performClick();
        Ui.answer("确定");
        assertEquals("啊哈！您的积分不足，快去赚取积分吧！", Ui.toast());
        confirm.finish();
        mall = reopen(main, mall);
        assertEquals(left, score(mall));
    }
}
