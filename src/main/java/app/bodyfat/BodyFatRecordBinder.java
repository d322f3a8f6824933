/*
 * Renders a record card: the score in a custom font, a date, a title and the user's name, avatar
 * and gender, plus a share button. The user fields come from setUserInfo, which must be called
 * before share is tapped because share reads userInfo without a null check. Context and typeface
 * are captured in onCreateViewHolder and shared by every holder this binder creates. The share
 * flow builds a query URL, percent-encodes it and hands it to ShareDialog.
 */
package app.bodyfat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.BodyFatRecordBean;
import com.torrono.mobile.health.bean.response.UserInfoResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.ShareDialog;
import com.torrono.mobile.health.component.multitype.ItemViewBinder;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BodyFatRecordBinder extends ItemViewBinder<BodyFatRecordBean, BodyFatRecordBinder.RecordHolder> {

    private final String className = BodyFatRecordBinder.class.getName();

    /**
     * Null until setUserInfo runs; while null, bind leaves the name, avatar and gender views as
     * the layout or a recycled row left them.
     */
    private UserInfoResponseBean.DataBean userInfo;

    private String dataId;

    private String pageTag;

    /**
     * A non-empty source marks a screen where the icon and share button are hidden right away and
     * stay hidden.
     */
    private String source;

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind or share call uses
     * it.
     */
    private Context context;

    /**
     * Reloaded from the assets on each holder creation and applied to the score text on each bind.
     */
    private Typeface typeface;

    public BodyFatRecordBinder() {
    }

    public BodyFatRecordBinder(String source) {
        this.source = source;
    }

    private boolean hasSource() {
        return !TextUtils.isEmpty(source);
    }

    /**
     * Posted 3000 ms after a bind without source: hides the type icon and reveals the share
     * button.
     */
    private static void resetIcons(RecordHolder holder) {
        holder.icon.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBindViewHolder(RecordHolder holder, BodyFatRecordBean bodyFatRecord) {
        // With a source both views are hidden at once; without one they keep their current state
        // until the delayed reset runs.
        if (hasSource()) {
            holder.icon.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
        } else {
            holder.scoreText.postDelayed(() -> resetIcons(holder), 3000L);
        }
        holder.scoreText.setText(String.valueOf(bodyFatRecord.getScore()));
        holder.scoreText.setTypeface(typeface);
        // Only the first 10 characters are shown, so a 19-character timestamp is cut to its
        // leading 10. A null value or one of 10 characters or fewer leaves the date view
        // untouched.
        if (bodyFatRecord.getUpdateTime() != null && bodyFatRecord.getUpdateTime().length() > 10) {
            holder.dateText.setText(bodyFatRecord.getUpdateTime().substring(0, 10));
        }
        if (bodyFatRecord.getBodyTitle() != null) {
            holder.titleText.setText(bodyFatRecord.getBodyTitle());
        }

        if (userInfo != null) {
            holder.nameText.setText(userInfo.getRoleName());

            String userIcon = userInfo.getAvatar();

            UserInfoHelper.loadImageWithPlaceholder(context, holder.avatarView, userIcon, true);

            // Only the exact string "M" selects the first drawable; any other value, including
            // null, gets the second.
            if ("M".equals(userInfo.getGender())) {
                holder.genderIcon.setImageResource(R.drawable.nan);
            } else {
                holder.genderIcon.setImageResource(R.drawable.nv);
            }
        }

        holder.shareButton.setOnClickListener(view -> share(view));
    }


    @Override
    protected RecordHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_item_bodyfatrecord, parent, false);
        context = parent.getContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Condensed Bold.ttf");
        return new RecordHolder(view);
    }

    private void share(View view) {
        TrackingLogger.getInstance().uploadButtonLog(context, TrackingLogger.getInstance().getCurrentPage(), "mb_fat_data_share_button");
        // A relative avatar path gets the CDN base URL prepended; a path starting with "http" is
        // used as is.
        String userIcon = userInfo.getAvatar();
        if (userIcon != null && !userIcon.startsWith("http")) {
            userIcon = AppConfig.cdnResourceUrl + userIcon;
        }
        StringBuffer sb = new StringBuffer();
        // The query is assembled with raw values, so characters such as spaces in roleName are
        // only escaped by the encoding step below.
        sb.append(AppConfig.bodyFatDetailShareUrl).append("?userid=")
                .append(AccountHelper.getInstance(context).getUUID())
                .append("&avatar=").append(userIcon)
                .append("&gender=").append(userInfo.getGender())
                .append("&roleName=").append(userInfo.getRoleName())
                .append("&dataId=").append(dataId)
                .append("&appCode=" + com.torrono.mobile.health.common.AppConfig.appCode);
        String encode = null;
        try {
            // The whole URL is percent-encoded, then ':', '/', '?', '=' and '&' are restored so
            // the address and query structure survive while other characters stay escaped. "utf-8"
            // is a charset every Java runtime supports; if the catch were ever reached, encode
            // would stay null and be passed to setUrl.
            encode = URLEncoder.encode(sb.toString(), "utf-8");
            encode = encode.replaceAll("%3A", ":").replaceAll("%2F", "/").replace("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        new ShareDialog.Builder(context)
                .setTitle("快来瞧瞧" + userInfo.getRoleName() + "身材评测分析报告吧")
                .setUrl(encode)
                .setDescription("身材有道")
                .setPageTag(pageTag)
                .builder()
                .show();
    }

    /**
     * Stores the user, record id and page tag read by bind and share. It then asks the owning
     * adapter to rebind every row so the user fields appear, which requires the binder to be
     * registered with an adapter already.
     */
    public void setUserInfo(UserInfoResponseBean.DataBean user, String dataId, String pageTag) {
        this.userInfo = user;
        this.dataId = dataId;
        this.pageTag = pageTag;
        getAdapter().notifyDataSetChanged();
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        TextView dateText;

        TextView scoreText;

        TextView titleText;

        TextView nameText;

        ImageView avatarView;

        ImageView genderIcon;

        ImageView shareButton;

        public RecordHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_bodytype_icon);
            dateText = itemView.findViewById(R.id.tv_bodytype_date);
            scoreText = itemView.findViewById(R.id.tv_bodytype_score);
            titleText = itemView.findViewById(R.id.tv_bodytype_title);
            nameText = itemView.findViewById(R.id.tv_user_name);
            avatarView = itemView.findViewById(R.id.avatar_view);
            genderIcon = itemView.findViewById(R.id.gender_icon);
            shareButton = itemView.findViewById(R.id.share_icon);
        }
    }
}
