/*
 * Describes one content item used by several response types here: code, type, name, text,
 * description, image and content URL, an extra JSON string, a free-strategy result, and a local
 * selected flag. The extra string is read in four shapes: ExtraBean, article data, topic data and
 * dial info. The article and topic results are kept in transient fields after their first parse,
 * while the dial info is parsed anew on each call. Only freeStrategy and selected have setters.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.torrono.mobile.health.bean.DialInfoBean;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.HandPickArticleDataBean;
import com.torrono.mobile.health.bean.HandPickTopicDataBean;

public class MaterialBean {
    private String code;
    private String description;
    private String extra;
    private FreeStrategyExecuteResult freeStrategy;
    private String imageUrl;
    private String name;
    private String objectCode;
    private String text;
    private String type;
    private boolean selected;
    private String contentUrl;
    private String id;
    /**
     * Gson skips transient fields by default, so these cached objects are never read from or
     * written back into JSON along with the bean.
     */
    private transient HandPickArticleDataBean articleDataBean;
    private transient HandPickTopicDataBean topicDataBean;

    public MaterialBean() {
    }

    /**
     * Sets only type and code. Every other field stays null and selected stays false, so each
     * extra-based getter returns null.
     */
    public MaterialBean(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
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

    /**
     * The extra JSON parsed into an ExtraBean; null when extra is empty.
     */
    public ExtraBean getExtraBean() {
        // Unlike the article and topic getters, this keeps no reference to the result it returns.
        return TextUtils.isEmpty(extra) ? null : ExtraBean.objectFromString(extra);
    }
    
    /**
     * The extra JSON of an article material, parsed once and kept, so counts changed on it stay.
     */
    public HandPickArticleDataBean getArticleDataBean() {
        // Parsing runs only while the cache is null and extra is non-empty. With an empty extra,
        // each call checks again and returns null. extra has no setter, so a cached object cannot
        // fall out of step with it through this class.
        if (articleDataBean == null && !TextUtils.isEmpty(extra)) {
            articleDataBean = new Gson().fromJson(extra, HandPickArticleDataBean.class);
        }
        return articleDataBean;
    }
    
    /**
     * The extra JSON of a topic material, parsed once and kept.
     */
    public HandPickTopicDataBean getTopicDataBean() {
        // Follows the same lazy rule as the article cache but uses its own field, so calling both
        // getters parses extra into two separate objects.
        if (topicDataBean == null && !TextUtils.isEmpty(extra)) {
            topicDataBean = new Gson().fromJson(extra, HandPickTopicDataBean.class);
        }
        return topicDataBean;
    }
    
    /**
     * The extra JSON of a dial material; null when extra is empty.
     */
    public DialInfoBean getDialInfoBean() {
        // Nothing is cached here, so each call builds a new DialInfoBean, and edits to an earlier
        // result are not seen by the next call. Malformed extra makes Gson throw
        // JsonSyntaxException.
        return TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, DialInfoBean.class);
    }
}
