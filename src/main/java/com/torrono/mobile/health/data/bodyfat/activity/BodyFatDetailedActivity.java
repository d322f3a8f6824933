/*
 * Shows one body-fat measurement in detail. loadData reads the record id from the intent, and
 * loadDetail fetches the record plus per-metric type codes, descriptions and intervals. The
 * build*Item methods turn these into items sorted into an abnormal and a normal group, which the
 * MultiTypeAdapter renders between the record header and the analysis map. A non-empty friend_id
 * extra switches to friend mode, which loads the friend's profile and drops the delete row, the
 * share menu and the ranking request. Sharing waits until record, ranking and profile have all
 * arrived; a DeleteFatBodyBean event deletes the record, broadcasts a list refresh and closes the
 * screen.
 */
package com.torrono.mobile.health.data.bodyfat.activity;

import com.torrono.mobile.health.data.ranking.RankingActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.BodyFatDetailListBean;
import com.torrono.mobile.health.bean.BodyFatItemBean;
import com.torrono.mobile.health.bean.DeleteFatBodyBean;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.event.RefreshBodyFatListBean;
import com.torrono.mobile.health.bean.request.BodyFatDataDetailRequestBean;
import com.torrono.mobile.health.bean.request.BodyFatSelfRankingRequest;
import com.torrono.mobile.health.bean.request.DeleteBodyFatDataRequestBean;
import com.torrono.mobile.health.bean.request.UserInfoRequestBean;
import com.torrono.mobile.health.bean.response.BodyFatDataDetailResponseBean;
import com.torrono.mobile.health.bean.response.BodyFatRecordBean;
import com.torrono.mobile.health.bean.response.DeleteBodyFatDataResponseBean;
import com.torrono.mobile.health.bean.response.ScydSelfRankingResponse;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.multitype.MultiTypeAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;
import app.bodyfat.BodyAnalyseBinder;
import app.bodyfat.BodyFatDetailBinder;
import app.bodyfat.BodyFatRecordBinder;
import app.bodyfat.DeleteBinder;
import app.health.metrics.HeartRateClassifier;

/**
 * 健康数据 - 体脂详情
 */
