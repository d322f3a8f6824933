// Part of the backend stand-in (BackendServer): a member's coached classes at the gym. A class
// package bought (a sku with serviceTimes) holds that many classes; the member's class code is
// scanned by a coach, which uses one class of the package the code was made for; the member's
// page lists each package with the classes used.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class GymClassRecords {
    private GymClassRecords() {
    }

    /**
     * use: the coach's scan of a class code (token); refused with 50006 for a code never made,
     * 50005 for one already used and 50004 when the package has no class left.
     * list: the member's packages (userAccount) with the counts over all of them.
     */
    static JsonElement answer(String what, JsonObject req, List<JsonObject> codes, List<JsonObject> vips,
                              List<JsonObject> scans, java.util.Map<String, JsonObject> users, String now) {
        if (what.equals("use")) {
            JsonObject code = null;
            for (JsonObject c : codes) {
                code = text(c, "qrCode").equals(text(req, "token")) ? c : code;
            }
            if (code == null) {
                return refused(50006);
            }
            for (JsonObject scan : scans) {
                if (text(scan, "token").equals(text(req, "token"))) {
                    return refused(50005);
                }
            }
            JsonObject vip = null;
            for (JsonObject v : vips) {
                if (text(v, "userId").equals(text(code, "userAccount")) && text(v, "productId").equals(text(code, "productId"))
                        && isPackage(v) && v.get("count").getAsInt() > 0) {
                    vip = v;
                }
            }
            if (vip == null) {
                return refused(50004);
            }
            vip.addProperty("count", vip.get("count").getAsInt() - 1);
            JsonObject scan = new JsonObject();
            scan.add("token", req.get("token"));
            scan.add("userId", code.get("userAccount"));
            scan.add("productId", code.get("productId"));
            scan.add("serviceCode", vip.get("skuCode"));
            scan.add("serviceName", vip.get("name"));
            scan.add("coachCode", req.get("coachAccount"));
            JsonObject coach = users.get(text(req, "coachAccount"));
            scan.add("coachName", coach == null ? req.get("coachAccount") : coach.get("roleName"));
            scan.addProperty("createTime", now);
            scan.addProperty("success", true);
            scans.add(0, scan);
            return scan;
        }
        int total = 0;
        int surplus = 0;
        JsonArray courses = new JsonArray();
        String lastExpired = "";
        for (JsonObject vip : vips) {
            if (!text(vip, "userId").equals(text(req, "userAccount")) || !isPackage(vip)) {
                continue;
            }
            int times = vip.get("serviceTimes").getAsInt();
            int left = vip.get("count").getAsInt();
            JsonArray used = new JsonArray();
            for (JsonObject scan : scans) {
                if (text(scan, "userId").equals(text(vip, "userId")) && text(scan, "serviceCode").equals(text(vip, "skuCode"))) {
                    JsonObject one = new JsonObject();
                    one.add("courseName", scan.get("serviceName"));
                    one.add("coachCode", scan.get("coachCode"));
                    one.add("coachName", scan.get("coachName"));
                    one.add("usedTime", scan.get("createTime"));
                    one.addProperty("consumerCount", 1); // a scan uses one class
                    used.add(one);
                }
            }
            JsonObject course = new JsonObject();
            course.add("productId", vip.get("productId"));
            course.add("serviceCode", vip.get("skuCode"));
            course.add("serviceName", vip.get("name"));
            course.add("createTime", vip.get("beginTime"));
            course.add("startTime", vip.get("beginTime"));
            course.add("validTime", vip.get("expiredTime"));
            course.addProperty("serviceTimes", times);
            course.addProperty("useTimes", times - left);
            course.addProperty("surplusTimes", left);
            course.addProperty("expired", false);
            course.add("usedClasses", used);
            courses.add(course);
            total += times;
            surplus += left;
            lastExpired = text(vip, "expiredTime").compareTo(lastExpired) > 0 ? text(vip, "expiredTime") : lastExpired;
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("total", total);
        statistics.addProperty("used", total - surplus);
        statistics.addProperty("surplus", surplus);
        statistics.addProperty("expired", 0);
        JsonObject data = new JsonObject();
        data.add("gymClassStatistics", statistics);
        data.add("userCourse", courses);
        data.addProperty("lastExpiredTime", lastExpired);
        return data;
    }

    private static boolean isPackage(JsonObject vip) {
        return vip.get("serviceTimes") != null && vip.get("serviceTimes").isJsonPrimitive();
    }

    private static JsonObject refused(int code) {
        JsonObject refused = new JsonObject();
        refused.addProperty("refused", code);
        return refused;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
