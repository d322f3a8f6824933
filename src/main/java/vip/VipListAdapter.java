/*
 * Binds membership rows whose labels depend on the page type given to the constructor. setData
 * copies a list into the adapter's own storage. onBindViewHolder sets the title, the
 * remaining-lesson count, the validity text and the action button's label and enabled state. It
 * then subscribes to throttled button clicks that report the row position to the listener. On
 * EXPIRES_VIP every button is enabled and shows either use or renew; on PERIOD_VIP gym items may
 * be disabled as not yet effective or expired.
 */
package vip;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.MyVipListResponseBean.DataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import rxview.click.ViewClickObservable;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.VipViewHolder> {
    /**
     * Null until the first non-empty setData; filled only by copying.
     */
    private List<DataBean> data;
    private OnItemClickListener listener;
    /**
     * Page type; only EXPIRES_VIP and PERIOD_VIP set the date and button.
     */
    private final String type;

    public VipListAdapter(String type) {
        this.type = type;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss text and reprints it as yyyy.MM.dd; returns null when parsing
     * fails.
     */
    private String formatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d = null;
        try {
            d = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            return sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint({"CheckResult", "DefaultLocale", "SetTextI18n"})
    @Override
    public void onBindViewHolder(VipViewHolder holder, final int position) {
        if (data == null) return;
        DataBean dataBean = data.get(position);
        if (dataBean.isOneTimeCard()) {
            // One-time cards show their count after the name; for example name A with count 3
            // reads AX3.
            holder.title.setText(dataBean.getName() + "X" + dataBean.getCount());
        } else {
           holder.title.setText(dataBean.getName());
        }
        String vipType = dataBean.getVipType();
        // Only these two types show the remaining lesson count; for every other type the view is
        // cleared and hidden, so a reused row shows no old count.
        if ("mb_jsf_dzfw".equals(vipType) || "mb_jsf_jzy".equals(vipType)) {
            holder.countText.setText(String.format("剩余课时(节)：%d", dataBean.getCount()));
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setText("");
            holder.countText.setVisibility(View.GONE);
        }
        // Every button on this page is enabled, and its label is either use or renew.
        if (TextUtils.equals(type, "EXPIRES_VIP")) {
            holder.button.setEnabled(true);
            if (dataBean.isOneTimeCard()) {
                holder.date.setText("有效期至: 无限制");
                // One-time cards have unlimited validity, so the count alone decides: 1 or more
                // means use, 0 means renew.
                if (dataBean.getCount() >= 1) {
                    holder.button.setText("立即使用");
                } else {
                    holder.button.setText("我要续费");
                }
            } else if (dataBean.isExpired()) {
                holder.date.setText("有效期: 已过期");
                holder.button.setText("我要续费");
            } else {
                holder.date.setText("有效期至: " + formatDate(dataBean.getExpiredTime()));
                // Plain gym cards are usable while unexpired; the two lesson-based types also need
                // a count above 0; any other type offers renewal.
                if ("mb_jsf".equals(vipType)) {
                    holder.button.setText("立即使用");
                } else if ("mb_jsf_dzfw".equals(vipType) || "mb_jsf_jzy".equals(vipType)) {
                   if (dataBean.getCount() > 0) {
                       holder.button.setText("立即使用");
                   } else {
                       holder.button.setText("我要续费");
                   }
                } else {
                    holder.button.setText("我要续费");
                }
            }
        }

        // Shows begin and end dates; for the three gym types the button follows the effective and
        // expired flags.
        if (TextUtils.equals(type, "PERIOD_VIP")) {
            String begin = formatDate(dataBean.getBeginTime());
            String end = formatDate(dataBean.getExpiredTime());
            holder.date.setText(String.format("有效期：%s - %s", begin, end));
            if (dataBean.isTv()) {
                holder.button.setEnabled(true);
                holder.button.setText("我要续费");
            } else {
                // Only the three gym types change the button here; other types keep whatever label
                // and state the view already had.
                switch (vipType) {
                    case "mb_jsf":
                    case "mb_jsf_jzy":
                    case "mb_jsf_dzfw":
                        if (dataBean.isEffective() && !dataBean.isExpired()) {
                            holder.button.setText("立即使用");
                            holder.button.setEnabled(true);
                        } else {
                            if (!dataBean.isEffective()) {
                                holder.button.setText("尚未生效");
                            }

                            // Checked after the not-yet-effective label, so an item that is both
                            // not effective and expired ends up labelled expired.
                            if (dataBean.isExpired()) {
                                holder.button.setText("已过期");
                            }

                            holder.button.setEnabled(false);
                        }
                        break;
                }
            }
        }

        // Each bind subscribes to the button's clicks; throttleFirst passes the first tap and
        // drops others within one second, and the position captured at bind time is reported.
        ViewClickObservable.clicks(holder.button)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Without a listener, taps are ignored.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });

    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_vip, parent, false);
        return new VipViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero before the first non-empty setData.
        return data == null ? 0 : data.size();
    }

    public void setData(List<DataBean> list) {
        // Null or empty input is ignored, so the previous rows stay in place.
        if (list == null || list.size() == 0) return;
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Finds the four row views once when the holder is created, so binding does no lookups.
     */
    class VipViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView button;
        TextView countText;
        public VipViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            button = itemView.findViewById(R.id.btn_buy);
            countText = itemView.findViewById(R.id.tv_count);
        }
    }
}
