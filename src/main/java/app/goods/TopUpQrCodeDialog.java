/*
 * Shows a custom top-up QR code in a dialog and replaces it with a fresh one every 30 seconds
 * while the dialog is up. initData starts an RxJava interval that fires at once and then every 30
 * seconds. On each tick it builds new JSON content, renders it to a 500 by 500 bitmap with
 * QrJsonUtil off the main thread, and shows the bitmap on the main thread. The content embeds the
 * current time in seconds, so successive codes differ. onStop disposes the timer so that no more
 * codes are made.
 */
package app.goods;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.tool.QrJsonUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpQrCodeDialog extends BaseToolbarFragment
{
    private ImageView qrImageView;

    /**
     * Holds the interval subscription from initData so that onStop can cancel it.
     */
    private Disposable timerDisposable;

    @Override
    protected int getMenuResId()
    {
        return 0;
    }

    @Override
    protected int getRootViewResId()
    {
        return R.layout.dialog_custom_top_up_qr_code;
    }

    @Override
    protected void initView()
    {
        // A transparent window background, with the width matching the screen and the height
        // wrapping the content, so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPageTag = "mb_custom_recharge_qr_popbox";

        qrImageView = mRootView.findViewById(R.id.iv_qr_code);
    }

    @Override
    protected void initEvent()
    {
    }

    @Override
    protected void initData()
    {
        //每30秒重新生成一个二维码
        timerDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap(new Function<Long, ObservableSource<Bitmap>>()
            {
                @Override
                public ObservableSource<Bitmap> apply(@NotNull Long aLong) throws Exception
                {
                    return Observable.fromCallable(() -> {
                        return QrJsonUtil.createQrCode(buildQrCodeContent(), 500, 500); // 通过Observable.fromCallable来在子线程中，执行任务
                    });
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showQrCode, Throwable::printStackTrace);
    }

    //生成二维码内容
    private String buildQrCodeContent()
    {
        JSONObject qrCodeJson = new JSONObject();
        try
        {
            // Seconds, not milliseconds, since the milliseconds are divided by 1000.
            long time = System.currentTimeMillis() / 1000;
            String timeJson = new JSONObject().put("time", time).toString();
            Log.i("CustomTopUpQrCodeDialog", "getQrCodeContent: timeStr=" + timeJson);

            // NO_WRAP keeps the Base64 text on one line with no trailing newline inside the QR
            // content.
            String timeBase64 = Base64.encodeToString(timeJson.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

            qrCodeJson.put("type", "custom_recharge");
            // The resulting content has the shape {"type":"custom_recharge","data":"<Base64 of
            // {"time":N}>"}.
            qrCodeJson.put("data", timeBase64);
        }
        catch (JSONException e)
        {
            // If a put throws, the object built so far is still returned and may lack one or both
            // keys.
            e.printStackTrace();
        }

        Log.d("CustomTopUpQrCodeDialog", "getQrCodeContent() called " + qrCodeJson.toString());

        return qrCodeJson.toString();
    }

    //显示二维码
    private void showQrCode(Bitmap bitmap) throws Exception
    {
        qrImageView.setImageBitmap(bitmap);
        Log.i("CustomTopUpQrCodeDialog", "initView: setImageBitmap");
    }

    @Override
    public void onStop()
    {
        // The check skips the call when initData never ran or the stream has already been
        // disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed())
        {
            timerDisposable.dispose();
        }

        super.onStop();
    }
}