public class BodyFatDetailedActivity extends BaseActivity {
    /**
     * Log tag for the request callbacks.
     */
    private final String tag = BodyFatDetailedActivity.class.getName();
    /**
     * Static flag set to true in onCreate; it is shared by every instance and readable from other
     * classes.
     */
    public static boolean loaded = false;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Adapter backing list, filled once in the detail callback in display order: record header,
     * abnormal group, normal group, type map, then, in own mode only, a placeholder Object for the
     * delete row.
     */
    private List<Object> items;
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Record id from the "id" extra; it is used for the detail request, for deletion and for the
     * header binder's user info.
     */
    private String bodyFatId;
    /**
     * Copied from the record before loadSelfRanking runs, because that request sends it.
     */
    private int score;
    private BodyFatRecordBean bodyFatRecord;
    /**
     * Per-metric type codes keyed like "bmiType". The same map is also added to items so the
     * binder registered for Map.class renders it.
     */
    private Map<String, Object> typeMap;
    /**
     * Outer key is a metric standard such as "bmiStandard"; inner key is the status label chosen
     * by the matching build*Item method.
     */
    private Map<String, Map<String, String>> standardDescriptions;
    private Map<String, Object> standardIntervals;
    /**
     * Each build*Item call adds its item to exactly one of these two lists.
     */
    private final List<BodyFatItemBean> abnormalItems = new ArrayList<>();
    private final List<BodyFatItemBean> normalItems = new ArrayList<>();
    private ScydSelfRankingResponse.DataBean selfRanking;
    /**
     * Friend mode is on when this holds a non-empty value.
     */
    private String friendId;
    /**
     * Single-quoted JSON object that maps body-type labels to lists of names. The share handler
     * parses it with Gson and picks a name from the first key that contains the user's type label.
     */
    private final String standardJson = "{'\u7537\u504f\u7626\u578b\uff0c\u7537\u7f3a\u4e4f\u953b\u70bc\u578b':['\u9e7f\u6657','\u80e1\u6b4c','\u4f55\u7085','\u9ec4\u5b50\u97ec','\u674e\u51c6\u57fa'],'\u7537\u6807\u51c6\u578b\uff0c\u7537\u504f\u7626\u808c\u8089\u578b':['\u6f58\u73ae\u67cf','\u5434\u4ea6\u51e1','\u53e4\u5929\u4e50','\u5434\u5f66\u7956','\u5218\u5fb7\u534e','\u5468\u6770\u4f26'],'\u7537\u6807\u51c6\u808c\u8089\u578b\uff0c\u7537\u808c\u8089\u53d1\u8fbe\u578b':['\u5f6d\u4e8e\u664f','\u90ed\u5bcc\u57ce','\u5434\u5c0a','\u7504\u5b50\u4e39','\u5f20\u5bb6\u8f89'],'\u7537\u9690\u5f62\u80d6':['\u9648\u5955\u8fc5','\u9648\u8d6b','\u7f57\u5fd7\u7965','\u9ec4\u6e24','\u9ec4\u78ca','\u6c88\u817e'],'\u7537\u504f\u80d6\u578b\uff0c\u7537\u808c\u8089\u578b\u504f\u80d6':['\u9648\u5955\u8fc5','\u9648\u8d6b','\u7f57\u5fd7\u7965','\u9ec4\u78ca','\u6c88\u817e'],'\u7537\u80a5\u80d6\u578b':['\u79e6\u536b\u4e1c','\u6d2a\u91d1\u5b9d','\u5218\u6b22','\u90d1\u5219\u4ed5'],'\u7537\u8fc7\u5ea6\u80a5\u80d6\u578b':['\u6797\u5b50\u806a','\u7a0b\u601d\u8d5b','\u674e\u7426','\u5b59\u60a6'],'\u7537\u7ed3\u5b9e\u80a5\u80d6\u578b':['\u675c\u6d77\u6d9b'],'\u5973\u504f\u7626\u578b\uff0c\u5973\u7f3a\u4e4f\u953b\u70bc\u578b':['\u5468\u8fc5','\u9c81\u8c6b','\u5b59\u71d5\u59ff','\u90d1\u723d','\u5f20\u66fc\u7389','\u90d1\u79c0\u6587','\u5f20\u97f6\u6db5'],'\u5973\u6807\u51c6\u578b\uff0c\u5973\u504f\u7626\u808c\u8089\u578b':['\u5b8b\u6167\u4e54','\u6768\u5e42','\u8881\u59d7\u59d7','\u8d75\u4e3d\u9896','\u5218\u4ea6\u83f2','\u9ad8\u5706\u5706','\u957f\u6cfd\u96c5\u7f8e','\u6797\u5fd7\u73b2'],'\u5973\u6807\u51c6\u808c\u8089\u578b\uff0c\u5973\u808c\u8089\u53d1\u8fbe\u578b':['\u8bb8\u6674','\u5f20\u96e8\u7eee','\u5b81\u9759','\u67f3\u5ca9','\u8881\u59d7\u59d7','\u8303\u51b0\u51b0'],'\u5973\u9690\u5f62\u80d6':['\u848b\u6b23','\u5de9\u4fd0','\u5f20\u96e8\u7eee','\u67f3\u5ca9','\u9648\u598d\u5e0c','\u8303\u51b0\u51b0'],'\u5973\u504f\u80d6\u578b\uff0c\u5973\u808c\u8089\u578b\u504f\u80d6':['\u5f20\u96e8\u7eee','\u848b\u6b23','\u8bb8\u6674','\u5b81\u9759'],'\u5973\u80a5\u80d6\u578b':['\u97e9\u7ea2','\u949f\u6b23\u51cc ','\u674e\u6e58','\u8d3e\u73b2'],'\u5973\u8fc7\u5ea6\u80a5\u80d6\u578b':['\u5f20\u6d77\u71d5 ','\u65b9\u9752\u5353','\u6c88\u6bbf\u971e','\u9ad8\u79c0\u654f'],'\u5973\u7ed3\u5b9e\u80a5\u80d6\u578b':['\u6c5f\u6620\u84c9','\u949f\u4e3d\u7f07']}";

