/*
 * Decides whether content may be played for free, using strategy rules fetched from the server and
 * cached in one shared instance. loadStrategies fills the cache. executeFreeStrategy2 answers VIP
 * users at once; otherwise it makes sure the cache is filled, then asks the server for a verdict
 * on one content code. applyStrategies walks the cached rules and marks matching MaterialBean
 * items as free. The cache is written only when a load response arrives, so applyStrategies does
 * nothing until a load has completed.
 */
package com.torrono.mobile.health.tool;

import android.util.Log;

import com.torrono.mobile.health.bean.request.FreeStrategyRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.FreeStrategyBean;
import com.torrono.mobile.health.bean.response.FreeStrategyExecuteResult;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.List;

public class FreeStrategyHelper {
  /**
   * Created lazily by getInstance under the class lock, so every caller shares one cache.
   */
  private static FreeStrategyHelper instance;
  /**
   * Null until the first non-null load response. Each later response replaces the whole list, and
   * a response whose data is null sets it back to null.
   */
  private List<FreeStrategyBean> freeStrategies;

  private FreeStrategyHelper() {

  }

  public static synchronized FreeStrategyHelper getInstance() {
    if (instance == null)
      instance = new FreeStrategyHelper();
    return instance;
  }

  public void executeFreeStrategy2(String contentCode, boolean readOnly, FreeStrategyExecuteCallback callback) {
    Log.d("FreeStrategyHelper", "executeFreeStrategy() called with: contentCode = [" + contentCode + "],  readOnly = [" + readOnly + "], callback = [" + callback + "]");
    // VIP users get a playable result synchronously, with no network call and no content code set.
    if (AppConfig.isVip()) {
      FreeStrategyExecuteResult result = new FreeStrategyExecuteResult();
      result.setCanPlay(true);
      callback.onResult(result);
      return;
    }

    // A missing or empty cache triggers a reload and then a re-run. If the reload fails or
    // brings back no strategies, the callback receives nothing.
    if (freeStrategies == null || freeStrategies.size() == 0) {// 缺失策略，重新加载。
      loadStrategies(success -> executeIfNeeded(contentCode, readOnly, callback, success));
    } else {
      FreeStrategyRequest request = new FreeStrategyRequest();
      request.setAppCode(AppConfig.appCode);
      request.setContentCode(contentCode);
      request.setReadOnly(readOnly);
      request.setUserId(AppConfig.userId);
      request.setUserType(AppConfig.isVip() ? "month" : "free");
      Log.d("FreeStrategyHelper", "executeFreeStrategy request: " + request.toString());
      HealthApi2.getInstance().getFreeStrategy(request, new HealthApi2.ResultCallback<BaseResponseBean<FreeStrategyExecuteResult>>() {
        @Override
        public void success(BaseResponseBean<FreeStrategyExecuteResult> bean) {
          // The result passed on is whatever data the server returned, which may be null.
          if (callback!= null)
            callback.onResult(bean.getData());
        }

        @Override
        public void failure(String message) {

          // A network failure is still reported, as a not-playable result that carries the
          // requested content code.
          if (callback!= null) {
            FreeStrategyExecuteResult result = new FreeStrategyExecuteResult();
            result.setCanPlay(false);
            result.setContentCode(contentCode);
            callback.onResult(result);
          }
        }
      });

    }
  }

  /**
   * 免费策略加载
   */
  public void loadStrategies(FreeStrategyLoadCallback callback) {
    FreeStrategyRequest request = new FreeStrategyRequest();
    request.setAppCode(AppConfig.appCode);
    HealthApi2.getInstance().getFreeStrategyList(request, new HealthApi2.ResultCallback<BaseResponseBean<List<FreeStrategyBean>>>() {
      @Override
      public void success(BaseResponseBean<List<FreeStrategyBean>> bean) {
        // A null response counts as a failed load and leaves the previous cache untouched.
        if (bean == null) {
          if (callback != null)
            callback.onLoaded(false);
          return;
        }

        // The callback below reports true even when this list is null or empty; executeIfNeeded
        // checks for that case itself.
        freeStrategies = bean.getData();

        if (callback != null)
          callback.onLoaded(true);
      }

      @Override
      public void failure(String message) {
        if (callback != null)
          callback.onLoaded(false);
      }
    });
  }

