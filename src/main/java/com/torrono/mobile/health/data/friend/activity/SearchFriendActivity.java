/*
 * Screen where the signed-in user looks up another user by keyword in order to add them as a
 * friend. onCreate binds the layout, restyles the SearchView and installs a query listener. The
 * listener caps typed text at 64 characters and screens out empty and non-alphanumeric queries.
 * searchUser then sends the keyword with the app code and user id from AppConfig. A user other
 * than oneself opens FriendHomeActivity with the result; every other outcome ends in a toast after
 * the loading indicator is hidden.
 */
package com.torrono.mobile.health.data.friend.activity;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.request.SearchUserRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.SearchUserResultBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.CommonUtil;
import com.torrono.mobile.health.R;

/**
 * 搜索好友页面
 */

public class SearchFriendActivity extends BaseButterKnifeActivity {

    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and setupSearchListener, because it fills searchView; calling
        // them first would dereference a null field.
        setContentViewAndBind(R.layout.activity_search_friend);

        initView();
        setupSearchListener();
        initData();
    }

    private void initView () {
        setToolbarVisible(true);
        setTitle2("搜索添加");
        // Clearing the backgrounds of the SearchView's internal plate and submit area removes the
        // default styling behind the text field and the submit button.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);
    }

    private void setupSearchListener () {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (query.isEmpty()){
                    showToastMessage("请先输入内容");
                    return true;
                }

                // A query with any character other than letters and digits is rejected locally
                // with the same message a failed lookup gives, so no request is sent.
                if (!CommonUtil.isAlphanumeric(query)) {
                    showToastMessage("该用户不存在");
                    return true;
                }

                searchUser(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Replacing the query re-enters this callback with exactly 64 characters, which
                // then falls through to return false; e.g. pasting 70 characters keeps the first
                // 64. Length counts UTF-16 units.
                if (newText.length() > 64) { // 最多允许输入64
                    searchView.setQuery(newText.substring(0, 64), false);  // 截取前64个字符
                    return true;
                }
                return false;
            }
        });
    }

    private void initData () {

    }

    private void searchUser (String keyword) {
        showLoading("正在搜索");
        SearchUserRequestBean requestBean = new SearchUserRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setKeyword(keyword);

        ApiClient.getInstance().searchUser(requestBean, new ApiClient.ResponseCallback<BaseResponseBean<SearchUserResultBean>>() {
            @Override
            public void success(BaseResponseBean<SearchUserResultBean> response) {
                hideLoading();
                if (response.getCode() == 0) {
                    SearchUserResultBean resultBean = response.getData();
                    if (resultBean != null) {
                        // Comparing against the caller's own id stops a user opening themselves as
                        // a search result.
                        if (AppConfig.userId.equals(resultBean.getUserId())){
                            showToastMessage("不可添加自己");
                        } else {
                            FriendHomeActivity.startWithSearchResult(SearchFriendActivity.this, resultBean);
                        }
                    } else {
                        showToastMessage("该用户不存在");
                    }
                } else {
                    showToastMessage("该用户不存在");
                }
            }

            @Override
            public void failure(String errorMsg) {
                hideLoading();
                showToastMessage("搜索失败");
            }
        });
    }
}
