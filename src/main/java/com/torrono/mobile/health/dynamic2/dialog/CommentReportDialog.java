/*
 * Shows a bottom dialog that lists fixed report reasons for a comment and submits the one the user
 * taps. newInstance stores the report type, author id and comment id in the arguments, and
 * onCreate reads them back. onCreateView inflates and sets up the view once, and onStart sizes and
 * places the window. A tap maps the row position to a reason type and sends it through HealthApi2,
 * together with the app code and user id from AppConfig. On success the dialog shows a toast and
 * closes; on failure it only shows a toast, so the user can pick again.
 */
package com.torrono.mobile.health.dynamic2.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseToolbarFragment;
import com.torrono.mobile.health.bean.ReportReasonBean;
import com.torrono.mobile.health.bean.request.AddFeedBackRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 类描述：举报评论操作页
 */
public class CommentReportDialog extends BaseToolbarFragment {
    protected Unbinder unbinder;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    protected Window window;

    /**
     * The adapter shows rows in this list's order, so submitReport can look up a tapped position
     * here directly.
     */
    private final List<ReportReasonBean> reasons = new ArrayList<>();
    private String reportUserId;//评论作者id
    private String reportCommentId;//评论id
    /**
     * This default is kept only when there is no arguments bundle; when there is one, onCreate
     * overwrites it with the bundle's value, which is null if the key is absent.
     */
    private String reportContentType = "report_comment";//举报类型
    private ReasonAdapter adapter;

    public static CommentReportDialog newInstance(String type, String userId, String commentId) {
        CommentReportDialog fragment = new CommentReportDialog();
        Bundle args = new Bundle();
        args.putString("reportContentType", type);
        args.putString("reportUserId", userId);
        args.putString("reportCommentId", commentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.dialog_comment_report;
    }

    @Override
    protected void initView() {
        tvTitle.setText("举报评论");

        // Each reason pairs the type code sent to the server with the label shown in the row; for
        // example, tapping the third row sends low_contrast_advertising.
        reasons.add(new ReportReasonBean("violating_laws_rules", "违法违规"));
        reasons.add(new ReportReasonBean("pornographic_vulgar", "色情低俗"));
        reasons.add(new ReportReasonBean("low_contrast_advertising", "低差广告"));
        reasons.add(new ReportReasonBean("false_untrue", "虚假不实"));
        reasons.add(new ReportReasonBean("unfriendly", "不友善、引战"));
        reasons.add(new ReportReasonBean("municipal", "市政不实信息"));
        reasons.add(new ReportReasonBean("involving_minors", "涉未成年人"));
        reasons.add(new ReportReasonBean("induce", "诱导关注点赞"));
        reasons.add(new ReportReasonBean("unrelated", "动态不相关"));
        reasons.add(new ReportReasonBean("other", "其他"));

        adapter = new ReasonAdapter(reasons);
        rvCommentList.setAdapter(adapter);
        rvCommentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the tapped position reaches submitReport; the adapter and view arguments are not
        // used.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onReasonClick(baseQuickAdapter, view, i));
    }

    private void onReasonClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        submitReport(position);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyleFullScreen);

        if (getArguments() != null) {
            reportUserId = getArguments().getString("reportUserId");
            reportCommentId = getArguments().getString("reportCommentId");
            reportContentType = getArguments().getString("reportContentType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept for the fragment's lifetime. On later passes it is detached from
        // its old parent and bound again, and the init steps run only on the first pass.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            unbinder = ButterKnife.bind(this, mRootView);
        } else {
            mRootView = inflater.inflate(getRootViewResId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            setHasOptionsMenu(true);
            initView();
            initData();
            initEvent();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields but keeps mRootView; the next onCreateView pass
        // binds them again to the same root.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Anchors the dialog at the bottom of the screen, full width and 538 dp tall; on a screen
        // with density 3.0 that is about 1614 px.
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(538));
        window.setWindowAnimations(R.style.BottomDialogAnim);
        // ADJUST_NOTHING stops the window from resizing or panning when a soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back icon closes the dialog without sending a report.
        dismiss();
    }

    private class ReasonAdapter extends BaseQuickAdapter<ReportReasonBean, BaseViewHolder> {

        public ReasonAdapter(List<ReportReasonBean> data) {
            super(R.layout.item_reason, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReportReasonBean s) {
            // Each row shows the reason's display label; the type code is used only when
            // submitting.
            baseViewHolder.setText(R.id.tv_text, s.getContent());
        }
    }

    private void submitReport(int pos) {
        // pos is the tapped row's position in reasons, and that reason's type code becomes the
        // appeal type.
        String appealType = reasons.get(pos).getType();

        AddFeedBackRequestBean addFeedBackRequestBean = new AddFeedBackRequestBean();
        addFeedBackRequestBean.setAppCode(AppConfig.appCode);
        addFeedBackRequestBean.setUserId(AppConfig.userId);
        addFeedBackRequestBean.setReportType(reportContentType);
        addFeedBackRequestBean.setAppealType(appealType);
        // The report id is the comment id from the arguments, and the report type is the value
        // read in onCreate.
        addFeedBackRequestBean.setReportId(reportCommentId);

        HealthApi2.getInstance().addFeedBackResult(addFeedBackRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                showToast("举报成功");
                dismiss();

            }

            // Only a successful response closes the dialog; after a failure the list stays open so
            // the user can try again.
            @Override
            public void failure(String msg) {
                showToast("举报失败");
            }
        });
    }
}
