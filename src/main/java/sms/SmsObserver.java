/*
 * Forwards the newest inbox SMS to the connected watch as "sender:body" text whenever the SMS
 * provider reports a change. onChange checks in order that the watch is connected, that a bound
 * device has smsNotify on, that no watch sync is running and that the changed uri is under the
 * inbox; it then reads the newest row, looks up a contact name for the sender and falls back to
 * the raw address. Send success and failure are both ignored.
 */
package sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.torrono.mobile.health.module.mine.device.watch.WatchDataSyncManager;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.tool.ContactUtil;

import model.DeviceInfo;

import app.ble.ParseResult;
import app.ble.PrinterCommands;

import callback.ApiCallback2;

import error.ApiError;

public class SmsObserver extends ContentObserver {
    /**
     * Reassigned on every change and closed before onChange returns normally.
     */
    private Cursor cursor = null;
    private final String[] projection = new String[]{"_id", "body", "address"};

    private final Context context;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // 如果手表没有连接，不转发短信
        if (!WatchStatus.isConnected) {
            return;
        }

        DeviceInfo boundDevice = WatchStatus.boundDevice;
        if (boundDevice == null) return;
        if (!boundDevice.smsNotify) return;

        if(WatchDataSyncManager.getInstance().isSyncing()){
            return;
        }

        // Changes outside the inbox, such as other SMS folders, are ignored.
        if (!uri.toString().startsWith("content://sms/inbox/")) {
            return;
        }

        final ContentResolver resolver = context.getContentResolver();
        // Sorting by _id descending puts the newest message first, so the single moveToNext below
        // lands on it.
        cursor = resolver.query(Uri.parse("content://sms/inbox/"), projection, null, null, "_id desc");
        // 关键：必须检查cursor是否为空
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        cursor.moveToNext();
        // 读取最新一条短信
        int bodyIndex = cursor.getColumnIndex("body");
        int addressIndex = cursor.getColumnIndex("address");

        String content = cursor.getString(bodyIndex);
        String address = cursor.getString(addressIndex);
        // 获取新短信对应手机的联系人
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(address)) {

            String contact = ContactUtil.findContactName(context, address);

            // 将短信推送到手表
            PrinterCommands.sendSetMessage(1, String.format("%s:%s",
                            !TextUtils.isEmpty(contact) ? contact : address, content),
                    "", new ApiCallback2() {
                        @Override
                        public void onError(ApiError error) {

                        }

                        @Override
                        public void onSuccess(ParseResult response) {

                        }
                    });
        }

        cursor.close();
    }
}
