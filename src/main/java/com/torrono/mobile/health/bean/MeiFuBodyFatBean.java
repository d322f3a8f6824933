/*
 * Holds one body-composition reading as plain data: an envelope with a message, a status and a
 * nested BodyFat record carrying dozens of measurements. Nothing here parses, computes or checks
 * anything. Each getter returns exactly what the matching setter last stored, and unset fields
 * keep Java defaults: 0 for numbers and null for the String and List fields. Most measurements
 * come as a trio of a value, an int index and a List<Float> range, and a few also have a second
 * trio whose names end in 2. Callers reach the measurements through getTizhi(), which is null
 * until setTizhi is called.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

/**
 * Top-level wrapper. The sample in the comment below shows the JSON shape it mirrors, with the
 * measurements nested under tizhi.
 */
public class MeiFuBodyFatBean {

    /**
     * msg :
     * tizhi : {"bmi":25.9,"bone":3.6,"bmiidx":3,"ctime":1569501374,"boneidx":1,"fat3":0,"fat2":31.9,"fat":26.2,"protein2":10,"muscle2":47,"musclerange2":[58,64.0,35,74],"musclecontrol":-13,"visceralfatlevidx":0,"metastasis":24,"fat2idx":-1,"muscleidx":-1,"water2idx":0,"protein":10.2,"water2":31.2,"muscle2idx":-1,"muscle":47.6,"water":52.3,"bodyage":25,"waterrange2":[45,64.0,45,64],"weightcontrol":-13,"visceralfatlev":6,"musclerange":[58,67.7,38,79],"score":88,"bodyshape":2,"fatidx":1,"stateofnutrition":0,"fatcontrol":13,"weight2":59,"bodyageidx":-1,"metastasisidx":2,"proteinrange2":[6.5,8.5,12.0,16],"weight":71.5,"metastasisrange":[0,25,0,25],"wateridx":1,"weightidx":1,"fatrange2":[0,5,18,24],"waterrange":[54,61,38,68],"bonerange":[2.0,3.0,2.0,3.0],"proteinrange":[16,19.5,7.2,9.2],"proteinidx":1,"fatrange":[0,20,13,27],"protein2idx":-1,"visceralfatlevrange":[0,9,0,9],"bodyagerange":[0,3,0,3],"skeletalmuscle":38.2,"skeletalmuscleidx":-1,"skeletalmusclerange":[39,45,27,33],"weightrange":[55,57,48,64]}
     * status : 200
     */