    /**
     * Registers one binder per item class. The record binder receives friendId, so friendId must
     * be read before this runs. The delete binder is bound to Object.class only in own mode,
     * matching the placeholder Object that loadDetail adds only in own mode.
     */
    private void initView() {
        setToolbarVisible(true);
        setTitleRes(R.string.title_body_fat);

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));

        adapter = new MultiTypeAdapter();
        adapter.register(BodyFatRecordBean.class, new BodyFatRecordBinder(friendId));
        adapter.register(BodyFatDetailListBean.class, new BodyFatDetailBinder(this));
        adapter.register(Map.class, new BodyAnalyseBinder(this));
        if (!isFriendMode()) {
            adapter.register(Object.class, new DeleteBinder(this));
        }
        items = new ArrayList<>();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps bmiType 0 to 3 to a status label and shows BMI as the record value divided by 10, e.g.
     * 225 becomes 22.5. Only code 1 counts as normal, so a missing typeMap (code -1, empty status)
     * files the item as abnormal.
     */
    private void buildBmiItem() {
        double bmiType = -1;
        if (typeMap != null) {
            // The value is cast to Double, so the key must be present and hold a Double.
            bmiType = (Double) typeMap.get("bmiType");
        }

        String status = "";
        if (bmiType == 0) {
            status = "偏瘦";
        } else if (bmiType == 1) {
            status = "标准";
        } else if (bmiType == 2) {
            status = "超重";
        } else if (bmiType == 3) {
            status = "重度肥胖";
        }

        // The status label also serves as the key into this metric's description map, so these
        // labels must match the server's keys.
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_3, "BMI",
                String.valueOf(BigDecimalUtils.divide2(bodyFatRecord.getBmi(), 10.0)), status, "",
                standardDescriptions.get("bmiStandard").get(status), standardIntervals.get("bmiStandard"));

        if (bmiType == 1) {
            normalItems.add(item);
        } else {
            abnormalItems.add(item);
        }
    }

    /**
     * Codes 0 to 2, and only code 0 is abnormal, so a missing or unknown code (-1) files the item
     * as normal. Bone mass is shown as the value over 100 with one decimal, e.g. 250 gives 2.5 kg.
     */
    private void buildBoneItem() {
        double boneType = -1;
        if (typeMap != null) {
            boneType = (Double) typeMap.get("boneType");
        }
        Log.d("lcm", "boneType:" + boneType);
        String status = "";
        if (boneType == 0) {
            status = "不足";
        } else if (boneType == 1) {
            status = "标准";
        } else if (boneType == 2) {
            status = "优";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_4, "骨量",
                String.valueOf(BigDecimalUtils.divideWithScale(bodyFatRecord.getBone(), 100.0, 1)), status, "kg",
                standardDescriptions.get("boneStandard").get(status), standardIntervals.get("boneStandard"));
        if (boneType == 0) {
            abnormalItems.add(item);
        } else {
            normalItems.add(item);
        }
    }

    /**
     * The calorie value is shown unscaled; only code 0 is abnormal, so -1 counts as normal.
     */
    private void buildMetabolismItem() {
        double metabolismType = -1;
        if (typeMap != null) {
            metabolismType = (Double) typeMap.get("metabolismType");
        }
        String status = "";
        if (metabolismType == 0) {
            status = "偏低";
        } else if (metabolismType == 1) {
            status = "标准";
        } else if (metabolismType == 2) {
            status = "优";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_5, "基础代谢",
                String.valueOf(bodyFatRecord.getCal()), status, "kcal",
                standardDescriptions.get("metabolismStandard").get(status), standardIntervals.get("metabolismStandard"));
        if (metabolismType == 0) {
            abnormalItems.add(item);
        } else {
            normalItems.add(item);
        }
    }

    /**
     * Five codes, 0 to 4, of which only 2 is normal, so both the lean and the heavy ends are
     * abnormal. The value is divided by 10, e.g. 183 gives 18.3%.
     */
    private void buildFatItem() {
        double fatType = -1;
        if (typeMap != null) {
            fatType = (Double) typeMap.get("fatType");
        }
        String status = "";
        if (fatType == 0) {
            status = "瘦";
        } else if (fatType == 1) {
            status = "偏瘦";
        } else if (fatType == 2) {
            status = "标准";
        } else if (fatType == 3) {
            status = "偏胖";
        } else if (fatType == 4) {
            status = "胖";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_6, "脂肪率",
                String.valueOf(BigDecimalUtils.divide2(bodyFatRecord.getFat(), 10.0)), status, "%",
                standardDescriptions.get("fatStandard").get(status), standardIntervals.get("fatStandard"));
        if (fatType == 2) {
            normalItems.add(item);
        } else {
            abnormalItems.add(item);
        }
    }

    /**
     * The muscle rate is the muscle value divided by weight/100, with one decimal: muscle 2620 and
     * weight 6550 give 2620 / 65.5 = 40.0%. Only code 0 is abnormal.
     */
    private void buildMuscleItem() {
        double muscleType = -1;
        if (typeMap != null) {
            muscleType = (Double) typeMap.get("muscleType");
        }
        String status = "";
        if (muscleType == 0) {
            status = "不足";
        } else if (muscleType == 1) {
            status = "标准";
        } else if (muscleType == 2) {
            status = "优";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_7, "肌肉率",
                String.valueOf(BigDecimalUtils.divideWithScale(bodyFatRecord.getMuscle(), BigDecimalUtils.divide2(bodyFatRecord.getWeight(), 100.0), 1)), status, "%",
                standardDescriptions.get("muscleStandard").get(status), standardIntervals.get("muscleStandard"));
        if (muscleType == 0) {
            abnormalItems.add(item);
        } else {
            normalItems.add(item);
        }
    }

    /**
     * Unlike the other metrics, code 0 here is the standard label and the only normal case; higher
     * codes and -1 are abnormal.
     */
    private void buildVisceralFatItem() {
        double visceralFatType = -1;
        if (typeMap != null) {
            visceralFatType = (Double) typeMap.get("visceralFatType");
        }
        String status = "";
        if (visceralFatType == 0) {
            status = "标准";
        } else if (visceralFatType == 1) {
            status = "警惕";
        } else if (visceralFatType == 2) {
            status = "危险";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_10, "内脏脂肪",
                String.valueOf(bodyFatRecord.getVisceralFat()), status, "",
                standardDescriptions.get("visceralFatStandard").get(status), standardIntervals.get("visceralFatStandard"));
        if (visceralFatType == 0) {
            normalItems.add(item);
        } else {
            abnormalItems.add(item);
        }
    }

    /**
     * Water is the value divided by 10 as a percentage; only code 0 is abnormal.
     */
    private void buildWaterItem() {
        double waterType = -1;
        if (typeMap != null) {
            waterType = (Double) typeMap.get("waterType");
        }
        String status = "";
        if (waterType == 0) {
            status = "不足";
        } else if (waterType == 1) {
            status = "标准";
        } else if (waterType == 2) {
            status = "优";
        }
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_11, "水分",
                String.valueOf(BigDecimalUtils.divide2(bodyFatRecord.getWater(), 10.0)), status, "%",
                standardDescriptions.get("waterStandard").get(status), standardIntervals.get("waterStandard"));
        if (waterType == 0) {
            abnormalItems.add(item);
        } else {
            normalItems.add(item);
        }
    }

    /**
     * Weight is the value divided by 100 in kg, e.g. 6550 gives 65.5. Only code 1 is normal, so
     * low, high and missing codes are abnormal.
     */
    private void buildWeightItem() {
        double weightType = -1;
        if (typeMap != null) {
            weightType = (Double) typeMap.get("weightType");
        }
        String status = "";
        if (weightType == 0) {
            status = "偏低";
        } else if (weightType == 1) {
            status = "标准";
        } else if (weightType == 2) {
            status = "偏高";
        }
        Log.d("lcm", "体重：" + bodyFatRecord.getWeight());
        BodyFatItemBean item = new BodyFatItemBean(R.drawable.bfr_12, "体重",
                String.valueOf(BigDecimalUtils.divide2(bodyFatRecord.getWeight(), 100.0)), status, "kg",
                standardDescriptions.get("weightStandard").get(status), standardIntervals.get("weightStandard"));
        if (weightType == 1) {
            normalItems.add(item);
        } else {
            abnormalItems.add(item);
        }
    }


    /**
     * Sends a delete request for the given id under the account UUID. On code 0 it shows a toast,
     * posts RefreshBodyFatListBean so list screens can reload, and finishes this screen. A
     * non-zero code or a failure is only logged and the screen stays open.
     */
    private void deleteRecord(String id) {
        // 删除数据
        DeleteBodyFatDataRequestBean requestBean = new DeleteBodyFatDataRequestBean();
        requestBean.setUserId(AccountHelper.getInstance(this).getUUID());
        requestBean.setId(id);
        requestBean.setAppCode(AppConfig.appCode);

        HealthApi2.getInstance().deleteBodyFatData(requestBean, new HealthApi2.ResultCallback<DeleteBodyFatDataResponseBean>() {
            @Override
            public void success(DeleteBodyFatDataResponseBean response) {
                if (response.getCode() != 0) {
                    Log.i(tag, "删除数据失败:" + response.getCode());
                    return;
                }
                Log.i(tag, "删除数据完成");
                showToastMessage("删除数据完成");
                // 发出更新列表通知
                EventBus.getDefault().post(new RefreshBodyFatListBean());
                finish();
            }

            @Override
            public void failure(String message) {
                Log.i(tag, "删除数据失败:" + message);
            }
        });
    }

    /**
     * Requests the record by bodyFatId and, on code 0, stores the record and its three maps. It
     * then builds the metric items, assembles items in display order and hands them to the adapter
     * once.
     */
    private void loadDetail() {
        BodyFatDataDetailRequestBean bodyFatDataDetailRequestBean = new BodyFatDataDetailRequestBean();
        bodyFatDataDetailRequestBean.setAppCode(AppConfig.appCode);
        bodyFatDataDetailRequestBean.setId(bodyFatId);

        HealthApi2.getInstance().getBodyFatDataDetail(bodyFatDataDetailRequestBean, new HealthApi2.ResultCallback<BodyFatDataDetailResponseBean>() {
            @Override
            public void success(BodyFatDataDetailResponseBean response) {
                if (response.getCode() == 0) {
                    bodyFatRecord = response.getData().getScydBodyFatRecord();
                    // Must precede loadSelfRanking, which sends this score.
                    score = bodyFatRecord.getScore();

                    // 体脂获取排名
                    if (!isFriendMode()) {
                        loadSelfRanking();
                    }
                    typeMap = response.getData().getBfrType();
                    standardDescriptions = response.getData().getBfrStandardDescriptions();
                    standardIntervals = response.getData().getBfrStandardInterval();
                    // If either map is absent, no metric items are built, so only the header, the
                    // type map and, in own mode, the delete row appear.
                    if (standardDescriptions != null && standardIntervals != null) { // 文案和区间是否存在
                        // This call order fixes the row order inside each group: weight, muscle,
                        // fat, BMI, metabolism, bone, visceral fat, water.
                        buildWeightItem();
                        buildMuscleItem();
                        buildFatItem();
                        buildBmiItem();
                        buildMetabolismItem();
                        buildBoneItem();
                        buildVisceralFatItem();
                        buildWaterItem();
                    }
                    items.add(bodyFatRecord);
                    // Group headers carry the count, e.g. three abnormal items produce the text
                    // "3项指标需要特别注意". The final boolean is true only for the normal group.
                    if (abnormalItems.size() > 0) {
                        items.add(new BodyFatDetailListBean((R.drawable.icon_bodyfat_anomaly), abnormalItems.size() + "项指标需要特别注意", abnormalItems, false));
                    }
                    if (normalItems.size() > 0) {
                        items.add(new BodyFatDetailListBean((R.drawable.icon_bodyfat_free), normalItems.size() + "项放心指标", normalItems, true));
                    }
                    items.add(response.getData().getBfrType());
                    if (!isFriendMode()) {
                        items.add(new Object());
                    }
                    // notifyDataSetChanged redraws the whole list with the assembled items.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored, so the list stays empty.
            @Override
            public void failure(String message) {
            }
        });
    }

    /**
     * Requests the ranking for stats code "bodyfat" under AppConfig.userId. The result is stored
     * only on code 0, and sharing stays blocked until it is set.
     */
    private void loadSelfRanking() {
        BodyFatSelfRankingRequest request = new BodyFatSelfRankingRequest();
        request.setAppCode(AppConfig.appCode);
        request.setUserId(AppConfig.userId);
        request.setStatsCode("bodyfat");
        // The score sent is the record's score.
        request.setCurrentScore(score);

        HealthApi2.getInstance().getSelfRanking(request, new HealthApi2.ResultCallback<ScydSelfRankingResponse>() {
            @Override
            public void success(ScydSelfRankingResponse response) {
                if (response.getCode() == 0) {
                    selfRanking = response.getData();
                }
            }
            @Override
            public void failure(String message) {

            }
        });
    }

    // 获取用户信息（好友模式下为好友的信息）
    private void loadUserInfo() {
        // Runs at the same time as loadDetail. The profile is needed for sharing and is also
        // pushed into the record header binder.
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        userInfoRequestBean.setUserId(isFriendMode() ? friendId : AppConfig.userId);
        userInfoRequestBean.setAppCode(AppConfig.appCode);
        userInfoRequestBean.setRole(AppConfig.userType);

        HealthApi2.getInstance().getUserInfo(userInfoRequestBean, new HealthApi2.ResultCallback<UserInfoResponseBean>() {
            @Override
            public void success(UserInfoResponseBean response) {
                Log.i(tag, "获取个人资料成功");
                if (response.getCode() == 0) {
                    // The binder at index 0 of the type pool is cast to BodyFatRecordBinder, the
                    // first class registered in initView; reordering those registrations would
                    // break this cast.
                    userInfo = response.getData();
                    ((BodyFatRecordBinder) (adapter.getTypePool().getItemViewBinder(0)))
                            .setUserInfo(userInfo, bodyFatId, pageName);
                }
            }

            @Override
            public void failure(String message) {
                Log.i(tag, "获取个人资料失败");
            }
        });
    }


    /**
     * Both requests start at once, and neither waits for the other.
     */
    private void loadData() {
        Intent intent = getIntent();
        bodyFatId = intent.getStringExtra("id");
        loadDetail();
        loadUserInfo();
    }

    private void setupMenuListener() {
        // Every toolbar menu click goes to onShareItemClicked.
        toolbar.setOnMenuItemClickListener(this::onShareItemClicked);
    }

    /**
     * True when the friend_id extra was present and non-empty.
     */
    private boolean isFriendMode(){
        return !TextUtils.isEmpty(friendId);
    }

    /**
     * Returns true for every item, so all toolbar clicks are consumed here; only action_share does
     * anything.
     */
    private boolean onShareItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Each of the three values comes from a separate async response; until all have
            // arrived, the user only sees a wait toast.
            if (bodyFatRecord == null || selfRanking == null || userInfo == null) {
                showToastMessage("请稍等");
                return true;
            }

            // 跳转分享页
            boolean isFat = HeartRateClassifier.classify((int) bodyFatRecord.getFat(), bodyFatRecord.getSex()) > 2; // 判断是否为胖子
            Gson gson = new Gson();
            // Parsed with the raw Map.class, so each value is a list of name strings.
            Map<String, List<String>> starsMap = gson.fromJson(standardJson, Map.class); // Json字符串转Map
            // A gender prefix, "男" for "M" and "女" otherwise, followed by the record's body title.
            // Keys that join several labels are matched with contains.
            String typeName = ("M".equals(userInfo.getGender()) ? "男" : "女") + bodyFatRecord.getBodyTitle(); // 类型名称
            // Fallback name used when no key contains typeName.
            String star = "范冰冰"; // 默认明星

            // The first matching entry in map iteration order wins. Its list is shuffled and
            // element 0 taken, which gives a random pick from that list.
            for (Map.Entry<String, List<String>> entry : starsMap.entrySet()) {
                if (entry.getKey().contains(typeName)) { // 根据类型名称对应明星
                    Collections.shuffle(entry.getValue()); // 随机打乱
                    // 获取明星名字
                    star = entry.getValue().get(0);
                    break;
                }
            }
            String userName = userInfo.getRoleName();
            String nikeName = userName; // 默认显示非手机号用户名
            // Keeps the first three and the last four characters, e.g. "12345678901" becomes
            // "123****8901". substring(7, 11) needs at least 11 characters, which the phone-number
            // check is relied on to ensure.
            if (CommonUtil.isValidPhoneNumber(userName)) { // 判断输入手机号格式 手机号显示替换*号
                nikeName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
            }

            String avatar = UserInfoHelper.toFullUrl(userInfo.getAvatar());
            // Query parameters, appended in order: avatar, display name, isFat, score, rank,
            // total, a random title image number from 1 to 7 (nextInt(7) gives 0 to 6), appCode,
            // account UUID and the chosen name.
            StringBuffer buffer = new StringBuffer()
                    .append(AppConfig.fatDataShareUrl).append("?avatar=")
                    .append(avatar).append("&userName=")
                    .append(nikeName).append("&isFat=")
                    .append(isFat).append("&score=")
                    .append(bodyFatRecord.getScore()).append("&ranking=")
                    .append(selfRanking.getRank()).append("&total=")
                    .append(selfRanking.getTotal()).append("&titleImgNum=")
                    .append(new Random().nextInt(7) + 1).append("&appCode=" + AppConfig.appCode)
                    .append("&userId=" + AccountHelper.getInstance(this).getUUID())
                    .append("&star=").append(star);

            // RankingActivity receives the share URL, a title built from the ranking nickname, a
            // fixed description and this page's tag.
            Intent intent = new Intent(this, RankingActivity.class);
            intent.putExtra("url", buffer.toString());
            intent.putExtra("title", "快来瞧瞧" + selfRanking.getNickname()+ "的身材评测成绩单吧");
            intent.putExtra("description", "身材有道WIFI智能体脂秤");
            intent.putExtra("pageTag", pageName);
            startActivity(intent);
            // The share click is recorded under this page's statistics name.
            startPageStatistics(pageName, "body_fat_details_share_column");// 统计分享事件
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lut_activity_bodyfat_detail);
        pageName = "mb_body_fat_details_column";
        friendId = getIntent().getStringExtra("friend_id");
        loaded = true;
        initView();
        setupMenuListener();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isFriendMode()) {
            getMenuInflater().inflate(R.menu.menu_bodyfat_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new UserInfoBean());
    }

    /**
     * Delivered on the main thread when a DeleteFatBodyBean is posted; it deletes the record this
     * screen shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteFatBodyBean deleteFatBodyBean) {
        deleteRecord(bodyFatId);
    }
}
