/*
 * Immutable holder for one source code string, fixed at construction and read back through
 * getSourceCode.
 */
package com.torrono.mobile.health.bean;

/**
 * 返回到课程或教练列表页面
 */
public class BackToCourseOrCoachListEventBean {

    private final String sourceCode;

    public BackToCourseOrCoachListEventBean(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }
}
