/*
 * Node of a region tree, with a code, a name and a list of child nodes, plus default and selected
 * flags that can be changed in place.
 */
package com.torrono.mobile.health.bean;

import java.util.List;

public class CityBean implements Cloneable {
    private List<CityBean> children;
    private String code;
    private String name;
    private boolean isDefault;
    private boolean selected;

    public List<CityBean> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The copy is shallow: its own flags can change without touching the original, but both share
     * the same children list and child nodes. The class implements Cloneable, so the catch is
     * never reached.
     */
    @Override
    public CityBean clone() {
        try {
            return (CityBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
