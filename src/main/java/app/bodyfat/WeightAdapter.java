/*
 * Binds weight and fat records to item_body_fat rows. Each row shows the record's time, a day or
 * night icon, the weight in kg and the fat in percent with smaller unit text, and an abnormal
 * marker. The adapter reads the list passed to its constructor directly, so callers change that
 * list and notify the adapter themselves. The Context captured in onCreateViewHolder is needed in
 * onBindViewHolder to load the font.
 */
package app.bodyfat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.WeightBean;
import com.torrono.mobile.health.tool.BigDecimalUtils;

import java.util.List;

public class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.WeightViewHolder> {

    private final String tag = WeightAdapter.class.getSimpleName();
    private final List<WeightBean> weights;
    private Context mContext;

    public WeightAdapter(List<WeightBean> weights) {
        this.weights = weights;
    }

    @Override
    public void onBindViewHolder(WeightViewHolder holder, int position) {
        WeightBean weightBean = weights.get(position);

        // Hidden dates use GONE so the row collapses. The date text is still set below, ready for
        // when the flag is on.
        if (weightBean.isShowDate()) {
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        // updateTime is cut by position and assumed to be shaped like yyyy-MM-dd HH:mm:ss: chars
        // 0–9 give the date and chars 11–15 give HH:mm. A string shorter than 16 chars makes
        // substring throw.
        holder.dateText.setText(weightBean.getUpdateTime().substring(0, 10));
        holder.timeText.setText(weightBean.getUpdateTime().substring(11, 16));
        // Both bounds reuse the record's own date, so the day icon appears when
        // TimeFormatter.isBetween places the time between 06:00:00 and 18:00:00 of that same day.
        String morning = weightBean.getUpdateTime().substring(0, 10) +  " 06:00:00";
        String afternoon = weightBean.getUpdateTime().substring(0, 10) + " 18:00:00";

        boolean b = TimeFormatter.isBetween(morning, afternoon, weightBean.getUpdateTime());
        if (b) {
            holder.periodIcon.setBackgroundResource(R.mipmap.day_0);
        } else {//晚上：6点-次日6点
            holder.periodIcon.setBackgroundResource(R.mipmap.night_0);
        }

        Typeface fontDIN = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN Condensed Bold.ttf");


        // The stored weight is divided by 100 with a scale argument of 2. For a result of 65.30
        // the text is "65.30 kg", and the span below covers its last 3 chars, " kg", setting them
        // to 56 px.
        String formatWeightValue = BigDecimalUtils.divideWithScale(weightBean.getWeight(), 100.0, 2) + " kg";
        holder.weightText.setText(formatWeightValue);
        Spannable weightSpanText = new SpannableString(formatWeightValue);
        weightSpanText.setSpan(new AbsoluteSizeSpan(56), formatWeightValue.length() - 3, formatWeightValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.weightText.setText(weightSpanText);
        holder.weightText.setTypeface(fontDIN);

        // Fat is divided by 10. If divide2 returns 22.5, the text is "22.5 %" (length 6), and the
        // span covers chars 4–6, the " %" suffix.
        String formatFatValue = BigDecimalUtils.divide2(weightBean.getFat(), 10.0) + " %";
        Spannable fatSpanText = new SpannableString(formatFatValue);
        fatSpanText.setSpan(new AbsoluteSizeSpan(56), formatFatValue.length() - 2, formatFatValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.fatText.setText(fatSpanText);
        holder.fatText.setTypeface(fontDIN);

        if (weightBean.isAbnormal()) {
            holder.abnormalIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between normal
            // and abnormal records.
            holder.abnormalIcon.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public WeightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_body_fat, parent, false);
        return new WeightViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return weights.size();
    }

    class WeightViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView dateText;
        TextView timeText;
        ImageView periodIcon;
        TextView weightText;
        TextView fatText;
        ImageView abnormalIcon;

        public WeightViewHolder(View itemView) {
            super(itemView);
            // 获取相关控件引用
            rootLayout = itemView.findViewById(R.id.root);
            dateText = itemView.findViewById(R.id.time_tv);
            timeText = itemView.findViewById(R.id.time_tc);
            periodIcon = itemView.findViewById(R.id.period);
            weightText = itemView.findViewById(R.id.weight);
            fatText = itemView.findViewById(R.id.fat);
            abnormalIcon = itemView.findViewById(R.id.abnormal);
        }

    }


}
