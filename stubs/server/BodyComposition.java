// Stand-in for the outside body-fat report service that the Bluetooth scale screen asks (it cannot
// be reached here). From the weight and the impedance that the scale measured and the user's age,
// sex (1 male, 2 female) and height it works out the report: BMI, fat, water, protein, muscle and
// bone from the fat-free mass that the impedance gives, the basal metabolism, the visceral fat
// level and the body age. With no impedance or weight there is nothing to work from: the report
// fails.
package server;

import com.google.gson.JsonObject;

final class BodyComposition {
    private BodyComposition() {
    }

    static JsonObject report(JsonObject req) {
        double height = number(req, "height");
        double weight = number(req, "weight");
        double impedance = number(req, "bodyFat");
        double age = number(req, "age");
        boolean male = number(req, "sex") == 1;
        JsonObject out = new JsonObject();
        if (impedance <= 0 || weight <= 0 || height <= 0) {
            out.addProperty("status", "fail");
            out.addProperty("msg", "no measurement");
            return out;
        }
        double fatFree = Math.min(weight, 0.518 * height * height / impedance + 0.231 * weight + (male ? 4.229 : 0) + 2.4);
        double fat = (weight - fatFree) / weight * 100;
        double bmi = weight / (height / 100 * height / 100);
        double bone = fatFree * 0.05;
        JsonObject body = new JsonObject();
        body.addProperty("weight", round(weight));
        body.addProperty("bmi", round(bmi));
        body.addProperty("fat", round(fat));
        body.addProperty("water", round(fatFree * 0.73 / weight * 100));
        body.addProperty("protein", round(fatFree * 0.22 / weight * 100));
        body.addProperty("bone", round(bone));
        body.addProperty("muscle", round(fatFree - bone));
        body.addProperty("metastasis", Math.round(10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161)));
        body.addProperty("visceralfatlev", Math.max(1, Math.round(fat / 2 - (male ? 4 : 8))));
        body.addProperty("bodyage", Math.round(age + bmi - 22));
        out.addProperty("status", "ok");
        out.add("tizhi", body);
        return out;
    }

    private static double number(JsonObject o, String name) {
        try {
            return o.has(name) ? Double.parseDouble(o.get(name).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
