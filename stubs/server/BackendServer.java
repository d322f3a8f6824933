// Stand-in for the app's own backend (the API under AppConfig.apiBaseUrl and the other base URLs),
// which cannot be reached here. It answers on 127.0.0.1 the endpoints the app calls, from state kept
// in memory and from the read-only catalogue in stubs/server/catalogue.json. A code sent is the code
// accepted (and printed), a record posted is the record listed, and orders and top-ups stay unpaid.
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
     * Kinds: code (send a verification code), nocaptcha, verify, account (new account), bound (uids
     * bound to a third-party id), login, session (first login or not), binding COLL (device
     * binding state), token, time, user [FIELD] (read), update [from=to...] (merge into the
     * user), add COLL ID [unique,keys [from=to...] |
     * +author], list COLL [keys] [>KIND, joined with that catalogue kind by code], remove COLL
     * [keys], edit COLL [keys], read KIND [keys | +FIELD=COLL] (catalogue), order COLL (stays
     * unpaid), ok [echo].
     * A key is a request field, or request=item field, that must match when the request has it, or
     * field:value, a value the item must hold.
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
            scyd/user/cancel | ok |
            thrid/upbind | ok |
            thrid/unbind | ok |
            thrid/update-phone-bind | update newPhoneNumber=phone |
            cache/save | ok |
            scyd/mobilebind/bind-mobile | add mobileBinds id userId,deviceId |
            scyd/mobilebind/get-mobile-bind-info | binding mobileBinds | data:first
            united/order/auth | ok |
            united/order/auth/more | ok |
            scyd/migration/migrate-boss-order-status | ok |
            ssg/antiaddiction/idcard-authentication-query | list idCards userId | data:first
            ssg/antiaddiction/idcard-authentication | add idCards id userId | data:first
            scyd/wallet/get-wallet | read wallet | data:first
            scyd/reward/get-reward | read reward | data:first
            scyd/reward/cash-out | ok |
            scyd/gift/get-unread-count | list userGifts userId | data:count
            scyd/gift/update-use-gift | ok |
            scyd/gift/list-user-gift-by-status | list userGifts userId,status=orderStatus | data:list
            scyd/gift/received-gift | add userGifts id | data:first.id
            scyd/gift/use-gift | edit userGifts id | data:first.id
            ssg/gift/fill-contact | edit userGifts id | data:first.id
            ssg/gift/list-by-category | read gifts | data:list
            ssg/gift/list-gift | read gifts | data:list
            ssg/gift/details | read gifts code | data:first
            ssg/gift/exchange-gift | add userGifts id | data:first
            ssg/gift/get-exchanged-count | list userGifts userId | data:count
            ssg/integral/get-integral | read integral | data:first
            ssg/integral/get-integral-log-by-page | list integralLogs userId | data:page
            scyd/page/mobile-my-vip-page | list vips userId | data:list
            scyd/page/my-vip-period-page | list vips userId | data:list
            scyd/bill/get-bill-list | list bills userId | data:page
            scyd/bill/get-bill-detail | list bills id | data:first
            scyd/invitation/my | ok |
            ssg/feedback/report | add feedback id | data:first.id
            ssg/feedback/upload-score-image | add feedback id | data:first.id
            ssg/feedback/inform | add feedback id | data:first.id
            ssg/feedback/appeal | add feedback id | data:first.id
            ssg/groupcoupon/verify | ok |
            isg/oss/get-cdn-sts-info | ok |
            isg/oss/get-video-info | read videos code | data:first.url
            isg/oss/file-upload | add files path | data:first
            scyd/training/search | read courses | data:page
            gsg/content/push-tag | read courses | data:page
            scyd/course/get-top-by-tag | read topByTag | data:first
            gsg/contentpkg/search | read relatedCourses | data:first
            gsg/contentpkg/push-tag | read courses | data:page
            scyd/course/add-practice-course | add practiceCourses id userId,code=courseCode code=courseCode name=courseName image=phoneImage | data:first.id
            scyd/course/delete-practice-course | remove practiceCourses userId,code=courseCode |
            scyd/course/get-practice-course-list | list practiceCourses userId,type | data:list
            gsg/content/batch-get-url | read videos | data:list
            ssg/mp/play-url-decryption | ok playUrl | data:first.playUrl
            scyd/favorite/list-gym | list favorites userId,type:gym >gyms | data:page
            isg/cache/delete | ok |
            isg/cache/set | ok |
            isg/log/vod/update-last | ok |
            isg/log/vod | add vodLogs id |
            ssg/playrecord/get-play-record | list playRecords userId,code | data:first
            ssg/playrecord/add-play-record | add playRecords id | data:first.id
            scyd/contentpkg/details | read courseDetail | data:first
            scyd/training/details | read trainingDetail | data:first
            scyd/training/add-training-count | add courseRecords id | data:first.id
            scyd/course/add-course-vod-num | add courseRecords id | data:first.id
            scyd/course/add-course-record | add courseRecords id | data:first.id
            scyd/user/list-user-task | read tasks | data:list
            scyd/user/execute-task | add taskLogs id | data:first
            ssg/mall/order/list-my-order | list orders userId,groupName | data:page
            ssg/mall/order/get-order-status-by-no | list orders orderNo | data:first.status
            ssg/mall/order/place-order | order orders | data:first
            ssg/mall/order/get-order-by-no | list orders orderNo | data:first
            ssg/mall/order/set-received | edit orders orderNo | data:first.orderNo
            ssg/mall/comment/add-comment | add productComments id | data:first.id
            ssg/mall/product/get-product-by-code | read products code | data:first
            ssg/mall/product/list-product-by-catalog | read products | data:page
            ssg/mall/product/get-sku-by-codelist | read skus | data:list
            scyd/page/mobile-order-page | read vipPage | data:first
            scyd/page/mobile-recharge-page-place-order | read topUpPage | data:first
            scyd/gym/place-order | order orders | data:first
            scyd/orders/list-auto-renew-order | list autoRenew userId | data:list
            scyd/orders/is-contract-valid | list autoRenew userId | data:exists
            order/weixin/cancel-contract-by-order-id | remove autoRenew orderId |
            scyd/data/add-data-log | add dataLogs id | data:first.id
            scyd/data/get-normal-data | list courseRecords userId | data:count.courseCount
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
            scyd/wristband/get-home-page-data | read watchHome | data:first
            scyd/wristband/get-recent-data | read watchRecent | data:first
            scyd/wristband/get-calendar-data | read watchCalendar | data:first
            scyd/wristband/get-step-ranking-list | read stepRanking | data:first
            scyd/wristband/get-step-data | read watchSteps | data:first
            scyd/wristband/get-sleep-data | read watchSleep | data:first
            scyd/wristband/get-rate-pressure-oxygen-data | read watchBody | data:first
            scyd/wristband/get-body-temperature | read watchTemperature | data:first
            scyd/wristband/add-like-for-step | add stepLikes id userId,likedUserId |
            scyd/wristband/create-dial | add dials scydDialId | data:first.scydDialId
            scyd/wristband/list-dial | list dials userId | data:list
            scyd/wristband/delete-dial | remove dials scydDialId |
            scyd/device/get-bind-by-mac | list devices mac | data:flag.isBind
            scyd/device/add-bind | add devices bindId mac |
            scyd/device/remove-bind | remove devices mac |
            scyd/device/list-bind-device | list devices userId,type | data:list
            scyd/rope/save | add ropeRecords id | data:first
            scyd/rope/list | list ropeRecords userId | data:wrap.ropeRecords
            scyd/rope/today-statistics | list ropeRecords userId | data:first
            scyd/accesscard/check-auth | list vips userId | data:exists
            scyd/accesscard/create-access-qrcode | add accessCodes qrCodeInfo | data:first
            scyd/accesscard/get-online-user-count | list accessScans gymCode | data:count
            scyd/accesscard/get-scan-result | list accessScans userId | data:first
            ssg/sign/add-sign | add signs id | data:first
            scyd/sign/top | read signRanking | data:first
            scyd/sign/get-sign-calendar-table | list signs userId,code | data:calendar
            scyd/page/details | read pages | data:list
            gsg/creator/details | read coaches code | data:first
            scyd/concern/get-course-list | read courses | data:list
            scyd/page/mobile-home | read trainingHome +userCourseList=practiceCourses | data:first
            gsg/creator/get-by-tag | read coaches | data:page
            scyd/concern/is-concerned | list concerns userId | data:flags
            scyd/concern/add-concern | add concerns id userId,code |
            scyd/concern/remove-concern | remove concerns userId,code |
            scyd/concern/list-concern | list concerns userId,type | data:page
            ssg/friend/search-user | user keyword | data:first
            ssg/friend/send-friend-request-message | add friendRequests id userId,friendId | data:first.id
            ssg/friend/list-friend | list friends userId | data:list
            ssg/friend/list-friend-request-message | list friendRequests userId=friendId | data:list
            ssg/friend/handle-friend-request | edit friendRequests id | data:first.id
            ssg/friend/unread-friend-request-message-number | list friendRequests userId=friendId | data:count
            ssg/friend/read-friend-request-message | edit friendRequests id | data:first.id
            ssg/friend/delete-friend-request-message | remove friendRequests id |
            ssg/friend/remark-friend | edit friends userId,friendId | data:first.friendId
            ssg/friend/delete-friend | remove friends userId,friendId |
            ssg/emoji/list-all | read emojis | data:list
            ssg/friend/check-sensitive-string | ok | data:exists
            scyd/productmessage/list | list messages userId | data:page
            scyd/productmessage/message-read | ok |
            scyd/productmessage/delete | remove messages id |
            scyd/productmessage/new-count | read newMessages | data:first
            scyd/productmessage/chat-sys-list | list messages userId | data:list
            scyd/chat/get-chatting-records | list chats userId,friendId | data:page
            scyd/chat/send | add chats id | data:first.id
            ssg/chat/delete-chat-records | remove chats userId,friendId |
            ssg/chat/get-chat-setting | list chatSettings userId,friendId | data:first
            ssg/chat/disturb-or-cancel-chat | add chatSettings id | data:exists
            ssg/chat/mask-or-cancel-chat | add chatSettings id | data:exists
            ssg/chat/top-or-cancel-chat | add chatSettings id | data:exists
            scyd/chat/list-follow-friend | list follows userId=fansId | data:wrap.follow
            scyd/chat/current-new-count | list chats friendId=userId | data:count
            ssg/like/add-like | add likes id userId,code,type |
            ssg/like/check-like | list likes userId,type | data:flags
            gsg/auth/auth | ok |
            scyd/customization/add-action-course | add actionCourses id | data:list
            scyd/customization/get-action-course | list actionCourses userId,id | data:list
            scyd/customization/update-action-course | edit actionCourses id | data:count
            scyd/customization/delete-action-course | remove actionCourses id |
            scyd/customization/get-action-course-statistic | list actionCourses userId | data:count.totalDays
            scyd/community/add-community | add dynamics dynamicId +author | data:first
            scyd/community/add-community-oper | add opers commentId +author | data:first.commentId
            scyd/community/update-community-status | edit dynamics dynamicId | data:first.dynamicId
            scyd/community/delete-comment | remove opers commentId |
            scyd/community/comment-add-like | add commentLikes id userId,commentId |
            scyd/community/comment-cancel-like | remove commentLikes userId,commentId |
            scyd/community/get-community-detail | list dynamics dynamicId | data:in.dynamic
            scyd/community/follow | add follows id userId,fansId |
            scyd/community/unfollow | remove follows userId,fansId |
            scyd/community/check-follow | list follows userId,fansId | data:exists
            scyd/community/get-dynamic-user-data | list follows userId | data:count.fansCount
            scyd/community/list-fans | list follows userId | data:page
            scyd/community/list-follow-user | list follows fansId | data:page
            scyd/community/list-community-dynamic | list dynamics userId | data:page
            scyd/community/list-community-photo | list dynamics userId | data:page.imageUrl
            scyd/community/list-community-by-topic | list dynamics topicCode | data:page
            scyd/community/get-community | list dynamics | data:page
            scyd/community/list-dynamic-comment | list opers dynamicId,operType:comment | data:page
            scyd/community/get-comment-count | list opers dynamicId,operType:comment | data:count
            scyd/community/get-user-community-home | user | data:first
            scyd/favorite/list-favorite-dynamic | list favorites userId,type:dynamic | data:page
            ssg/topic/list-topic | read topics | data:list
            ssg/topic/detail-by-name | read topics name | data:first
            ssg/topic/get-topic-by-code | read topics code | data:first
            ssg/topic/like-topic | read hotTopics | data:list
            scyd/gym/get-gym-count-by-city | read gyms cityCode | data:count
            scyd/gym/list-available-region | read cities | data:list
            scyd/gym/list-city-of-gym | read cities | data:list
            scyd/gym/list-city-of-user | read cities | data:list
            scyd/gym/list-available-gym-by-region | read gyms regionCode=cityCode | data:list
            scyd/gym/list-available-gym-by-user | read gyms regionCode=cityCode | data:list
            scyd/gym/list-gym-by-city | read gyms regionCode=cityCode | data:list
            scyd/gym/get-details-gym | read gyms code | data:first
            scyd/gym-class/create-use-class-qrcode | add classCodes qrCode | data:first.qrCode
            scyd/gym-class/get-scan-result | list classScans qrCode | data:first
            scyd/gym-class/use-gym-class | add classScans id | data:first
            scyd/gym-class/use-gym-class-list | list classScans userId | data:wrap.userCourse
            scyd/gym-staff/get-manager | list managers userId | data:first
            scyd/gym-staff/get-manager-by-userid | list managers userId | data:first
            scyd/bodyfat/add-data | add bodyFat id | data:first
            scyd/bodyfat/get-bodyfat-data-by-time | list bodyFat userId | data:count.scaleCount
            scyd/bodyfat/get-bodyfat-data | list bodyFat userId | data:count.scaleCount
            scyd/bodyfat/has-body-fat-record | list bodyFat userId | data:exists
            scyd/bodyfat/get-bodyfat-statistic-data-list | list bodyFat userId | data:list
            scyd/bodyfat/get-data-detail | list bodyFat id | data:in.scydBodyFatRecord
            scyd/bodyfat/delete-data | remove bodyFat id |
            scyd/bodyfat/get-self-ranking | list bodyFat userId | data:count.total
            scyd/bodyfat/get-body-fat-data-list | list bodyFat userId | data:page
            scyd/bodyfat/sure-body-fat-data | edit bodyFat id |
            ssg/favorite/add | add favorites id userId,code,type |
            ssg/favorite/remove | remove favorites userId,code,type |
            ssg/favorite/is-collected | list favorites userId,type | data:flags
            ssg/article/list-by-favorite | list favorites userId,type:article >articles | data:page
            ssg/article/list-by-category | read articles | data:page
            ssg/article/add-like | add likes id userId,code | data:first
            ssg/article/remvoe-like | remove likes userId,code |
            ssg/article/is-offline | ok |
            ssg/ebook/details | read ebooks code | data:first
            partner-api/tianmap/normal/search | read places | pois:list
            partner-api/tianmap/location/geocoder | read geocoder | data:first
            isg/util/get-server-time | time | data:first
            isg/util/get-client-ip | ok |
            gsg/app/check-apk-upgrade | ok |
            gsg/app/get-apk-info | read apkInfo | data:first
            gsg/app/valid-startup | read startup | data:first
            gsg/user/add-contact-info | add contacts id |
            gsg/user/get-contact-info-list | list contacts userId | data:list
            gsg/user/update-contact-info | edit contacts userContactId=id |
            gsg/user/delete-contact-info | remove contacts userContactId=id |
            gsg/free-strategy/list | read freeStrategies | data:list
            gsg/free-strategy/execute | read freeStrategyResult | data:first
            """;

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, String[]> rules = new HashMap<>();
    private final JsonObject catalogue;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Random random = new Random();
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

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("serving on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The part of the path after the base's first segment (scyd-api/, user-api/, v1/ ...).
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]*/", "");
        String[] rule = rules.get(path);
        byte[] body = exchange.getRequestBody().readAllBytes();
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
        JsonObject reply;
        synchronized (this) {
            reply = answer(rule[0].split(" "), rule[1], request);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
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
                break;
            }
            case "account": {
                String uid = nextId();
                JsonObject user = new JsonObject();
                user.addProperty("uid", uid);
                user.addProperty("userId", uid);
                user.addProperty("deviceCode", "device-" + uid);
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
            case "time":
                found.add(new JsonPrimitive(now()));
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
                }
                found.add(user);
                break;
            }
            case "add": {
                List<JsonObject> items = collection(coll);
                if (kind.length > 3 && !kind[3].startsWith("+") && !matching(items, kind[3], req).isEmpty()) {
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
                break;
            }
            case "order": {
                JsonObject order = req.deepCopy();
                order.remove("appCode");
                order.addProperty("orderNo", nextId());
                order.addProperty("orderTime", now());
                order.addProperty("status", "unpaid");
                collection(coll).add(0, order);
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
                    found.addAll(matching(items, kind.length > 2 ? kind[2] : "", req));
                } else if (data != null) {
                    // +FIELD=COLL adds the user's own items of that collection to the object read
                    JsonObject copy = data.getAsJsonObject().deepCopy();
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
        reply.addProperty("text", code == 0 ? "ok" : code == 1 ? "" : "failed");
        if (code == 0 && !form.isEmpty()) {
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
                String wanted = text(req, names[0]);
                match &= wanted.isEmpty() || wanted.equals(text(item, names[names.length - 1]));
            }
            if (match) {
                hits.add(item);
            }
        }
        return hits;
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

    private List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, n -> new ArrayList<>());
    }

    private String nextId() {
        return String.valueOf(++lastId);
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
