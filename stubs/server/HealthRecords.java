// Part of the backend stand-in (see BackendServer): the answers built from the health records the
// app uploaded. Watch records posted to scyd/wristband/add-data are read back by day, week or month
// with the figures of each range; body-fat weighings give their trend and their indicators against the standards, rope jumps their day's totals;
// friend requests become friends when accepted; the step ranking counts each user's posted steps and
// the sign-in ranking each user's sign-ins.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

final class HealthRecords {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final int DEFAULT_TARGET = 8000;

    private HealthRecords() {
    }

    /** The answer of one watch endpoint (home, step, sleep, body, temperature). */
    static JsonObject watch(String what, JsonObject req, List<JsonObject> uploads, JsonObject user) {
        String userId = text(req, "userId");
        int target = user != null && user.has("targetStep") ? user.get("targetStep").getAsInt() : DEFAULT_TARGET;
        LocalDate start = day(text(req, "startDate"));
        LocalDate end = day(text(req, "endDate"));
        switch (what) {
            case "home": {
                LocalDate today = LocalDate.now(ZONE);
                JsonObject out = steps(records(uploads, userId, "stepCountInfoDOs"), today, today.plusDays(1), "day", target);
                out.remove("scydWristbandSteps");
                out.addProperty("targetStepCount", target);
                out.add("scydWristbandHeartRates", within(records(uploads, userId, "heartRateInfoDOs"), today, today.plusDays(1)));
                out.add("scydWristbandBloodPressures", within(records(uploads, userId, "bloodPressureInfoDOs"), today, today.plusDays(1)));
                out.add("scydWristbandBloodOxygens", within(records(uploads, userId, "bloodOxygenInfoDOs"), today, today.plusDays(1)));
                out.add("scydWristbandBodyTemperatures", within(records(uploads, userId, "bodyTemperatureInfoDOs"), today, today.plusDays(1)));
                JsonObject sleep = sleep(records(uploads, userId, "sleepInfoDOs"), today, today.plusDays(1), "day");
                out.add("scydWristbandSleeps", sleep.get("scydWristbandSleeps"));
                out.addProperty("sleepDuration", sleep.get("deepSleepDuration").getAsInt() + sleep.get("lightSleepDuration").getAsInt());
                return out;
            }
            case "step":
                return steps(records(uploads, userId, "stepCountInfoDOs"), start, end, text(req, "type"), target);
            case "sleep":
                return sleep(records(uploads, userId, "sleepInfoDOs"), start, end, text(req, "type"));
            case "body":
                return body(req, uploads, userId, start, end);
            case "temperature": {
                LocalDate date = day(text(req, "currentDate"));
                JsonArray list = within(records(uploads, userId, "bodyTemperatureInfoDOs"), date, date.plusDays(1));
                JsonObject out = new JsonObject();
                out.add("scydWristbandBodyTemperatures", list);
                List<Double> values = values(list, o -> o.get("bodyTemperature").getAsDouble());
                out.addProperty("avgTemperature", Math.round(average(values) * 10) / 10.0);
                out.addProperty("maxTemperature", values.stream().mapToDouble(d -> d).max().orElse(0));
                out.addProperty("minTemperature", values.stream().mapToDouble(d -> d).min().orElse(0));
                return out;
            }
            default:
                throw new IllegalStateException("no watch answer " + what);
        }
    }

