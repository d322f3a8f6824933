/*
 * Binds ranking entries to rows of a RecyclerView list. setItems stores a list reference and
 * redraws all rows, and getItemCount reports 0 until a list is set. Each bind fills rank, avatar,
 * name and the two counts from one TopBean. It also sets a row click that forwards the bound
 * position to the listener given to setOnItemClickListener.
 */
package app.ranking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.RankingListBean;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.UserInfoHelper;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder for image loading.
     * RecyclerView creates a holder before binding it, so this is set by the time a bind runs.
     */
    private Context context;
    private List<? extends RankingListBean.TopBean> items;
    private OnItemClickListener itemClickListener;

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_ranking, parent, false);
        return new RankingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, final int position) {
        RankingListBean.TopBean topBean = items.get(position);

        // Adding an empty string turns the number into text; passing an int alone to setText would
        // be read as a string resource id.
        holder.rankingText.setText(topBean.getRanking() + "");
        UserInfoHelper.loadImageWithPlaceholder(context, holder.avatarView,
                topBean.getAvatar(), true);

        // The name falls back from role name to user id, and to a dash when both are null or
        // empty.
        if (!TextUtils.isEmpty(topBean.getRoleName())) {
            holder.nameText.setText(topBean.getRoleName());
        } else if (!TextUtils.isEmpty(topBean.getUserId())) {
            holder.nameText.setText(topBean.getUserId());
        } else {
            holder.nameText.setText("-");
        }

        // Sign counts switch to StringUtil.formatCountW from 1,000,000, and like counts already
        // from 10,000; below that the plain number is shown. Example: 9,999 likes shows as 9999,
        // while 10,000 goes through formatCountW.
        if (topBean.getSignCount() >= 1000000) {
            holder.signCountText.setText(StringUtil.formatCountW(topBean.getSignCount()));
        } else {
            holder.signCountText.setText(topBean.getSignCount() + "");
        }

        if (topBean.getLikeCount() >= 10000) {
            holder.likeCountText.setText(StringUtil.formatCountW(topBean.getLikeCount()));
        } else {
            holder.likeCountText.setText(topBean.getLikeCount() + "");
        }

        // The position is captured at bind time, but the listener field is read at click time, so
        // a listener set after binding still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Keeps the given list reference and redraws every row. Null is accepted and makes the list
     * show no rows.
     */
    public void setItems(List<? extends RankingListBean.TopBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row views once per holder, so binding does not search the view tree again.
     */
    class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView rankingText;
        ImageView avatarView;
        TextView nameText;
        TextView signCountText;
        TextView likeCountText;

        public RankingViewHolder(View itemView) {
            super(itemView);

            rankingText = itemView.findViewById(R.id.item_ranking);
            avatarView = itemView.findViewById(R.id.item_avatar);
            nameText = itemView.findViewById(R.id.item_name);
            signCountText = itemView.findViewById(R.id.item_sign_count);
            likeCountText = itemView.findViewById(R.id.item_like);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
