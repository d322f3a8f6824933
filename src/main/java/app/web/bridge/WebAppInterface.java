/*
 * Exposes methods to JavaScript in a WebView. Page calls can open app screens, post EventBus
 * events, finish the host, return device and user data as JSON strings, share, and start a
 * feedback image upload. The upload is a chain: toUpload moves to the UI thread, the picker
 * returns one image compressed via imageUploader and compressImages, uploadFeedbackImage puts it
 * to OSS, and onSuccess2 passes its CDN URL to submitFeedback. userInfo and pageTag are set
 * through setters and read later by getUserInfo and shareWithInfo.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dispatch.OssUploader;
import image.ImageLoadManager;
import com.luck.picture.lib.engine.CompressEngine;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.HomeFragmentSwitchEvent;
import com.torrono.mobile.health.bean.event.JumpEvent;
import com.torrono.mobile.health.bean.request.FeedBackRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralCommodityBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.discover.mall.activity.CommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralCommodityDetailActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralConfirmOrderActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralMallActivity;
import com.torrono.mobile.health.module.mine.vip.VideoVipActivity;
import com.torrono.mobile.health.module.mine.wallet.TopUpActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.ImageUtils2;
import com.torrono.mobile.health.tool.MarketLauncher;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.training.activity.StarCoachActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

import com.luck.picture.lib.config.PictureMimeType;

public class WebAppInterface {

    /**
     * Several calls act only when this Context is an Activity or BaseActivity, checked with
     * instanceof each time. With any other Context those calls do nothing.
     */
    private final Context context;
    private final WebView webView;
    private UserInfoResponseBean.DataBean userInfo;
    /**
     * Handed to the picture selector as its compress engine; it only forwards to compressImages.
     */
    private final CompressEngine imageUploader = (context, list, onKeyValueResultCallbackListener) -> compressImages(context, list, onKeyValueResultCallbackListener);
    //页面标记，分享时传给分享弹窗
    private String pageTag;


    public WebAppInterface(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * The OssUploader directory and the module are joined into the format pattern, which is then
     * filled with the user id twice, the current time in milliseconds and the file extension. For
     * module "report", user id 42, time 1000 and path "/a/b.png", the key is the directory
     * followed by "report/42/42_1000.png".
     */
    private String buildObjectKey(String module, String imageUrl) {

        return String.format(OssUploader.getInstance().getDir() + module + "/%s/%s_%s.%s",
                AppConfig.userId, AppConfig.userId, System.currentTimeMillis(), getFileExtension(imageUrl));


    }

    private String getFileExtension(String imgPath) {
        String extension = "";
        if (!TextUtils.isEmpty(imgPath)) {
            // lastIndexOf returns -1 when there is no dot, so +1 gives 0 and the whole path comes
            // back: "photo" yields "photo", while "a/b.jpg" yields "jpg". Null or empty input
            // yields "".
            extension = imgPath.substring(imgPath.lastIndexOf(".") + 1);
        }

        return extension;
    }

    /**
     * 跳转到商城栏目
     */
    private static void openMallColumn() {
        EventBus.getDefault().post(new JumpEvent("mb_discover_mall_column"));
    }

    @JavascriptInterface
    public void ToConfirmInfo(String giftString, String goodId) {
        // An empty giftString does nothing, and the null check covers Gson returning null. The
        // gift takes its id from goodId rather than from the parsed product, and the order screen
        // gets the fixed argument "lottery".
        if (!TextUtils.isEmpty(giftString)) {
            IntegralCommodityBean productBean = new Gson().fromJson(giftString, IntegralCommodityBean.class);
            if (productBean != null) {
                IntegralGiftBean giftBean = new IntegralGiftBean();
                giftBean.setId(goodId);
                giftBean.setGiftCode(productBean.getCode());
                giftBean.setGiftName(productBean.getName());
                giftBean.setPayGiftPrice(productBean.getIntegral());
                giftBean.setImageUrl(productBean.getImageUrl());
                giftBean.setGiftType(productBean.getType());
                IntegralConfirmOrderActivity.start(context, giftBean, "lottery");
            }
        }
    }


    @JavascriptInterface
    public void ToOrder() {

    }

    @JavascriptInterface
    public void ToTraining() {

        // Posts HomeFragmentSwitchEvent with index 0; its subscribers decide what that index
        // selects.
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(0));

    }

    @JavascriptInterface
    public void closePopViewAction() {

        // Same effect as finishActivity: the whole host Activity is finished.
        finishActivity();
    }

    @JavascriptInterface
    public void finishActivity() {
        // With a non-Activity Context there is nothing to finish, so the call does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 返回apk版本号
     */
    @JavascriptInterface
    public String getApkVersion() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    /**
     * 网络
     */
    @JavascriptInterface
    public String getNetworkType() {
        int type = NetworkUtils.getNetworkType(context);
        String typeStr;
        // NetworkUtils code 0 maps to cellular and 1 maps to wifi; any other code reports none. A
        // code of 1 returns {"networkType":"wifi"}.
        switch (type) {
            case 0:
                typeStr = "cellular";
                break;
            case 1:
                typeStr = "wifi";
                break;
            default:
                typeStr = "none";
        }
        return String.format("{\"networkType\":\"%s\"}", typeStr);
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {

        // JSONObject.quote escapes each value and wraps it in double quotes, so the result stays
        // valid JSON even if a field contains quotes. String.valueOf turns a null field into the
        // text "null". userName is "" until setUserInfo supplies a user. A user id of 42 gives
        // "userId":"42".
        return String.format("{\"userId\":%s,\"userName\":%s,\"channelCode\":%s,\"appCode\":%s}",
                JSONObject.quote(String.valueOf(AppConfig.userId)),
                JSONObject.quote(String.valueOf(userInfo != null ? userInfo.getRoleName() : "")),
                JSONObject.quote(String.valueOf(AppConfig.channelCode)),
                JSONObject.quote(String.valueOf(AppConfig.appCode)));
    }

    @JavascriptInterface
    public void goPay() {
        Intent intent = new Intent(context, TopUpActivity.class);
        context.startActivity(intent);

    }

    /**
     * 跳转到教练详情页
     */
    @JavascriptInterface
    public void gotoCoachDetailPageAtion(String coachId) {

        StarCoachActivity.start(context, coachId);
    }

    @JavascriptInterface
    public void gotoContentPkgDetailAction(String packageCode) {
        CourseDetailActivityNew.start5(context, packageCode);
    }


    /**
     * 免费内容页面
     *
     * @param code 免费内容 code
     */
    @JavascriptInterface
    public void gotoFreeDetailAction(String code) {

        FreeTrainingDetailActivity.start(context, code);
    }

    /**
     * 跳转到视频会员页面
     */
    @JavascriptInterface
    public void gotoIndentPageAction() {
        VideoVipActivity.start(context);
    }

    @JavascriptInterface
    public void gotoIndentPageAction(String vipId) {
        VideoVipActivity.start(context);
    }

    // 跳转到积分商城商品详情页
    @JavascriptInterface
    public void gotoIntegralMallDetailPageAction(String goodsNo) {
        IntegralCommodityDetailActivity.start(context, goodsNo);
    }

    // 跳转到积分商城首页
    @JavascriptInterface
    public void gotoIntegralMallPageAction() {
        IntegralMallActivity.start(context);
    }

    /**
     * 跳转到商品详情
     */
    @JavascriptInterface
    public void gotoMallDetailPageAction(String commodityId) {
        CommodityDetailActivity.start(context, commodityId);
    }

    /**
     * 跳转到商城
     */
    @JavascriptInterface
    public void gotoMallPageAction() {
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(2));
        // The mall column jump is posted to the WebView's handler 200 ms later, so it is
        // dispatched after the switch event above rather than within this call.
        webView.postDelayed(() -> openMallColumn(), 200);
    }

    /**
     * shareWithInfo reads this when its dialog task runs; until it is set, the dialog gets null.
     */
    public void setPageTag2(String pageTag) {
        this.pageTag = pageTag;
    }


    /**
     * Only getUserInfo reads this, for userName.
     */
    public void setUserInfo(UserInfoResponseBean.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 分享给好友
     */
    @JavascriptInterface
    public void shareWithInfo(String dataJsonString) {
        try {
            // Malformed JSON throws JSONException, which is caught below, so no dialog appears.
            // Missing keys become "" through optString: {"title":"A","url":"u"} gives an empty
            // description.
            JSONObject data = new JSONObject(dataJsonString);
            String title = data.optString("title");
            String content = data.optString("description");
            String link = data.optString("url");
            // The dialog is built on the UI thread through the WebView's handler, since this
            // method runs on a WebView thread. pageTag is read inside the posted task, so the
            // value current at that moment is used.
            webView.post(() -> new ShareDialog.Builder(context)
                    .setTitle(title)
                    .setUrl(link)
                    .setDescription(content)
                    .setPageTag(pageTag)
                    .setNotifyShareEvent(false)
                    .builder()
                    .show());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports back by calling onCallbackListener with the same list, whose items are updated in
     * place with their compression results.
     */
    private void compressImages(Context context, ArrayList<LocalMedia> result, OnCallbackListener<ArrayList<LocalMedia>> onCallbackListener) {
        List<Uri> source = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            String path = media.getAvailablePath();
            Uri uri;
            if (PictureMimeType.isContent(path)
                    || PictureMimeType.isHasHttp(path)) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            source.add(uri);
        }
        // The source list is empty only when result is empty, and then the list is handed back at
        // once, untouched.
        if (source.size() == 0) {
            onCallbackListener.onCall(result);
        } else {
            // Luban leaves files under its ignoreBy threshold of 100 KB uncompressed, and the
            // filter below restricts compression to image paths that are not http URLs.
            Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return PictureMimeType.isUrlHasImage(path)
                                    && !PictureMimeType.isHasHttp(path);
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String column) {
                            // The compressed file gets a generated name starting with CMP_. It
                            // keeps the source extension from the last dot, or uses .jpg when
                            // there is no dot.
                            int index = column.lastIndexOf(".");
                            String ext = ".jpg";
                            if (index != -1) {
                                ext = column.substring(index);
                            }
                            return DateUtils.getCreateFileName("CMP_")
                                    + ext;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int index, Throwable e) {
                            // An index of -1 names no item, so nothing is updated or reported.
                            // Otherwise the item is reset to uncompressed, with no compress or
                            // sandbox path.
                            if (index != -1) {
                                LocalMedia media = result.get(index);
                                media.setCompressed(false);
                                media.setCompressPath(null);
                                media.setSandboxPath(null);
                                // The callback fires only when the last index finishes, by error
                                // or by success; for three items, index 2 triggers it.
                                if (index == result.size() - 1) {
                                    onCallbackListener.onCall(result);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(int index, File compressFile) {
                            LocalMedia media = result.get(index);
                            // An item is marked compressed only when the output file exists. Its
                            // sandbox path mirrors the compressed path when SdkVersionUtils.isQ is
                            // true and is cleared otherwise.
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
                                media.setCompressed(true);
                                media.setCompressPath(compressFile.getAbsolutePath());
                                media.setSandboxPath(SdkVersionUtils.isQ()
                                        ? media.getCompressPath()
                                        : null);
                            }
                            if (index == result.size() - 1) {
                                onCallbackListener.onCall(result);
                            }
                        }
                    })
                    .launch();
        }

    }

    private void openMark() {
        MarketLauncher.getInstance().launchMarketForSelf(context);
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        startPictureSelector();
    }

    private void startPictureSelector() {
        // The gallery shows images only, allows one selection, hides the camera entry and returns
        // a single pick directly. Picks go through imageUploader for compression.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .isDisplayCamera(false)
                .setCompressEngine(imageUploader)
                .isDirectReturnSingle(true)
                .setImageEngine(ImageLoadManager.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            LocalMedia media = result.get(0);
                            String imagePath = media.getAvailablePath();
                            Uri uri;
                            if (PictureMimeType.isContent(imagePath)) {
                                uri = Uri.parse(imagePath);
                            } else {
                                uri = Uri.fromFile(new File(imagePath));
                            }
                            String filePath = ImageUtils2.getPathFromUri(context, uri);
                            //上传图片到oss
                            uploadFeedbackImage(filePath);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }


    private void uploadFeedbackImage(String filePath) {

        // The loading indicator appears only for a BaseActivity host. It stays until the OSS
        // upload fails or the feedback request finishes.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showDefaultLoading();
        }
        // Uploaded objects go under the "report" module of the key built by buildObjectKey.
        String objectKey = buildObjectKey("report", filePath);


        OssUploader.getInstance().putObject(objectKey, filePath, new OssUploader.UploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, int progress) {

            }

            @Override
            public void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                // A failed upload ends the chain here with a failure toast, and submitFeedback is
                // never reached.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                    ((BaseActivity) context).showToastMessage("图片上传失败");
                }
            }

            @Override
            public void onSuccess2(PutObjectRequest request, PutObjectResult result) {

                // The request's object key is turned into a CDN URL, which becomes the feedback
                // image URL. The loading indicator stays visible until submitFeedback's callback.
                String cdnUrl = OssUploader.getInstance().buildCdnUrl(request.getObjectKey());
                submitFeedback(cdnUrl);

            }

            @Override
            public void onCancel() {

            }
        });


    }


    /**
     * Sends the image URL together with the app code and user id from AppConfig. Both outcomes
     * hide the loading indicator and show a success or failure toast, again only for a
     * BaseActivity host.
     */
    private void submitFeedback(String imgUrl) {
        FeedBackRequestBean requestBean = new FeedBackRequestBean();
        requestBean.setImageUrl(imgUrl);
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);

        HealthApi2.getInstance().submitFeedback2(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> result) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                    ((BaseActivity) context).showToastMessage("图片上传成功");
                }
            }

            @Override
            public void failure(String error) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoading();
                    ((BaseActivity) context).showToastMessage("图片上传失败");
                }
            }
        });


    }


    @JavascriptInterface
    public void toMark() {
        // The market launch is posted to the UI thread, since JavaScript calls arrive on a WebView
        // thread. Without an Activity Context nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                openMark();
            });

        }
    }

    /**
     * 调用图片选择器
     */
    @JavascriptInterface
    public void toUpload() {
        // Starts the feedback image chain on the UI thread through pickImage; a non-Activity
        // Context ignores the call.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                pickImage();
            });

        }
    }


}