    private String msg;
    /**
     * Kept as a String although the sample carries a bare number, so a success check compares
     * text, for example "200".equals(getStatus()), not an int. It is null if never set.
     */
    private String status;
    /**
     * Null until setTizhi is called, so callers must check it before reading any measurement
     * through getTizhi().
     */
    private BodyFat tizhi;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public BodyFat getTizhi() {
        return tizhi;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTizhi(BodyFat tizhi) {
        this.tizhi = tizhi;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Primitive fields
     * default to 0, which cannot be told apart from a real reading of 0, while list fields default
     * to null.
     */
    public static class BodyFat {
        /**
         * bmi : 25.9
         * bone : 3.6
         * bmiidx : 3
         * ctime : 1569501374
         * boneidx : 1
         * fat3 : 0
         * fat2 : 31.9
         * fat : 26.2
         * protein2 : 10.0
         * muscle2 : 47.0
         * musclerange2 : [58,64,35,74]
         * musclecontrol : -13
         * visceralfatlevidx : 0
         * metastasis : 24
         * fat2idx : -1
         * muscleidx : -1
         * water2idx : 0
         * protein : 10.2
         * water2 : 31.2
         * muscle2idx : -1
         * muscle : 47.6
         * water : 52.3
         * bodyage : 25
         * waterrange2 : [45,64,45,64]
         * weightcontrol : -13
         * visceralfatlev : 6
         * musclerange : [58,67.7,38,79]
         * score : 88
         * bodyshape : 2
         * fatidx : 1
         * stateofnutrition : 0
         * fatcontrol : 13
         * weight2 : 59.0
         * bodyageidx : -1
         * metastasisidx : 2
         * proteinrange2 : [6.5,8.5,12,16]
         * weight : 71.5
         * metastasisrange : [0,25,0,25]
         * wateridx : 1
         * weightidx : 1
         * fatrange2 : [0,5,18,24]
         * waterrange : [54,61,38,68]
         * bonerange : [2,3,2,3]
         * proteinrange : [16,19.5,7.2,9.2]
         * proteinidx : 1
         * fatrange : [0,20,13,27]
         * protein2idx : -1
         * visceralfatlevrange : [0,9,0,9]
         * bodyagerange : [0,3,0,3]
         * skeletalmuscle : 38.2
         * skeletalmuscleidx : -1
         * skeletalmusclerange : [39,45,27,33]
         * weightrange : [55,57,48,64]
         */

        private float bmi;
        /**
         * Measurements are floats, so a decimal such as the sample's 3.6 is stored as the nearest
         * float. Compare with float literals such as 3.6f, because bone == 3.6 promotes the float
         * to double and is false.
         */
        private float bone;
        /**
         * The idx fields are stored as received and are never derived here from a value and its
         * range. In the sample they run from -1 to 3: bmiidx is 3 and fat2idx is -1.
         */
        private int bmiidx;
        /**
         * Held as a long, so values beyond int range still fit. The bean applies no unit or
         * conversion to it.
         */
        private long ctime;
        private int boneidx;
        /**
         * Unlike fat and fat2, fat3 has no idx or range companion in this class.
         */
        private float fat3;
        /**
         * The second fat trio is separate from the first. In the sample, fat2 is 31.9 with fat2idx
         * -1 and fatrange2 [0,5,18,24], while fat is 26.2 with fatidx 1 and fatrange [0,20,13,27].
         */
        private float fat2;
        private float fat;
        private float protein2;
        private float muscle2;
        /**
         * The control fields are floats although the sample shows whole numbers (musclecontrol
         * -13, fatcontrol 13), so a value with a fraction still fits.
         */
        private float musclecontrol;
        private int visceralfatlevidx;
        /**
         * An int, unlike most measurements, which are floats. The sample pairs 24 with
         * metastasisidx 2 and metastasisrange [0,25,0,25].
         */
        private int metastasis;
        private int fat2idx;
        private int muscleidx;
        private int water2idx;
        private float protein;
        private float water2;
        private int muscle2idx;
        private float muscle;
        private float water;
        /**
         * bodyage is an int, with bodyageidx and bodyagerange as its companions. The sample gives
         * 25, -1 and [0,3,0,3].
         */
        private int bodyage;
        private float weightcontrol;
        /**
         * visceralfatlev is an int rather than a float. Its sample value is 6, with
         * visceralfatlevidx 0 and visceralfatlevrange [0,9,0,9].
         */
        private int visceralfatlev;
        /**
         * score, bodyshape and stateofnutrition are bare ints with no idx or range field. The
         * sample has 88, 2 and 0.
         */
        private int score;
        private int bodyshape;
        private int fatidx;
        private int stateofnutrition;
        private float fatcontrol;
        /**
         * weight2 is a float like weight, but only weight has idx, range and control companions
         * (weightidx 1, weightrange [55,57,48,64], weightcontrol -13 in the sample). weight2
         * stands alone.
         */
        private float weight2;
        private int bodyageidx;
        private int metastasisidx;
        private float weight;
        private int proteinidx;
        private int protein2idx;
        /**
         * Each range list in the sample has four numbers, for example proteinrange2
         * [6.5,8.5,12,16]. Nothing here checks the size, so code reading get(3) must handle
         * shorter or null lists.
         */
        private List<Float> proteinrange2;
        private int wateridx;
        private int weightidx;
        /**
         * The sample above has no bmirange key. Like every list here, it is null until setBmirange
         * or something else assigns it.
         */
        private List<Float> bmirange;
        /**
         * The 2 trios for water, protein, muscle and fat each have their own idx and range. For
         * water2 the sample gives 31.2, 0 and [45,64,45,64].
         */
        private List<Float> waterrange2;
        private List<Float> musclerange2;
        private List<Float> bodyagerange;
        private List<Float> metastasisrange;
        private List<Float> visceralfatlevrange;
        private List<Float> fatrange;
        private List<Float> musclerange;
        private List<Float> skeletalmusclerange;
        private List<Float> proteinrange;
        private List<Float> bonerange;
        private List<Float> fatrange2;
        /**
         * skeletalmuscle has its own trio, separate from muscle and muscle2. The sample gives
         * 38.2, -1 and [39,45,27,33].
         */
        private float skeletalmuscle;
        private int skeletalmuscleidx;
        private List<Float> waterrange;
        private List<Float> weightrange;

        public float getBmi() {
            return bmi;
        }

        public int getBmiidx() {
            return bmiidx;
        }

        /**
         * List getters hand back the stored reference itself, so a caller that changes the list
         * also changes this record.
         */
        public List<Float> getBmirange() {
            return bmirange;
        }

        public int getBodyage() {
            return bodyage;
        }

        public int getBodyageidx() {
            return bodyageidx;
        }

        public List<Float> getBodyagerange() {
            return bodyagerange;
        }

        public int getBodyshape() {
            return bodyshape;
        }

        public float getBone() {
            return bone;
        }

        public int getBoneidx() {
            return boneidx;
        }

        public List<Float> getBonerange() {
            return bonerange;
        }

        public long getCtime() {
            return ctime;
        }

        public float getFat() {
            return fat;
        }

        public float getFat2() {
            return fat2;
        }

        public int getFat2idx() {
            return fat2idx;
        }

        public float getFat3() {
            return fat3;
        }

        public float getFatcontrol() {
            return fatcontrol;
        }

        public int getFatidx() {
            return fatidx;
        }

        public List<Float> getFatrange() {
            return fatrange;
        }

        public List<Float> getFatrange2() {
            return fatrange2;
        }

        public int getMetastasis() {
            return metastasis;
        }

        public int getMetastasisidx() {
            return metastasisidx;
        }

        public List<Float> getMetastasisrange() {
            return metastasisrange;
        }

        public float getMuscle() {
            return muscle;
        }

        public float getMuscle2() {
            return muscle2;
        }

        public int getMuscle2idx() {
            return muscle2idx;
        }

        public float getMusclecontrol() {
            return musclecontrol;
        }

        public int getMuscleidx() {
            return muscleidx;
        }

        public List<Float> getMusclerange() {
            return musclerange;
        }

        public List<Float> getMusclerange2() {
            return musclerange2;
        }

        public float getProtein() {
            return protein;
        }

        public float getProtein2() {
            return protein2;
        }

        public int getProtein2idx() {
            return protein2idx;
        }

        public int getProteinidx() {
            return proteinidx;
        }

        public List<Float> getProteinrange() {
            return proteinrange;
        }

        public List<Float> getProteinrange2() {
            return proteinrange2;
        }

        public int getScore() {
            return score;
        }

        public float getSkeletalmuscle() {
            return skeletalmuscle;
        }

        public int getSkeletalmuscleidx() {
            return skeletalmuscleidx;
        }

        public List<Float> getSkeletalmusclerange() {
            return skeletalmusclerange;
        }

        public int getStateofnutrition() {
            return stateofnutrition;
        }

        public int getVisceralfatlev() {
            return visceralfatlev;
        }

        public int getVisceralfatlevidx() {
            return visceralfatlevidx;
        }

        public List<Float> getVisceralfatlevrange() {
            return visceralfatlevrange;
        }

        public float getWater() {
            return water;
        }

        public float getWater2() {
            return water2;
        }

        public int getWater2idx() {
            return water2idx;
        }

        public int getWateridx() {
            return wateridx;
        }

        public List<Float> getWaterrange() {
            return waterrange;
        }

        public List<Float> getWaterrange2() {
            return waterrange2;
        }

        public float getWeight() {
            return weight;
        }

        public float getWeight2() {
            return weight2;
        }

        public float getWeightcontrol() {
            return weightcontrol;
        }

        public int getWeightidx() {
            return weightidx;
        }

        public List<Float> getWeightrange() {
            return weightrange;
        }

        /**
         * Setters store without validation, so a negative or NaN float is kept exactly as given.
         */
        public void setBmi(float bmi) {
            this.bmi = bmi;
        }

        public void setBmiidx(int bmiidx) {
            this.bmiidx = bmiidx;
        }

        /**
         * List setters keep the caller's list rather than a copy, so later changes the caller
         * makes to it show up here.
         */
        public void setBmirange(List<Float> bmirange) {
            this.bmirange = bmirange;
        }

        public void setBodyage(int bodyage) {
            this.bodyage = bodyage;
        }

        public void setBodyageidx(int bodyageidx) {
            this.bodyageidx = bodyageidx;
        }

        public void setBodyagerange(List<Float> bodyagerange) {
            this.bodyagerange = bodyagerange;
        }

        public void setBodyshape(int bodyshape) {
            this.bodyshape = bodyshape;
        }

        public void setBone(float bone) {
            this.bone = bone;
        }

        public void setBoneidx(int boneidx) {
            this.boneidx = boneidx;
        }

        public void setBonerange(List<Float> bonerange) {
            this.bonerange = bonerange;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setFat(float fat) {
            this.fat = fat;
        }

        public void setFat2(float fat2) {
            this.fat2 = fat2;
        }

        public void setFat2idx(int fat2idx) {
            this.fat2idx = fat2idx;
        }

        public void setFat3(float fat3) {
            this.fat3 = fat3;
        }

        public void setFatcontrol(float fatcontrol) {
            this.fatcontrol = fatcontrol;
        }

        public void setFatidx(int fatidx) {
            this.fatidx = fatidx;
        }

        public void setFatrange(List<Float> fatrange) {
            this.fatrange = fatrange;
        }

        public void setFatrange2(List<Float> fatrange2) {
            this.fatrange2 = fatrange2;
        }

        public void setMetastasis(int metastasis) {
            this.metastasis = metastasis;
        }

        public void setMetastasisidx(int metastasisidx) {
            this.metastasisidx = metastasisidx;
        }

        public void setMetastasisrange(List<Float> metastasisrange) {
            this.metastasisrange = metastasisrange;
        }

        public void setMuscle(float muscle) {
            this.muscle = muscle;
        }

        public void setMuscle2(float muscle2) {
            this.muscle2 = muscle2;
        }

        public void setMuscle2idx(int muscle2idx) {
            this.muscle2idx = muscle2idx;
        }

        public void setMusclecontrol(float musclecontrol) {
            this.musclecontrol = musclecontrol;
        }

        public void setMuscleidx(int muscleidx) {
            this.muscleidx = muscleidx;
        }

        public void setMusclerange(List<Float> musclerange) {
            this.musclerange = musclerange;
        }

        public void setMusclerange2(List<Float> musclerange2) {
            this.musclerange2 = musclerange2;
        }

        public void setProtein(float protein) {
            this.protein = protein;
        }

        public void setProtein2(float protein2) {
            this.protein2 = protein2;
        }

        public void setProtein2idx(int protein2idx) {
            this.protein2idx = protein2idx;
        }

        public void setProteinidx(int proteinidx) {
            this.proteinidx = proteinidx;
        }

        public void setProteinrange(List<Float> proteinrange) {
            this.proteinrange = proteinrange;
        }

        public void setProteinrange2(List<Float> proteinrange2) {
            this.proteinrange2 = proteinrange2;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSkeletalmuscle(float skeletalmuscle) {
            this.skeletalmuscle = skeletalmuscle;
        }

        public void setSkeletalmuscleidx(int skeletalmuscleidx) {
            this.skeletalmuscleidx = skeletalmuscleidx;
        }

        public void setSkeletalmusclerange(List<Float> skeletalmusclerange) {
            this.skeletalmusclerange = skeletalmusclerange;
        }

        public void setStateofnutrition(int stateofnutrition) {
            this.stateofnutrition = stateofnutrition;
        }

        public void setVisceralfatlev(int visceralfatlev) {
            this.visceralfatlev = visceralfatlev;
        }

        public void setVisceralfatlevidx(int visceralfatlevidx) {
            this.visceralfatlevidx = visceralfatlevidx;
        }

        public void setVisceralfatlevrange(List<Float> visceralfatlevrange) {
            this.visceralfatlevrange = visceralfatlevrange;
        }

        public void setWater(float water) {
            this.water = water;
        }

        public void setWater2(float water2) {
            this.water2 = water2;
        }

        public void setWater2idx(int water2idx) {
            this.water2idx = water2idx;
        }

        public void setWateridx(int wateridx) {
            this.wateridx = wateridx;
        }

        public void setWaterrange(List<Float> waterrange) {
            this.waterrange = waterrange;
        }

        public void setWaterrange2(List<Float> waterrange2) {
            this.waterrange2 = waterrange2;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setWeight2(float weight2) {
            this.weight2 = weight2;
        }

        public void setWeightcontrol(float weightcontrol) {
            this.weightcontrol = weightcontrol;
        }

        public void setWeightidx(int weightidx) {
            this.weightidx = weightidx;
        }

        public void setWeightrange(List<Float> weightrange) {
            this.weightrange = weightrange;
        }
    }
}
