package app.device2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BleCommandHelper {
  /**
   * 是否在发送数据
   */
  private static boolean sending = false;
  /**
   * 可待发送的数据
   */
  private static ArrayList<byte[]> pendingPackets = new ArrayList<>();

  /**
   * 指令开始标识
   */
  public static boolean isStartMarker(String msg) {
    if (TextUtils.isEmpty(msg)) {
      return false;
    }
    return msg.startsWith("*");
  }

  /**
   * 指令最后标识
   */
  public static boolean isEndMarker(String msg) {
    if (TextUtils.isEmpty(msg)) {
      return false;
    }
    return msg.endsWith("#");
  }

  public static HashMap<String, String> createCommandMap(String command) {
    // Insertion order puts "an" first in the serialized JSON.
    HashMap<String, String> map = new LinkedHashMap<>(3);
    map.put("an", command);
    return map;
  }

  /**
   * 将消息按20字节分包加入待发送队列，未在发送时开始发送
   */
  public static void sendData2(String msg) {
    Log.d("BleCommandHelper", "sendData() called with: msg = [" + msg + "]");

    // getBytes uses the platform default charset, UTF-8 on Android, so a 20-byte split can fall
    // inside a multibyte character.
    byte[] value = msg.getBytes();
    int length = value.length;
    // Messages are split into packets of at most 20 bytes, so 45 bytes gives 20, 20 and 5.
    int packetCount = (int) Math.ceil(length / 20f);// 分包次数

    // 将分包的数据添加到待发送列表中，同时开始发送数据
    for (int i = 0; i < packetCount; i++) {
      int from = i * 20;
      int realLength = Math.min(20, length - from);// 最后一次分包存在
      byte[] packet = new byte[realLength];// 分包后的数据
      System.arraycopy(value, from, packet, 0, packet.length);

      pendingPackets.add(packet);// 待发送包中增加数据
    }
    // Only a call made while idle starts sending. Each further packet goes out only when sendNext2
    // is called again.
    if (!sending) {
      sending = true;
      sendNext2();
    }
  }

  public static void sendCommand(HashMap<String, String> data) {
    Log.d("BleCommandHelper", "sendData() called with: data = [" + data + "]");

    String json = new Gson().toJson(data);
    // Framed as *json#, which isStartMarker and isEndMarker recognise.
    sendData2(String.format("*%s#", json));// 发送的时候需要加具体标志符
  }

  /**
   * 发送数据应答指令
   */
  public static void sendDataReply2() {
    Log.d("BleCommandHelper", "sendDataReply() called");

    HashMap<String, String> map = createCommandMap("ud");
    sendCommand(map);
  }

  /**
   * 获取电量
   */
  public static void sendGetPower2() {
    Log.d("BleCommandHelper", "sendGetPower() called");
    HashMap<String, String> map = createCommandMap("ba");
    sendCommand(map);
  }

  /**
   * 立即发送指令
   * 拿到第一个待发指令并发送
   */
  public static void sendNext2() {
    Log.d("BleCommandHelper", "sendNext() called");

    // An empty queue clears the flag, so the next sendData2 starts a fresh send.
    if (pendingPackets.isEmpty()) {
      sending = false;
      return;
    }

    byte[] data = pendingPackets.get(0);// 拿到第一个待发送的数据
    // Arrays compare by identity, so this removes that same first packet.
    pendingPackets.remove(data);

    BleService.getInstance().sendData(data);// 发送蓝牙数据
  }

  /**
   * 发送跳绳模式
   *
   * @param mode 跳绳模式
   */
  public static void sendMode(String mode) {
    HashMap<String, String> map = createCommandMap("st");
    map.put("mo", mode);
    sendCommand(map);
  }

  /**
   * 停止跳绳
   *
   * @param numValue  跳绳个数
   * @param timeValue，秒
   */
  public static void sendStopJump3(int numValue, int timeValue) {
    Log.d("BleCommandHelper", "sendStopJump() called with: number = [" + numValue + "], time = [" + timeValue + "]");
    HashMap<String, String> map = createCommandMap("sp");
    map.put("nu", String.valueOf(numValue));
    map.put("t", String.valueOf(timeValue));
    sendCommand(map);
  }

  public static void sendSyncTime2() {
    Log.d("BleCommandHelper", "sendSyncTime() called");

    HashMap<String, String> map = createCommandMap("ut");
    // The first 10 digits of the millisecond clock are whole seconds, e.g. 1234567890123 gives
    // 1234567890. This holds only while the millisecond value has 13 digits.
    map.put("t", String.valueOf(System.currentTimeMillis()).substring(0, 10));// 秒
    sendCommand(map);
  }

  /**
   * 设置连续跳绳个数
   *
   * @param number 目标个数
   */
  public static void sendSetCountdownNumber3(int number) {
    Log.d("BleCommandHelper", "sendSetCountdownNumber() called with: number = [" + number + "]");
    HashMap<String, String> map = createCommandMap("co");
    map.put("c", String.valueOf(number));
    sendCommand(map);
  }

  public static void sendCountdownTimeDuration3(int time) {
    Log.d("BleCommandHelper", "sendCountdownTimeDuration() called with: time = [" + time + "]");
    HashMap<String, String> map = createCommandMap("ti");// 秒
    map.put("t", String.valueOf(time));
    sendCommand(map);
  }

  /**
   * 清除向跳绳发送的所有指令
   */
  public static void clearPending() {
    Log.d("BleCommandHelper", "stopAndClearSendMsg() called");

    // A packet already handed to BleService is not recalled.
    pendingPackets = new ArrayList<>();// 重置队列
    sending = false;
  }
}
