/*
 * Lets the user change their nickname. While typing, input is limited to ASCII letters, digits,
 * CJK ideographs and underscore, up to 10 characters. The save menu item checks the text and sends
 * an update-user-info request. On code 0 a UserInfoBean with the nickname is posted on the default
 * EventBus and the screen closes; code 2 shows an invalid-nickname toast.
 */
package com.torrono.mobile.health.mine.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.net.ApiClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EditNicknameActivity extends BaseActivity {
    private static final String TAG = EditNicknameActivity.class.getSimpleName();

    private Toolbar toolbar;
    private EditText nicknameInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        columnCode = "mb_my_name_column";

        initViews();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nicknameInput = findViewById(R.id.et_nickname);
        nicknameInput.setHint("请输入昵称");
        // nicknameFilter runs first and rejects any insertion containing a disallowed character;
        // LengthFilter(10) then caps the total length at 10.
        nicknameInput.setFilters(new InputFilter[]{nicknameFilter, new InputFilter.LengthFilter(10)});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        } else if (R.id.go_save == item.getItemId()) {
            saveNickname();
        }
        return true;
    }

    private void saveNickname() {
        final String nickname = nicknameInput.getText().toString();
        // The length check repeats the 10-character rule that the input filters already enforce
        // while typing.
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
        } else if (nickname.length() > 10) {
            showToast("昵称不符合规范");
        } else {
            UpdateUserInfoRequestBean requestBean = new UpdateUserInfoRequestBean();

            requestBean.setAppCode(AppConstants.APP_CODE);
            requestBean.setUserId(AccountManager.getInstance(this).getUUID());

            requestBean.setRoleName(nickname);

            ApiClient.getInstance().updateUserInfo(requestBean, new ApiClient.ApiCallback() {
                @Override
                public void success(Object o) {
                    onNicknameResponse((UpdateUserInfoResponseBean) o);
                }

                public void onNicknameResponse(UpdateUserInfoResponseBean bean) {
                    Log.i(TAG, "更新资料成功");
                    if (bean.getCode() == 0) {
                        UserInfoBean data = new UserInfoBean();
                        data.setNickName(nickname);
                        EventBus.getDefault().post(data);
                        finish();
                    } else if (bean.getCode() == 2) {
                        showToast("昵称不符合规范");
                    }
                }

                @Override
                public void failure(String error) {
                    showToast("更新资料失败");
                    Log.i(TAG, "更新资料失败:" + error);
                }
            });
        }
    }

    /**
     * 昵称提交支持验证，不支持emoji和特殊符号
     */
    InputFilter nicknameFilter = new InputFilter() {
        // Matches surrogate pairs whose high half is D83C or D83D, plus the BMP range
        // U+2600–U+27FF.
        Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // Matches any character outside ASCII letters, digits, underscore and the CJK range
        // U+4E00–U+9FA5, so every emoji range above also matches here.
        Pattern specialCharPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Both matchers scan the whole source, so one bad character rejects the entire
            // insertion: pasting "ab!" inserts nothing. Returning "" drops the insertion, and null
            // keeps it as typed.
            Matcher emojiMatcher = emojiPattern.matcher(source);
            Matcher specialCharMatcher = specialCharPattern.matcher(source);
            if (emojiMatcher.find() || specialCharMatcher.find()) {
                return "";
            }
            return null;
        }
    };
}
