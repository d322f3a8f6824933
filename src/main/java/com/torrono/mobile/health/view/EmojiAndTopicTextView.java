/*
 * Shows text in which each match of the shared hashtag pattern becomes a tappable, highlighted
 * link that opens the topic detail screen for that topic. Both setText paths run the same steps:
 * turn the text into a SpannableStringBuilder, scan it with the pattern, drop matches that are too
 * long, and attach a ClickableSpan to each match that remains. The link movement method set at
 * construction is what lets those spans receive taps.
 */
package com.torrono.mobile.health.view;

import app.community.ApiErrorHandler;
import app.community.HashtagUtils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.torrono.mobile.health.discover.handpick.activity.TopicDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiAndTopicTextView extends AppCompatTextView {

    /**
     * Kept so each span's click handler can start the topic detail screen from this view's context
     * at the time of the tap.
     */
    private final Context mContext;

    public EmojiAndTopicTextView(Context context) {
        this(context, null);
    }

    public EmojiAndTopicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiAndTopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Without LinkMovementMethod the spans would still be coloured, but taps would never reach
     * their onClick.
     */
    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * TextView's shorter setText overloads pass through here, so all plain text set on this view
     * gets linked; null is treated as an empty string.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder spannableStringBuilder = ApiErrorHandler.toSpannable(text.toString());
        Pattern r = Pattern.compile(HashtagUtils.hashtagPattern);
        Matcher m = r.matcher(spannableStringBuilder.toString());
        while (m.find()) {
            String group = m.group(0);
            if (group != null) {
                // Spaces are removed only from the topic passed on click, so a match "a b" opens
                // topic "ab" while the span still covers all three characters.
                String topic = group.replace(" ", "");
                int weightedLength = HashtagUtils.getWeightedLength(topic);
                // Matches whose weighted length exceeds 25 stay plain, unlinked text.
                if (weightedLength > 25) { // 最长25，如超出则不处理
                    continue;
                }

                // INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins the link,
                // while text inserted at its end does not.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        TopicDetailActivity.start(mContext, topic);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(HashtagUtils.highlightColor);
                        ds.setUnderlineText(false);
                    }
                }, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        super.setText(spannableStringBuilder, type);
    }

    /**
     * Works like the setText override, but compares maxLine with character offsets: with maxLine
     * 10, a match over [4,9) stays plain and one over [8,14) is linked.
     */
    public void setText(CharSequence text, int maxLine) {
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder spannableStringBuilder = ApiErrorHandler.toSpannable(text.toString());
        Pattern r = Pattern.compile(HashtagUtils.hashtagPattern);
        Matcher m = r.matcher(spannableStringBuilder.toString());
        while (m.find()) {
            // skip topics that end at or before the given offset
            if (m.end() <= maxLine) {
                continue;
            }
            String group = m.group(0);
            if (group != null) {
                String topic = group.replace(" ", "");
                int weightedLength = HashtagUtils.getWeightedLength(topic);
                if (weightedLength > 25) { // 最长25，如超出则不处理
                    continue;
                }

                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        TopicDetailActivity.start(mContext, topic);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(HashtagUtils.highlightColor);
                        ds.setUnderlineText(false);
                    }
                }, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // The type is fixed to NORMAL here because this overload takes no buffer type.
        super.setText(spannableStringBuilder, BufferType.NORMAL);
    }

}
