/*
 * Binds each hot topic row: the name, a tag shown unless the flag is 0, and either a view count
 * with a views suffix or, for a new topic, a new-topic label in its place.
 */
package app.dynamic.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.HotTopicBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 话题列表适配器
 *
 */
public class HotTopicAdapter extends BaseQuickAdapter<HotTopicBean, BaseViewHolder> {

    public HotTopicAdapter() {
        super(R.layout.layout_dynamic_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean item) {
        helper.setText(R.id.tv_topic_name, item.getName());
        helper.setGone(R.id.tv_tag, item.getFlag() == 0);
        helper.setText(R.id.tv_content_amount, item.getViewCount() + "次浏览");
        // The two labels exclude each other; the count text is set first in both cases.
        if (item.isNewTopic()) {
            helper.setGone(R.id.tv_content_amount, true);
            helper.setGone(R.id.tv_new_topic, false);
        } else {
            helper.setGone(R.id.tv_content_amount, false);
            helper.setGone(R.id.tv_new_topic, true);
        }
    }
}
