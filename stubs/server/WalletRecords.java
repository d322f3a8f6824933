// Part of the backend stand-in (see BackendServer): the wallet and the red packets, both kept as the
// user's bills. groupType 0 is the wallet (a paid top-up is income with its gift, a wallet payment expend),
// groupType 1 the red packets (a packet credited is income, a cash-out expend); a balance is the
// income less the expend paid from it. A cash-out is refused over the balance, and once one was asked that day.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class WalletRecords {
    private WalletRecords() {
    }

    /** wallet 0 (the wallet's balance), wallet 1 (the red packets' sum and whether a cash-out is open), cashout. */
    static int answer(String[] kind, JsonObject req, List<JsonElement> found, List<JsonObject> bills, String id, String now) {
        String user = text(req, "userId");
        if (kind[0].equals("wallet") && kind[1].equals("0")) {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("totalAmount", balance(bills, user, 0));
            wallet.addProperty("walletStatus", "normal");
            found.add(wallet);
            return 0;
        }
        boolean cashedToday = false;
        for (JsonObject bill : bills) {
            cashedToday |= user.equals(text(bill, "userId")) && text(bill, "billName").equals("提现")
                    && text(bill, "createTime").startsWith(now.substring(0, 10));
        }
        int packets = balance(bills, user, 1);
        if (kind[0].equals("wallet")) {
            JsonObject reward = new JsonObject();
            reward.addProperty("redPacketAmount", packets);
            reward.addProperty("allowCashOut", !cashedToday);
            found.add(reward);
            return 0;
        }
        int amount = req.has("cashOutAmount") ? req.get("cashOutAmount").getAsInt() : 0;
        if (cashedToday || amount <= 0 || amount > packets) {
            return 10305;
        }
        bills.add(0, bill(user, "提现", amount, "expend", 1, "processing", id, now));
        return 0;
    }

    static int balance(List<JsonObject> bills, String user, int groupType) {
        int sum = 0;
        for (JsonObject bill : bills) {
            if (user.equals(text(bill, "userId")) && bill.get("groupType").getAsInt() == groupType) {
                int amount = bill.get("billAmount").getAsInt();
                // an expend of the wallet is one paid from it, not one paid through another channel
                if (text(bill, "billType").equals("income")) {
                    JsonElement detail = bill.get("billDetail");
                    sum += amount + (detail == null ? 0 : detail.getAsJsonObject().get("giftAmount").getAsInt());
                } else if (groupType == 1 || text(bill, "payChannelType").equals("wallet.scyd")) {
                    sum -= amount;
                }
            }
        }
        return sum;
    }

    static JsonObject bill(String user, String name, int amount, String type, int groupType, String status, String id, String now) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", id);
        bill.addProperty("userId", user);
        bill.addProperty("billName", name);
        bill.addProperty("billAmount", amount);
        bill.addProperty("billType", type);
        bill.addProperty("groupType", groupType);
        bill.addProperty("billStatus", status);
        bill.addProperty("createTime", now);
        return bill;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
