// Stand-in for the Alibaba Cloud push SDK's notification popup (the SDK and its vendor push
// channels are not available here). It hands the opening intent on as it is: the "title" and
// "content" extras, and every string extra as the extra map.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                extMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("content"), extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extMap);
}
