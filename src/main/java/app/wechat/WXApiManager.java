/*
 * Wraps the WeChat open SDK for registration, login, payment and sharing a web page to a chat or
 * to the timeline. getInstance returns one shared instance, and register must run first because
 * wxApi is only created there. Requests leave through wxApi.sendReq; results return when a caller
 * passes the SDK's intent to handleIntent and forwards onReq and onResp here. onResp sends payment
 * results to the stored PayCallback, and login results to a background thread that trades the code
 * for a token and then fetches user info over HTTP GET. Thumbnails loaded from URLs are cropped to
 * 100 pixels and cached by URL.
 */
package app.wechat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.event.PayStatusBean;
import com.torrono.mobile.health.bean.response.SdkParameterBean;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.tool.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayCallback;
import app.pay.PayHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class WXApiManager {
    /**
     * Used to create and register the SDK handle, and again in the token exchange URL built by
     * fetchUserInfo together with SECRET.
     */
    private static final String AppId = "WECHAT_APP_ID";
    private static final String SECRET = "WECHAT_APP_SECRET";

    /**
     * Created lazily by getInstance.
     */
    private static WXApiManager instance;

    /**
     * Maps a share image URL to its cropped thumbnail. Entries are never removed here, so each
     * stays in memory for the life of the singleton. A crop that failed stores null, which later
     * lookups treat as a miss.
     */
    private final HashMap<String, Bitmap> thumbCache = new HashMap<>();
    private IWXAPI wxApi;
    /**
     * Only the latest login's callback is kept; each login call replaces it, and fetchUserInfo
     * does nothing while it is null.
     */
    private WXApiManager.AuthCallback authCallback;

    /**
     * Replaced by each pay call, so results go to whichever callback was set last.
     */
    private PayCallback payCallback;

    private WXApiManager() {
    }

    /**
     * A cancelled or failed payment first asks PayHelper to cache the order locally; other codes
     * skip that step. Reporting to the callback happens only when one is set.
     */
    private void notifyPayResult(int errCode) {
        // 支付，用户取消和失败
        if (errCode == PayStatusBean.PAY_CANCEL
                || errCode == PayStatusBean.PAY_FAILED) {
            // 本地缓存订单
            PayHelper.getInstance().saveOrderCache();
        }

        if (payCallback != null) {
            payCallback.onPayResult(errCode);
        }
    }

    /**
     * Scales the image so its shorter side equals targetSize, then cuts a centred square. For
     * example, 400x300 with a target of 100 gives scaledWidth = 400*100/300 = 133 by integer
     * division and scaledHeight = 100. Then cropX = (133-100)/2 = 16 and cropY = 0, which yields
     * 100x100. Returns null for a null image, a non-positive size or any exception. Only the
     * intermediate scaled bitmap is recycled, never the input.
     */
    private Bitmap cropToSquare(Bitmap originalImage, int targetSize) {
        if (originalImage == null || targetSize <= 0) {
            return null;
        }

        int originalWidth = originalImage.getWidth();
        int originalHeight = originalImage.getHeight();

        // 如果原图已经小于等于目标尺寸，直接返回原图
        if (originalWidth <= targetSize || originalHeight <= targetSize) {
            // One side at or below the target is enough to skip cropping: a 300x80 image with a
            // target of 100 comes back unchanged and not square.
            return originalImage;
        }

        // 1. 先等比例缩放到合适的尺寸，让较短边等于目标尺寸
        int scaledWidth, scaledHeight;
        int smallerSide = Math.min(originalWidth, originalHeight);
        int largerSide = Math.max(originalWidth, originalHeight);

        scaledWidth = originalWidth > originalHeight ? largerSide * targetSize / smallerSide : targetSize;
        scaledHeight = originalWidth > originalHeight ? targetSize : largerSide * targetSize / smallerSide;

        try {
            // 2. 等比例缩放
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, true);

            // 3. 从中心裁剪正方形
            int cropX = (scaledWidth - targetSize) / 2;
            int cropY = (scaledHeight - targetSize) / 2;

            Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, cropX, cropY, targetSize, targetSize);

            // 回收中间的缩放图片释放内存
            scaledBitmap.recycle();

            return croppedBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static WXApiManager getInstance() {
        if (instance == null) {
            synchronized (WXApiManager.class) {
                if (instance == null) {
                    instance = new WXApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs only on the background thread started by onResp, because both httpGet calls block.
     * Trades the authorization code for access_token and openid, then requests the user-info JSON
     * and passes its raw text to onAuthSuccess. An empty response, a missing token or openid, or
     * JSON that fails to parse each ends in onAuthFailed, and all callbacks run on that background
     * thread.
     */
    private void fetchUserInfo(String code) {
        if (authCallback == null) {
            return;
        }
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" +
                AppId +
                "&secret=" +
                SECRET +
                "&code=" +
                code +
                "&grant_type=authorization_code";

        String response = httpGet(url);
        if (TextUtils.isEmpty(response)) {
            authCallback.onAuthFailed("获取access token失败");
            return;
        }

        // 解析JSON响应
        try {
            JSONObject jsonObject = new JSONObject(response);
            String accessToken = jsonObject.optString("access_token");
            String openId = jsonObject.optString("openid");
            // optString returns an empty string for a missing key, so a response without either
            // field fails this check.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                String userInfo = "https://api.weixin.qq.com/sns/userinfo?" +
                        "access_token=" +
                        accessToken +
                        "&openid=" +
                        openId;

                String finalUserInfo = httpGet(userInfo);
                if (TextUtils.isEmpty(finalUserInfo)) {
                    authCallback.onAuthFailed("获取微信用户信息失败！");
                } else {
                    authCallback.onAuthSuccess(finalUserInfo);
                }
            } else {
                authCallback.onAuthFailed("获取access token失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            authCallback.onAuthFailed("获取access token失败");
        }
    }

    /**
     * A non-OK error code, such as the user cancelling, ends in onAuthFailed without any network
     * call.
     */
    private void handleAuthResp(SendAuth.Resp respAuth) {
        if (respAuth.errCode != BaseResp.ErrCode.ERR_OK) {
            if (authCallback != null) {
                authCallback.onAuthFailed("微信授权失败");
            }
            return;
        }
        fetchUserInfo(respAuth.code);
    }

    /**
     * Blocking GET that returns the body only for HTTP 200; any other status, or any of the caught
     * exceptions, yields null, which callers test with TextUtils.isEmpty. Android forbids this
     * network access on the main thread. The 5-second timeout covers only connecting, and the body
     * is decoded with the platform default charset.
     */
    public static String httpGet(String httpurl) {
        HttpURLConnection connection = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String result = null;
        try {
            URL url = new URL(httpurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("GET");
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                is = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[1024];
                // Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                is.close();
                baos.close();
                result = new String(baos.toByteArray());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * When the SDK reports WeChat missing, falls back to a package-name check, so either check
     * finding it counts as installed. wxApi is dereferenced here, so register must already have
     * run.
     */
    public boolean isWeChatInstalled() {
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            return NetworkUtils.isAppInstalled(HealthApplication.getInstance(), "com.tencent.mm");
        }
        return true;
    }

    /**
     * Does nothing before register; afterwards the SDK parses the intent and calls back into
     * handler.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (wxApi != null) {
            wxApi.handleIntent(intent, handler);
        }
    }

    public void onReq(BaseReq req) {
        Log.i("WXApiManager", "微信请求类型=" + req.getType());
        if (req.getType() == 4) {
            notifyPayResult(req.getType());
        }
    }

    /**
     * Payment responses are reported at once with their error code. Login responses move to a new
     * thread because fetchUserInfo makes blocking network calls. Any other response type is only
     * logged.
     */
    public void onResp(BaseResp resp) {
        Log.i("WXApiManager", "WXApiManager onResp : " + resp.errCode);
        if (resp instanceof PayResp) {
            notifyPayResult(resp.errCode);
        } else if (resp instanceof SendAuth.Resp) {
            final SendAuth.Resp respAuth = (SendAuth.Resp) resp;
            new Thread(
                    () -> handleAuthResp(respAuth)
            ).start();
        }
    }

    /**
     * Stores the callback, then sends a normal app payment request when there is no pre-entrust
     * ID, or an entrust request carrying that ID when there is one. The outcome does not return
     * from this call; it arrives later through onResp.
     */
    public void pay(SdkParameterBean sdkParameterBean, PayCallback payCallback) {
        this.payCallback = payCallback;
        if (TextUtils.isEmpty(sdkParameterBean.getPreEntrustwebId())) {
            PayReq req = new PayReq();
            // 应用在开放微信财富通平台的APPID。
            req.appId = sdkParameterBean.getAppId();
            // 微信支付分配的商户号
            req.partnerId = sdkParameterBean.getPartnerId();
            // 调用统一下单接口，得到预支付订单号
            req.prepayId = sdkParameterBean.getPrepayId();
            // 扩展字段，固定值Sign=WXPay
            req.packageValue = "Sign=WXPay";
            // 该随机字符串用于本次支付签名
            req.nonceStr = sdkParameterBean.getNoncestr();
            // 时间戳
            req.timeStamp = sdkParameterBean.getTimestamp();
            // 签名
            req.sign = sdkParameterBean.getSign();
            // 调用微信SDK
            wxApi.sendReq(req);
        } else {
            // 免密代扣
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 12;// 免密代扣的businessType 为12
            // The SDK receives the ID under the key pre_entrustweb_id in queryInfo.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pre_entrustweb_id", sdkParameterBean.getPreEntrustwebId());
            req.queryInfo = map;
            wxApi.sendReq(req);
        }
    }

    /**
     * Creates the SDK handle on the application context and registers the app ID; every send and
     * the install check depend on this having run.
     */
    public void register() {
        wxApi = WXAPIFactory.createWXAPI(HealthApplication.getInstance(), AppId, true);
        wxApi.registerApp(AppId);
    }

    /**
     * When WeChat is not installed, fails at once on the caller's thread without storing the
     * callback. Otherwise it keeps the callback and requests the snsapi_userinfo scope, which the
     * later user-info request depends on.
     */
    public void login(WXApiManager.AuthCallback authCallback) {
        if (!isWeChatInstalled()) {
            authCallback.onAuthFailed("您尚未安装微信哦！");
            return;
        }
        this.authCallback = authCallback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xfjst";
        wxApi.sendReq(req);
    }

    /**
     * 分享好友
     *
     * @param shareUrl 链接地址
     * @param bitmap   预览图的Bitmap。有可能为空。
     * @param title    标题
     * @param content  内容
     */
    public void shareWebpageToSession(String shareUrl, Bitmap bitmap, String title, String content) {

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = content;
        if (bitmap != null) {
            // The given bitmap is encoded to PNG as it is, with no cropping or scaling, unlike the
            // URL-based share methods.
            byte[] tempThumbDataBytes = CommonUtil.toPngBytes(bitmap, false);
            localWXMediaMessage.thumbData = tempThumbDataBytes;
        }

        SendMessageToWX.Req tempSendMessageToWXReq = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction ID.
        String tempStringBuilder = String.valueOf(System.currentTimeMillis());
        tempSendMessageToWXReq.transaction = tempStringBuilder;
        tempSendMessageToWXReq.message = localWXMediaMessage;
        tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(tempSendMessageToWXReq);
    }

    /**
     * 分享好友
     *
     * @param shareUrl 链接地址
     * @param title    标题
     * @param content  内容
     */
    public void shareUrlToSession(String shareUrl, String imgUrl, String title, String content) {

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = content;

        SendMessageToWX.Req tempSendMessageToWXReq;
        String tempStringBuilder;

        // A cached thumbnail goes out at once. Otherwise Glide loads the image asynchronously and
        // the request is sent from its callback, so in that case this method returns before
        // anything is shared.
        if (thumbCache.get(imgUrl) != null) {
            byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbCache.get(imgUrl), false);
            localWXMediaMessage.thumbData = tempThumbDataBytes;

            tempSendMessageToWXReq = new SendMessageToWX.Req();
            tempStringBuilder = String.valueOf(System.currentTimeMillis());
            tempSendMessageToWXReq.transaction = tempStringBuilder;
            tempSendMessageToWXReq.message = localWXMediaMessage;
            tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(tempSendMessageToWXReq);
        } else {
            Glide.with(HealthApplication.getInstance())
                    .asBitmap() //强制 Glide 返回一个 Bitmap 对象
                    .placeholder(R.mipmap.ic_logo) //图片加载出来前，显示的图片
                    .error(R.mipmap.ic_logo) //图片加载失败后，显示的图片
                    .load(imgUrl) //加载的url
                    .into(new SimpleTarget<Bitmap>() {    //设置图标
                        @Override
                        public void onResourceReady(@NotNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            if (bitmap != null) {
                                Bitmap thumbBmp = null;

                                // Crops only when the cache has no entry; while thumbBmp stays
                                // null, no thumbData is set and the share is sent without a
                                // thumbnail.
                                if (thumbCache.get(imgUrl) == null) {
                                    if (!bitmap.isRecycled()) {
                                        // A bitmap with either side at 100 pixels or less is
                                        // cached unchanged, because cropToSquare returns it as it
                                        // is.
                                        thumbBmp = cropToSquare(bitmap, 100);
                                        thumbCache.put(imgUrl, thumbBmp);
                                    }
                                }
                                if (thumbBmp != null) {
                                    byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbBmp, false);
                                    localWXMediaMessage.thumbData = tempThumbDataBytes;
                                }

                                SendMessageToWX.Req tempSendMessageToWXReq;
                                String tempStringBuilder;
                                tempSendMessageToWXReq = new SendMessageToWX.Req();
                                tempStringBuilder = String.valueOf(System.currentTimeMillis());
                                tempSendMessageToWXReq.transaction = tempStringBuilder;
                                tempSendMessageToWXReq.message = localWXMediaMessage;
                                tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(tempSendMessageToWXReq);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The fallback logo is decoded, scaled to exactly 100x100, and its
                            // decoded source recycled. When no error drawable is passed, nothing
                            // is sent at all.
                            if (errorDrawable != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inMutable = true;
                                Bitmap originalBitmap = BitmapFactory.decodeResource(HealthApplication.getInstance().getResources(), R.mipmap.ic_logo, options);
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(originalBitmap, 100, 100, true);
                                originalBitmap.recycle();
                                byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbBmp, true);
                                localWXMediaMessage.thumbData = tempThumbDataBytes;

                                SendMessageToWX.Req tempSendMessageToWXReq;
                                String tempStringBuilder;
                                tempSendMessageToWXReq = new SendMessageToWX.Req();
                                tempStringBuilder = String.valueOf(System.currentTimeMillis());
                                tempSendMessageToWXReq.transaction = tempStringBuilder;
                                tempSendMessageToWXReq.message = localWXMediaMessage;
                                tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(tempSendMessageToWXReq);
                            }
                        }
                    });
        }
    }


    /**
     * 分享朋友圈
     *
     * @param shareUrl 链接地址
     * @param bitmap   预览图的Bitmap。有可能为空。
     * @param title    标题
     * @param content  内容
     */
    public void shareWebpageToTimeline(String shareUrl, Bitmap bitmap, String title, String content) {
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = content;
        if (bitmap != null) {
            byte[] tempThumbDataBytes = CommonUtil.toPngBytes(bitmap, false);
            localWXMediaMessage.thumbData = tempThumbDataBytes;
        }

        // Same message layout as the chat share; only the scene differs.
        SendMessageToWX.Req tempSendMessageToWXReq = new SendMessageToWX.Req();
        String tempStringBuilder = String.valueOf(System.currentTimeMillis());
        tempSendMessageToWXReq.transaction = tempStringBuilder;
        tempSendMessageToWXReq.message = localWXMediaMessage;
        tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(tempSendMessageToWXReq);
    }

    /**
     * 分享朋友圈
     *
     * @param shareUrl 链接地址
     * @param title    标题
     * @param content  内容
     */
    public void shareUrlToTimeline(String shareUrl, String imgUrl, String title, String content) {

        // Same flow as shareUrlToSession, including the shared thumbCache, but every send targets
        // the timeline scene.
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareUrl;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = title;
        localWXMediaMessage.description = content;

        SendMessageToWX.Req tempSendMessageToWXReq;
        String tempStringBuilder;

        if (thumbCache.get(imgUrl) != null) {
            byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbCache.get(imgUrl), false);
            localWXMediaMessage.thumbData = tempThumbDataBytes;

            tempSendMessageToWXReq = new SendMessageToWX.Req();
            tempStringBuilder = String.valueOf(System.currentTimeMillis());
            tempSendMessageToWXReq.transaction = tempStringBuilder;
            tempSendMessageToWXReq.message = localWXMediaMessage;
            tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(tempSendMessageToWXReq);
        } else {
            Glide.with(HealthApplication.getInstance())
                    .asBitmap() //强制 Glide 返回一个 Bitmap 对象
                    .placeholder(R.mipmap.ic_logo) //图片加载出来前，显示的图片
                    .error(R.mipmap.ic_logo) //图片加载失败后，显示的图片
                    .load(imgUrl) //加载的url
                    .into(new SimpleTarget<Bitmap>() {    //设置图标
                        @Override
                        public void onResourceReady(@NotNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            if (bitmap != null) {
                                Bitmap thumbBmp = null;

                                // A URL whose thumbnail was cached by the chat share is sent at
                                // once by the cached branch above, because the timeline share
                                // reads the same cache.
                                if (thumbCache.get(imgUrl) == null) {
                                    if (!bitmap.isRecycled()) {
                                        thumbBmp = cropToSquare(bitmap, 100);
                                        thumbCache.put(imgUrl, thumbBmp);
                                    }
                                }
                                if (thumbBmp != null) {
                                    byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbBmp, false);
                                    localWXMediaMessage.thumbData = tempThumbDataBytes;
                                }

                                SendMessageToWX.Req tempSendMessageToWXReq;
                                String tempStringBuilder;
                                tempSendMessageToWXReq = new SendMessageToWX.Req();
                                tempStringBuilder = String.valueOf(System.currentTimeMillis());
                                tempSendMessageToWXReq.transaction = tempStringBuilder;
                                tempSendMessageToWXReq.message = localWXMediaMessage;
                                tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxApi.sendReq(tempSendMessageToWXReq);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.d("WXApiManager", "onLoadFailed() called with: errorDrawable = [" + errorDrawable + "]");
                            if (errorDrawable != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inMutable = true;
                                Bitmap originalBitmap = BitmapFactory.decodeResource(HealthApplication.getInstance().getResources(), R.mipmap.ic_logo, options);
                                // Scaling to exactly 100 by 100 keeps the fallback thumbnail the
                                // same size as a cropped one.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(originalBitmap, 100, 100, true);
                                originalBitmap.recycle();
                                byte[] tempThumbDataBytes = CommonUtil.toPngBytes(thumbBmp, true);
                                localWXMediaMessage.thumbData = tempThumbDataBytes;

                                SendMessageToWX.Req tempSendMessageToWXReq;
                                String tempStringBuilder;
                                tempSendMessageToWXReq = new SendMessageToWX.Req();
                                tempStringBuilder = String.valueOf(System.currentTimeMillis());
                                tempSendMessageToWXReq.transaction = tempStringBuilder;
                                tempSendMessageToWXReq.message = localWXMediaMessage;
                                tempSendMessageToWXReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxApi.sendReq(tempSendMessageToWXReq);
                            }
                        }
                    });
        }
    }

    /**
     * Receives login results, with onAuthSuccess getting the raw user-info JSON text. Calls from
     * fetchUserInfo and handleAuthResp come from the background thread; the not-installed failure
     * comes from the thread that called login.
     */
    public interface AuthCallback {
        /**
         * @param userInfo 微信用户信息
         */
        void onAuthSuccess(String userInfo);

        void onAuthFailed(String message);
    }
}
