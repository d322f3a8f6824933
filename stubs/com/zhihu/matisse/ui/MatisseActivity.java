// Stand-in for Matisse's pick screen (com.zhihu.matisse): a grid of the device's pictures of the
// chosen types, newest first; a tap picks or drops one (numbered when countable, up to the
// maximum), and Done returns the picked files' paths and Uris.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {

    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_COUNTABLE = "extra_countable";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int SPAN = 4;

    public static ImageEngine imageEngine = new GlideEngine();

    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final List<Integer> picked = new ArrayList<>();
    private TextView doneView;
    private int maxSelectable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        maxSelectable = Math.max(1, intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1));
        final boolean countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        loadPictures(intent.getStringArrayListExtra(EXTRA_MIME_TYPES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(SPAN);
        final int cell = getResources().getDisplayMetrics().widthPixels / SPAN;
        final int thumb = (int) (cell * intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public Object getItem(int position) {
                return uris.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(MatisseActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(MatisseActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(MatisseActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setGravity(Gravity.CENTER);
                    item.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.END | Gravity.TOP));
                }
                imageEngine.loadThumbnail(MatisseActivity.this, Math.max(1, thumb), (ImageView) item.getChildAt(0),
                        uris.get(position));
                int order = picked.indexOf(position);
                TextView mark = (TextView) item.getChildAt(1);
                mark.setBackgroundColor(order >= 0 ? Color.rgb(0x1E, 0x8A, 0xE8) : Color.argb(0x66, 0, 0, 0));
                mark.setText(order >= 0 ? (countable ? String.valueOf(order + 1) : "\u2713") : "");
                return item;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (picked.contains(position)) {
                picked.remove(Integer.valueOf(position));
            } else if (picked.size() < maxSelectable) {
                picked.add(position);
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            updateDone();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneView = new TextView(this);
        doneView.setGravity(Gravity.CENTER);
        doneView.setPadding(0, cell / 6, 0, cell / 6);
        doneView.setOnClickListener(v -> finishWithSelection());
        root.addView(doneView);
        setContentView(root);
        updateDone();
    }

    private void loadPictures(List<String> mimeTypes) {
        StringBuilder selection = new StringBuilder();
        String[] args = mimeTypes != null ? mimeTypes.toArray(new String[0]) : new String[0];
        for (int i = 0; i < args.length; i++) {
            selection.append(i == 0 ? "" : ",").append('?');
        }
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(base,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                args.length > 0 ? MediaStore.Images.Media.MIME_TYPE + " IN (" + selection + ")" : null,
                args.length > 0 ? args : null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(base, cursor.getLong(0)));
                paths.add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // without the storage permission the grid stays empty
        }
    }

    private void updateDone() {
        doneView.setText("Done (" + picked.size() + "/" + maxSelectable + ")");
        doneView.setEnabled(!picked.isEmpty());
        doneView.setTextColor(picked.isEmpty() ? Color.GRAY : Color.rgb(0x1E, 0x8A, 0xE8));
    }

    private void finishWithSelection() {
        ArrayList<Uri> resultUris = new ArrayList<>();
        ArrayList<String> resultPaths = new ArrayList<>();
        for (int position : picked) {
            resultUris.add(uris.get(position));
            resultPaths.add(paths.get(position));
        }
        setResult(RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, resultUris)
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, resultPaths));
        finish();
    }
}
