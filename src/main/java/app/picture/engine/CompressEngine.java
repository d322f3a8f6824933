package app.picture.engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.callback.SingleCallback;

/**
 * Compresses the items in list and hands the resulting list to result when done.
 */
public interface CompressEngine {
    /**
     * 压缩图片
     *
     * @param context 上下文
     * @param list 压缩集合
     * @param result 压缩完成回调
     */
    void compress(Context context, ArrayList<LocalMedia> list,SingleCallback<ArrayList<LocalMedia>> result);
}
