/*
 * Asks the server to record a user task for the current account. The request carries the account
 * UUID, the app code and the task type's fixed code, and HealthApi2 passes the response to the
 * caller's callback.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;

import com.torrono.mobile.health.bean.request.ExecuteUserTaskRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.ExecuteUserTaskResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import account.AccountHelper;

public class TaskHelper {

  public static void executeUserTask(Context context, TaskType taskType, HealthApi2.ResultCallback<BaseResponseBean<ExecuteUserTaskResponseBean>> callback) {
    ExecuteUserTaskRequestBean requestBean = new ExecuteUserTaskRequestBean();
    requestBean.setUserId(AccountHelper.getInstance(context).getUUID());
    requestBean.setAppCode(AppConfig.appCode);
    requestBean.setTaskCode(taskType.getTaskCode());
    HealthApi2.getInstance().executeUserTask(requestBean, callback);
  }

  /**
   * Each task type carries the fixed code sent as taskCode; callers pick a constant rather than
   * passing a code.
   */
  public enum TaskType {
    SHARE("nNTgdQDM"),// 分享任务
    LOGIN("F0TgYaUR"),// 登录任务
    POST("Rn578ejN"),// 发帖任务
    CLOCK_IN("ZZJQ3GYX");// 打卡任务

    private final String taskCode;

    TaskType(String taskCode) {
      this.taskCode = taskCode;
    }

    public String getTaskCode() {
      return taskCode;
    }
  }
}