  /**
   * 将免费配置应用到列表上
   *
   * @param contentCode 专区等内容的code
   * @param list        对象列表
   */
  public void applyStrategies(String contentCode, List<MaterialBean> list) {
    // Before any load has filled the cache, items keep whatever free state they already had.
    if (freeStrategies == null || freeStrategies.isEmpty())
      return;

    // 根据策略重新处理可播放
    for (FreeStrategyBean strategy : freeStrategies) {
      if (strategy == null || !strategy.isEffective()) continue;

      // Rules that cap content or VOD counts are never applied to lists here; only unlimited rules
      // mark items.
      if (strategy.getContentCountLimit() > 0 || strategy.getVodCountLimit() > 0)
        continue;

      // A "contentPkg" rule targets the container identified by contentCode, and its exact scope
      // picks which list items become free.
      if ("contentPkg".equals(strategy.getObjectType()) && matchesObject(strategy, contentCode)) {
        Log.i("FreeStrategyHelper", "matchedFreeStrategy: " + strategy);
        applyExactScope(strategy, contentCode, list);
      }

      // A "content" rule targets items by their own codes, whatever contentCode is. Items are only
      // ever marked free, never reset, so the order of rules does not matter.
      if ("content".equals(strategy.getObjectType())) {
        Log.i("FreeStrategyHelper", "matchedFreeStrategy: " + strategy);
        applyObjectScope(strategy, list);
      }
    }
  }

  /**
   * 检查策略是否匹配 contentCode
   */
  private boolean matchesObject(FreeStrategyBean strategy, String contentCode) {
    String objectScope = strategy.getObjectScope();
    List<String> objectCodeList = strategy.getObjectCodeList();

    // "all" matches any content code, and "specified" matches only codes in the rule's list. Any
    // other scope value does not match.
    boolean match = "all".equals(objectScope);
    if ("specified".equals(objectScope) && objectCodeList != null && objectCodeList.contains(contentCode)) {
      match = true;
    }

    return match;
  }

  /**
   * 将策略应用到 list 的 freeStrategy 上
   */
  private void applyExactScope(FreeStrategyBean strategy, String contentCode, List<MaterialBean> list) {
    // 如果 contentCode 匹配，处理精细策略
    String exactScope = strategy.getExactScope();
    int exactScopeLimit = strategy.getExactScopeLimit();
    // Exact-scope values other than the three cases leave the list unchanged.
    switch (exactScope) {
      case "firstN":
        // For example, a limit of 3 on a list of 5 marks indexes 0 to 2. A limit of 10 on a list
        // of 2 marks both items, and a limit of 0 or less marks none.
        int n = Math.min(exactScopeLimit, list.size());
        for (int i = 0; i < n; i++) {
          MaterialBean item = list.get(i);
          item.setFreeStrategy(new FreeStrategyExecuteResult(item.getCode(), true));
        }
        break;
      case "nth":
        // The position is 1-based: a limit of 2 marks the item at index 1. A limit larger than the
        // list size marks nothing.
        if (exactScopeLimit <= list.size()) {
          MaterialBean item = list.get(exactScopeLimit - 1);
          item.setFreeStrategy(new FreeStrategyExecuteResult(item.getCode(), true));
        }
        break;
      case "all":
        for (MaterialBean item : list) {
          item.setFreeStrategy(new FreeStrategyExecuteResult(item.getCode(), true));
        }
        break;
    }
  }

  private void applyObjectScope(FreeStrategyBean strategy, List<MaterialBean> list) {
    String objectScope = strategy.getObjectScope();
    List<String> objectCodeList = strategy.getObjectCodeList();

    if ("all".equals(objectScope)) {
      for (MaterialBean item : list) {
        item.setFreeStrategy(new FreeStrategyExecuteResult(item.getCode(), true));
      }
    }

    // A "specified" rule with a null or empty code list marks nothing.
    if ("specified".equals(objectScope) && objectCodeList != null && !objectCodeList.isEmpty()) {
      for (MaterialBean item : list) {
        if (objectCodeList.contains(item.getCode()))
          item.setFreeStrategy(new FreeStrategyExecuteResult(item.getCode(), true));
      }
    }
  }


  /**
   * Used as the load callback. executeFreeStrategy2 is re-run only once the cache holds rules, so
   * the re-run takes the request branch rather than loading again.
   */
  private void executeIfNeeded(String contentCode, boolean readOnly, FreeStrategyExecuteCallback callback, boolean success) {
    // A failed load, or one that leaves the cache empty, ends here, and the callback is never
    // called.
    if (!success || freeStrategies == null || freeStrategies.isEmpty()) return;
    executeFreeStrategy2(contentCode, readOnly, callback);
  }

  /**
   * 免费策略加载回调
   */
  public interface FreeStrategyLoadCallback {
    /**
     * Receives true whenever a non-null response arrived, even if it held no rules.
     */
    void onLoaded(boolean success);
  }

  /**
   * 免费策略执行结果回调
   */
  public interface FreeStrategyExecuteCallback {
    /**
     * The result may be null when the server response carried no data.
     */
    void onResult(FreeStrategyExecuteResult result);
  }
}
