package base;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.PreviewActivity;

import app.editor.adapter.MediaAdapter;
import model.MediaBean;

import java.util.ArrayList;

/**
 * One tab page of the media picker: a grid of the device's media that loads a page more when the
 * end is reached. A tap on a cover opens PreviewActivity at that item; the selection badges follow
 * "msg_media_select_change".
 */
public abstract class TabFragment extends BaseFragment {
    private static final int SPAN_COUNT = 4;

    protected final ArrayList<MediaBean> mediaList = new ArrayList<>();
    protected final int pageSize = 60;
    protected int loadIndex;
    private MediaAdapter adapter;

    /** Appends the page that starts at loadIndex to mediaList; returns the start of the next page. */
    protected abstract int loadPage(int start);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_media;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_media);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MediaAdapter(mediaList, activity.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT);
        adapter.setListener(new MediaAdapter.MediaClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < mediaList.size()) {
                    PreviewActivity.launch(activity, mediaList, position, loadIndex);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (layoutManager.findLastVisibleItemPosition() >= mediaList.size() - 1) {
                    loadMore();
                }
            }
        });
        LiveEventBus.get("msg_media_select_change", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                adapter.notifyDataSetChanged();
            }
        });
        loadMore();
    }

    private void loadMore() {
        int next = loadPage(loadIndex);
        if (next != loadIndex) {
            loadIndex = next;
            adapter.notifyDataSetChanged();
        }
    }
}
