/*
 * Central list of string tags that name page columns and sections, plus two int terminal codes.
 * The class holds only constants and no state.
 */
package com.torrono.mobile.health.bean;

/**
 * Every member is a static final compile-time constant, which Java copies into each class that
 * uses it. A changed value therefore only takes effect in callers that are recompiled.
 */
public class PageTagConfig {

    /**
     * Most tags follow the mb_..._column form, but this one and PAGE_TAG_COURSE_TYPE are short
     * words, and the gym home download and share tags drop the mb_ prefix. Tags cannot be derived
     * from a naming pattern and must be used as written.
     */
    public static final String PAGE_TAG_SERIES = "column";//专栏
    public static final String PAGE_TAG_COURSE_TYPE = "contentpkg";//课程包
    public static final String PAGE_TAG_TRAINING_HOME = "mb_training_home_column";//我的/我要练home
    public static final String PAGE_TAG_GYMNASIUM_HOME = "mb_gymnasium_home_column";//健身向导home
    public static final String PAGE_CODE_DISCOVER_MALL = "mb_discover_mall_column";//发现商城专区
    public static final String PAGE_TAG_HOT_EXCHANGE = "mb_hot_exchange_column";//热销兑换
    public static final String PAGE_TAG_HOT_GIFT = "mb_hot_gifts_column";//热门礼品
    public static final String PAGE_TAG_GYM_VR = "mb_gym_vr_column";//全部VR
    public static final String PAGE_TAG_GYM_HOME_DOWNLOAD_BUTTON = "gym_home_download_button";//健身房下载按钮
    public static final String PAGE_TAG_GYM_GUIDE = "mb_gym_guide_column";//健身向导
    public static final String PAGE_TAG_GYM_HOME_SHARE = "gym_home_share_column";//健身全家

    public static final String PAGE_TAG_CONTACT_MANAGER = "mb_contact_manager_column";//关系管理
    public static final String PAGE_TAG_DISCOVER_HANDPICK = "mb_discover_carefully_chosen_column";//健康说首页"精选" 发现使用该tag
    public static final String PAGE_TAG_DISCOVER_HANDPICK_ARTICLE = "mb_carefully_article_column";//健康说首页"精选" 的数据 项 发现使用该tag


    public static final String PAGE_CODE_MY_ACTIVITIES = "mb_my_activities_column";//我的活动
    public static final String PAGE_CODE_SCORE_MALL = "mb_score_mall_column";//积分商城


    public static final String PAGE_CODE_MY_TRAINING = "mb_my_training_column";//我的 我要练
    public static final String PAGE_CODE_ALL_TRAINING = "mb_everyone_training_column";//我的 大家练
    public static final String PAGE_CODE_FREE_TRAINING = "mb_free_training_column";//免费体验
    public static final String PAGE_CODE_ACTION_LIBRARY = "mb_action_library_column";//动作库
    public static final String PAGE_CODE_HEALTH_IMPROVEMENT = "mb_subhealth_improvement_column";//亚健康改善
    public static final String PAGE_CODE_FRAGMENTATION_TRAINING = "mb_fragmentation_training_column";//碎片化训练
    public static final String PAGE_CODE_COURSE_TRAINING = "mb_more_course_column";//全部课程
    public static final String PAGE_CODE_MORE_COACH = "mb_more_coach_column";//更多私教课

    public static final String PAGE_TAG_ALL_GYM_LISTS = "mb_all_gym_lists_column";//健身引导 全部健身房列表
    public static final String PAGE_TAG_ALL_GYM_MAPS = "mb_all_gym_maps_column";//健身引导 全部健身房地图
    public static final String PAGE_TAG_DISCOVER_TOPIC = "mb_hot_topic_column";//热门话题 顶部数据

    /**
     * The two order tags differ only by the copy part of the name and are distinct values.
     */
    public static final String PAGE_CODE_ORDER_COLUMN = "mb_order_column";
    public static final String PAGE_CODE_ORDER_COLUMN_NEW = "mb_order_copy_column";

    /**
     * The two terminal codes differ by one. They are plain ints, and nothing here ties them to the
     * string tags.
     */
    public static final int TV_TERMINAL_CODE = 15954368;//tv端标识
    public static final int APP_TERMINAL_CODE = 15954369;//手机app标识

}
