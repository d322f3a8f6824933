/*
 * Small money and phone helpers: padding a decimal string to two places, opening the dialer with a
 * number, and turning a cents string into yuan.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;

public class MoneyUtil {
    public static String padDecimals(String money) {
        // Pads to at least two decimals: "12" becomes "12.00", "12." becomes "12.00", "12.5"
        // becomes "12.50", and "12.345" is left unchanged. A null money throws.
        if (money.contains(".")) {
            int index = money.indexOf(".");
            //index => .的位置  money.length()-index => .后面有几位小数（包括“.”）
            if (index == money.length() - 1) {
                money = money + "00";
            } else if (index == money.length() - 2) {
                money = money + "0";
            }
        } else {
            money = money + ".00";
        }
        return money;
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static String centsToYuan(String centsStr) {
        // Only an optional minus followed by digits is accepted; anything else, including "1.5" or
        // "", gives "0". More digits than a long holds makes Long.valueOf throw.
        if (!centsStr.matches("\\-?[0-9]+")) return "0";
        // Dividing by 100 always terminates, so no rounding is needed: "150" gives "1.5", "100"
        // gives "1", and "-5" gives "-0.05".
        return BigDecimal.valueOf(Long.valueOf(centsStr)).divide(new BigDecimal(100)).toString();
    }
}
