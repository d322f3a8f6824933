/*
 * Models one message and the records it can point to: a community dynamic, an operation record,
 * two Fans records and the sender's profile, each a nested Serializable class. Most members only
 * store and return values. The JSON text in extra is read in two ways: getExtra parses it afresh
 * into an ExtraBean on every call, and getExtraMap parses it once into a cached map that serves
 * getExtraValueByKey. CommunityOper keeps its own extra text and its own cached map. Several
 * fields have two getter names, or two setter names, that share one field.
 */
package com.torrono.mobile.health.bean.response;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.health.tool.JsonUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.GsonUtils;

/**
 * 消息
 *
 */
public class MessageBean implements Serializable {

    /**
     * 消息ID
     */
    private String id;
    /**
     * 消息类型
     */
    private String messageType;

    /**
     * 消息已读状态
     */
    private boolean read;
    /**
     * Fields without comments hold values exactly as supplied; when absent, ints stay 0, booleans
     * false and references null.
     */
    private String receiver;
    private String replyContent;
    private String sender;
    private String siteId;
    private boolean top;
    private String topTime;
    /**
     * Plain count; 0 both when the value is absent and when nothing is unread.
     */
    private int unreadCount;
    /**
     * 创建时间
     */
    private String createTime;
    private boolean deleted;
    /**
     * Raw JSON text read by getExtra, getExtraMap and getExtraValueByKey; setExtra replaces it
     * without touching the cached extraMap.
     */
    private String extra;
    /**
     * Stored as an int, not a boolean; this class attaches no meaning to its values.
     */
    private int isLikeComment;
    /**
     * 消息来源ID
     */
    private String messageSourceId;
    private String messageTitle;
    /**
     * Times such as createTime, topTime, pointTime and readTime are kept as text; no format is
     * parsed or checked here.
     */
    private String pointTime;
    private String readTime;
    private String actionType;
    /**
     * Linked records that may each be null. Each has two accessor names that reach the same field,
     * for example getDynamic and getScydCommunityDynamic.
     */
    private Dynamic scydCommunityDynamic;
    private CommunityOper scydCommunityOper;
    private Fans scydFans;
    /**
     * scydFollow uses the same Fans type as scydFans; only which field holds a record tells the
     * two apart.
     */
    private Fans scydFollow;
    /**
     * 发送人信息
     */
    private SenderUser senderScydUser;

    /**
     * Cache for getExtraMap. It is filled on the first successful parse and then reused, whatever
     * later happens to extra.
     */
    private HashMap<String,String> extraMap;

