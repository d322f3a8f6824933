/*
 * Uploads files to Alibaba Cloud OSS, and videos with cover images to its VOD service, using
 * settings and temporary credentials fetched from the app's backend. A single shared instance
 * holds all the state. init asks the backend for the endpoint, bucket, region, directory and CDN
 * host, and for video also the decrypted credentials, and stores them in fields that putObject,
 * putObjectSts and buildCdnUrl read later. For plain files, init(false) builds an OSS client whose
 * credential provider fetches fresh tokens on demand. putObject then uploads asynchronously and
 * reports progress, success, failure or cancel to an UploadListener. The backend calls are
 * asynchronous, so uploads work only after an init call has completed.
 */
package app.dispatch;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.torrono.mobile.health.bean.request.CdnStsRequestBean;
import com.torrono.mobile.health.bean.request.VideoInfoRequestBean;
import com.torrono.mobile.health.bean.response.AliStsResponse;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DesCipher;

import java.io.File;

import retrofit2.Response;

public class OssUploader {

    /**
     * Task of the most recent putObject call; each call overwrites it, and the failure callback
     * reads it to tell a cancel from an error.
     */
    private OSSAsyncTask uploadTask;
    private OSS oss;
    private String endpoint;
    private String bucket;
    private static OssUploader instance;
    /**
     * Set true by initOss; until then putObject refuses to upload and starts init(false) instead.
     */
    private boolean ossReady = false;
    private boolean vodReady = false;


    /**
     * Decrypted temporary credentials and VOD settings stored by init(true); putObjectSts passes
     * them to the VOD session, and onSTSTokenExpried hands the same values back to the upload
     * client.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String requestId;
    private String videoPath;
    private String imagePath;
    private String vodRegion;
    private String templateGroupId;
    private String dir;
    private String fastCdn;

    private OssUploader() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so two first callers cannot each
     * create one.
     */
    public static synchronized OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * Called only from the non-video branch of init, after endpoint has been stored, so the client
     * is built against the endpoint from that response.
     */
    private void initOss() {
        Log.i("OSSHelper", "initOSS");
        ossReady = true;
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(AppContext.getContext(), endpoint, createCredentialProvider(), conf);
    }

