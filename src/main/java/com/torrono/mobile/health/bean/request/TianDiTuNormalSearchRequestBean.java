/*
 * Bundles the parameters of a map keyword search: data type, display option, start and count,
 * query type, keyword, map bounds, level and a specify value, each with a getter and setter.
 */
package com.torrono.mobile.health.bean.request;

public class TianDiTuNormalSearchRequestBean extends BaseRequest {

    private String dataType;
    private String show;
    /**
     * start and count are kept as strings, so no numeric check happens here and callers format the
     * numbers themselves, for example setStart("0") and setCount("10").
     */
    private String start;
    private String count;
    private String queryType;
    private String keyWord;

    //经纬度信息
    private String mapBound;
    //查询级别，int
    private int level;
    /**
     * Plain string with no default, so it stays null when unset.
     */
    private String specify;

    public String getCount() {
        return count;
    }

    public String getDataType() {
        return dataType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getLevel() {
        return level;
    }

    public String getMapBound() {
        return mapBound;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getShow() {
        return show;
    }

    public String getSpecify() {
        return specify;
    }

    public String getStart() {
        return start;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Stores any int, including 0 or negative values, without range checks.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setMapBound(String mapBound) {
        this.mapBound = mapBound;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSpecify(String specify) {
        this.specify = specify;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
