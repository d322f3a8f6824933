/*
 * Edits the user's nickname. As the user types, a character filter and a 15-character limit
 * restrict the input, and the save item validates it again before sending a user-info update. On
 * code 0 the new nickname is posted as a sticky UserInfoBean on EventBus and the screen closes.
 * Other codes and network failures show a toast and keep the screen open.
 */
package com.torrono.mobile.health.module.mine.info;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import account.AccountHelper;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.UserInfoBean;
import com.torrono.mobile.health.bean.request.UpdateUserInfoRequestBean;
import com.torrono.mobile.health.bean.response.UpdateUserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EditNicknameActivity extends BaseActivity {

    private static final String TAG = EditNicknameActivity.class.getSimpleName();

    private EditText nicknameInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        pageName = "mb_my_name_column";
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 添加菜单 编辑框右上角的提交按钮
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.save == item.getItemId()) {
            submitNickname();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交昵称
     */
    private void submitNickname() {
        final String nickname = nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            showToastMessage("请输入昵称");
            return;
        }
        // Guards on submit the same 15-character limit that the LengthFilter enforces while
        // typing.
        if (nickname.length() > 15) {
            showToastMessage("昵称不符合规范");
            return;
        }
        UpdateUserInfoRequestBean bean = new UpdateUserInfoRequestBean();

        bean.setAppCode(AppConfig.appCode);
        bean.setUserId(AccountHelper.getInstance(this).getUUID());
        // Only the nickname is set as role name here; no avatar or sex flag is added to this
        // request.
        bean.setRoleName(nickname);
        HealthApi2.getInstance().updateUserInfo(bean, new HealthApi2.ResultCallback<UpdateUserInfoResponseBean>() {
            @Override
            public void success(UpdateUserInfoResponseBean response) {
                Log.i(TAG, "更新资料成功");
                if (response.getCode() == 0) {
                    UserInfoBean bean = new UserInfoBean();
                    bean.setNickName(nickname);
                    EventBus.getDefault().postSticky(bean);
                    // The screen closes only after the server accepts the name, so a rejected name
                    // stays editable.
                    finish();
                } else {
                    showToastMessage("含有敏感字符，请重新输入");
                }
            }

            @Override
            public void failure(String message) {
                showToastMessage("更新资料失败");
                Log.i(TAG, "更新资料失败:" + message);
            }
        });
    }

    private void initView() {
        setTitleRes(R.string.modify_nickname_activity_title);
        nicknameInput = findViewById(R.id.edit_nick_name_et);
        nicknameInput.setHint("请输入昵称");
        // Filters run in array order: nicknameFilter decides on the inserted text first, then
        // LengthFilter trims the result to 15 characters in total.
        nicknameInput.setFilters(new InputFilter[]{nicknameFilter, new InputFilter.LengthFilter(15)});
    }

    /**
     * Rejects the whole inserted text rather than single characters: any match of either pattern
     * turns the insertion into empty text, and returning null keeps it unchanged, so pasting "ab!"
     * inserts nothing while "ab_1" is kept.
     */
    InputFilter nicknameFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // Matches any character that is not an ASCII letter, digit, underscore or in the given CJK
        // range, so spaces and punctuation are rejected as well.
        Pattern special = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]"); // 正则表达式

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matchers scan the whole source rather than only start to end, and dest and its
            // positions are never consulted.
            Matcher emojiMatcher = emoji.matcher(source);
            Matcher nameMatcher = special.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            if (nameMatcher.find()) {
                return "";
            }
            return null;
        }
    };
}
