package app.device2;

import android.text.TextUtils;

import com.torrono.mobile.health.bean.ScaleBean;
import com.torrono.mobile.health.bean.request.GetDeviceListRequestBean;
import com.torrono.mobile.health.bean.response.GetDeviceListResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.List;

public class DeviceManager {
  private ScaleBean scale = null;
  private boolean bound = false;
  private float weight = 0;

  /**
   * A single eagerly created instance, so its state lives as long as the process.
   */
  private static final DeviceManager INSTANCE = new DeviceManager();

  public static DeviceManager getInstance() {
    return INSTANCE;
  }

  private DeviceManager() {
  }

  // 从服务器获取我绑定的设备
  public void fetchScale(Callback callback) {

    // 不用重复请求设备数据
    if (hasScale() && isBound()) {
      // A scale that is already present and bound skips the request; the callback still fires.
      callback.onComplete();
      return;
    }
    GetDeviceListRequestBean bean = new GetDeviceListRequestBean();
    bean.setAppCode(AppConfig.appCode);
    bean.setUserId(AppConfig.userId);
    bean.setRole(AppConfig.userType);
    bean.setType("rope");// 查询跳绳设备
    HealthApi2.getInstance().getDeviceList(bean, new HealthApi2.ResultCallback<GetDeviceListResponseBean>() {
      @Override
      public void success(GetDeviceListResponseBean responseBean) {
        // A non-zero code or an empty list goes through failure(), so every path ends in exactly
        // one onComplete call. Callers check hasScale() afterwards.
        if (0 != responseBean.getCode()) {
          failure("0 != responseBean.getCode()");
          return;
        }
        List<ScaleBean> data = responseBean.getData();
        if (data == null || data.isEmpty()) {
          failure("(data == null || data.isEmpty()");
          return;
        }
        // Only the first listed device is kept, and the bound flag is not changed here.
        scale = data.get(0);
        callback.onComplete();
      }

      @Override
      public void failure(String message) {
        // On failure a scale is kept only if it is also bound.
        if (!hasScale() || !isBound()) {
          scale = null;
        }
        callback.onComplete();
      }
    });
  }

  public float getWeight() {
    return weight;
  }

  public String getDeviceName() {
    if (scale == null) {
      return "";
    }
    return scale.getDeviceName();
  }

  public String getMac() {
    if (scale == null) {
      return "";
    }
    return scale.getMac();
  }

  public boolean hasScale() {
    return scale != null;
  }

  public boolean isBound() {
    return bound;
  }

  public void reset() {
    scale = null;
    bound = false;
    weight = 0;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public void setBound(boolean bound) {
    this.bound = bound;
  }

  public void setScale(ScaleBean scale) {
    this.scale = scale;
  }

  // 绑定蓝牙设备
  public void bindScale(String mac, String deviceName) {
    // A null or empty MAC is ignored. The bound flag is left unchanged either way.
    if (TextUtils.isEmpty(mac)) {
      return;
    }

    ScaleBean scale = new ScaleBean();
    scale.setMac(mac);
    scale.setDeviceName(deviceName);
    scale.setRole(AppConfig.userType);
    scale.setType("rope");
    setScale(scale);
  }

  public interface Callback {
    void onComplete();
  }
}
