/*
 * Places an order through the app's API client, has the test server mark it paid, then walks the
 * app's screens to see where the purchase is listed. placedOrder sends the request and idles the
 * main looper until the success callback records the order number, and fails the test if none
 * comes within five seconds. paidOrder adds the server-side payment. The test first reaches the
 * main screen with toMain, then places the paid order, then follows the mine tab into the wallet's
 * bills and into the red-packet details.
 */
package app.goods;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.torrono.mobile.health.AppTest;
import com.torrono.mobile.health.Screens;
import com.torrono.mobile.health.bean.request.PlaceOrderRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PlaceOrderResponse;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.discover.Ui;
import com.torrono.mobile.health.net.HealthApi2;

import org.junit.Test;

/**
 * What a paid order leaves in the user's lists: the expense bills and the red-packet details.
 * Orders are placed through the app's client; their payment is confirmed by the test, since the
 * pay services here answer unpaid.
 */
public class PaidOrderJobsTest extends AppTest {

    /** Places the order through the app's client, as the order screens do; it stays unpaid. */
    public static String placedOrder(String skuCode, String groupName) {
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.setAppCode(AppConfig.appCode);
        request.setClientId(AppConfig.userId);
        request.setSkuCode(skuCode);
        request.setSkuQuantity(1);
        request.setGroupName(groupName);
        request.setPayChannelType("alipay.app");
        // A one-element array lets the anonymous callback hand back the number, since it may
        // capture only effectively final locals; it stays null until success runs.
        String[] orderNo = {null};
        HealthApi2.getInstance().placeOrder(request, new HealthApi2.ResultCallback<BaseResponseBean<PlaceOrderResponse>>() {
            @Override
            public void success(BaseResponseBean<PlaceOrderResponse> response) {
                orderNo[0] = response.getData().getOrder().getOrderNo();
            }

            // A failure leaves the array null, so the wait below runs its full five seconds and
            // assertNotNull then fails with "order placed".
            @Override
            public void failure(String error) {
            }
        });
        // await idles the main looper every 50 ms, so a callback posted there is run while the
        // reply is awaited.
        Screens.await(() -> orderNo[0] != null, 5000);
        assertNotNull("order placed", orderNo[0]);
        return orderNo[0];
    }

    private static String paidOrder(String skuCode, String groupName) {
        String orderNo = placedOrder(skuCode, groupName);
        // Payment is confirmed on the server side only; the app's own pay flow plays no part.
        server.pay(orderNo);
        return orderNo;
    }

    @Test
    public void paidOrderIsAnExpenseBillAndNoRedPacket() throws Exception {
        FragmentActivity main = toMain();
        paidOrder("p2-std", "mall");
        tab(main, "nav_mine");
        // tapAndFollow fails the test if the tap starts no screen.
        Activity wallet = tapAndFollow(Screens.view(main, "btn_mine_red"));
        Activity bills = tapAndFollow(Ui.tappable(Ui.seek(wallet, "明细")));
        // Picks the filter labelled 支出, which lists expense bills only.
        Ui.tappable(Ui.seek(bills, "支出")).performClick();
        // Gives the list a second to reload after the filter changes.
        Screens.settle(1000);
        // The paid item must be listed under the name Skipping rope.
        assertTrue(Ui.shows(bills, "Skipping rope"));
        bills.finish();
        // Both wallet screens are closed before the red-packet entry on the main screen is
        // followed.
        wallet.finish();
        Activity redPackets = tapAndFollow(Screens.view(main, "btn_mine_lucky_money"));
        Activity details = tapAndFollow(Ui.tappable(Ui.seek(redPackets, "明细")));
        // The same name must not show among the red-packet details.
        assertFalse("a wallet bill is no red packet", Ui.shows(details, "Skipping rope"));
    }
}
