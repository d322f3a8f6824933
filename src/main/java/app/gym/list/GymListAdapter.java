/*
 * Same binding as GymCardAdapter but inflating gym_list_item: rows of CityGymBean data with a
 * rounded image, name, address, star rating and score text, and a distance only when location is
 * ready. setGyms stores the list reference and calls notifyDataSetChanged, so later changes made
 * to that list appear only after another setGyms call or notify. getItemCount returns zero while
 * no list is set, which keeps onBindViewHolder from touching a null list. A tap on a row opens the
 * detail screen with the gym's code.
 */
package app.gym.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.CityGymBean;
import com.torrono.mobile.health.module.mine.gym.OfflineGymDetailActivity;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.view.widget.AlignTextView;

import image.ImageUtils2;
import location.LocationHelper;

import java.util.List;

public class GymListAdapter extends RecyclerView.Adapter<GymListAdapter.GymViewHolder> {

    private List<CityGymBean> gyms;
    private final Activity activity;

    public GymListAdapter(Activity activity) {
        this.activity = activity;
    }

    private void openGymDetail(CityGymBean gym, View view) {
        OfflineGymDetailActivity.start(activity, gym.getCode());
    }

    /**
     * Turns a metre count string into text: null or empty gives null, so the view shows nothing;
     * values below 1000 keep metres, e.g. "999" gives "999m"; 1000 and above are divided by 1000,
     * rounded to two places by roundAwayFromZero and suffixed "km". A decimal or non-numeric
     * string makes parseInt throw.
     */
    private String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) return null;
        int meter = Integer.parseInt(distance);
        return meter < 1000 ? meter + "m" : BigDecimalUtils.roundAwayFromZero(meter / 1000f, 2) + "km";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GymViewHolder holder, int position) {
        CityGymBean gym = gyms.get(position);

        String score = gym.getScore();
        if (!TextUtils.isEmpty(score)) {
            // 星级评分
            holder.ratingBar.setRating(BigDecimalUtils.roundAwayFromZero(Float.parseFloat(score), 1));
            holder.scoreView.setText(score + "分");
        } else {
            holder.ratingBar.setRating(0f);
            holder.scoreView.setText("");
        }

        holder.nameView.setText(gym.getName());
        holder.addressView.setText(gym.getAddress());

        // Without a location fix the distance is cleared rather than left over from a recycled
        // row.
        if (LocationHelper.getInstance().isLocationReady(activity)) {
            // 距离，公里数精确到小数点后两位
            String distance = gym.getDistance();
            holder.distanceView.setText(formatDistance(distance));
        } else {
            holder.distanceView.setText("");
        }

        String url = ContentUtils.getFirstMobileImageUrl(gym.getImageUrl());
        ImageUtils2.loadRoundedImage(activity, url, 4, holder.imageView);

        holder.itemView.setOnClickListener(view -> openGymDetail(gym, view));
    }

    @Override
    public GymViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.gym_list_item, parent, false);
        return new GymViewHolder(itemView);
    }

    public void setGyms(List<CityGymBean> gyms) {
        this.gyms = gyms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gyms == null ? 0 : gyms.size();
    }

    class GymViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView nameView;
        private final AlignTextView addressView;
        private final TextView distanceView;
        private final RatingBar ratingBar;
        private final TextView scoreView;

        public GymViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            distanceView = itemView.findViewById(R.id.tv_distance);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            scoreView = itemView.findViewById(R.id.tv_score);
        }
    }
}
