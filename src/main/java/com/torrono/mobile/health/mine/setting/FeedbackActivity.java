/*
 * Lets the signed-in user write up to 500 characters of feedback and sends it with the app code
 * and the account UUID. The input goes through TextFilters.INPUT_FILTER and a 500-character length
 * filter, and is also registered with ToastUtils3. A watcher updates the counter and enables
 * submit only for non-empty text. A successful reply clears the text, which runs the watcher
 * again, resets the counter to "0/500" and disables the button.
 */
package com.torrono.mobile.health.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.account.AccountManager;
import com.torrono.mobile.health.config.AppConstants;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.response.AddFeedBackResponseBean;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.ToastUtils3;
import com.torrono.mobile.health.tool.TextFilters;

import java.lang.ref.WeakReference;

public class FeedbackActivity extends BaseActivity {

    private final String TAG = FeedbackActivity.class.getSimpleName();

    private Toolbar toolbar;
    private EditText feedbackEdit;
    private TextView countView;
    private Button submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // columnCode is inherited from BaseActivity and is set here before the views are built.
        columnCode = "mb_feedback_column";
        initViews();
        initListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        feedbackEdit = findViewById(R.id.et_feedback);
        countView = findViewById(R.id.tv_number);
        submitButton = findViewById(R.id.btn_submit);
        // Filters run in array order, so INPUT_FILTER sees each edit before the length filter caps
        // the text at 500 characters.
        feedbackEdit.setFilters(new InputFilter[]{TextFilters.INPUT_FILTER, new InputFilter.LengthFilter(500)});
        // The activity is passed through a WeakReference, so the helper holds no strong reference
        // to it.
        ToastUtils3.bindEditText(new WeakReference<Activity>(this), feedbackEdit);
    }

    private void initListeners() {
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; for example, 12 characters show "12/500". The button is
                // enabled from one character up and disabled again when the text is emptied.
                countView.setText(s.length() + "/500");
                if(s.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
    }

    /**
     * Sends the text untrimmed. Only a code-0 reply clears the box and thanks the user; any other
     * code shows a failure toast. A network failure is only logged and leaves the text in place.
     */
    private void submitFeedback() {
        AddFeedBackRequestBean requestBean = new AddFeedBackRequestBean();
        requestBean.setAppCode(AppConstants.APP_CODE);
        requestBean.setUserId(AccountManager.getInstance(this).getUUID());
        requestBean.setFeedbackContent(feedbackEdit.getText().toString());
        ApiClient.getInstance().addFeedBack(requestBean, new ApiClient.ApiCallback() {
            @Override
            public void success(Object o) {
                handleResponse((AddFeedBackResponseBean) o);
            }

            public void handleResponse(AddFeedBackResponseBean responseBean) {
                if (responseBean.getCode() == 0) {
                    feedbackEdit.setText("");
                    showToast("非常感谢您的意见，我们会为您做得更好。");
                } else {
                    showToast("提交反馈失败");
                }
            }

            @Override
            public void failure(String message) {
                Log.i(TAG, "提交反馈失败");
            }
        });
    }
}