    /**
     * The OSS client asks this provider for a token. It makes a blocking backend request with
     * vodUpload false, decrypts the key id, secret and security token with DesCipher, and passes
     * the expiration through unchanged.
     */
    private OSSCredentialProvider createCredentialProvider() {
        return new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                CdnStsRequestBean cdnStsRequestBean = new CdnStsRequestBean();
                cdnStsRequestBean.setAppCode(AppConfig.appCode);
                cdnStsRequestBean.setVodUpload(false);
                Response<AliStsResponse> result = HealthApi2.getInstance().getStsCredentials(cdnStsRequestBean);
                if (result != null && result.isSuccessful()) {
                    AliStsResponse stsResponse = result.body();
                    if (stsResponse != null) {
                        String accessKeyId = DesCipher.decrypt(stsResponse.getAccessKeyId());
                        String accessKeySecret = DesCipher.decrypt(stsResponse.getAccessKeySecret());
                        String securityToken = DesCipher.decrypt(stsResponse.getSecurityToken());
                        String expiration = stsResponse.getExpiration();
                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }
                }
                // Reached when the response is missing, unsuccessful or has no body, so the OSS
                // client gets no token.
                return null;
            }
        };
    }

    private void fetchVideoInfo(String videoId, String imageUrl, VideoCallback callback) {
        VideoInfoRequestBean videoInfoRequestBean = new VideoInfoRequestBean();
        videoInfoRequestBean.setVideoId(videoId);
        HealthApi2.getInstance().getVideoInfo(videoInfoRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                if (response != null) {
                    String videoUrl = response.getData();
                    throw null;
                }
            }

            @Override
            public void failure(String error) {
                throw null;
            }
        });
    }


    /**
     * Converts byte counts to a whole percent, multiplying and dividing in long before the int
     * cast: 512 of 2048 bytes gives 51200 / 2048 = 25. Doing the multiplication in long keeps
     * large files from overflowing int. A totalSize of 0 makes the division throw
     * ArithmeticException.
     */
    private static void notifyProgress(UploadListener listener, PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        int progress = (int) (100L * currentSize / totalSize);
        Log.d("OSSHelper", "currentSize: " + currentSize + " totalSize: " + totalSize + " progress: " + progress);
        listener.onProgress(putObjectRequest, currentSize, totalSize, progress);
    }

    /**
     * Joins the CDN host stored by init to the object key with one slash, so key "a/b.jpg" yields
     * fastCdn + "/a/b.jpg". Before a successful init fastCdn is null, and string concatenation
     * then produces "null/" followed by the key.
     */
    public String buildCdnUrl(String objectKey) {
        return fastCdn + "/" + objectKey;
    }


    /**
     * Upload directory from the last successful init; null before one has completed.
     */
    public String getDir() {
        return dir;
    }

    /**
     * 初始化
     */

    public void init(boolean isVideo) {
        Log.i("OSSHelper", "init:isVideo=" + isVideo);
        CdnStsRequestBean cdnStsRequestBean = new CdnStsRequestBean();
        cdnStsRequestBean.setAppCode(AppConfig.appCode);
        cdnStsRequestBean.setVodUpload(isVideo);
        // The request is asynchronous, so none of the fields below are set yet when init returns.
        HealthApi2.getInstance().getCdnSts(cdnStsRequestBean, new HealthApi2.ResultCallback<AliStsResponse>() {

            @Override
            public void success(AliStsResponse response) {
                // Only a response with code 0 updates the fields; any other code, like a failure,
                // leaves earlier values in place.
                if (response != null && response.getCode() == 0) {
                    endpoint = response.getEndpoint();
                    bucket = response.getBucketName();
                    vodRegion = response.getVodRegion();
                    dir = response.getDir();
                    fastCdn = response.getFastCdn();
                    // Adds an https scheme when the host has none. The startsWith check also
                    // leaves "https..." hosts unchanged, and an empty or null host is left as it
                    // is.
                    if (!TextUtils.isEmpty(fastCdn) && !fastCdn.startsWith("http")) {
                        fastCdn = "https://" + fastCdn;
                    }
                    // isVideo chooses the path. false builds the OSS client, whose provider later
                    // fetches its own tokens. true keeps this response's decrypted credentials for
                    // VOD uploads.
                    if (!isVideo) {
                        initOss();
                        ossReady = true;
                    } else {
                        accessKeyId = DesCipher.decrypt(response.getAccessKeyId());
                        accessKeySecret = DesCipher.decrypt(response.getAccessKeySecret());
                        securityToken = DesCipher.decrypt(response.getSecurityToken());
                        expiration = response.getExpiration();
                        requestId = response.getRequestId();
                        templateGroupId = response.getTemplateGroupId();
                        putObjectSts(videoPath, imagePath, null);
                        vodReady = true;
                    }
                }
            }

            @Override
            public void failure(String error) {
                Log.d("OSSHelper", " init failure() called with: error = [" + error + "]");
            }
        });
    }

    /**
     * 上传文件
     *
     * @param objectKey 保存到oss的对象键
     * @param callback  上传回调
     */

    public void putObject(String objectKey, String filePath, UploadListener callback) {
        // Without a client, the call only starts init(false) and returns. The listener gets no
        // callback, so the caller must try again after init finishes.
        if (!ossReady) {
            Log.i("OSSHelper", "putObject: error oss not inited");
            init(false);
            return;
        }
        Log.i("OSSHelper", "upload start");

        long startTime = System.currentTimeMillis();
        // An empty key, a null listener or a missing file ends the call silently, with no listener
        // callback.
        if (TextUtils.isEmpty(objectKey) || callback == null) {
            Log.i("OSSHelper", "putObject: ObjectKeyNull or callbackNull");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Log.i("OSSHelper", "putObject: FileNotExist");
            return;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);

        // 设置上传进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            // Forwards each SDK progress event to the listener together with the computed percent.
            notifyProgress(callback, request, currentSize, totalSize);
        });

        Log.i("OSSHelper", "asyncPutObject ");
        // 异步上传
        uploadTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // startTime is captured when putObject is called, so the logged cost in seconds
                // includes request setup.
                long costTime = System.currentTimeMillis() - startTime;
                float cost = costTime / (float) 1000.0;
                Log.i("OSSHelper", "PutObject onSuccess, upload cost: " + cost);
                Log.i("OSSHelper", "Bucket: " + bucket + "\n" + "Object: " + request.getObjectKey() + "\n" +
                        "ETag: " + result.getETag() + "\n" + "RequestId: " + result.getRequestId() + "\n" + "Callback: " + result.getServerCallbackReturnBody());
                callback.onSuccess2(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                Log.i("OSSHelper", "PutObject onFailure: serviceException \n" + serviceException);
                // Cancellation is reported through onFailure. Checking the task lets the listener
                // get onCancel for a cancel and onFailure2 for a real error.
                if (uploadTask.isCanceled()) {
                    Log.i("OSSHelper", "PutObject onFailure: onCancel");
                    callback.onCancel();
                } else {
                    callback.onFailure2(request, clientException, serviceException);
                }
            }
        });
    }

    /**
     * 上传视频
     *
     * @param callback 上传回调
     */


    public void putObjectSts(String videoPath, String imagePath, VideoCallback callback) {
        Log.i(
                "OSSHelper",
                "putObjectSTS:videoPath="
                        + videoPath
                        + ",imagePath="
                        + imagePath
                        + "\n,mRegion="
                        + vodRegion
                        + ",transcodeTemplateId="
                        + templateGroupId);
        // Needs an image path, a callback and an existing video file; if any is missing it logs
        // and returns without uploading.
        if (TextUtils.isEmpty(imagePath) || callback == null) {
            Log.i("OSSHelper", "putObject: imageUrlNull or callbackNull");
            return;
        }
        File file = new File(videoPath);
        if (!file.exists()) {
            Log.i("OSSHelper", "putObject: FileNotExist");
            return;
        }

        // Creates a new VOD client for each call, with usage reporting off and resumable progress
        // recording on; the region comes from init(true).
        VODSVideoUploadClientImpl uploadClient = new VODSVideoUploadClientImpl(AppContext.getContext());
        uploadClient.setReportEnabled(false);
        uploadClient.init();
        uploadClient.setRegion(vodRegion);
        uploadClient.setRecordUploadProgressEnabled(true);
        VodHttpClientConfig config = new VodHttpClientConfig.Builder().setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        svideoInfo.setUserData("{\"Type\":\"oss\",\"Domain\":\"oss-accelerate.aliyuncs.com\"}");
        // The session uses the credentials stored by init(true) and uploads in parts of 1 * 1024 *
        // 1024 bytes.
        VodSessionCreateInfo vodInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(imagePath)
                .setVideoPath(videoPath)
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(securityToken)
                .setRequestID(requestId)
                .setExpriedTime(expiration)
                .setIsTranscode(true)//点播转码
                .setTemplateGroupId(templateGroupId)//设置转码模板
                .setSvideoInfo(svideoInfo)
                .setPartSize(1 * 1024 * 1024L)
                .setVodHttpClientConfig(config)
                .build();
        uploadClient.uploadWithVideoAndImg(vodInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                Log.i("OSSHelper", "uploadWithVideoAndImg onUploadSucceed:videoId=" + videoId + ",imageUrl=" + imageUrl);
                // On success, the returned video id is used to request the video's details from
                // the backend.
                fetchVideoInfo(videoId, imageUrl, null);
            }

            @Override
            public void onUploadFailed(String code, String message) {
                Log.i("OSSHelper", "uploadWithVideoAndImg onUploadFailed:code=" + code + ",message=" + message);
                throw null;
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // The percent is computed in long arithmetic, so 3 of 12 bytes logs 25%.
                Log.i("OSSHelper", "uploadWithVideoAndImg onUploadProgress:" + uploadedSize * 100 / totalSize + "%");
                throw null;
            }

            @Override
            public void onSTSTokenExpried() {

                Log.i("OSSHelper", "uploadWithVideoAndImg onSTSTokenExpried");
                // Refreshes with the credentials stored by the last init(true), not newly fetched
                // ones.
                uploadClient.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expiration);

            }

            @Override
            public void onUploadRetry(String code, String message) {
                Log.i("OSSHelper", "uploadWithVideoAndImg onUploadRetry:code" + code + ",message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                Log.i("OSSHelper", "uploadWithVideoAndImg onUploadRetryResume");
            }
        });
    }


    /**
     * Has no methods; putObjectSts only checks an instance of it against null.
     */
    public interface VideoCallback {
    }


    /**
     * 异步上传回调接口
     */
    public interface UploadListener {
        /**
         * putObject calls onProgress for each progress event, then onSuccess2 on success, or on
         * failure onCancel if the task was cancelled and onFailure2 otherwise.
         */
        void onSuccess2(PutObjectRequest request, PutObjectResult result);

        void onFailure2(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

        void onCancel();

        void onProgress(PutObjectRequest request, long current, long max, int progress);
    }

}
