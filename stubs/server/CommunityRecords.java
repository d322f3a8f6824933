// Part of the backend stand-in (see BackendServer): the community. Dynamics posted to
// scyd/community/add-community are listed by feed (recommended, following, local, a user's own,
// liked or commented, by topic) with the likes, comments, favourites and follows that were posted,
// each as the reader sees it; comments come with their replies, and a user's page counts follows,
// fans and likes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

final class CommunityRecords {
    private final Function<String, List<JsonObject>> collections;

    private CommunityRecords(Function<String, List<JsonObject>> collections) {
        this.collections = collections;
    }

    /**
     * The community: oper (a comment, a reply, or a like with status online/offline), feed (the
     * dynamics a request asks for: one dynamicId, a topicCode, or by type: follow, local, dynamic,
     * like, comment, any other type all), comments (each top-level comment with its replies),
     * users KEY SHOWN (the follows whose KEY is the request's, each showing the SHOWN user) and
     * home (a user's page). Counts and flags are those the reader (currentUserId, else userId) sees.
     */
    static int answer(String[] kind, JsonObject req, List<JsonElement> found, Function<String, List<JsonObject>> collections,
                      Map<String, JsonObject> users, JsonObject catalogue, Supplier<String> nextId, String now) {
        CommunityRecords records = new CommunityRecords(collections);
        String reader = text(req, text(req, "currentUserId").isEmpty() ? "userId" : "currentUserId");
        String target = text(req, "userId");
        List<JsonObject> opers = records.collection("opers");
        List<JsonObject> likes = records.collection("dynamicLikes");
        switch (kind[1]) {
            case "oper": {
                List<JsonObject> dynamic = records.matching(records.collection("dynamics"), "dynamicId", req);
                if (dynamic.isEmpty() || text(dynamic.get(0), "status").equals("offline")) {
                    return 20805; // the dynamic is deleted
                }
                if (text(req, "operType").equals("like")) {
                    List<JsonObject> mine = records.matching(likes, "userId,dynamicId", req);
                    boolean like = !text(req, "status").equals("offline");
                    if (like != mine.isEmpty()) {
                        return 40005; // liked already, or not liked
                    }
                    if (like) {
                        likes.add(req.deepCopy());
                    } else {
                        likes.removeAll(mine);
                    }
                    return 0;
                }
                JsonObject comment = req.deepCopy();
                comment.remove("appCode");
                comment.addProperty("commentId", nextId.get());
                comment.addProperty("pointTime", now);
                JsonObject author = users.get(target);
                for (String name : new String[]{"roleName", "avatar"}) {
                    comment.add(name, author == null ? null : author.get(name));
                }
                opers.add(0, comment);
                found.add(comment);
                return 0;
            }
            case "feed": {
                String topic = "";
                for (JsonElement e : catalogue.getAsJsonArray("topics")) {
                    if (!text(req, "topicCode").isEmpty() && text(e.getAsJsonObject(), "code").equals(text(req, "topicCode"))) {
                        topic = text(e.getAsJsonObject(), "name"); // the whole tag, '#' included
                    }
                }
                for (JsonObject d : records.collection("dynamics")) {
                    String id = text(d, "dynamicId");
                    boolean keep;
                    if (!text(req, "dynamicId").isEmpty()) {
                        keep = id.equals(text(req, "dynamicId"));
                    } else if (text(d, "status").equals("offline")) {
                        keep = false;
                    } else if (!text(req, "topicCode").isEmpty()) {
                        keep = !topic.isEmpty() && text(d, "content").contains(topic);
                    } else {
                        switch (text(req, "type")) {
                            case "follow":
                                keep = records.follows(text(d, "userId"), reader);
                                break;
                            case "local":
                                keep = text(d, "cityCode").equals(text(req, "cityCode"));
                                break;
                            case "dynamic":
                                keep = text(d, "userId").equals(target);
                                break;
                            case "like":
                            case "comment": {
                                JsonObject by = new JsonObject();
                                by.addProperty("userId", target);
                                by.addProperty("dynamicId", id);
                                keep = !records.matching(text(req, "type").equals("like") ? likes : opers, "userId,dynamicId", by).isEmpty();
                                break;
                            }
                            default:
                                keep = true;
                        }
                    }
                    if (keep) {
                        found.add(records.dynamicFor(d, reader));
                    }
                }
                return 0;
            }
            case "comments":
                for (JsonObject c : records.matching(opers, "dynamicId,operType:comment", req)) {
                    JsonObject shown = records.commentFor(c, reader);
                    JsonArray replies = new JsonArray();
                    for (int i = opers.size() - 1; i >= 0; i--) {
                        if (text(opers.get(i), "firstCommentId").equals(text(c, "commentId"))) {
                            replies.add(records.commentFor(opers.get(i), reader));
                        }
                    }
                    shown.add("secondaryComment", replies);
                    found.add(shown);
                }
                return 0;
            case "users":
                for (JsonObject f : records.matching(records.collection("follows"), kind[2], req)) {
                    String id = text(f, kind[3]);
                    JsonObject user = users.get(id);
                    JsonObject shown = new JsonObject();
                    shown.addProperty("userId", id);
                    for (String name : new String[]{"roleName", "avatar"}) {
                        shown.add(name, user == null ? null : user.get(name));
                    }
                    shown.addProperty("followed", records.follows(id, reader));
                    found.add(shown);
                }
                return 0;
            case "home": {
                JsonObject user = users.get(target);
                if (user == null) {
                    return 1;
                }
                JsonObject home = user.deepCopy();
                int following = 0;
                int fans = 0;
                for (JsonObject f : records.collection("follows")) {
                    following += text(f, "fansId").equals(target) ? 1 : 0;
                    fans += text(f, "userId").equals(target) ? 1 : 0;
                }
                int liked = 0;
                for (JsonObject d : records.collection("dynamics")) {
                    liked += text(d, "userId").equals(target) ? records.dynamicFor(d, reader).get("likeCount").getAsInt() : 0;
                }
                home.addProperty("followCount", following);
                home.addProperty("fansCount", fans);
                home.addProperty("likeAllCount", liked);
                home.addProperty("followed", records.follows(target, text(req, "currentUserId")));
                for (String name : new String[]{"followSwitch", "fansSwitch"}) {
                    if (!home.has(name)) {
                        home.addProperty(name, true);
                    }
                }
                found.add(home);
                return 0;
            }
            default:
                throw new IllegalStateException("no community action " + kind[1]);
        }
    }

