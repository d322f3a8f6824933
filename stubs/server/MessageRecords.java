// Part of the backend stand-in (see BackendServer): a user's notices made from what others did. A
// like on one of the user's dynamics, a comment on one, and a chat message from a user whom the
// user does not follow (a stranger: the last message of each, with the count of them) are listed
// to the user, newest first, each with its sender as the lists show them; the friends to write to
// are the users followed, those who follow back, and those chatted with; a chat's settings are kept
// for each of its two users.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class MessageRecords {
    private MessageRecords() {
    }

    /** The notices of that type (like, comment, chat) to the user; false for another type. */
    static boolean answer(String type, String me, List<JsonElement> found, Function<String, List<JsonObject>> collections,
                          Map<String, JsonObject> users) {
        List<JsonObject> acts = type.equals("like") ? collections.apply("dynamicLikes")
                : type.equals("comment") ? collections.apply("opers") : type.equals("chat") ? collections.apply("chats") : null;
        if (acts == null) {
            return false;
        }
        List<String> strangers = new ArrayList<>();
        for (JsonObject act : acts) {
            String sender = text(act, "userId");
            JsonObject dynamic = null;
            for (JsonObject d : collections.apply("dynamics")) {
                dynamic = text(d, "dynamicId").equals(text(act, "dynamicId")) ? d : dynamic;
            }
            JsonObject notice = new JsonObject();
            if (type.equals("chat")) {
                if (!text(act, "receiver").equals(me) || follows(collections, me, sender)) {
                    continue;
                }
                int index = strangers.indexOf(sender);
                if (index >= 0) { // one row a stranger, counting the messages
                    JsonObject row = found.get(index).getAsJsonObject();
                    row.addProperty("unreadCount", row.get("unreadCount").getAsInt() + 1);
                    continue;
                }
                strangers.add(sender);
                notice.addProperty("unreadCount", 1);
                notice.add("replyContent", act.get("content"));
            } else {
                if (dynamic == null || !text(dynamic, "userId").equals(me) || sender.equals(me)
                        || type.equals("comment") && !text(act, "operType").equals("comment")) {
                    continue;
                }
                JsonObject extra = new JsonObject();
                extra.add("dynamicId", dynamic.get("dynamicId"));
                extra.add("dynamicImageUrl", dynamic.get("imageUrl"));
                extra.add("comment", dynamic.get("content"));
                notice.addProperty("extra", extra.toString());
                notice.addProperty("actionType", type + "_dynamic");
                notice.add("replyContent", act.get("comment"));
                notice.add("scydCommunityDynamic", dynamic);
            }
            JsonObject user = users.getOrDefault(sender, new JsonObject()).deepCopy();
            user.addProperty("userId", sender);
            notice.addProperty("id", text(act, "commentId") + text(act, "id") + text(act, "dynamicId") + sender);
            notice.addProperty("messageType", type);
            notice.addProperty("sender", sender);
            notice.addProperty("receiver", me);
            notice.addProperty("pointTime", text(act, "pointTime").isEmpty() ? text(act, "addTime") : text(act, "pointTime"));
            notice.add("senderScydUser", user);
            found.add(notice);
        }
        return true;
    }

    /** The users whom the user follows, those of them who follow back, and (when asked) those chatted with. */
    static JsonObject friends(JsonObject req, Function<String, List<JsonObject>> collections, Map<String, JsonObject> users) {
        String me = text(req, "userId");
        JsonArray follow = new JsonArray();
        JsonArray bothway = new JsonArray();
        JsonArray newChat = new JsonArray();
        List<String> chatted = new ArrayList<>();
        for (JsonObject f : collections.apply("follows")) {
            if (text(f, "fansId").equals(me)) {
                follow.add(person(users, text(f, "userId")));
                if (follows(collections, text(f, "userId"), me)) {
                    bothway.add(person(users, text(f, "userId")));
                }
            }
        }
        for (JsonObject chat : collections.apply("chats")) {
            String other = text(chat, "userId").equals(me) ? text(chat, "receiver") : text(chat, "receiver").equals(me) ? text(chat, "userId") : "";
            if (req.has("showNew") && req.get("showNew").getAsBoolean() && !other.isEmpty() && !chatted.contains(other)) {
                chatted.add(other);
                newChat.add(person(users, other));
            }
        }
        JsonObject friends = new JsonObject();
        friends.add("follow", follow);
        friends.add("bothway", bothway);
        friends.add("newChat", newChat);
        return friends;
    }

    /**
     * A user's settings for a chat with another (currentUserId, userId): read with the relation
     * (1 none, 2 following, 3 following each other), a flag (disturbChat, topChat, maskChat)
     * turned over and its new value answered, or clear: the messages between the two deleted.
     */
    static JsonElement chatSetting(String what, JsonObject req, Function<String, List<JsonObject>> collections) {
        String me = text(req, "currentUserId");
        String other = text(req, "userId");
        if (what.equals("clear")) {
            collections.apply("chats").removeIf(c -> text(c, "userId").equals(me) && text(c, "receiver").equals(other)
                    || text(c, "userId").equals(other) && text(c, "receiver").equals(me));
            return null;
        }
        JsonObject setting = null;
        for (JsonObject s : collections.apply("chatSettings")) {
            setting = text(s, "setUserId").equals(me) && text(s, "userId").equals(other) ? s : setting;
        }
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("setUserId", me);
            setting.addProperty("userId", other);
            for (String flag : new String[]{"disturbChat", "topChat", "maskChat"}) {
                setting.addProperty(flag, false);
            }
            collections.apply("chatSettings").add(setting);
        }
        if (!what.isEmpty()) {
            setting.addProperty(what, !setting.get(what).getAsBoolean());
            return setting.get(what);
        }
        JsonObject shown = setting.deepCopy();
        shown.addProperty("relation", !follows(collections, me, other) ? "1" : follows(collections, other, me) ? "3" : "2");
        return shown;
    }

    private static JsonObject person(Map<String, JsonObject> users, String id) {
        JsonObject user = users.getOrDefault(id, new JsonObject());
        JsonObject person = new JsonObject();
        person.addProperty("userId", id);
        person.add("roleName", user.get("roleName"));
        person.add("avatar", user.get("avatar"));
        return person;
    }

    private static boolean follows(Function<String, List<JsonObject>> collections, String fan, String user) {
        for (JsonObject follow : collections.apply("follows")) {
            if (text(follow, "fansId").equals(fan) && text(follow, "userId").equals(user)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
