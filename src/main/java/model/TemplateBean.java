/*
 * Pairs a puzzle TemplateLayout with an int resource id, both set once in the constructor and
 * exposed read-only.
 */
package model;

import puzzle.layout.TemplateLayout;

public class TemplateBean {
    private TemplateLayout template;
    private int resId;

    public TemplateBean(TemplateLayout template, int resId) {
        this.template = template;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public TemplateLayout getTemplate() {
        return template;
    }

    @Override
    public String toString() {
        // The template part comes from TemplateLayout's own toString.
        return "TemplateBean{" +
                "template=" + template +
                ", resId=" + resId +
                '}';
    }
}