    /** Whether fan follows user. */
    private boolean follows(String user, String fan) {
        for (JsonObject f : collection("follows")) {
            if (text(f, "userId").equals(user) && text(f, "fansId").equals(fan)) {
                return true;
            }
        }
        return false;
    }

    /** A dynamic with its pictures as a list and the counts and flags the reader sees. */
    JsonObject dynamicFor(JsonObject d, String reader) {
        JsonObject out = d.deepCopy();
        String id = text(d, "dynamicId");
        int likeCount = 0;
        boolean liked = false;
        for (JsonObject like : collection("dynamicLikes")) {
            if (text(like, "dynamicId").equals(id)) {
                likeCount++;
                liked |= text(like, "userId").equals(reader);
            }
        }
        int comments = 0;
        for (JsonObject oper : collection("opers")) {
            comments += text(oper, "dynamicId").equals(id) ? 1 : 0;
        }
        int favorites = 0;
        boolean favorited = false;
        for (JsonObject favorite : collection("favorites")) {
            if (text(favorite, "code").equals(id) && text(favorite, "type").equals("dynamic")) {
                favorites++;
                favorited |= text(favorite, "userId").equals(reader);
            }
        }
        out.addProperty("likeCount", likeCount);
        out.addProperty("liked", liked ? 1 : 0);
        out.addProperty("commentCount", comments);
        out.addProperty("favoriteCount", favorites);
        out.addProperty("favorited", favorited ? 1 : 0);
        // 2: the reader's own dynamic
        out.addProperty("followed", text(d, "userId").equals(reader) ? 2 : follows(text(d, "userId"), reader) ? 1 : 0);
        if (!out.has("status")) {
            out.addProperty("status", "passed"); // nothing is reviewed here: a dynamic posted is published
        }
        if (!text(d, "imageUrl").isEmpty()) {
            JsonArray images = new JsonArray();
            for (String url : text(d, "imageUrl").split(",")) {
                images.add(url);
            }
            out.add("imageList", images);
        }
        return out;
    }

    /** A comment with its like count and whether the reader liked it. */
    private JsonObject commentFor(JsonObject c, String reader) {
        JsonObject out = c.deepCopy();
        int likeCount = 0;
        boolean liked = false;
        for (JsonObject like : collection("commentLikes")) {
            if (text(like, "commentId").equals(text(c, "commentId"))) {
                likeCount++;
                liked |= text(like, "userId").equals(reader);
            }
        }
        out.addProperty("likeCount", likeCount);
        out.addProperty("liked", liked ? 1 : 0);
        return out;
    }

    private List<JsonObject> collection(String name) {
        return collections.apply(name);
    }

    /** The items whose fields equal the request's, for each key the request carries; field:value keys are fixed. */
    private List<JsonObject> matching(List<JsonObject> items, String keys, JsonObject req) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : items) {
            boolean match = true;
            for (String key : keys.split(",")) {
                String[] fixed = key.split(":");
                String wanted = fixed.length > 1 ? fixed[1] : text(req, key);
                match &= wanted.isEmpty() || wanted.equals(text(item, fixed[0]));
            }
            if (match) {
                hits.add(item);
            }
        }
        return hits;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
