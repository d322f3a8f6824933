/*
 * Static entry points build a frame with PacketCodec and send it through the BleManager singleton,
 * most of them as one sendWithCallback so the caller's callback gets the reply. The multi-frame
 * sends, sendBlocks and sendChunks, send every frame but the last with plain send and attach the
 * callback only to the last. sendSetMessage instead registers a named "SETMESSAGE" callback that
 * answers each device reply until it is told to stop. sendBitmap sends a request frame first and
 * streams image data only after it succeeds.
 */
package app.ble;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import model.AlarmEntity;
import model.AutoScreenOnSetting;
import model.DeviceInfo;
import model.DisturbTimeRange;
import model.TargetSetting;
import model.DeviceSettings;
import model.UserProfileSetting;
import callback.ApiCallback2;
import ble.BleManager;
import util.BitmapRgb565Encoder;
import util.BitmapScaler;
import error.ApiError;

/**
 * 命令发送工具类，封装发送指令的回调流程
 */
public class PrinterCommands {
    public static void sendConfig(AutoScreenOnSetting setting, final ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildUserProfileFrame(setting);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    /**
     * All three ranges and the overall on flag go in one frame.
     */
    public static void sendSegments(DisturbTimeRange t1, DisturbTimeRange t2, DisturbTimeRange t3, boolean open, final ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildThreeZoneFrame(t1, t2, t3, open);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendToggle(boolean open, int id, ApiCallback2 callback) {
        // open is sent as 1 or 0 together with id, and sendMode encodes its flag the same way.
        byte[] bytes = PacketCodec.makeIndexedCommandFrame(open ? 1 : 0, id);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendTemplate(DeviceSettings settings, ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildSettingsFrame(settings);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendSetMessage(int cmd, String message1, String message2, ApiCallback2 callback) {
        // Registered before the mode frame at the end goes out, so the first reply already finds
        // it. It stays registered until value 4 or an error removes it.
        BleManager.getInstance().addCallback("SETMESSAGE", new ApiCallback2() {
            @Override
            public void onSuccess(ParseResult parseResult) {
                // data must be an Integer, since null or another type throws on this cast. Values
                // other than 1 to 4 are ignored, and the callback stays registered.
                int data = (int) parseResult.data;
                if (data == 1) {
                    // Each text frame for message1 goes out with plain send, and the next reply
                    // decides what follows.
                    List<byte[]> packets = PacketCodec.buildTextFrame(1, message1);
                    for (int i = 0; i < packets.size(); i++) {
                        byte[] packet = packets.get(i);
                        BleManager.getInstance().send(packet);
                    }
                } else if (data == 2) {
                    List<byte[]> packets = PacketCodec.buildTextFrame(2, message2);
                    for (int i = 0; i < packets.size(); i++) {
                        byte[] packet = packets.get(i);
                        BleManager.getInstance().send(packet);
                    }
                } else if (data == 3) {
                    // Value 3 answers with the fixed ping frame and waits for the next reply.
                    BleManager.getInstance().send(PacketCodec.PING_FRAME);
                } else if (data == 4) {
                    //发送结束，关闭回调
                    BleManager.getInstance().removeCallback("SETMESSAGE");
                    // The caller's onSuccess runs only here, once, with the final reply, so values
                    // 1 to 3 never reach it.
                    callback.onSuccess(parseResult);
                }
            }

            // On failure the "SETMESSAGE" callback is unregistered and the caller is told.
            @Override
            public void onError(ApiError apiError) {
                BleManager.getInstance().removeCallback("SETMESSAGE");
                callback.onError(apiError);
            }
        });
        BleManager.getInstance().send(PacketCodec.makeModeFrame(cmd));
    }

    public static void sendStatusQuery(DeviceInfo info, ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildFeatureFlagsFrame(info);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendLabelInfo(TargetSetting targetSetting, ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildTargetFrame(targetSetting);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendMode(boolean open, int id, ApiCallback2 callback) {
        byte[] bytes = PacketCodec.makeProfileRequestFrame(open ? 1 : 0, id);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendRange(UserProfileSetting setting, ApiCallback2 callback) {
        byte[] bytes = PacketCodec.buildBodyMetricsFrame(setting);
        BleManager.getInstance().sendWithCallback(bytes, callback);
    }

    public static void sendOperation5(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeSimpleCommandFrame(5), callback);
    }

    public static void sendSelect1(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeSelectFrame(1), callback);
    }

    public static void sendOperation6(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeSimpleCommandFrame(6), callback);
    }

    public static void sendLoad(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeQueryFrameEight(), callback);
    }

    public static void sendCommandE(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.START_MEASURE_HEADER, callback);
    }

    public static void sendCommandF(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.ENABLE_NOTIFY_HEADER, callback);
    }

    public static void sendCommandG(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.ACK_HEADER, callback);
    }

