/*
 * Describes one body-fat metric: an int icon, a name, a value string, a type, a unit, a standard
 * description and a standard interval, all fixed by the constructor.
 */
package com.torrono.mobile.health.bean;

public class BodyFatItemBean {
    private int icon;
    private String name;
    private String standardDescription;
    /**
     * Typed as Object, so readers must cast it to whatever type the caller stored.
     */
    private Object standardInterval;
    private String type;
    private String unit;
    private String value;

    /**
     * The parameters come in a different order from the fields: value, type and unit come before
     * the description and the interval.
     */
    public BodyFatItemBean(int icon, String name, String value, String type, String unit, String standardDescription, Object standardInterval) {
        this.icon = icon;
        this.name = name;
        this.value = value;
        this.type = type;
        this.unit = unit;
        this.standardDescription = standardDescription;
        this.standardInterval = standardInterval;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getStandardDescription() {
        return standardDescription;
    }

    public Object getStandardInterval() {
        return standardInterval;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }
}
