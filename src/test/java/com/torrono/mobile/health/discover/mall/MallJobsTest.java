/*
 * Drives the mall end to end from the main screen. mall() opens the discover tab's mall, and
 * confirmYogaMat goes from a commodity's detail through its sku dialog to the order confirmation.
 * myOrders opens the order list from the mine tab. The tests chain these helpers with Ui lookups
 * and the inherited server, so an order can be placed, paid, shipped, received and commented on.
 * When a test needs the address, it saves it before confirming, because the confirmation reads it.
 */
package com.torrono.mobile.health.discover.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static app.goods.PaidOrderJobsTest.placedOrder;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.response.MallProductBean;
import com.torrono.mobile.health.discover.Ui;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Collections;

import app.mall.adapter.ProductAdapter;

/** The mall: its lists, a commodity, confirming an order, my orders, an order's detail, discussing it. */
public class MallJobsTest extends AppTest {

    /**
     * Returns the main activity itself, since the mall's lists are then looked up inside it.
     */
    private static FragmentActivity mall() throws Exception {
        FragmentActivity main = toMain();
        tab(main, "nav_discover");
        Ui.tappable(Ui.seek(main, "商城")).performClick();
        Screens.settle(1500);
        return main;
    }

    /** From the mall page: the commodity's detail, its sku dialog, and the order confirmation it opens. */
    private static Activity confirmYogaMat(FragmentActivity main) throws Exception {
        // The description check makes sure the detail loaded this commodity before the sku dialog
        // is opened.
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(main, "Yoga mat")));
        assertEquals("Six millimetre foam mat", Ui.text(detail, "descriptionText"));
        Screens.view(detail, "selectButton").performClick();
        Screens.settle(500);
        // The confirm button lives in the sku dialog's window, not in the detail activity.
        return tapAndFollow(Screens.view(Ui.dialog(), "confirmButton"));
    }

    private static Activity myOrders(FragmentActivity main) throws Exception {
        tab(main, "nav_mine");
        // The tab is switched first because btn_order is reached from the mine tab.
        return tapAndFollow(Screens.view(main, "btn_order"));
    }

    @Test
    public void classifiedAndHotLists() throws Exception {
        FragmentActivity main = mall();
        // The row holding "Training gear" is found first and its own more link is tapped, so
        // another group's link cannot be picked.
        Activity classified = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Training gear")), "more_action_txt"));
        // the catalogue's products of the group's catalog
        assertTrue(Ui.shows(classified, "Skipping rope"));
        assertTrue(Ui.shows(classified, "¥29"));
        // the product's picture is asked for: its placeholder shows until the picture server answers
        ImageView picture = (ImageView) Screens.view(Ui.row(Ui.seek(classified, "Skipping rope")), "image");
        // Allows up to 5000 ms for the picture to be set; a null drawable means nothing has
        // arrived yet.
        assertTrue(Screens.await(() -> picture.getDrawable() != null, 5000));
        // Finishing the list returns to the mall page for the next lookups.
        classified.finish();
        // Switches the mall to the section that holds the hot goods row.
        Ui.tappable(Ui.seek(main, "精选")).performClick();
        Screens.settle(1000);
        Activity hot = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Hot goods")), "moreLayout"));
        assertEquals("HotCommodityListActivity", hot.getClass().getSimpleName());
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(hot, "Skipping rope")));
        assertEquals("销量 30", Ui.text(detail, "salesText"));
    }

    @Test
    public void productRowRefilledWithAProductOfNoNameOrPriceShowsNeither() throws Exception {
        FragmentActivity main = mall();
        Activity classified = tapAndFollow(Screens.view(Ui.row(Ui.seek(main, "Training gear")), "more_action_txt"));
        // The classified list must show its products before its rows are replaced.
        assertTrue(Ui.shows(classified, "¥59"));
        // the catalogue answers again with one product that has no name nor price yet
        LRecyclerViewAdapter rows = (LRecyclerViewAdapter) ((RecyclerView) Screens.view(classified, "productList")).getAdapter();
        ((ProductAdapter) rows.getInnerAdapter()).setItems(Collections.singletonList(
                new Gson().fromJson("{\"code\":\"p3\",\"catalogCode\":\"gear\"}", MallProductBean.class)));
        // The refill goes through the product adapter inside the wrapping adapter, and the 500 ms
        // settle lets the rows rebind.
        Screens.settle(500);
        // Each absence check waits the full 3000 ms of Ui.shows. Both texts must be gone, showing
        // that the rebound row keeps neither the old name nor the old price.
        assertFalse(Ui.shows(classified, "Yoga mat"));
        assertFalse(Ui.shows(classified, "¥59"));
    }

    @Test
    public void confirmedOrderIsListedAndDetailed() throws Exception {
        FragmentActivity main = mall();
        // Saved first so that the confirmation shows the consignee.
        Ui.saveAddress(PHONE);
        placedOrder("p2-std", "mall"); // an earlier order, listed below the new one
        Activity confirm = confirmYogaMat(main);
        assertTrue(Ui.shows(confirm, "收货人：Li Lei"));
        Screens.view(confirm, "tv_pay_button").performClick();
        Screens.settle(500);
        // Picks the payment option in the dialog that the pay button opened.
        Ui.answer("支付宝支付");
        // the order is placed with the server and stays unpaid: the pay service answers unpaid
        Activity orders = myOrders(main);
        View name = Ui.seek(orders, "Yoga mat, blue");
        ImageView picture = (ImageView) Screens.view(Ui.row(name), "image");
        assertTrue(Screens.await(() -> picture.getDrawable() != null, 5000));
        // Layout gets 200 ms more after the picture arrives before the screen is shown and
        // measured.
        Screens.settle(200);
        Screens.show(orders);
        // the order's picture keeps its size: the newest order's goods name stays on the screen
        int[] at = new int[2];
        name.getLocationOnScreen(at);
        // The name's top on screen plus its height must not pass the window's bottom. For example,
        // a name at y=1700 that is 60 tall fits a 1920-tall window.
        assertTrue("name at y=" + at[1], at[1] + name.getHeight() <= orders.getWindow().getDecorView().getHeight());
        assertTrue("not paid", Ui.shows(orders, "已关闭"));
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(orders, "查看详情")));
        // Only digits may follow the label.
        assertTrue(Ui.text(detail, "tv_order_no").matches("订单编号：\\d+"));
        assertEquals("Li Lei", Ui.text(detail, "tv_client_name"));
        assertEquals("发货时间：待发货", Ui.text(detail, "tv_delivery_time"));
        assertEquals("已关闭", Ui.text(detail, "tv_status_desc"));
    }

    @Test
    public void orderShippedIsReceivedAndDiscussed() throws Exception {
        FragmentActivity main = mall();
        Ui.saveAddress(PHONE);
        Activity confirm = confirmYogaMat(main);
        Screens.view(confirm, "tv_pay_button").performClick();
        Screens.settle(500);
        Ui.answer("支付宝支付");
        Activity orders = myOrders(main);
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(orders, "查看详情")));
        // Strips the label to leave the bare order number that server.pay and server.ship take.
        String orderNo = Ui.text(detail, "tv_order_no").replace("订单编号：", "");
        // Both screens are closed so the next myOrders opens a list loaded after the server
        // changes.
        detail.finish();
        orders.finish();

        // paid (as the test confirms it) but not shipped yet: confirming the receipt is refused
        server.pay(orderNo);
        orders = myOrders(main);
        detail = tapAndFollow(Ui.tappable(Ui.seek(orders, "查看详情")));
        assertEquals("待发货", Ui.text(detail, "tv_status_desc"));
        Screens.view(detail, "tv_confirm").performClick();
        // Ui.toast settles 300 ms first, so it reads the toast from the refused tap.
        assertEquals("呀呀，不着急，宝贝还未发货呀~", Ui.toast());
        detail.finish();
        orders.finish();

        // Once the order is shipped, confirming asks in a dialog, which is answered with its "是的"
        // button.
        server.ship(orderNo);
        orders = myOrders(main);
        detail = tapAndFollow(Ui.tappable(Ui.seek(orders, "查看详情")));
        Screens.view(detail, "tv_confirm").performClick();
        Ui.answer("是的");
        // The detail screen shows the new status in place, without being reopened.
        assertEquals("已收货", Ui.text(detail, "tv_status_desc"));
        // The receive time is checked only by its label and leading digits.
        assertTrue(Ui.text(detail, "tv_receive_time").startsWith("成交时间：20"));

        // received: my orders offer the comment
        Activity discuss = tapAndFollow(Ui.tappable(Ui.seek(orders, "评论")));
        // The send action sits in the options menu and is clicked through Robolectric's shadow.
        Shadows.shadowOf(discuss).clickMenuItem(R.id.action_send);
        assertEquals("an empty comment is not sent", "请先输入评论内容吧~", Ui.toast());
        ((EditText) Screens.view(discuss, "et_content")).setText("垫子很厚，不滑");
        Shadows.shadowOf(discuss).clickMenuItem(R.id.action_send);
        // Sending must finish the screen within 5000 ms; the toast text goes into the failure
        // message.
        assertTrue("sent: " + Ui.toast(), Screens.await(discuss::isFinishing, 5000));
        // The 1500 ms settle lets the order list refresh its row.
        Screens.settle(1500);
        // the order now holds its comment, so the comment entry is gone
        assertEquals(View.INVISIBLE, Screens.view(orders, "comment_button").getVisibility());
    }

    @Test
    public void quantityTypedAboveTheStockIsOrderedAsTheStock() throws Exception {
        FragmentActivity main = mall();
        Activity detail = tapAndFollow(Ui.tappable(Ui.seek(main, "Yoga mat")));
        Screens.view(detail, "selectButton").performClick();
        Screens.settle(500);
        // the blue mat has 20 left
        ((EditText) Screens.view(Ui.dialog(), "quantityEdit")).setText("30");
        Activity confirm = tapAndFollow(Screens.view(Ui.dialog(), "confirmButton"));
        // 30 was typed, but the sku has 20 left, so the confirmation shows x20.
        assertEquals("x20", Ui.text(confirm, "tv_product_quantity"));
    }

    @Test
    public void addressMissingPlacesNoOrder() throws Exception {
        FragmentActivity main = mall();
        Activity confirm = confirmYogaMat(main);
        Screens.view(confirm, "tv_pay_button").performClick();
        Screens.settle(500);
        // With no saved address, the pay button opens a dialog instead of the payment choice, and
        // its "好的" button is tapped.
        Ui.answer("好的");
        // the address screen opens instead of the payment choice
        assertTrue(Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith(".AddAddressActivity"));
        Activity orders = myOrders(main);
        // Ui.shows waits its 3000 ms. The commodity missing from my orders shows that no order was
        // placed.
        assertFalse(Ui.shows(orders, "Yoga mat, blue"));
    }
}
