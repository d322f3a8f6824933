/*
 * View holder that adds a duration label to a media item row. The constructor styles the label
 * once from the global main style: left drawable, text size, colour, background and alignment
 * rules. Each value is applied only when its n_2 check returns true, and otherwise the layout's
 * own styling stays.
 */
package app.picture;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;

import n5.n_2;

/**时长 ViewHolder*/
public class DurationViewHolder extends CommonConstants {

    private final TextView durationView;

    public DurationViewHolder(View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        durationView = itemView.findViewById(R.id.tv_duration);
        SelectMainStyle selectMainStyle = PictureSelectionConfig.x0.c();
        int durationDrawableLeft = selectMainStyle.g();
        // Each style value passes its own n_2 check before use; if it fails, the view keeps what
        // the layout inflated.
        if (n_2.c(durationDrawableLeft)) {
            durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(durationDrawableLeft, 0, 0, 0);
        }
        int durationTextSize = selectMainStyle.j();
        if (n_2.b(durationTextSize)) {
            // The int overload of setTextSize resolves to the float one, which treats the value as
            // scaled pixels (sp).
            durationView.setTextSize(durationTextSize);
        }
        int durationTextColor = selectMainStyle.i();
        if (n_2.c(durationTextColor)) {
            durationView.setTextColor(durationTextColor);
        }
        int durationTextBack = selectMainStyle.f();
        if (n_2.c(durationTextBack)) {
            durationView.setBackgroundResource(durationTextBack);
        }
        int[] durationAligin = selectMainStyle.h();
        // Rules can only be added to RelativeLayout params; under any other parent, the alignment
        // setting is skipped.
        if (n_2.a(durationAligin)
                && durationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).removeRule(
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : durationAligin) {
                ((RelativeLayout.LayoutParams) durationView.getLayoutParams()).addRule(rule);
            }
        }
    }

    @Override
    public void bindData(LocalMedia media, int position) {
        super.bindData(media, position);
        // The base class binds its shared views first, then the label text is set from the media
        // item.
        durationView.setText(n5.d_2.b(media.g()));
    }
}
