/*
 * Shows a bottom sheet with a four-column grid of 28 stickers and passes the one the user taps to
 * a StickerListener. initViews sets up the grid, then initData fills the list and creates the
 * adapter, and bindAdapterListener hooks the adapter's callback, which needs that adapter to exist
 * first. A selection does not close the dialog, so several stickers can be picked in turn; a touch
 * outside closes it.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.StickerAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.SizeUtil;

import base.BaseDialogFragment;

import model.StickerItem;

import decoration.GridSpaceDecoration;

import java.util.ArrayList;

public class StickerDialogFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private StickerAdapter stickerAdapter;
    private StickerListener stickerListener;
    /**
     * Lives as long as the fragment instance, not its view, which is why initData fills it only
     * while it is empty.
     */
    private ArrayList<StickerItem> stickers = new ArrayList<>();

    private void initData(){
        // Without this check a second initViews on the same instance would add all 28 entries
        // again; the adapter is still created fresh each time.
        if (stickers.size() == 0) {
            // Each item takes two drawables whose names share the same number suffix, one with 160
            // and one with 800 in the name.
            stickers.add(new StickerItem(R.drawable.img_sticker_160_001, R.drawable.img_sticker_800_001));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_002, R.drawable.img_sticker_800_002));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_003, R.drawable.img_sticker_800_003));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_004, R.drawable.img_sticker_800_004));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_005, R.drawable.img_sticker_800_005));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_006, R.drawable.img_sticker_800_006));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_007, R.drawable.img_sticker_800_007));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_008, R.drawable.img_sticker_800_008));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_009, R.drawable.img_sticker_800_009));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_010, R.drawable.img_sticker_800_010));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_011, R.drawable.img_sticker_800_011));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_012, R.drawable.img_sticker_800_012));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_013, R.drawable.img_sticker_800_013));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_014, R.drawable.img_sticker_800_014));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_015, R.drawable.img_sticker_800_015));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_016, R.drawable.img_sticker_800_016));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_017, R.drawable.img_sticker_800_017));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_018, R.drawable.img_sticker_800_018));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_019, R.drawable.img_sticker_800_019));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_020, R.drawable.img_sticker_800_020));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_021, R.drawable.img_sticker_800_021));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_022, R.drawable.img_sticker_800_022));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_023, R.drawable.img_sticker_800_023));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_024, R.drawable.img_sticker_800_024));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_025, R.drawable.img_sticker_800_025));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_026, R.drawable.img_sticker_800_026));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_027, R.drawable.img_sticker_800_027));
            stickers.add(new StickerItem(R.drawable.img_sticker_160_028, R.drawable.img_sticker_800_028));
        }
        stickerAdapter = new StickerAdapter(stickers);
        recyclerView.setAdapter(stickerAdapter);
    }

    private void bindAdapterListener(){
        // Relays the adapter's callback to the listener set by the host; with no listener set, the
        // tap does nothing.
        stickerAdapter.setOnStickerSelectedListener(new StickerListener() {
            @Override
            public void onStickerSelected(StickerItem sticker) {
                if (stickerListener != null) {
                    stickerListener.onStickerSelected(sticker);
                }
            }
        });
    }

    /**
     * No arguments are needed because the sticker list is built in code.
     */
    public static StickerDialogFragment newInstance(){
        StickerDialogFragment dialogFragment = new StickerDialogFragment();
        return dialogFragment;
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_list);
        // The column count 4 here has to match the 4 given to GridSpaceDecoration, which uses it
        // to place the spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelOffset(R.dimen.picture_item_space);
        recyclerView.addItemDecoration(new GridSpaceDecoration(4, space, space));
        initData();
        bindAdapterListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_sticker;
    }

    public interface StickerListener{
        void onStickerSelected(StickerItem sticker);
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        int width = -1;
        // Height is 288 dp plus the status bar height, at full width and pinned to the bottom.
        int height = SizeUtil.dp2px(context, 288f) + ImmersionBar.getStatusBarHeight(context);
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Fragment_Animation);
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }
}
