package com.torrono.mobile.health.bean.response;

import com.torrono.mobile.health.bean.DialInfoBean;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.HandPickArticleDataBean;
import com.torrono.mobile.health.bean.HandPickTopicDataBean;

public class MaterialBean {
    private HandPickArticleDataBean articleDataBean;
    private String code;
    private String description;
    private DialInfoBean dialInfoBean;
    private String extra;
    private ExtraBean extraBean;
    private FreeStrategyExecuteResult freeStrategy;
    private String imageUrl;
    private String name;
    private String objectCode;
    private String text;
    private HandPickTopicDataBean topicDataBean;
    private String type;
    private boolean selected;
    private String contentUrl;
    private String id;

    public MaterialBean() {
    }

    public MaterialBean(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public HandPickArticleDataBean getArticleDataBean() {
        return articleDataBean;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public DialInfoBean getDialInfoBean() {
        return dialInfoBean;
    }

    public String getExtra() {
        return extra;
    }

    public ExtraBean getExtraBean() {
        return extraBean;
    }

    public FreeStrategyExecuteResult getFreeStrategy() {
        return freeStrategy;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public String getText() {
        return text;
    }

    public HandPickTopicDataBean getTopicDataBean() {
        return topicDataBean;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getId() {
        return id;
    }

    public void setFreeStrategy(FreeStrategyExecuteResult freeStrategy) {
        this.freeStrategy = freeStrategy;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