    public static void sendCommandH(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.CLEAR_DATA_HEADER, callback);
    }

    public static void sendCommandI(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.SCALE_OFF_HEADER, callback);
    }

    public static void sendCommandJ(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeIndexFrame(0), callback);
    }

    /**
     * year, month and day pass straight to makeSlotFrame, and sendCommandL and sendCalibration do
     * the same with other builders.
     */
    public static void sendCommandK(int year, int month, int day, ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeSlotFrame(year,month,day), callback);
    }

    public static void sendCommandL(int year, int month, int day, ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeAlarmFrame(year,month,day), callback);
    }

    public static void sendCommandM(final ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.STOP_MEASURE_HEADER, callback);
    }

    public static void sendCommandN(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.SYNC_HEADER,callback);
    }

    public static void sendCommandO(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.RESET_HEADER, callback);
    }

    /**
     * 先重置计步参数，再发送目标帧
     */
    public static void sendCalibration(int year, int month, int day, final ApiCallback2 callback) {
        // Works on the same StepParser singleton that PacketDecoder uses for 0xa0 step frames,
        // before the goal frame is sent.
        StepParser.getInstance().setUserProfile(0, 0, -1, -1);
        BleManager.getInstance().sendWithCallback(PacketCodec.makeGoalFrame(year, month, day), callback);

    }

    public static void sendCommandQ(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.VERSION_HEADER, callback);
    }

    public static void sendCommandR(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeAckFrame(), callback);
    }

    public static void sendCommandS(final ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.READ_STATUS_HEADER, callback);
    }

    /**
     * Shared across the process. getContext returns what setContext last stored, or null before
     * any call.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        PrinterCommands.context = context;
    }

    public static void sendSelect2(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeSelectFrame(2), callback);
    }

    private static void sendChunks(final byte[] bytes, final int index, final ApiCallback2 callback) {
        // The number of 512-byte blocks, rounded up: 1300 bytes give 3 and 1024 give 2.
        int count = bytes.length % 512 == 0 ? bytes.length / 512 : bytes.length / 512 + 1;
        // Frames for this block index only. All but the last go out with plain send, and the last
        // carries the callback that moves on.
        List<byte[]> packets = PacketCodec.buildDataChunkFrames(bytes, index);
        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = packets.get(i);
            if (i == packets.size() - 1) {
                BleManager.getInstance().sendWithCallback(packet, new ApiCallback2() {
                    @Override
                    public void onSuccess(ParseResult parseResult) {
                        // 只有一个分块时直接视为 100%
                        parseResult.data = count > 1 ? index * 100 / (count - 1) : 100;
                        { // 数据包分发
                            // Progress is index * 100 / (count - 1), so with count 3, blocks 0, 1
                            // and 2 report 0, 50 and 100. The next block is requested before the
                            // caller hears of this one, so onSuccess runs once per block and only
                            // the last reports 100.
                            if (index < count - 1) {
                                sendChunks(bytes, index + 1, callback);
                                callback.onSuccess(parseResult);
                            } else {
                                callback.onSuccess(parseResult);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // An error on any block is passed on, and no later block is sent.
                        callback.onError(apiError);
                    }
                });
            } else {
                BleManager.getInstance().send(packet);
            }
        }
    }

    public static void sendBitmap(Context context, Bitmap bitmap, int type, int index, int width, int height, final ApiCallback2 callback) {
        // Type 0 sends only the request frame and reports 100 on success, while any other type
        // streams image data after it.
        if (type == 0) {
            BleManager.getInstance().sendWithCallback(PacketCodec.makeHistoryRequestFrame(index, type, width, height), new ApiCallback2() {
                @Override
                public void onSuccess(ParseResult parseResult) {
                    // Setting data to 100 gives type-0 callers the same final progress value as a
                    // finished image stream.
                    parseResult.data = 100;
                    callback.onSuccess(parseResult);
                }

                @Override
                public void onError(ApiError apiError) {
                    callback.onError(apiError);
                }
            });
        } else {
            BleManager.getInstance().sendWithCallback(PacketCodec.makeHistoryRequestFrame(index, type, width, height), new ApiCallback2() {
                @Override
                public void onSuccess(ParseResult parseResult) {
                    {
                        //发送分包
                        byte[] bytes = BitmapRgb565Encoder.bitmapToRgb565(BitmapScaler.scale(bitmap, width, height));
                        // The bitmap is scaled to width by height and encoded as RGB565 only once
                        // the request succeeds. Blocks always start at 0, whatever index the
                        // request carried.
                        sendChunks(bytes, 0, callback);
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    // A failed request ends the transfer before any image data is encoded.
                    callback.onError(apiError);
                }
            });
        }
    }

    /*
     * 分包发送，最后一包带回调
     */
    public static void sendBlocks(List<AlarmEntity> entities, ApiCallback2 callback) {
        // An empty list sends nothing, and callback is never called.
        List<byte[]> packets = PacketCodec.buildUserListFrames(entities);
        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = packets.get(i);
            if (i == packets.size() - 1) {
                BleManager.getInstance().sendWithCallback(packet, callback);
            } else {
                BleManager.getInstance().send(packet);
            }
        }
    }

    public static void sendConnectCommand(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.SETUP_CONFIG, callback);
    }

    public static void readTimingSwitch(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeMeasureQueryFrame(5), callback);
    }

    public static void sendCommandZ(ApiCallback2 callback) {
        BleManager.getInstance().sendWithCallback(PacketCodec.makeTimeSyncFrame(), callback);
    }
}