    /** The days of the month asked (date, yyyy-M) that hold a record of the kind asked (type: a watch kind or rope). */
    static JsonObject calendar(JsonObject req, List<JsonObject> uploads, List<JsonObject> ropes) {
        LocalDate first = day(text(req, "date") + "-1");
        List<JsonObject> all = new ArrayList<>();
        if ("rope".equals(text(req, "type"))) {
            for (JsonObject r : ropes) {
                if (text(r, "userId").equals(text(req, "userId"))) {
                    JsonObject copy = r.deepCopy();
                    copy.addProperty("dataTimestamp", r.get("ropeTimestamp").getAsLong());
                    all.add(copy);
                }
            }
        } else {
            all = records(uploads, text(req, "userId"), field(text(req, "type")));
        }
        JsonArray days = new JsonArray();
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            if (within(all, d, d.plusDays(1)).size() > 0) {
                JsonObject cell = new JsonObject();
                cell.addProperty("dateTime", d.format(DAY));
                cell.addProperty("hasData", true);
                days.add(cell);
            }
        }
        JsonObject out = new JsonObject();
        out.add("getCalenderInfoDOs", days);
        return out;
    }

    /** The step ranking: users by their posted steps, of today (type day) or of all time. */
    static JsonObject stepRanking(JsonObject req, List<JsonObject> uploads, List<JsonObject> likes, Map<String, JsonObject> users) {
        boolean today = !"total".equals(text(req, "type"));
        LocalDate day = LocalDate.now(ZONE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : users.values()) {
            String id = text(user, "uid");
            List<JsonObject> steps = records(uploads, id, "stepCountInfoDOs");
            if (today) {
                steps = toList(within(steps, day, day.plusDays(1)));
            }
            if (steps.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", id);
            row.addProperty("nickname", text(user, "roleName"));
            row.add("avatar", user.get("avatar"));
            row.add("gender", user.get("gender"));
            row.addProperty("stepCount", (int) sum(steps, o -> o.get("stepCount").getAsDouble()));
            row.addProperty("likedCount", (int) likes.stream().filter(l -> id.equals(text(l, "code"))).count());
            row.addProperty("liked", likes.stream().anyMatch(l -> id.equals(text(l, "code")) && text(req, "userId").equals(text(l, "userId"))));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("stepCount").getAsInt()).reversed());
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        int limit = number(req, "limit", rows.size());
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("ranking", i + 1);
            row.addProperty("likeCount", row.get("likedCount").getAsInt());
            if (i < limit) {
                list.add(row);
            }
            if (text(row, "userId").equals(text(req, "userId"))) {
                out.add("nickname", row.get("nickname"));
                out.add("avatar", row.get("avatar"));
                out.add("stepCount", row.get("stepCount"));
                out.add("likedCount", row.get("likedCount"));
                out.addProperty("mineRanking", i + 1);
            }
        }
        out.addProperty("amount", rows.size());
        out.add("rankingList", list);
        return out;
    }

    /** The sign-in ranking of one code: users by their sign-ins, this month's only when month is "true". */
    static JsonObject signRanking(JsonObject req, List<JsonObject> signs, Map<String, JsonObject> users) {
        String month = LocalDate.now(ZONE).toString().substring(0, 7);
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject sign : signs) {
            if (text(sign, "code").equals(text(req, "code"))
                    && (!"true".equals(text(req, "month")) || text(sign, "addTime").startsWith(month))) {
                counts.merge(text(sign, "userId"), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonObject out = new JsonObject();
        JsonArray top = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject user = users.getOrDefault(ranked.get(i).getKey(), new JsonObject());
            JsonObject row = new JsonObject();
            row.addProperty("userId", ranked.get(i).getKey());
            row.addProperty("roleName", text(user, "roleName"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("signCount", ranked.get(i).getValue());
            row.addProperty("ranking", i + 1);
            if (i < number(req, "size", ranked.size())) {
                top.add(row);
            }
            if (ranked.get(i).getKey().equals(text(req, "userId"))) {
                out.addProperty("roleName", text(user, "roleName"));
                out.add("avatar", user.get("avatar"));
                out.addProperty("signCount", ranked.get(i).getValue());
                out.addProperty("ranking", i + 1);
            }
        }
        out.addProperty("totalCount", ranked.size());
        out.add("top", top);
        return out;
    }

    /**
     * One body-fat record with its BMI type, the trend (one point a day, week or month of the term,
     * by addDate) or the summary of the records weighed from startDate up to endDate; weight is kept
     * in hundredths of a kg, fat in tenths of a percent.
     */
    static JsonElement bodyFat(String what, JsonObject req, List<JsonObject> records) {
        if (what.equals("bodyFatDetail")) {
            // one record with the type of its BMI (kept times ten): 0 thin, 1 standard, 2 over, 3 obese
            for (JsonObject r : records) {
                if (text(r, "id").equals(text(req, "id"))) {
                    double bmi = number(r, "bmi", 0) / 10.0;
                    int type = bmi < 18.5 ? 0 : bmi < 24 ? 1 : bmi < 28 ? 2 : 3;
                    JsonObject types = new JsonObject();
                    types.addProperty("bmiType", type);
                    types.addProperty("bodyAnalyse", "BMI " + bmi + "，" + new String[]{"偏瘦", "标准", "超重", "重度肥胖"}[type]);
                    for (String advice : new String[]{"footHabit", "sportHabit", "footAdvise", "sportAdvise"}) {
                        types.addProperty(advice, "");
                    }
                    JsonObject out = new JsonObject();
                    out.add("scydBodyFatRecord", r);
                    out.add("bfrType", types);
                    standards(r, types, out);
                    return out;
                }
            }
            return null;
        }
        LocalDate start = day(text(req, "startDate"));
        LocalDate end = day(text(req, "endDate"));
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject r : records) {
            LocalDate at = LocalDate.parse(text(r, "addTime").substring(0, 10));
            if (text(r, "userId").equals(text(req, "userId")) && !at.isBefore(start) && at.isBefore(end)) {
                String term = text(req, "term");
                String key = term.equals("DAY") || what.equals("bodyFatSummary") ? at.toString()
                        : term.equals("WEEK") ? at.with(DayOfWeek.MONDAY).toString() : at.toString().substring(0, 7);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
            }
        }
        List<JsonObject> all = new ArrayList<>();
        groups.values().forEach(all::addAll);
        if (what.equals("bodyFatSummary")) {
            JsonObject out = new JsonObject();
            out.addProperty("scaleCount", all.size());
            out.addProperty("maxWeight", (int) (all.stream().mapToDouble(o -> o.get("weight").getAsDouble()).max().orElse(0) / 100));
            out.addProperty("minWeight", (int) (all.stream().mapToDouble(o -> o.get("weight").getAsDouble()).min().orElse(0) / 100));
            out.addProperty("avgFatRate", (int) average(values(all, o -> o.get("fat").getAsDouble() / 10)));
            out.addProperty("avgMuscleRate", (int) average(values(all, o -> o.get("muscle").getAsDouble() * 100 / o.get("weight").getAsDouble())));
            return out;
        }
        JsonArray points = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            List<JsonObject> in = group.getValue();
            JsonObject point = new JsonObject();
            point.addProperty("addDate", group.getKey());
            point.addProperty("weight", Math.round(average(values(in, o -> o.get("weight").getAsDouble()))) / 100.0);
            point.addProperty("fatRate", Math.round(average(values(in, o -> o.get("fat").getAsDouble()))) / 10.0);
            point.addProperty("muscleRate", Math.round(average(values(in, o -> o.get("muscle").getAsDouble() * 1000 / o.get("weight").getAsDouble()))) / 10.0);
            points.add(point);
        }
        return points;
    }

    /**
     * The standards of a body-fat record's indicators, as its detail lists them: each one's grade
     * boundaries, lowest to highest in the unit shown (bfrStandardInterval), a description of each
     * grade (bfrStandardDescriptions) and the grade of the record's value (its type). The weight's
     * standard is the standard BMI for the height (weight over BMI); the others are the usual adult
     * ranges for the sex.
     */
    private static void standards(JsonObject r, JsonObject types, JsonObject out) {
        boolean female = text(r, "gender").equals("F");
        double kg = number(r, "weight", 0) / 100.0;
        double bmi = number(r, "bmi", 0) / 10.0;
        double square = bmi > 0 ? kg / bmi : 0; // the height squared
        double bone = female ? (kg < 45 ? 1.8 : kg <= 60 ? 2.2 : 2.5) : (kg < 60 ? 2.5 : kg <= 75 ? 2.9 : 3.2);
        String[] three = {"不足", "标准", "优"};
        Object[][] standards = { // name, label, unit, value, boundaries, grades
            {"weight", "体重", "kg", kg, new double[]{15 * square, 18.5 * square, 24 * square, 30 * square}, new String[]{"偏低", "标准", "偏高"}},
            {"bmi", "BMI", "", bmi, new double[]{10, 18.5, 24, 28, 40}, new String[]{"偏瘦", "标准", "超重", "重度肥胖"}},
            {"fat", "脂肪率", "%", number(r, "fat", 0) / 10.0, female ? new double[]{5, 20, 25, 30, 35, 50} : new double[]{3, 10, 15, 20, 25, 40}, new String[]{"瘦", "偏瘦", "标准", "偏胖", "胖"}},
            {"muscle", "肌肉率", "%", kg > 0 ? number(r, "muscle", 0) / kg : 0, female ? new double[]{50, 65, 75, 85} : new double[]{60, 75, 85, 95}, three},
            {"metabolism", "基础代谢", "kcal", (double) number(r, "cal", 0), new double[]{0, kg * (female ? 20 : 22), kg * 44}, new String[]{"偏低", "标准"}},
            {"bone", "骨量", "kg", number(r, "bone", 0) / 100.0, new double[]{1, bone - 0.1, bone + 0.1, 5}, three},
            {"visceralFat", "内脏脂肪", "", (double) number(r, "visceralFat", 0), new double[]{1, 10, 15, 30}, new String[]{"标准", "警惕", "危险"}},
            {"water", "水分", "%", number(r, "water", 0) / 10.0, female ? new double[]{35, 45, 60, 70} : new double[]{40, 55, 65, 75}, three},
        };
        JsonObject intervals = new JsonObject();
        JsonObject descriptions = new JsonObject();
        for (Object[] standard : standards) {
            double[] bounds = (double[]) standard[4];
            String[] grades = (String[]) standard[5];
            JsonArray interval = new JsonArray();
            JsonObject described = new JsonObject();
            int grade = 0;
            for (int i = 0; i < bounds.length; i++) {
                interval.add(Math.round(bounds[i] * 10) / 10.0);
                if (i > 0 && i < bounds.length - 1 && (double) standard[3] >= bounds[i]) {
                    grade = i;
                }
            }
            for (int i = 0; i < grades.length; i++) {
                described.addProperty(grades[i], standard[1] + "：" + grades[i] + "，" + interval.get(i) + "～" + interval.get(i + 1) + standard[2]);
            }
            types.addProperty(standard[0] + "Type", grade);
            intervals.add(standard[0] + "Standard", interval);
            descriptions.add(standard[0] + "Standard", described);
        }
        out.add("bfrStandardInterval", intervals);
        out.add("bfrStandardDescriptions", descriptions);
    }

    /**
     * The rope records of one day (ropeDate, today when absent), newest first, with that day's
     * totals and the count of all the user's jumps.
     */
    static JsonObject ropeDay(JsonObject req, List<JsonObject> records) {
        LocalDate date = day(text(req, "ropeDate"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : records) {
            if (text(r, "userId").equals(text(req, "userId"))) {
                JsonObject copy = r.deepCopy();
                copy.addProperty("dataTimestamp", r.get("ropeTimestamp").getAsLong());
                mine.add(copy);
            }
        }
        List<JsonObject> today = toList(within(mine, date, date.plusDays(1)));
        int count = (int) sum(today, o -> o.get("ropeCount").getAsDouble());
        int duration = (int) sum(today, o -> o.get("ropeDuration").getAsDouble());
        JsonObject out = new JsonObject();
        out.addProperty("ropeCount", count);
        out.addProperty("ropeDuration", duration);
        out.addProperty("totalCount", (int) sum(mine, o -> o.get("ropeCount").getAsDouble()));
        out.addProperty("avgCount", duration == 0 ? 0 : count * 60 / duration);
        out.addProperty("fastestCount", (int) today.stream().mapToDouble(o -> o.get("fastestCount").getAsDouble()).max().orElse(0));
        out.addProperty("serialCount", (int) today.stream().mapToDouble(o -> o.get("serialCount").getAsDouble()).max().orElse(0));
        out.addProperty("tripCount", (int) sum(today, o -> o.get("tripCount").getAsDouble()));
        JsonArray list = new JsonArray();
        today.sort(Comparator.comparingLong((JsonObject o) -> o.get("dataTimestamp").getAsLong()).reversed());
        today.forEach(list::add);
        out.add("ropeRecords", list);
        return out;
    }

    /**
     * Friends: a request sent (refused with 10803 between friends and 10801 while one is waiting),
     * the requests a user received, seen from the receiver, how many are unread, one read or
     * handled (accepted makes the two friends, each listing the other) and a user's friends.
     */
    static JsonElement friends(String what, JsonObject req, List<JsonObject> requests, List<JsonObject> friends) {
        String userId = text(req, "userId");
        switch (what) {
            case "friendSend": {
                String friendId = text(req, "friendId");
                if (friends.stream().anyMatch(f -> userId.equals(text(f, "userId")) && friendId.equals(text(f, "friendId")))) {
                    return refused(10803);
                }
                if (requests.stream().anyMatch(r -> userId.equals(text(r, "userId")) && friendId.equals(text(r, "friendId"))
                        && "waiting".equals(text(r, "status")))) {
                    return refused(10801);
                }
                JsonObject sent = req.deepCopy();
                sent.remove("appCode");
                sent.addProperty("messageId", String.valueOf(++lastMessage));
                sent.addProperty("status", "waiting");
                sent.addProperty("read", false);
                sent.addProperty("createTime", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                requests.add(0, sent);
                return sent.get("messageId");
            }
            case "friendRequests":
            case "friendUnread": {
                JsonArray received = new JsonArray();
                for (JsonObject r : requests) {
                    if (userId.equals(text(r, "friendId")) && (what.equals("friendRequests") || !r.get("read").getAsBoolean())) {
                        received.add(other(r, "user", r.get("createTime")));
                        received.get(received.size() - 1).getAsJsonObject().add("messageId", r.get("messageId"));
                        received.get(received.size() - 1).getAsJsonObject().add("status", r.get("status"));
                    }
                }
                return what.equals("friendRequests") ? received : new JsonPrimitive(received.size());
            }
            case "friendRead":
            case "friendHandle":
                for (JsonObject r : requests) {
                    if (text(r, "messageId").equals(text(req, "messageId"))) {
                        r.addProperty("read", true);
                        if (what.equals("friendHandle")) {
                            r.addProperty("status", text(req, "messageStatus"));
                            if ("accepted".equals(text(req, "messageStatus"))) {
                                JsonObject mine = other(r, "user", r.get("createTime"));
                                mine.addProperty("userId", text(r, "friendId"));
                                mine.add("remarkName", req.get("remarkName"));
                                JsonObject theirs = other(r, "friend", r.get("createTime"));
                                theirs.addProperty("userId", text(r, "userId"));
                                theirs.add("remarkName", r.get("remarkName"));
                                friends.add(mine);
                                friends.add(theirs);
                            }
                        }
                        return r.get("messageId");
                    }
                }
                return refused(10802);
            default: {
                JsonArray list = new JsonArray();
                friends.stream().filter(f -> userId.equals(text(f, "userId"))).forEach(list::add);
                return list;
            }
        }
    }

    private static int lastMessage;

    /** The party of a friend request named by prefix (user: the sender, friend: the receiver), as a friend entry. */
    private static JsonObject other(JsonObject request, String prefix, JsonElement createTime) {
        JsonObject out = new JsonObject();
        out.add("friendId", request.get(prefix.equals("user") ? "userId" : "friendId"));
        for (String field : new String[]{"Name", "Avatar", "Gender"}) {
            out.add("friend" + field, request.get(prefix + field));
        }
        out.add("createTime", createTime);
        return out;
    }

    private static JsonObject refused(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("refused", code);
        return out;
    }

    private static JsonObject steps(List<JsonObject> all, LocalDate start, LocalDate end, String type, int target) {
        JsonArray list = within(all, start, end);
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("time", time(o.get("dataTimestamp").getAsLong()));
        }
        JsonObject out = new JsonObject();
        List<JsonObject> items = toList(list);
        int days = Math.max(1, daysWithData(items));
        // a day shows its sums; a week or month page shows the mean of the days that have steps
        int steps = (int) sum(items, o -> o.get("stepCount").getAsDouble()) / days;
        out.addProperty("stepCount", steps);
        out.addProperty("distance", sum(items, o -> o.get("distance").getAsDouble()) / days);
        out.addProperty("kilocalorie", sum(items, o -> o.get("calorie").getAsDouble()) / days);
        out.addProperty("process", Math.min(100, steps * 100 / target));
        if ("day".equals(type)) {
            out.add("scydWristbandSteps", list);
            return out;
        }
        JsonArray stats = new JsonArray();
        for (LocalDate[] range : ranges(start, end, type)) {
            List<JsonObject> in = toList(within(items, range[0], range[1]));
            int value = (int) sum(in, o -> o.get("stepCount").getAsDouble());
            JsonObject stat = range(range, type);
            stat.addProperty("value", value);
            stat.addProperty("distance", sum(in, o -> o.get("distance").getAsDouble()));
            stat.addProperty("kilocalorie", (long) sum(in, o -> o.get("calorie").getAsDouble()));
            stat.addProperty("process", Math.min(100, value * 100 / (target * Math.max(1, daysWithData(in)))));
            stats.add(stat);
        }
        out.add("statisticsWeekMonthInfoResults", stats);
        return out;
    }

    private static JsonObject sleep(List<JsonObject> all, LocalDate start, LocalDate end, String type) {
        List<JsonObject> nights = toList(within(all, start, end));
        JsonObject out = new JsonObject();
        out.addProperty("deepSleepDuration", (int) sum(nights, o -> o.get("deepSleepDuration").getAsDouble()));
        out.addProperty("lightSleepDuration", (int) sum(nights, o -> o.get("lightSleepDuration").getAsDouble()));
        out.addProperty("wakefulness", (int) sum(nights, o -> number(o, "wakefulness", 0)));
        if ("day".equals(type)) {
            JsonArray details = new JsonArray();
            for (JsonObject night : nights) {
                for (JsonObject d : records(List.of(night), null, "sleepDetailInfoDOs")) {
                    JsonObject item = new JsonObject();
                    item.add("dataTimestamp", d.get("dataTimestamp"));
                    item.add("sleepStatus", d.get("sleepStatus"));
                    item.add("sleepDuration", d.get("sleepDuration"));
                    details.add(item);
                }
            }
            out.add("scydWristbandSleeps", details);
            return out;
        }
        sleepTimes(nights, out);
        out.addProperty("avgSleepDuration", (int) average(values(nights, HealthRecords::slept)));
        out.addProperty("avgDeepSleepDuration", (int) average(values(nights, o -> o.get("deepSleepDuration").getAsDouble())));
        out.addProperty("avglightSleepDuration", (int) average(values(nights, o -> o.get("lightSleepDuration").getAsDouble())));
        JsonArray stats = new JsonArray();
        for (LocalDate[] range : ranges(start, end, type)) {
            List<JsonObject> in = toList(within(nights, range[0], range[1]));
            JsonObject stat = range(range, type);
            stat.addProperty("value", (int) average(values(in, HealthRecords::slept)));
            stat.addProperty("avgDeepSleepDuration", (int) average(values(in, o -> o.get("deepSleepDuration").getAsDouble())));
            stat.addProperty("avgLightSleepDuration", (int) average(values(in, o -> o.get("lightSleepDuration").getAsDouble())));
            sleepTimes(in, stat);
            stats.add(stat);
        }
        out.add("statisticsWeekMonthInfoResults", stats);
        return out;
    }

    /** Heart rate, blood oxygen or blood pressure (dataType) of a day, or by week or month. */
    private static JsonObject body(JsonObject req, List<JsonObject> uploads, String userId, LocalDate start, LocalDate end) {
        String kind = text(req, "dataType");
        boolean pressure = kind.equals("bloodPressure");
        List<JsonObject> items = toList(within(records(uploads, userId, field(kind)), start, end));
        String value = kind.equals("heartRate") ? "heartRate" : "bloodOxygen";
        JsonObject out = new JsonObject();
        figures(items, pressure, value, out, "avgHPO", "minHPO", "maxHPO");
        if ("day".equals(text(req, "type"))) {
            JsonArray list = new JsonArray();
            items.forEach(list::add);
            out.add(pressure ? "scydWristbandBloodPressures" : kind.equals("heartRate") ? "scydWristbandHeartRates" : "scydWristbandBloodOxygens", list);
            return out;
        }
        JsonArray stats = new JsonArray();
        for (LocalDate[] range : ranges(start, end, text(req, "type"))) {
            JsonObject stat = range(range, text(req, "type"));
            List<JsonObject> in = toList(within(items, range[0], range[1]));
            if (pressure) {
                figures(in, true, value, stat, "bloodPressure", "minBloodPressure", "maxBloodPressure");
            } else if (!in.isEmpty()) {
                List<Double> v = values(in, o -> o.get(value).getAsDouble());
                stat.addProperty("value", Math.round(average(v)));
                stat.addProperty("minValue", (int) v.stream().mapToDouble(d -> d).min().orElse(0));
                stat.addProperty("maxValue", (int) v.stream().mapToDouble(d -> d).max().orElse(0));
            }
            stats.add(stat);
        }
        out.add("statisticsWeekMonthInfoResults", stats);
        return out;
    }

    /** Mean, lowest and highest as text; blood pressure as systolic/diastolic, lowest and highest by systolic. */
    private static void figures(List<JsonObject> items, boolean pressure, String value, JsonObject out, String avg, String min, String max) {
        if (items.isEmpty()) {
            return;
        }
        if (pressure) {
            Comparator<JsonObject> bySystolic = Comparator.comparingInt(o -> o.get("systolicBloodPressure").getAsInt());
            out.addProperty(avg, Math.round(average(values(items, o -> o.get("systolicBloodPressure").getAsDouble())))
                    + "/" + Math.round(average(values(items, o -> o.get("diastolicBloodPressure").getAsDouble()))));
            out.addProperty(min, pressure(items.stream().min(bySystolic).get()));
            out.addProperty(max, pressure(items.stream().max(bySystolic).get()));
            return;
        }
        List<Double> v = values(items, o -> o.get(value).getAsDouble());
        out.addProperty(avg, String.valueOf(Math.round(average(v))));
        out.addProperty(min, String.valueOf((int) v.stream().mapToDouble(d -> d).min().getAsDouble()));
        out.addProperty(max, String.valueOf((int) v.stream().mapToDouble(d -> d).max().getAsDouble()));
    }

    private static String pressure(JsonObject o) {
        return o.get("systolicBloodPressure").getAsInt() + "/" + o.get("diastolicBloodPressure").getAsInt();
    }

    /** Earliest and latest time of falling asleep and of getting up, evening hours before morning ones. */
    private static void sleepTimes(List<JsonObject> nights, JsonObject out) {
        if (nights.isEmpty()) {
            return;
        }
        Comparator<Long> clock = Comparator.comparingInt(t -> (minuteOfDay(t) + 12 * 60) % (24 * 60));
        List<Long> asleep = new ArrayList<>();
        List<Long> up = new ArrayList<>();
        for (JsonObject night : nights) {
            long at = night.get("dataTimestamp").getAsLong();
            asleep.add(at);
            up.add(at + (long) slept(night) * 60000);
        }
        out.addProperty("earliestSleepTime", time(asleep.stream().min(clock).get()));
        out.addProperty("latestSleepTime", time(asleep.stream().max(clock).get()));
        out.addProperty("earliestGetUpTime", time(up.stream().min(clock).get()));
        out.addProperty("latestGetUpTime", time(up.stream().max(clock).get()));
    }

    private static double slept(JsonObject night) {
        double total = number(night, "sleepDuration", 0);
        return total > 0 ? total : night.get("deepSleepDuration").getAsDouble() + night.get("lightSleepDuration").getAsDouble();
    }

    /** Weeks from a Monday ("start/end", Monday to Sunday) or months ("MM") between start and end. */
    private static List<LocalDate[]> ranges(LocalDate start, LocalDate end, String type) {
        List<LocalDate[]> ranges = new ArrayList<>();
        LocalDate from = "month".equals(type) ? start.withDayOfMonth(1) : start.with(DayOfWeek.MONDAY);
        while (from.isBefore(end)) {
            LocalDate to = "month".equals(type) ? from.plusMonths(1) : from.plusWeeks(1);
            ranges.add(new LocalDate[]{from, to});
            from = to;
        }
        return ranges;
    }

    private static JsonObject range(LocalDate[] range, String type) {
        JsonObject stat = new JsonObject();
        stat.addProperty("rangeTime", "month".equals(type) ? range[0].format(DateTimeFormatter.ofPattern("MM"))
                : range[0].format(ISO_DAY) + "/" + range[1].minusDays(1).format(ISO_DAY));
        return stat;
    }

    /**
     * The user's records of one list of the uploads, each with its time as dataTimestamp and the
     * blood pressure and temperature under the names the app reads; a record sent again with the
     * same time replaces the earlier one.
     */
    private static List<JsonObject> records(List<JsonObject> uploads, String userId, String field) {
        Map<Long, JsonObject> byTime = new TreeMap<>();
        for (int i = uploads.size() - 1; i >= 0; i--) { // oldest upload first
            JsonObject upload = uploads.get(i);
            if (userId != null && !userId.equals(text(upload, "userId")) || !upload.has(field) || !upload.get(field).isJsonArray()) {
                continue;
            }
            for (JsonElement e : upload.getAsJsonArray(field)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                long at = o.has("timestamp") ? o.remove("timestamp").getAsLong() : o.get("dataTimestamp").getAsLong();
                o.addProperty("dataTimestamp", at);
                rename(o, "systolic", "systolicBloodPressure");
                rename(o, "diastolic", "diastolicBloodPressure");
                rename(o, "temperature", "bodyTemperature");
                byTime.put(at, o);
            }
        }
        return new ArrayList<>(byTime.values());
    }

    private static String field(String kind) {
        switch (kind) {
            case "heartRate":
                return "heartRateInfoDOs";
            case "bloodPressure":
                return "bloodPressureInfoDOs";
            case "bloodOxygen":
                return "bloodOxygenInfoDOs";
            case "sleep":
                return "sleepInfoDOs";
            case "temperature":
                return "bodyTemperatureInfoDOs";
            default:
                return "stepCountInfoDOs";
        }
    }

    private static void rename(JsonObject o, String from, String to) {
        if (o.has(from)) {
            o.add(to, o.remove(from));
        }
    }

    /** The records from the start day up to, not including, the end day. */
    private static JsonArray within(List<JsonObject> items, LocalDate start, LocalDate end) {
        long from = start.atStartOfDay(ZONE).toInstant().toEpochMilli();
        long to = end.atStartOfDay(ZONE).toInstant().toEpochMilli();
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            long at = o.get("dataTimestamp").getAsLong();
            if (at >= from && at < to) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    private static int daysWithData(List<JsonObject> items) {
        return (int) items.stream().map(o -> Instant.ofEpochMilli(o.get("dataTimestamp").getAsLong()).atZone(ZONE).toLocalDate()).distinct().count();
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<Double> values(JsonArray array, ToDoubleFunction<JsonObject> f) {
        return values(toList(array), f);
    }

    private static List<Double> values(List<JsonObject> items, ToDoubleFunction<JsonObject> f) {
        List<Double> out = new ArrayList<>();
        items.forEach(o -> out.add(f.applyAsDouble(o)));
        return out;
    }

    private static double sum(List<JsonObject> items, ToDoubleFunction<JsonObject> f) {
        return items.stream().mapToDouble(f).sum();
    }

    private static double average(List<Double> values) {
        return values.stream().mapToDouble(d -> d).average().orElse(0);
    }

    private static LocalDate day(String text) {
        return text.isEmpty() ? LocalDate.now(ZONE) : LocalDate.parse(text, DAY);
    }

    private static int minuteOfDay(long millis) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE);
        return t.getHour() * 60 + t.getMinute();
    }

    private static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(DateTimeFormatter.ofPattern("HH:mm"));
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
