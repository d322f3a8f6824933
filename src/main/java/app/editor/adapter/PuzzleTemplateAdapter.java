/*
 * Shows a header row that cycles the border size, followed by one row per layout template, all
 * sized to itemSize squares. Position 0 is always the header and template i sits at position i+1;
 * getItemCount stays 0 until setTemplates receives a non-empty list. Border and template choices
 * live in borderType and selectedTemplate, and each change redraws all rows and is reported
 * through TemplateListener; setTemplates also selects and reports the first template straight
 * away. One layout serves both row kinds, and visibility picks the border image or the template
 * image.
 */
package app.editor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.R;

import model.TemplateBean;
import puzzle.layout.BorderSize;
import puzzle.layout.TemplateLayout;

import java.util.ArrayList;

public class PuzzleTemplateAdapter extends RecyclerView.Adapter<PuzzleTemplateAdapter.TemplateViewHolder> {

    private ArrayList<TemplateBean> templates;
    private TemplateListener listener;
    private final int headerType = 1;
    private final int itemType = 2;
    /**
     * Starts at NO_BORDER; header taps step it through the four sizes in a fixed cycle.
     */
    private BorderSize borderType = BorderSize.NO_BORDER;
    /**
     * Matched against each row's template with equals, so any template equal to it shows as
     * selected.
     */
    private TemplateBean selectedTemplate = null;
    private int itemSize;

    public PuzzleTemplateAdapter(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = params.height = itemSize;
        holder.itemView.setLayoutParams(params);
        if (getItemViewType(position) == headerType) {
            holder.borderImage.setVisibility(View.VISIBLE);
            holder.templateImage.setVisibility(View.GONE);
            // Any value other than the first three shows the big-border drawable.
            if (BorderSize.NO_BORDER == borderType) {
                holder.borderImage.setBackgroundResource(R.drawable.ic_puzzle_no_border);
            } else if (BorderSize.SMALL_BORDER == borderType) {
                holder.borderImage.setBackgroundResource(R.drawable.ic_puzzle_small_border);
            } else if (BorderSize.MIDDLE_BORDER == borderType) {
                holder.borderImage.setBackgroundResource(R.drawable.ic_puzzle_middle_border);
            } else {
                holder.borderImage.setBackgroundResource(R.drawable.ic_puzzle_big_border);
            }
            holder.borderImage.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    // Cycle order is NO, SMALL, MIDDLE, BIG, then back to NO, so four taps return
                    // to the start; the listener hears the new size before the redraw.
                    if (BorderSize.NO_BORDER == borderType) {
                        borderType = BorderSize.SMALL_BORDER;
                    } else if (BorderSize.SMALL_BORDER == borderType) {
                        borderType = BorderSize.MIDDLE_BORDER;
                    } else if (BorderSize.MIDDLE_BORDER == borderType) {
                        borderType = BorderSize.BIG_BORDER;
                    } else if (BorderSize.BIG_BORDER == borderType) {
                        borderType = BorderSize.NO_BORDER;
                    }
                    if (listener != null) {
                        listener.onBorderChanged(borderType);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.borderImage.setVisibility(View.GONE);
            holder.templateImage.setVisibility(View.VISIBLE);
            // Shifts by one for the header; a position past the list leaves the row's template
            // image unset.
            final int templatePosition = position - 1;
            if (templatePosition >= templates.size()) {
                return;
            }
            final TemplateBean template = templates.get(templatePosition);
            holder.templateImage.setBackgroundResource(template.getResId());
            if (template.equals(selectedTemplate)) {
                holder.templateImage.setSelected(true);
            } else {
                holder.templateImage.setSelected(false);
            }
            // Template taps are caught on the whole row, while the header only listens on its
            // border image.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    selectedTemplate = template;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onTemplateSelected(template.getTemplate());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The header is counted only once a list exists; for example, six templates give seven
        // rows.
        return templates != null ? templates.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerType : itemType;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_template, parent, false);
        return new TemplateViewHolder(view);
    }

    public void setOnTemplateListener(TemplateListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTemplates(ArrayList<TemplateBean> templates) {
        // Null or empty input is ignored and leaves the previous templates and selection in place.
        if (templates == null || templates.size() == 0) {
            return;
        }
        this.templates = templates;
        // Each call resets the selection to the first template and reports it to the listener at
        // once, even if the earlier choice is also in the new list.
        this.selectedTemplate = templates.get(0);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onTemplateSelected(selectedTemplate.getTemplate());
        }
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

        public ImageView templateImage;
        public ImageView borderImage;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            templateImage = itemView.findViewById(R.id.iv_template);
            borderImage = itemView.findViewById(R.id.iv_border);
        }
    }

    /**
     * onTemplateSelected receives the layout from the chosen TemplateBean, and onBorderChanged
     * receives the size after each header tap.
     */
    public interface TemplateListener {
        void onTemplateSelected(TemplateLayout template);
        void onBorderChanged(BorderSize border);
    }

}
