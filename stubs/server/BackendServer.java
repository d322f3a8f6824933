// Stand-in for the app's own backend (the API under AppConfig.apiBaseUrl and the other base URLs),
// which cannot be reached here. It answers on 127.0.0.1 the endpoints the app calls, from state kept
// in memory and from the read-only catalogue in stubs/server/catalogue.json. A code sent is the code
// accepted (and printed), a record posted is the record listed, and orders and top-ups stay unpaid
// (a wallet that a paid top-up filled pays at once).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BackendServer {

    /**
     * One rule a line: path | kind and its arguments | reply field:form.
     * Kinds: code (send a verification code), nocaptcha, verify, rephone (the bound phone changed to
     * newPhoneNumber, with the code sent to it), account (new account), bound (uids
     * bound to a third-party id), login, session (first login or not), binding COLL (device
     * binding state), token, time, user [FIELD [from=to...]] (read, with each from field
     * also under the name the app reads), update [from=to...] (merge into the
     * user), add COLL ID [unique,keys [from=to...] |
     * +author], list COLL [keys] [>KIND, joined with that catalogue kind by code], remove COLL
     * [keys], edit COLL [keys], read KIND [keys | +FIELD=COLL] (catalogue), order COLL (stays
     * unpaid, unless paid from a wallet that holds enough), health WHAT (watch records, body fat, rope days, friends, step and sign-in rankings: HealthRecords),
     * community ACTION (dynamics, comments, likes, follows as each reader sees them: CommunityRecords),
     * gymClass use|list (a class package's classes used by a coach's scan: GymClassRecords),
     * report (a scale's weighing worked out by the body-fat report service: BodyComposition),
     * coupon KIND (one of the catalogue's, used once), wallet 0|1 and cashout (the wallet and red
     * packets: WalletRecords), friends (those to write to) and chatset [FLAG|clear] (a chat's
     * settings: MessageRecords), cancel (destroy the account), normal (the
     * user's courses taken, time and calories logged), idcard COLL (the user's record, else status
     * 3), notices COLL (new fans from the follows,
     * likes, comments and strangers' chats from what others did: MessageRecords, other notices as
     * posted), newcount (the notices of each type not listed yet), talk COLL (the messages between
     * userId and receiver), talks COLL
     * (the user's conversations, the last message with each other user), plan COLL (a week of the
     * user's own course), free KIND (free play by the catalogue's strategies), ok [echo].
     * A key is a request field, or request=item field, that must match when the request has it
     * (a list, as an array or comma-separated, matches a list holding all of it or a value among
     * it), or field:value, a value the item must hold.
     * Forms: first, list, page (PagingDataBean), count, exists, flags (result map), calendar; with
     * .FIELD, first/list/page take that field of each item, and in/wrap/count/flag make an object
     * holding under FIELD the first item, the items, their count or whether any was found.
     */
    private static final String RULES = """
            isg/token | token | data:first
            phone/send-verifyCode | code |
            ssg/thirdaccount/send-verify-code | code |
            ssg/thirdaccount/get-image-verify-code | nocaptcha |
            phone/verifyCode | verify |
            user/create | account | userInfo:first
            user/create-uid | account | userInfo:first
            thrid/get-bindedUid-by-thirdId | bound | bindList:list
            user/login | login | bindUid:first
            scyd/user/login | session | data:first
            scyd/user/prohibit-login | ok |
            user/get-user-info | user | userInfo:first
            scyd/user/get-user-all-info | user | data:first
            scyd/user/update-user-info | update |
            scyd/user/third-login-update-information | update nickname=roleName mobile=phone |
            scyd/user/update-user-target-step | update steps=targetStep |
            scyd/wristband/get-target-step | user | data:first.targetStep
            user/logout | ok |
            scyd/user/cancel | cancel |
            thrid/upbind | ok |
            thrid/unbind | ok |
            thrid/update-phone-bind | rephone |
            cache/save | ok |
            scyd/mobilebind/bind-mobile | add mobileBinds id userId,deviceId |
            scyd/mobilebind/get-mobile-bind-info | binding mobileBinds | data:first
            united/order/auth | ok |
            united/order/auth/more | ok |
            scyd/migration/migrate-boss-order-status | ok |
            ssg/antiaddiction/idcard-authentication-query | idcard idCards | data:first
            ssg/antiaddiction/idcard-authentication | add idCards id userId | data:first
            scyd/wallet/get-wallet | wallet 0 | data:first
            scyd/reward/get-reward | wallet 1 | data:first
            scyd/reward/cash-out | cashout |
            scyd/gift/get-unread-count | list userGifts userId | data:count
            scyd/gift/update-use-gift | ok |
            scyd/gift/list-user-gift-by-status | list userGifts userId,useStatus=orderStatus | data:list
            scyd/gift/received-gift | add userGifts id | data:first.id
            scyd/gift/use-gift | edit userGifts id orderStatus:used updateTime:now | data:first.id
            ssg/gift/fill-contact | edit userGifts giftUserId=id | data:first.id
            ssg/gift/list-by-category | read gifts categoryCode | data:list
            ssg/gift/list-gift | read gifts | data:list
            ssg/gift/details | read gifts giftCode=code | data:first
            ssg/gift/exchange-gift | exchange userGifts | data:first
            ssg/gift/get-exchanged-count | list userGifts userId | data:count
            ssg/integral/get-integral | points | data:first
            ssg/integral/get-integral-log-by-page | list integralLogs userId,type=operation | data:page
            scyd/page/mobile-my-vip-page | list vips userId | data:list
            scyd/page/my-vip-period-page | list vips userId | data:list
            scyd/bill/get-bill-list | list bills userId,billType,groupType | data:page
            scyd/bill/get-bill-detail | list bills billId=id | data:first
            scyd/invitation/my | ok |
            ssg/feedback/report | add feedback id | data:first.id
            ssg/feedback/upload-score-image | add feedback id | data:first.id
            ssg/feedback/inform | add feedback id | data:first.id
            ssg/feedback/appeal | add feedback id | data:first.id
            ssg/groupcoupon/verify | coupon coupons |
            isg/oss/get-cdn-sts-info | sts | top
            isg/oss/get-video-info | read videos code | data:first.url
            isg/oss/file-upload | add files id | data:first
            scyd/training/search | read trainings tagCode=tags | data:page
            gsg/content/push-tag | read actions list=tags | data:page
            scyd/course/get-top-by-tag | read topByTag | data:first
            gsg/contentpkg/search | read relatedCourses | data:first
            gsg/contentpkg/push-tag | read courses list=tags | data:page
            scyd/course/add-practice-course | add practiceCourses id userId,code=courseCode code=courseCode name=courseName image=phoneImage | data:first.id
            scyd/course/delete-practice-course | remove practiceCourses userId,code=courseCode |
            scyd/course/get-practice-course-list | list practiceCourses userId,type | data:list
            gsg/content/batch-get-url | read videos code | data:list
            ssg/mp/play-url-decryption | ok playUrl | data:first.playUrl
            scyd/favorite/list-gym | list favorites userId,type:gym >gyms | data:page
            isg/cache/delete | ok |
            isg/cache/set | ok |
            isg/log/vod/update-last | ok |
            isg/log/vod | add vodLogs id |
            ssg/playrecord/get-play-record | list playRecords userId,objectCode | data:first
            ssg/playrecord/add-play-record | add playRecords id | data:first.id
            scyd/contentpkg/details | read courseDetails code | data:first
            scyd/training/details | read trainingDetails code | data:first
            scyd/training/add-training-count | add courseRecords id | data:first.id
            scyd/course/add-course-vod-num | add courseRecords id | data:first.id
            scyd/course/add-course-record | add courseRecords id | data:first.id
            scyd/user/list-user-task | read tasks | data:list
            scyd/user/execute-task | add taskLogs id | data:first
            ssg/mall/order/list-my-order | list orders userId,groupName | data:page
            ssg/mall/order/get-order-status-by-no | list orders orderNo | data:first.status
            ssg/mall/order/place-order | order orders | data:first
            ssg/mall/order/get-order-by-no | list orders orderNo | data:first
            ssg/mall/order/set-received | edit orders orderNo status:received receiveTime:now | data:first.orderNo
            ssg/mall/comment/add-comment | add productComments id @orders:orderNo:hasComment | data:first.id
            ssg/mall/product/get-product-by-code | read products code | data:first
            ssg/mall/product/list-product-by-catalog | read products catalogCode | data:page
            ssg/mall/product/get-sku-by-codelist | read skus | data:list
            scyd/page/mobile-order-page | read vipPage | data:first
            scyd/page/mobile-recharge-page-place-order | read topUpPage | data:first
            scyd/gym/place-order | order orders | data:first
            scyd/orders/list-auto-renew-order | list autoRenew userId | data:list
            scyd/orders/is-contract-valid | list autoRenew userId | data:exists
            order/weixin/cancel-contract-by-order-id | remove autoRenew orderId |
            scyd/data/add-data-log | add dataLogs id | data:first.id
            scyd/data/get-normal-data | normal | data:first
            isg/log/button | ok |
            isg/log/access | ok |
            isg/log/device-startup | ok |
            isg/log/order | ok |
            ssg/popup/add-popup-log | ok |
            ssg/popup/get-popup-by-type | read popups popupType=type | data:first
            gsg/commonconfig/list-by-pcode | read configs pcode | data:list
            gsg/activity/get | read activities | data:first
            gsg/activity/get-join-list | list activityJoins userId | data:list
            scyd/wristband/add-data | add watchSyncs id | data:count.syncs
            scyd/wristband/get-last-sync-time | list watchSyncs userId | data:count.syncs
            scyd/wristband/get-home-page-data | health home | data:first
            scyd/wristband/get-recent-data | read watchRecent | data:first
            scyd/wristband/get-calendar-data | health calendar | data:first
            scyd/wristband/get-step-ranking-list | health steps | data:first
            scyd/wristband/get-step-data | health step | data:first
            scyd/wristband/get-sleep-data | health sleep | data:first
            scyd/wristband/get-rate-pressure-oxygen-data | health body | data:first
            scyd/wristband/get-body-temperature | health temperature | data:first
            scyd/wristband/add-like-for-step | add stepLikes id userId,code |
            scyd/wristband/create-dial | add dials scydDialId | data:first.scydDialId
            scyd/wristband/list-dial | list dials userId | data:list
            scyd/wristband/delete-dial | remove dials scydDialId |
            scyd/device/get-bind-by-mac | list devices mac | data:flag.isBind
            scyd/device/add-bind | add devices id mac userId=bindId |
            scyd/device/remove-bind | remove devices mac |
            scyd/device/list-bind-device | list devices userId=bindId,type | data:list
            scyd/rope/save | add ropeRecords id | data:first
            scyd/rope/list | health ropeDay | data:first
            scyd/rope/today-statistics | health ropeDay | data:first
            scyd/accesscard/check-auth | list vips userId | data:exists
            scyd/accesscard/create-access-qrcode | add accessCodes qrCodeInfo | data:first
            scyd/accesscard/get-online-user-count | list accessScans gymCode | data:count
            scyd/accesscard/get-scan-result | list accessScans userId | data:flag.success
            ssg/sign/add-sign | add signs id | data:first
            scyd/sign/top | health signs | data:first
            scyd/sign/get-sign-calendar-table | list signs userId,code | data:calendar
            scyd/page/details | read pages code | data:list
            gsg/creator/details | read coaches code | data:first
            scyd/concern/get-course-list | read courses code=creator | data:list
            scyd/page/mobile-home | read trainingHome +userCourseList=practiceCourses | data:first
            gsg/creator/get-by-tag | read coaches tagCode=tags | data:page
            scyd/concern/is-concerned | list concerns userId | data:flags
            scyd/concern/add-concern | add concerns id userId,code |
            scyd/concern/remove-concern | remove concerns userId,code |
            scyd/concern/list-concern | list concerns userId,type >coaches | data:page
            ssg/friend/search-user | user keyword roleName=nickname | data:first
            ssg/friend/send-friend-request-message | health friendSend | data:first
            ssg/friend/list-friend | health friendList | data:first
            ssg/friend/list-friend-request-message | health friendRequests | data:first
            ssg/friend/handle-friend-request | health friendHandle | data:first
            ssg/friend/unread-friend-request-message-number | health friendUnread | data:first
            ssg/friend/read-friend-request-message | health friendRead | data:first
            ssg/friend/delete-friend-request-message | remove friendRequests messageId |
            ssg/friend/remark-friend | edit friends userId,friendId | data:first.friendId
            ssg/friend/delete-friend | remove friends userId,friendId |
            ssg/emoji/list-all | read emojis | data:list
            ssg/friend/check-sensitive-string | ok | data:exists
            scyd/productmessage/list | notices messages | data:page
            scyd/productmessage/message-read | ok |
            scyd/productmessage/delete | remove messages id |
            scyd/productmessage/new-count | newcount | data:first
            scyd/productmessage/chat-sys-list | talks chats | data:list
            scyd/chat/get-chatting-records | talk chats | data:page
            scyd/chat/send | add chats id | data:first.id
            ssg/chat/delete-chat-records | chatset clear |
            ssg/chat/get-chat-setting | chatset | data:first
            ssg/chat/disturb-or-cancel-chat | chatset disturbChat | data:first
            ssg/chat/mask-or-cancel-chat | chatset maskChat | data:first
            ssg/chat/top-or-cancel-chat | chatset topChat | data:first
            scyd/chat/list-follow-friend | friends | data:first
            scyd/chat/current-new-count | list chats friendId=userId | data:count
            ssg/like/add-like | add likes id userId,code,type |
            ssg/like/check-like | list likes userId,type | data:flags
            gsg/auth/auth | ok |
            scyd/customization/add-action-course | plan actionCourses | data:list
            scyd/customization/get-action-course | list actionCourses userId | data:list
            scyd/customization/update-action-course | edit actionCourses courseRecordId | data:count
            scyd/customization/delete-action-course | remove actionCourses userId |
            scyd/customization/get-action-course-statistic | list actionCourses userId | data:count.totalDays
            scyd/community/add-community | add dynamics dynamicId +author | data:first
            scyd/community/add-community-oper | community oper | data:first.commentId
            scyd/community/update-community-status | edit dynamics dynamicId | data:first.dynamicId
            scyd/community/delete-comment | remove opers commentId |
            scyd/community/comment-add-like | add commentLikes id userId,commentId |
            scyd/community/comment-cancel-like | remove commentLikes userId,commentId |
            scyd/community/get-community-detail | community feed | data:in.dynamic
            scyd/community/follow | add follows id userId,fansId |
            scyd/community/unfollow | remove follows userId,fansId |
            scyd/community/check-follow | list follows userId,fansId | data:exists
            scyd/community/get-dynamic-user-data | list follows userId | data:count.fansCount
            scyd/community/list-fans | community users userId fansId | data:page
            scyd/community/list-follow-user | community users fansId userId | data:page
            scyd/community/list-community-dynamic | community feed | data:page
            scyd/community/list-community-photo | list dynamics userId | data:page.imageUrl
            scyd/community/list-community-by-topic | community feed | data:page
            scyd/community/get-community | community feed | data:page
            scyd/community/list-dynamic-comment | community comments | data:page
            scyd/community/get-comment-count | list opers dynamicId | data:count
            scyd/community/get-user-community-home | community home | data:first
            scyd/favorite/list-favorite-dynamic | list favorites userId,type:dynamic | data:page
            ssg/topic/list-topic | read topics | data:list
            ssg/topic/detail-by-name | read topics name | data:first
            ssg/topic/get-topic-by-code | read topics code | data:first
            ssg/topic/like-topic | read hotTopics | data:list
            scyd/gym/get-gym-count-by-city | read gyms cityCode | data:count
            scyd/gym/list-available-region | read cities | data:list
            scyd/gym/list-city-of-gym | read cities | data:list
            scyd/gym/list-city-of-user | read cities | data:list
            scyd/gym/list-available-gym-by-region | read gyms regionCode=cityCode,skuCode=skuCodes | data:list
            scyd/gym/list-available-gym-by-user | read gyms regionCode=cityCode | data:list
            scyd/gym/list-gym-by-city | read gyms regionCode=cityCode | data:list
            scyd/gym/get-details-gym | read gyms code | data:first
            scyd/gym-class/create-use-class-qrcode | add classCodes qrCode | data:first.qrCode
            scyd/gym-class/get-scan-result | list classScans token | data:first
            scyd/gym-class/use-gym-class | gymClass use | data:first
            scyd/gym-class/use-gym-class-list | gymClass list | data:first
            scyd/gym-staff/get-manager | list managers userId | data:first
            scyd/gym-staff/get-manager-by-userid | list managers userId | data:first
            scyd/bodyfat/add-data | add bodyFat id | data:first
            scyd/bodyfat/get-bodyfat-data-by-time | health bodyFatSummary | data:first
            scyd/bodyfat/get-bodyfat-data | list bodyFat userId | data:count.scaleCount
            scyd/bodyfat/has-body-fat-record | list bodyFat userId | data:exists
            scyd/bodyfat/get-bodyfat-statistic-data-list | health bodyFatTrend | data:first
            scyd/bodyfat/get-data-detail | health bodyFatDetail | data:first
            scyd/bodyfat/delete-data | remove bodyFat id |
            scyd/bodyfat/get-self-ranking | list bodyFat userId | data:count.total
            scyd/bodyfat/get-body-fat-data-list | list bodyFat userId | data:page
            scyd/bodyfat/sure-body-fat-data | edit bodyFat id |
            measure | report | top
            ssg/favorite/add | add favorites id userId,code,type |
            ssg/favorite/remove | remove favorites userId,code,type |
            ssg/favorite/is-collected | list favorites userId,type | data:flags
            ssg/article/list-by-favorite | list favorites userId,type:article >articles | data:page
            ssg/article/list-by-category | read articles | data:page
            ssg/article/add-like | add likes id userId,code | data:first
            ssg/article/remvoe-like | remove likes userId,code |
            ssg/article/is-offline | read articles articleCode=code | data:first.status
            ssg/ebook/details | read ebooks ebookCode=code | data:first
            partner-api/tianmap/normal/search | read placeSearch | top
            partner-api/tianmap/location/geocoder | read geocoder | data:first
            isg/util/get-server-time | time | data:first
            isg/util/get-client-ip | ok |
            gsg/app/check-apk-upgrade | read apkUpgrade | data:first
            gsg/app/get-apk-info | read apkInfo | data:first
            gsg/app/valid-startup | read startup | data:first
            gsg/user/add-contact-info | add contacts id |
            gsg/user/get-contact-info-list | list contacts userId | data:list
            gsg/user/update-contact-info | edit contacts userContactId=id |
            gsg/user/delete-contact-info | remove contacts userContactId=id |
            gsg/free-strategy/list | read freeStrategies | data:list
            gsg/free-strategy/execute | free freeStrategies | data:first
            """;

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, String[]> rules = new HashMap<>();
    private final JsonObject catalogue;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Set<String> readNotices = new HashSet<>(); // user:id of the notices a list has shown
    private final Random random = new Random();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int lastId = 1000;

    private BackendServer(int port, JsonObject catalogue) throws IOException {
        this.catalogue = catalogue;
        for (String line : RULES.split("\n")) {
            String[] parts = line.split("\\|", -1);
            rules.put(parts[0].trim(), new String[]{parts[1].trim(), parts[2].trim()});
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with the catalogue named by health.catalogue. */
    public static BackendServer start(int port) throws IOException {
        String file = System.getProperty("health.catalogue", "stubs/server/catalogue.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to a phone number, as printed. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The records kept under a collection's name (feedback, dynamics, opers ...), newest first. */
    public synchronized List<JsonObject> records(String name) {
        return new ArrayList<>(collection(name));
    }

    /**
     * Confirms an order's payment, as the payment service would (only a test calls it): the order
     * is paid, the user's bill shows it, and a membership bought starts now.
     */
    public synchronized void pay(String orderNo) {
        for (JsonObject order : collection("orders")) {
            if (!text(order, "orderNo").equals(orderNo)) {
                continue;
            }
            order.addProperty("status", "paid");
            order.addProperty("payTime", now());
            JsonObject sku = sku(text(order, "skuCode"));
            JsonObject bill = new JsonObject();
            bill.addProperty("id", nextId());
            bill.add("userId", order.get("userId"));
            bill.add("billName", sku == null ? order.get("groupName") : sku.get("name"));
            bill.addProperty("billAmount", sku == null ? number(order, "totalPrice", 0) : number(sku, "realPrice", 0) * Math.max(1, number(order, "skuQuantity", 1)));
            bill.addProperty("billType", text(order, "groupName").equals("recharge") ? "income" : "expend");
            bill.addProperty("groupType", 0);
            bill.addProperty("billStatus", "processed");
            bill.add("payChannelType", order.get("payChannelType"));
            bill.addProperty("createTime", now());
            collection("bills").add(0, bill);
            // the order, the channel, a top-up's gift and the wallet after it, as the bill's detail shows them
            JsonObject detail = new JsonObject();
            detail.add("orderId", order.get("orderNo"));
            detail.addProperty("payChannel", text(order, "payChannelType").replaceAll("\\..*", "").replace("weixin", "wechatpay"));
            detail.addProperty("giftAmount", sku == null || !text(order, "groupName").equals("recharge") ? 0 : number(sku, "walletPresentAmount", 0));
            bill.add("billDetail", detail);
            detail.addProperty("walletBalance", WalletRecords.balance(collection("bills"), text(order, "userId"), 0));
            if (sku != null && (text(order, "groupName").equals("vip") || sku.has("serviceTimes"))) { // a class package holds its classes
                JsonObject vip = new JsonObject();
                vip.add("userId", order.get("userId"));
                vip.add("name", sku.get("name"));
                vip.add("vipType", sku.get("vipType"));
                vip.add("productId", sku.get("productId"));
                vip.add("skuCode", sku.get("code"));
                vip.add("serviceTimes", sku.get("serviceTimes"));
                vip.addProperty("count", number(sku, "serviceTimes", 1));
                vip.addProperty("effective", true);
                vip.addProperty("beginTime", now());
                int days = text(sku, "vipType").equals("year") ? 365 : sku.has("validDays") ? number(sku, "validDays", 30) : 30;
                vip.addProperty("expiredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L)));
                collection("vips").add(0, vip);
            }
        }
    }

    /** Ships an order, as the shop does: it becomes delivered, with the time it left. */
    public synchronized void ship(String orderNo) {
        for (JsonObject order : collection("orders")) {
            if (text(order, "orderNo").equals(orderNo)) {
                order.addProperty("status", "delivered");
                order.addProperty("deliveryTime", now());
            }
        }
    }

    /** Credits a red packet, as the backend does when an activity rewards the user (only a test calls it). */
    public synchronized void redPacket(String userId, String name, int cents) {
        collection("bills").add(0, WalletRecords.bill(userId, name, cents, "income", 1, "credited", nextId(), now()));
    }

    /** Sends the user a system notice, as the operators do (only a test calls it). */
    public synchronized void notice(String userId, String title, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", nextId());
        notice.addProperty("userId", userId);
        notice.addProperty("messageType", "system");
        notice.addProperty("messageTitle", title);
        notice.addProperty("replyContent", content);
        notice.addProperty("pointTime", now());
        collection("messages").add(0, notice);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("serving on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The part of the path after the base's first segment (scyd-api/, user-api/, v1/ ...).
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]*/", "");
        String[] rule = rules.get(path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        // a catalogue picture (img/NAME) is served as the plain picture of its kind, a banner or a cover
        String name = path.startsWith("img/") ? (path.startsWith("img/banner") ? "img/banner.png" : "img/cover.png") : path.replaceFirst("^files/", "");
        java.nio.file.Path file = Paths.get(System.getProperty("health.files", "stubs/server/files"), name);
        if (exchange.getRequestMethod().equals("PUT")) {
            // an object put into the storage bucket (/BUCKET/KEY): kept, then served at files/KEY
            synchronized (this) {
                // Any PUT is stored here without looking at an Authorization header or request
                // signature, whereas a real object store checks the signature made from the
                // credentials and refuses a request that is unsigned or wrongly signed.
                objects.put(path, body);
            }
            // The ETag sent back is the hex of Arrays.hashCode over the body, not the MD5 digest
            // of the content that common object stores return for a simple PUT, so it cannot be
            // used to check the upload's integrity.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        byte[] stored;
        synchronized (this) {
            stored = objects.get(path.replaceFirst("^files/", ""));
        }
        if (rule == null && stored != null) {
            exchange.sendResponseHeaders(200, stored.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(stored);
            }
            return;
        }
        if (rule == null && (path.startsWith("files/") || path.startsWith("img/")) && Files.isRegularFile(file)) {
            // a file the app downloads (an upgrade package, a picture), sent as it is stored
            byte[] bytes = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        if (rule == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject request = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                request = parsed.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // multipart uploads carry their fields in the query
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // a file uploaded: kept under the profile asked and served from its path, as objects are
            request.addProperty("path", "{server}/oss/files/" + keep(type, body, text(request, "profile")));
        }
        JsonObject reply;
        synchronized (this) {
            reply = answer(rule[0].split(" "), rule[1], request);
            if (rule[0].startsWith("notices") && reply.get("data") != null) { // a notice listed is read
                for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("dataList")) {
                    readNotices.add(text(request, "userId") + ":" + text(e.getAsJsonObject(), "id"));
                }
            }
        }
        // {server} in the catalogue's links stands for this server's own address
        byte[] out = GSON.toJson(reply).replace("{server}", "http://127.0.0.1:" + port()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String[] kind, String form, JsonObject req) {
        List<JsonElement> found = new ArrayList<>();
        int code = 0;
        String coll = kind.length > 1 ? kind[1] : "";
        switch (kind[0]) {
            case "code": {
                String phone = text(req, "phoneNumber");
                String sent = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, sent);
                System.out.println(phone + " " + sent);
                break;
            }
            case "nocaptcha":
                code = 1; // the app then sends the SMS code without an image code
                break;
            case "verify": {
                String kept = codes.get(text(req, "phoneNumber"));
                code = kept == null ? 501 : kept.equals(text(req, "verifyCode")) ? 0 : 502;
                if (code == 0) {
                    codes.remove(text(req, "phoneNumber")); // a code is used once
                }
                break;
            }
            case "rephone": {
                String kept = codes.get(text(req, "newPhoneNumber"));
                JsonObject user = users.get(text(req, "uid"));
                code = user == null || kept == null || !kept.equals(text(req, "verifyCode")) ? 502 : 0;
                if (code == 0) {
                    codes.remove(text(req, "newPhoneNumber"));
                    user.add("phone", req.get("newPhoneNumber"));
                    user.getAsJsonObject("thridIds").add("phone", req.get("newPhoneNumber"));
                }
                break;
            }
            case "account": {
                String uid = nextId();
                JsonObject user = new JsonObject();
                user.addProperty("uid", uid);
                user.addProperty("userId", uid);
                user.addProperty("deviceCode", "device-" + uid);
                user.addProperty("avatar", ""); // no picture chosen yet
                user.addProperty("gender", ""); // not chosen yet
                user.add("thridIds", new JsonObject());
                users.put(uid, user);
                found.add(user);
                break;
            }
            case "bound":
                for (JsonObject user : users.values()) {
                    JsonElement id = user.getAsJsonObject("thridIds").get(text(req, "thirdType"));
                    if (id != null && id.getAsString().equals(text(req, "thirdId"))) {
                        found.add(user.get("uid"));
                    }
                }
                break;
            case "login": {
                JsonObject user = users.get(text(req, "uid"));
                if (user == null) {
                    code = 1;
                } else {
                    user.getAsJsonObject("thridIds").addProperty(text(req, "thirdType"), text(req, "thirdId"));
                    found.add(user.get("uid"));
                }
                break;
            }
            case "session": {
                JsonObject data = new JsonObject();
                boolean first = sessions.add(text(req, "userId"));
                data.addProperty("firstLogin", first);
                data.addProperty("firstWxLogin", first && !"phone".equals(text(req, "loginType")));
                found.add(data);
                break;
            }
            case "binding": {
                // the device rules of the catalogue, with this user's own bindings
                List<JsonObject> binds = matching(collection(coll), "userId", req);
                JsonObject info = catalogue.getAsJsonObject("mobileBind").deepCopy();
                info.addProperty("firstBind", binds.isEmpty());
                info.addProperty("changeMobile", !binds.isEmpty() && matching(binds, "deviceId", req).isEmpty());
                found.add(info);
                break;
            }
            case "token":
                found.add(new JsonPrimitive(Long.toHexString(random.nextLong())));
                break;
            case "time": // in the format asked for, where one is asked
                found.add(new JsonPrimitive(text(req, "format").isEmpty() ? now()
                        : new SimpleDateFormat(text(req, "format")).format(new Date())));
                break;
            case "user":
            case "update": {
                String uid = text(req, kind[0].equals("user") && kind.length > 1 ? kind[1] : "userId");
                JsonObject user = users.get(uid.isEmpty() ? text(req, "uid") : uid);
                if (user == null) {
                    code = 1;
                    break;
                }
                if (kind[0].equals("update")) {
                    for (Map.Entry<String, JsonElement> field : req.entrySet()) {
                        if (!field.getKey().equals("appCode") && !field.getKey().equals("userId")) {
                            user.add(renamed(kind, 1, field.getKey()), field.getValue());
                        }
                    }
                } else if (kind.length > 2) {
                    user = user.deepCopy();
                    for (Map.Entry<String, JsonElement> field : new ArrayList<>(user.entrySet())) {
                        user.add(renamed(kind, 2, field.getKey()), field.getValue());
                    }
                }
                found.add(user);
                break;
            }
            case "add": {
                List<JsonObject> items = collection(coll);
                if (kind.length > 3 && !kind[3].matches("[+@].*") && !matching(items, kind[3], req).isEmpty()) {
                    code = 27001; // already there
                    break;
                }
                JsonObject item = new JsonObject();
                for (Map.Entry<String, JsonElement> field : req.entrySet()) {
                    item.add(renamed(kind, 4, field.getKey()), field.getValue());
                }
                item.remove("appCode");
                item.addProperty(kind[2], nextId());
                item.addProperty("addTime", now());
                item.addProperty("pointTime", now());
                item.addProperty("updateTime", now());
                JsonObject author = users.get(text(req, "userId"));
                if (kind[kind.length - 1].equals("+author") && author != null) {
                    // the poster's name and picture, as the lists show them
                    JsonObject extra = new JsonObject();
                    for (String name : new String[]{"roleName", "avatar"}) {
                        item.add(name, author.get(name));
                        extra.add(name, author.get(name));
                    }
                    item.addProperty("extra", extra.toString());
                }
                items.add(0, item);
                found.add(item);
                for (String arg : kind) {
                    if (arg.startsWith("@")) { // @COLL:KEY:FIELD, the items of COLL with the request's KEY get FIELD set
                        String[] mark = arg.substring(1).split(":");
                        matching(collection(mark[0]), mark[1], req).forEach(hit -> hit.addProperty(mark[2], true));
                    }
                }
                break;
            }
            case "order": {
                JsonObject order = req.deepCopy();
                order.remove("appCode");
                order.addProperty("orderNo", nextId());
                order.addProperty("orderTime", now());
                order.addProperty("status", "closed"); // closed until a payment is confirmed, as the order list reads it
                if (!order.has("userId")) {
                    order.add("userId", req.get("clientId"));
                }
                JsonObject sku = sku(text(req, "skuCode"));
                if (sku != null) {
                    // the order's line: the sku at its price, times the quantity asked
                    int quantity = Math.max(1, number(req, "skuQuantity", 1));
                    JsonObject line = new JsonObject();
                    line.add("skuCode", sku.get("code"));
                    line.add("skuName", sku.get("name"));
                    line.add("skuImage", sku.get("thumbImage"));
                    line.addProperty("skuQuantity", quantity);
                    line.addProperty("totalPrice", number(sku, "realPrice", 0) * quantity);
                    JsonArray lines = new JsonArray();
                    lines.add(line);
                    order.add("orderLineList", lines);
                    order.add("totalPrice", line.get("totalPrice"));
                } else if (number(req, "customPrice", 0) > 0) { // a top-up of the amount the user typed
                    order.add("totalPrice", req.get("customPrice"));
                }
                collection(coll).add(0, order);
                if ("wallet.scyd".equals(text(req, "payChannelType"))) { // paid from the wallet at once, when it holds enough
                    if (WalletRecords.balance(collection("bills"), text(order, "userId"), 0) < number(order, "totalPrice", 0)) {
                        collection(coll).remove(order);
                        code = 10305;
                        break;
                    }
                    pay(text(order, "orderNo"));
                }
                JsonObject sdk = new JsonObject();
                sdk.addProperty("orderId", order.get("orderNo").getAsString());
                JsonObject placed = new JsonObject();
                placed.add("order", order);
                placed.add("sdkParameter", sdk);
                found.add(placed);
                break;
            }
            case "list":
            case "remove":
            case "edit": {
                List<JsonObject> items = collection(coll);
                List<JsonObject> hits = matching(items, kind.length > 2 ? kind[2] : "", req);
                if (kind[0].equals("remove")) {
                    items.removeAll(hits);
                    code = hits.isEmpty() ? 27002 : 0; // nothing to remove
                } else if (kind[0].equals("edit")) {
                    for (JsonObject hit : hits) {
                        req.entrySet().forEach(field -> hit.add(field.getKey(), field.getValue()));
                        hit.remove("appCode");
                        for (int i = 3; i < kind.length; i++) { // NAME:VALUE, a value set (now: the time)
                            String[] set = kind[i].split(":", 2);
                            hit.addProperty(set[0], set[1].equals("now") ? now() : set[1]);
                        }
                    }
                }
                for (JsonObject hit : hits) {
                    found.add(kind[kind.length - 1].startsWith(">") ? joined(hit, kind[kind.length - 1].substring(1)) : hit);
                }
                break;
            }
            case "read": {
                JsonElement data = catalogue.get(coll);
                if (data != null && data.isJsonArray()) {
                    List<JsonObject> items = new ArrayList<>();
                    data.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
                    List<JsonObject> hits = matching(items, kind.length > 2 ? kind[2] : "", req);
                    if (hits.isEmpty() && kind.length > 2) {
                        // nothing under the code asked: the kind's default items, those with no code
                        items.stream().filter(item -> text(item, "code").isEmpty()).forEach(hits::add);
                    }
                    hits.forEach(hit -> found.add(hit.has("favoriteCount") ? joined(hit, coll) : hit));
                } else if (data != null) {
                    // +FIELD=COLL adds the user's own items of that collection to the object read
                    JsonObject copy = data.getAsJsonObject().deepCopy();
                    if (copy.has("balance")) { // a page that shows the wallet shows the user's own
                        copy.addProperty("balance", WalletRecords.balance(collection("bills"), text(req, "userId"), 0));
                    }
                    for (int i = 2; i < kind.length; i++) {
                        String[] mix = kind[i].substring(1).split("=");
                        JsonArray own = new JsonArray();
                        matching(collection(mix[1]), "userId", req).forEach(own::add);
                        copy.add(mix[0], own);
                    }
                    found.add(copy);
                }
                break;
            }
            case "health":
                // the answers built from the health records (HealthRecords)
                JsonElement got = coll.startsWith("friend") ? HealthRecords.friends(coll, req, collection("friendRequests"), collection("friends"))
                        : coll.equals("steps") ? HealthRecords.stepRanking(req, collection("watchSyncs"), collection("stepLikes"), users)
                        : coll.equals("signs") ? HealthRecords.signRanking(req, collection("signs"), users)
                        : coll.startsWith("bodyFat") ? HealthRecords.bodyFat(coll, req, collection("bodyFat"))
                        : coll.equals("ropeDay") ? HealthRecords.ropeDay(req, collection("ropeRecords"))
                        : coll.equals("calendar") ? HealthRecords.calendar(req, collection("watchSyncs"), collection("ropeRecords"))
                        : HealthRecords.watch(coll, req, collection("watchSyncs"), users.get(text(req, "userId")));
                if (got != null && got.isJsonObject() && got.getAsJsonObject().has("refused")) {
                    code = got.getAsJsonObject().get("refused").getAsInt();
                } else {
                    found.add(got);
                }
                break;
            case "gymClass": { // a member's coached classes (GymClassRecords)
                JsonElement classes = GymClassRecords.answer(coll, req, collection("classCodes"), collection("vips"), collection("classScans"), users, now());
                code = classes.getAsJsonObject().has("refused") ? classes.getAsJsonObject().get("refused").getAsInt() : 0;
                found.add(classes);
                break;
            }
            case "points": {
                JsonObject points = new JsonObject();
                points.addProperty("count", points(req));
                found.add(points);
                break;
            }
            case "exchange": {
                // a gift for points: refused when the points do not reach its price
                JsonObject gift = null;
                for (JsonElement e : catalogue.getAsJsonArray("gifts")) {
                    gift = text(e.getAsJsonObject(), "code").equals(text(req, "giftCode")) ? e.getAsJsonObject() : gift;
                }
                int balance = points(req);
                int price = gift == null || text(req, "free").equals("true") ? 0 : number(gift, "integral", 0);
                if (gift == null || price > balance) {
                    code = gift == null ? 27002 : 10401;
                    break;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", nextId());
                for (String name : new String[]{"userId", "giftCode", "realName", "phone", "address"}) {
                    item.add(name, req.get(name));
                }
                item.add("giftName", gift.get("name"));
                item.add("imageUrl", gift.get("imageUrl"));
                item.add("giftType", gift.get("type"));
                item.add("giftAmount", gift.get("giftAmount"));
                item.addProperty("payGiftPrice", price);
                item.addProperty("orderStatus", "waiting");
                item.addProperty("addTime", now());
                item.addProperty("updateTime", now());
                item.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
                collection(coll).add(0, item);
                if (price > 0) {
                    JsonObject log = new JsonObject();
                    log.add("userId", req.get("userId"));
                    log.addProperty("count", String.valueOf(-price));
                    log.addProperty("operation", "decr");
                    log.add("description", gift.get("name"));
                    log.addProperty("addTime", now());
                    collection("integralLogs").add(0, log);
                }
                JsonObject exchanged = new JsonObject();
                exchanged.addProperty("integral", balance - price);
                exchanged.add("giftUserId", item.get("id"));
                exchanged.add("expireTime", item.get("expireTime"));
                found.add(exchanged);
                break;
            }
            case "wallet":
            case "cashout":
                code = WalletRecords.answer(kind, req, found, collection("bills"), nextId(), now());
                break;
            case "chatset": {
                JsonElement setting = MessageRecords.chatSetting(coll, req, this::collection);
                if (setting != null) {
                    found.add(setting);
                }
                break;
            }
            case "friends":
                found.add(MessageRecords.friends(req, this::collection, users));
                break;
            case "community":
                code = CommunityRecords.answer(kind, req, found, this::collection, users, catalogue, this::nextId, now());
                break;
            case "coupon": { // a group-buy coupon: one of the catalogue's, each used once
                boolean known = false;
                for (JsonElement e : catalogue.getAsJsonArray(coll)) {
                    known |= text(e.getAsJsonObject(), "code").equals(text(req, "code"));
                }
                if (!known) {
                    code = 27002;
                } else if (!matching(collection("couponUses"), "code", req).isEmpty()) {
                    code = 27001;
                } else {
                    collection("couponUses").add(req.deepCopy());
                }
                break;
            }
            case "cancel": // the account is destroyed
                code = users.remove(text(req, "userId")) == null ? 1 : 0;
                break;
            case "normal": { // the user's totals: courses taken, time and calories of the data logs
                JsonObject totals = new JsonObject();
                totals.addProperty("courseCount", matching(collection("courseRecords"), "userId", req).size());
                for (String name : new String[]{"duration", "calorie"}) {
                    int sum = 0;
                    for (JsonObject log : matching(collection("dataLogs"), "userId", req)) {
                        sum += number(log, name, 0);
                    }
                    totals.addProperty(name, sum);
                }
                found.add(totals);
                break;
            }
            case "idcard": // the user's ID-card record; without one, status 3 (not authenticated)
                found.addAll(matching(collection(coll), "userId", req));
                if (found.isEmpty()) {
                    JsonObject none = new JsonObject();
                    none.addProperty("status", 3);
                    found.add(none);
                }
                break;
            case "notices": { // a user's notices: new fans from the follows, the others as posted
                String me = text(req, "userId");
                if (MessageRecords.answer(text(req, "messageType"), me, found, this::collection, users)) {
                    break;
                }
                if (!"fans".equals(text(req, "messageType"))) {
                    found.addAll(matching(collection(coll), "userId,messageType", req));
                    break;
                }
                for (JsonObject follow : collection("follows")) {
                    if (me.equals(text(follow, "userId"))) {
                        String fan = text(follow, "fansId");
                        JsonObject sender = users.getOrDefault(fan, new JsonObject()).deepCopy();
                        sender.addProperty("userId", fan);
                        JsonObject notice = new JsonObject();
                        notice.add("id", follow.get("id"));
                        notice.addProperty("messageType", "fans");
                        notice.addProperty("sender", fan);
                        notice.addProperty("receiver", me);
                        notice.add("pointTime", follow.get("addTime"));
                        notice.add("senderScydUser", sender);
                        notice.add("scydFans", follow);
                        JsonObject back = new JsonObject();
                        back.addProperty("userId", fan);
                        back.addProperty("fansId", me);
                        List<JsonObject> followedBack = matching(collection("follows"), "userId,fansId", back);
                        notice.add("scydFollow", followedBack.isEmpty() ? null : followedBack.get(0));
                        found.add(notice);
                    }
                }
                break;
            }
            case "newcount": { // the notices of each type that no list has shown yet
                JsonObject counts = new JsonObject();
                for (String type : new String[]{"like", "comment", "fans", "chat", "system"}) {
                    JsonObject ask = req.deepCopy();
                    ask.addProperty("messageType", type);
                    int unread = 0;
                    for (JsonElement e : answer(new String[]{"notices", "messages"}, "data:list", ask).getAsJsonArray("data")) {
                        unread += readNotices.contains(text(req, "userId") + ":" + text(e.getAsJsonObject(), "id")) ? 0 : 1;
                    }
                    counts.addProperty((type.equals("chat") ? "stranger" : type) + "Count", unread);
                }
                found.add(counts);
                break;
            }
            case "talk": // the messages between the user and the receiver, both ways, oldest first
            case "talks": { // the user's conversations: the last message with each other user
                String me = text(req, "userId");
                Set<String> seen = new HashSet<>();
                for (JsonObject m : collection(coll)) {
                    String other = me.equals(text(m, "userId")) ? text(m, "receiver")
                            : me.equals(text(m, "receiver")) ? text(m, "userId") : "";
                    JsonObject row = m.deepCopy();
                    row.add("sender", m.get("userId"));
                    if (kind[0].equals("talk") && other.equals(text(req, "receiver"))) {
                        found.add(0, row);
                    } else if (kind[0].equals("talks") && !other.isEmpty() && seen.add(other)) {
                        JsonObject partner = users.getOrDefault(other, new JsonObject());
                        row.addProperty("sender", other);
                        row.add("nickname", partner.get("roleName"));
                        row.add("headUrl", partner.get("avatar"));
                        row.add("createTime", m.get("addTime"));
                        found.add(row);
                    }
                }
                break;
            }
            case "plan": {
                // a week of the user's own course from today: training days of the catalogue's
                // actions, each followed by a rest day; only today's day is open
                List<JsonObject> days = collection(coll);
                days.removeAll(matching(days, "userId", req));
                java.time.LocalDate today = java.time.LocalDate.now();
                for (int i = 0; i < 7; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("userId", text(req, "userId"));
                    day.addProperty("courseRecordId", nextId());
                    day.addProperty("practiceTime", today.plusDays(i).toString());
                    day.addProperty("type", i % 2 == 1 ? "break" : "training");
                    day.addProperty("unlocked", i == 0);
                    day.addProperty("finished", false);
                    JsonArray details = new JsonArray();
                    for (JsonElement e : i % 2 == 1 ? new JsonArray() : catalogue.getAsJsonArray("actions")) {
                        JsonObject action = e.getAsJsonObject();
                        JsonObject detail = new JsonObject();
                        detail.addProperty("contentCode", text(action, "code"));
                        detail.addProperty("contentName", text(action, "name"));
                        detail.addProperty("intro", text(action, "description"));
                        detail.addProperty("image", text(action, "imageUrl"));
                        detail.addProperty("type", 0);
                        detail.addProperty("frequency", 12);
                        detail.addProperty("breakTime", 20);
                        details.add(detail);
                    }
                    day.add("detailList", details);
                    days.add(day);
                    found.add(day);
                }
                break;
            }
            case "free": {
                // a content plays free when an effective strategy of the catalogue lists it (or
                // covers all content), for that strategy's duration limit; any other is refused
                String content = text(req, "contentCode");
                JsonObject result = new JsonObject();
                result.addProperty("contentCode", content);
                result.addProperty("canPlay", false);
                result.addProperty("duration", 0);
                for (JsonElement e : catalogue.getAsJsonArray(coll)) {
                    JsonObject strategy = e.getAsJsonObject();
                    JsonArray listed = strategy.getAsJsonArray("objectCodeList");
                    if (strategy.get("effective").getAsBoolean() && ("all".equals(text(strategy, "objectScope"))
                            || listed != null && listed.contains(new JsonPrimitive(content)))) {
                        result.addProperty("canPlay", true);
                        result.addProperty("duration", number(strategy, "durationLimit", 0));
                    }
                }
                found.add(result);
                break;
            }
            case "sts": { // upload credentials, new each time, encrypted the way the app decrypts them
                JsonObject sts = new JsonObject();
                sts.addProperty("AccessKeyId", sealed("STS." + Long.toHexString(random.nextLong())));
                sts.addProperty("AccessKeySecret", sealed(Long.toHexString(random.nextLong())));
                sts.addProperty("SecurityToken", sealed(Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong())));
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                sts.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600000L)));
                sts.addProperty("RequestId", Long.toHexString(random.nextLong()));
                // objects go to this server (path style, bucket "oss") and come back under files/
                sts.addProperty("endpoint", "{server}");
                sts.addProperty("bucketName", "oss");
                sts.addProperty("dir", "health/");
                sts.addProperty("fastCdn", "{server}/oss/files");
                found.add(sts);
                break;
            }
            case "report": // the outside body-fat report service (BodyComposition)
                found.add(BodyComposition.report(req));
                break;
            case "ok":
                if (kind.length > 1) {
                    found.add(req);
                }
                break;
            default:
                throw new IllegalStateException("no handler " + kind[0]);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        // a text only where the app shows one: a refusal's, and an empty page's (the following feed's)
        if (code != 0) {
            reply.addProperty("text", code == 1 ? "" : "failed");
        } else if (form.endsWith(":page") && found.isEmpty()) {
            reply.addProperty("text", "当前暂无数据");
        }
        if (form.equals("top")) { // the item's fields beside the code, not under a field
            if (!found.isEmpty()) {
                found.get(0).getAsJsonObject().entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            }
        } else if (code == 0 && !form.isEmpty()) {
            String[] fieldForm = form.split(":");
            reply.add(fieldForm[0], shape(fieldForm[1], found, req));
        }
        return reply;
    }

    private JsonElement shape(String form, List<JsonElement> found, JsonObject req) {
        String field = form.contains(".") ? form.substring(form.indexOf('.') + 1) : null;
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : found) {
            JsonElement item = field == null || form.matches("(in|wrap|count|flag)\\..*") ? e : e.getAsJsonObject().get(field);
            if (item != null) {
                items.add(item);
            }
        }
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        JsonObject holder = new JsonObject();
        switch (form.replaceFirst("\\..*", "")) {
            case "first":
                return items.isEmpty() ? null : items.get(0);
            case "list":
                return all;
            case "count":
                return field == null ? new JsonPrimitive(items.size()) : with(holder, field, new JsonPrimitive(items.size()));
            case "exists":
                return new JsonPrimitive(!items.isEmpty());
            case "in":
                return items.isEmpty() ? null : with(holder, field, items.get(0));
            case "wrap":
                return with(holder, field, all);
            case "flag": {
                JsonObject first = items.isEmpty() ? holder : items.get(0).getAsJsonObject().deepCopy();
                return with(first, field, new JsonPrimitive(!items.isEmpty()));
            }
            case "flags": {
                // one flag for each code asked, true when that code is among the items found
                JsonObject result = new JsonObject();
                String asked = text(req, "codes").isEmpty() ? text(req, "code") : text(req, "codes");
                for (String c : asked.split(",")) {
                    boolean hit = false;
                    for (JsonElement e : items) {
                        hit |= c.equals(text(e.getAsJsonObject(), "code"));
                    }
                    result.addProperty(c, hit);
                }
                return with(holder, "result", result);
            }
            case "calendar": {
                // the days of this month, each marked when a sign-in was added on it
                String today = now().substring(0, 10);
                JsonArray table = new JsonArray();
                Set<String> signed = new HashSet<>();
                items.forEach(e -> signed.add(text(e.getAsJsonObject(), "addTime").substring(0, 10)));
                for (int day = 1; day <= java.time.LocalDate.now().lengthOfMonth(); day++) {
                    String date = today.substring(0, 8) + String.format("%02d", day);
                    JsonObject cell = new JsonObject();
                    cell.addProperty("dateTime", date);
                    cell.addProperty("signed", signed.contains(date));
                    cell.addProperty("currentMonth", true);
                    cell.addProperty("dateIstoday", date.equals(today));
                    table.add(cell);
                }
                holder.addProperty("signCount", items.size());
                holder.addProperty("signMonthCount", items.size());
                holder.addProperty("todaySigned", signed.contains(today));
                return with(holder, "calendarTable", table);
            }
            case "page": {
                int size = Math.max(1, number(req, "pageSize", 10));
                int current = Math.max(1, Math.max(number(req, "pageNumber", 0), number(req, "current", 0)));
                int pageCount = Math.max(1, (items.size() + size - 1) / size);
                JsonArray page = new JsonArray();
                for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
                    page.add(items.get(i));
                }
                holder.addProperty("pageCount", pageCount);
                holder.addProperty("current", current);
                holder.addProperty("last", Math.max(1, current - 1));
                holder.addProperty("next", Math.min(pageCount, current + 1));
                return with(holder, "dataList", page);
            }
            default:
                throw new IllegalStateException("no form " + form);
        }
    }

    private static JsonObject with(JsonObject holder, String name, JsonElement value) {
        holder.add(name, value);
        return holder;
    }

    /** The items whose fields equal the request's, for each key the request carries. */
    private static List<JsonObject> matching(List<JsonObject> items, String keys, JsonObject req) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : items) {
            boolean match = true;
            for (String key : keys.isEmpty() ? new String[0] : keys.split(",")) {
                String[] names = key.split("=");
                if (key.contains(":")) { // field:value, a fixed value the item must hold
                    match &= key.split(":")[1].equals(text(item, key.split(":")[0]));
                    continue;
                }
                // a list (an array or comma-separated text) matches an item whose own list holds
                // all of it, or whose one value or list is among it
                Set<String> asked = values(req.get(names[0]));
                Set<String> held = values(item.get(names[names.length - 1]));
                match &= asked.isEmpty() || held.containsAll(asked) || (!held.isEmpty() && asked.containsAll(held));
            }
            if (match) {
                hits.add(item);
            }
        }
        return hits;
    }

    private static Set<String> values(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> out.addAll(values(v)));
        } else if (e != null && e.isJsonPrimitive()) {
            for (String v : e.getAsString().split(",")) {
                if (!v.trim().isEmpty()) {
                    out.add(v.trim());
                }
            }
        }
        return out;
    }

    /** The catalogue item of that kind with the same code, with the item's own fields over it. */
    private JsonObject joined(JsonObject item, String kind) {
        JsonObject out = new JsonObject();
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (text(e.getAsJsonObject(), "code").equals(text(item, "code"))) {
                out = e.getAsJsonObject().deepCopy();
            }
        }
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            out.add(field.getKey(), field.getValue());
        }
        if (out.has("favoriteCount")) { // the catalogue's count and the favourites posted
            out.addProperty("favoriteCount", number(out, "favoriteCount", 0) + matching(collection("favorites"), "code,type", item).size());
        }
        return out;
    }

    /** The name a request field is stored under: renamed by a from=to argument from index first on. */
    private static String renamed(String[] kind, int first, String name) {
        for (int i = first; i < kind.length; i++) {
            if (kind[i].startsWith(name + "=")) {
                return kind[i].substring(name.length() + 1);
            }
        }
        return name;
    }

    /** The user's points: the catalogue's starting points and the user's points log. */
    private int points(JsonObject req) {
        int balance = number(catalogue.getAsJsonObject("integral"), "count", 0);
        for (JsonObject log : matching(collection("integralLogs"), "userId", req)) {
            balance += number(log, "count", 0);
        }
        return balance;
    }

    /** The sku of that code among the catalogue's products, top-ups and skus. */
    private JsonObject sku(String code) {
        JsonArray products = catalogue.getAsJsonArray("products").deepCopy();
        products.addAll(catalogue.getAsJsonObject("topUpPage").getAsJsonArray("productList"));
        for (JsonElement product : products) {
            for (JsonElement sku : product.getAsJsonObject().getAsJsonArray("skuList")) {
                if (text(sku.getAsJsonObject(), "code").equals(code)) {
                    return sku.getAsJsonObject();
                }
            }
        }
        for (JsonElement sku : catalogue.getAsJsonArray("skus")) {
            if (text(sku.getAsJsonObject(), "code").equals(code)) {
                return sku.getAsJsonObject();
            }
        }
        return null;
    }

    /** Keeps the first file of a multipart body under DIR/its file name; returns that key. */
    private synchronized String keep(String type, byte[] body, String dir) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
        String boundary = "\r\n--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        boolean named = name.find() && !name.group(1).isEmpty();
        int start = text.indexOf("\r\n\r\n", named ? name.end() : 0) + 4;
        int end = text.indexOf(boundary, start);
        String key = (dir.isEmpty() ? "upload" : dir) + "/" + (named ? name.group(1) : nextId());
        objects.put(key, java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end));
        return key;
    }

    private List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, n -> new ArrayList<>());
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /**
     * A value as the app's DesCipher reads it: the hex of its DES encryption under a new key, the
     * key's characters interleaved with the first ones of the hex, then "a" and the key length.
     */
    private String sealed(String value) {
        try {
            String key = Long.toHexString(random.nextLong() | Long.MIN_VALUE).substring(0, 8);
            javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES");
            des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : des.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < key.length(); i++) {
                out.append(key.charAt(i)).append(hex.charAt(i));
            }
            return out.append(hex.substring(key.length())).append(String.format("a%02x", key.length())).toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String name, int fallback) {
        try {
            return Integer.parseInt(text(o, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
