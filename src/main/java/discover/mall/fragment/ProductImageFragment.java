/*
 * Shows a vertical, non-paging list of product images supplied by the host through updateImages.
 * initView creates an empty URL list, an ImageAdapter over it, and an LRecyclerViewAdapter around
 * that, with load-more and nested scrolling turned off. updateImages only has an effect after
 * initView, because until then the adapter field is null and the call is dropped. Each row loads
 * its URL center-cropped through ImageUtils2.
 */
package discover.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseFragment;
import image.ImageUtils2;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ProductImageFragment extends BaseFragment {

    private LRecyclerView recyclerView;
    private ImageAdapter imageAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Starts as the empty list handed to the adapter; updateUrls later swaps in the caller's list
     * rather than changing this one.
     */
    private List<String> imageUrls;

    public static ProductImageFragment newInstance() {
        Bundle args = new Bundle();
        ProductImageFragment fragment = new ProductImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calls made before initView are ignored. The given list is kept by reference, so later
     * changes the caller makes to it show up on the next rebind.
     */
    public void updateImages(List<String> imageUrls) {
        if (imageAdapter != null) {
            imageAdapter.updateUrls(imageUrls);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * Row count and content come straight from urls: position n shows urls.get(n).
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        List<String> urls;

        public ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            final String url = urls.get(position);
            ImageUtils2.loadCenterCropImage(getActivity(), url, holder.imageView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        /**
         * notifyDataSetChanged is called through the fragment's imageAdapter field, which initView
         * sets to this adapter instance.
         */
        public void updateUrls(List<String> urls) {
            this.urls = urls;
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        // The shared layout must contain rv_goods, which initView looks up.
        return R.layout.fragment_forum;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.rv_goods);
        recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        // Nested scrolling is off, so the list does not drive nested scrolling in an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);

        imageUrls = new ArrayList<>();
        imageAdapter = new ImageAdapter(imageUrls);
        lRecyclerAdapter = new LRecyclerViewAdapter(imageAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