    /**
     * 解析 extra 为键值对，结果缓存
     */
    private HashMap<String, String> getExtraMap() {
        // Null or empty extra gives null even when a map was cached earlier, so clearing extra
        // hides the cache.
        if(TextUtils.isEmpty(extra)) {
            return null;
        }
        // Parses only once. If JsonUtils.parseJsonToMap returns null, the field stays null and the
        // next call tries again.
        if(extraMap == null) {
            extraMap = JsonUtils.parseJsonToMap(extra);
        }
        return extraMap;

    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Same field as getScydCommunityOper; null when the message carries no operation record.
     */
    public CommunityOper getCommunityOper() {
        return scydCommunityOper;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * getDeleted and isDeleted return the same field; read and top have the same pair of getters.
     */
    public boolean getDeleted() {
        return deleted;
    }

    public Dynamic getDynamic() {
        return scydCommunityDynamic;
    }

    public ExtraBean getExtra() {
        // No text means no bean, and nothing is parsed.
        if(TextUtils.isEmpty(extra)) {
            return null;
        }
        ExtraBean extraBean = null;
        try {
            // Parsed afresh on every call, so each call returns a separate ExtraBean; only the
            // keys dynamicId, dynamicImageUrl and comment fill fields.
            extraBean = GsonUtils.fromJson(extra,ExtraBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return extraBean;
    }

    public String getExtraValueByKey(String key) {
        // Goes through the cached map, so repeated lookups parse extra at most once after a
        // successful parse.
        HashMap<String, String> extraMap = getExtraMap();
        if(extraMap == null) {
            // Missing or unparsable extra yields an empty string, while a parsed map without the
            // key yields null, so callers must handle both results.
            return "";
        }

        return extraMap.get(key);
    }

    public Fans getFans() {
        return scydFans;
    }

    /**
     * Returns scydFollow, not scydFans, although both fields have the type Fans.
     */
    public Fans getFollow() {
        return scydFollow;
    }

    public String getId() {
        return id;
    }

    public int getIsLikeComment() {
        return isLikeComment;
    }

    public String getMessageSourceId() {
        return messageSourceId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getPointTime() {
        return pointTime;
    }

    public boolean getRead() {
        return read;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Dynamic getScydCommunityDynamic() {
        return scydCommunityDynamic;
    }

    public CommunityOper getScydCommunityOper() {
        return scydCommunityOper;
    }

    public Fans getScydFans() {
        return scydFans;
    }

    public Fans getScydFollow() {
        return scydFollow;
    }

    public String getSender() {
        return sender;
    }

    public SenderUser getSenderScydUser() {
        return senderScydUser;
    }
    /**
     * Second name for getSenderScydUser; both return senderScydUser.
     */
    public SenderUser getSenderUser() {
        return senderScydUser;
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean getTop() {
        return top;
    }

    public String getTopTime() {
        return topTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Boolean-style getter beside getRead; both read the same field, and setRead is its only
     * writer.
     */
    public boolean isRead() {
        return read;
    }

    public boolean isTop() {
        return top;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Writes scydCommunityOper, the same field that setScydCommunityOper writes, so whichever
     * setter runs last wins.
     */
    public void setCommunityOper(CommunityOper scydCommunityOper) {
        this.scydCommunityOper = scydCommunityOper;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDynamic(Dynamic scydCommunityDynamic) {
        this.scydCommunityDynamic = scydCommunityDynamic;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFans(Fans scydFans) {
        this.scydFans = scydFans;
    }

    public void setFollow(Fans scydFollow) {
        this.scydFollow = scydFollow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLikeComment(int isLikeComment) {
        this.isLikeComment = isLikeComment;
    }

    public void setMessageSourceId(String messageSourceId) {
        this.messageSourceId = messageSourceId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setScydCommunityDynamic(Dynamic scydCommunityDynamic) {
        this.scydCommunityDynamic = scydCommunityDynamic;
    }

    public void setScydCommunityOper(CommunityOper scydCommunityOper) {
        this.scydCommunityOper = scydCommunityOper;
    }

    public void setScydFans(Fans scydFans) {
        this.scydFans = scydFans;
    }

    public void setScydFollow(Fans scydFollow) {
        this.scydFollow = scydFollow;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderScydUser(SenderUser senderScydUser) {
        this.senderScydUser = senderScydUser;
    }
    /**
     * Writes the same field as setSenderScydUser.
     */
    public void setSenderUser(SenderUser senderScydUser) {
        this.senderScydUser = senderScydUser;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    /**
     * No lower bound, so negative counts are stored as given.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Operation record tied to a dynamic through dynamicId. It has an optional parent of the same
     * type, so records can nest to any depth.
     */
    public static class CommunityOper implements Serializable {

        private String comment;
        private String dynamicId;
        private String extra;
        /**
         * Lazy cache for getExtraMap, filled from extra on its first call.
         */
        private Map<String,String> extraMap;
        private String id;
        private String operTime;
        private String operType;
        private String siteId;
        private String status;
        private String updateTime;
        private String userId;
        /**
         * Same type as the enclosing record; null ends the chain.
         */
        private CommunityOper parent;

        public String getComment() {
            return comment;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getExtra() {
            return extra;
        }

        public Map<String,String> getExtraMap() {
            // Parses only while nothing is cached and extra has text. Once a map is cached it is
            // returned even if extra later changes or is cleared.
            if(extraMap == null && !TextUtils.isEmpty(extra)) {
                // The TypeToken carries the Map<String,String> type so a string-keyed,
                // string-valued map is built. No try/catch surrounds this parse, unlike getExtra
                // in the outer class.
                extraMap = GsonUtils.fromJson(extra,new TypeToken<Map<String,String>>(){}.getType());
            }
            return extraMap;
        }

        public String getId() {
            return id;
        }

        public String getOperTime() {
            return operTime;
        }

        public String getOperType() {
            return operType;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public void setOperType(String operType) {
            this.operType = operType;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Walking up the chain means calling getParent until it returns null.
         */
        public CommunityOper getParent() {
            return parent;
        }

        public void setParent(CommunityOper parent) {
            this.parent = parent;
        }
    }

    /**
     * Target type for getExtra. Its three fields are filled from matching JSON keys in the
     * message's extra text and stay null when a key is missing.
     */
    public class ExtraBean {

        private String dynamicId;
        private String dynamicImageUrl;
        private String comment;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicImageUrl() {
            return dynamicImageUrl;
        }

        public void setDynamicImageUrl(String dynamicImageUrl) {
            this.dynamicImageUrl = dynamicImageUrl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * Community dynamic record; imageUrl holds one comma-separated string, and getImageList builds
     * a list from it.
     */
    public  static class Dynamic implements Serializable {

        private String cityCode;
        private int commentCount;
        private String communityType;
        private String content;
        private String createTime;
        private String description;
        private String imageUrl;
        private String latitude;
        private int likeCount;
        private String organizationCode;
        private String recommendStatus;
        private String recommendTime;
        private String reviewStatus;
        private String reviewTime;
        private String siteId;
        /**
         * Maps the JSON key longitude onto the field Stringitude, so the data key and the field
         * name differ; the field can be renamed and keep this mapping as long as the annotation
         * stays.
         */
        @SerializedName("longitude")
        private String Stringitude;
        private String title;
        private String updateTime;
        private String userId;
        private String videoUrl;
        private String id;
        /**
         * Replaced by getImageList whenever imageUrl yields entries; otherwise it keeps whatever
         * value it already holds.
         */
        private List<String> imageList;
        private String extra;

        public String getCityCode() {
            return cityCode;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCommunityType() {
            return communityType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getExtra() {
            return extra;
        }

        public String getId() {
            return id;
        }

        /**
         * Rebuilds the list from imageUrl on every call and stores it in imageList, so the field
         * matches the result after each call with a non-empty split.
         */
        public List<String> getImageList() {
            // Null or empty imageUrl returns null without touching the imageList field.
            if(TextUtils.isEmpty(imageUrl)) {
                return null;
            }
            // Splits on every comma without trimming, and String.split drops trailing empty
            // pieces: "a.jpg,b.jpg," gives ["a.jpg", "b.jpg"], while "a.jpg, b.jpg" keeps the
            // leading space on the second entry.
            String[] imgArray = imageUrl.split(",");
            // The split can be empty only when imageUrl holds nothing but commas, such as ",,". In
            // that case the earlier imageList value is returned unchanged.
            if(imgArray.length > 0) {
                // Arrays.asList returns a fixed-size list backed by the array, so callers cannot
                // add or remove entries.
                imageList = Arrays.asList(imgArray);
            }
            return imageList;

        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLatitude() {
            return latitude;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public String getRecommendTime() {
            return recommendTime;
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public String getSiteId() {
            return siteId;
        }

        /**
         * Returns the value read from the longitude key.
         */
        public String getStringitude() {
            return Stringitude;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommunityType(String communityType) {
            this.communityType = communityType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Setting imageUrl does not update imageList; the list follows only on the next
         * getImageList call.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public void setRecommendTime(String recommendTime) {
            this.recommendTime = recommendTime;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        /**
         * Writes the value tied to the longitude key.
         */
        public void setStringitude(String Stringitude) {
            this.Stringitude = Stringitude;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Link record of userId and fansId with its own id and siteId; MessageBean uses this type for
     * both its fans and its follow records.
     */
    public static class Fans implements Serializable {

        private String id;
        private String siteId;
        private String userId;
        private String fansId;

        public String getFansId() {
            return fansId;
        }

        public String getId() {
            return id;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getUserId() {
            return userId;
        }

        public void setFansId(String fansId) {
            this.fansId = fansId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Sender profile. Measures such as bmi, fatRate, muscleRate, height and weight are ints, so
     * only whole numbers are held, and any field absent from the data stays 0 or null.
     */
    public static class SenderUser implements Serializable {

        private int age;
        private String avatar;
        private String birthday;
        private int bmi;
        private int calorie;
        private String createTime;
        private int duration;
        private String extra;
        private int fansCount;
        private int fatRate;
        private String firstOnlineTime;
        private int followCount;
        private String gender;
        private int hasChangeSex;
        private int healthIndex;
        private int height;
        private String id;
        private int muscleRate;
        private int onlineDays;
        private String orderType;
        private String role;
        private String roleName;
        private String roleType;
        private int signTargetDuration;
        private String siteId;
        private String status;
        private int steps;
        private int targetWeight;
        private String updateTime;
        private String userId;
        private String weChatId;
        private int weight;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getBmi() {
            return bmi;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getExtra() {
            return extra;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFatRate() {
            return fatRate;
        }

        public String getFirstOnlineTime() {
            return firstOnlineTime;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getGender() {
            return gender;
        }

        public int getHasChangeSex() {
            return hasChangeSex;
        }

        public int getHealthIndex() {
            return healthIndex;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getMuscleRate() {
            return muscleRate;
        }

        public int getOnlineDays() {
            return onlineDays;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getRole() {
            return role;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleType() {
            return roleType;
        }

        public int getSignTargetDuration() {
            return signTargetDuration;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getStatus() {
            return status;
        }

        public int getSteps() {
            return steps;
        }

        public int getTargetWeight() {
            return targetWeight;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getWeChatId() {
            return weChatId;
        }

        public int getWeight() {
            return weight;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBmi(int bmi) {
            this.bmi = bmi;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFatRate(int fatRate) {
            this.fatRate = fatRate;
        }

        public void setFirstOnlineTime(String firstOnlineTime) {
            this.firstOnlineTime = firstOnlineTime;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHasChangeSex(int hasChangeSex) {
            this.hasChangeSex = hasChangeSex;
        }

        public void setHealthIndex(int healthIndex) {
            this.healthIndex = healthIndex;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMuscleRate(int muscleRate) {
            this.muscleRate = muscleRate;
        }

        public void setOnlineDays(int onlineDays) {
            this.onlineDays = onlineDays;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public void setSignTargetDuration(int signTargetDuration) {
            this.signTargetDuration = signTargetDuration;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        /**
         * No range check, so zero or negative targets are stored as given.
         */
        public void setTargetWeight(int targetWeight) {
            this.targetWeight = targetWeight;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWeChatId(String weChatId) {
            this.weChatId = weChatId;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
