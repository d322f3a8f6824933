/*
 * Write-only feedback request extending BaseRequest: nine string fields with setters only. They
 * group feedback data (type, content, imageUrl), report data (reportId, reportType) and appeal
 * data (appealType, appealDescription), together with extra and userId. The class validates
 * nothing, and unset fields stay null.
 */
package com.torrono.mobile.health.bean.request;

public class AddFeedBackRequestBean extends BaseRequest {
    private String appealDescription;
    private String appealType;
    /**
     * Free-form string that this class neither parses nor checks.
     */
    private String extra;
    private String feedbackContent;
    private String feedbackType;
    private String imageUrl;
    private String reportId;
    private String reportType;
    private String userId;

    public void setAppealDescription(String appealDescription) {
        this.appealDescription = appealDescription;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
