/*
 * Every text path funnels into setEmojiSpans, which finds bracketed names and lays an ImageSpan
 * over each one that EmotionCache has a bitmap for. toSpannable and its aliases parseEmoji and
 * formatComment size the images at 20dp through the application context, while styleText and
 * formatReplyComment take the context and pixel size from the caller. insertText edits the
 * EditText's Editable in place, and showApiError maps two server codes to fixed toasts before
 * falling back to the server message or a generic one.
 */
package app.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.emotion.EmotionCache;

/**
 * Community text helpers: emoji names such as "[smile]" shown as the emoji images of
 * EmotionCache, reply formatting, text inserted at the cursor, and the messages shown for
 * failed community requests.
 */
public class ApiErrorHandler {
    /**
     * Matches one bracketed run with no brackets inside: "[smile]" in "a[smile]b", and in "[[x]]"
     * only "[x]".
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int DEFAULT_EMOJI_DP = 20;

    private static Context appContext() {
        return HealthApplication.getInstance();
    }

    private static int defaultEmojiSize(Context context) {
        // Example: density 3.0 gives round(3.0 * 20) = 60 px.
        return Math.round(context.getResources().getDisplayMetrics().density * DEFAULT_EMOJI_DP);
    }

    /** Replaces each known emoji name in text with its image, size px square. */
    private static <T extends Spannable> T setEmojiSpans(Context context, int size, T text) {
        EmotionCache cache = EmotionCache.getInstance(context.getApplicationContext());
        Matcher m = EMOJI.matcher(text.toString());
        // Setting a span never changes the characters, so offsets found in the String copy stay
        // valid for text; names with no bitmap stay plain text.
        while (m.find()) {
            Bitmap bitmap = cache.getBitmap2(m.group());
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // A BitmapDrawable draws nothing until its bounds are set, and these bounds make it
            // exactly size by size pixels.
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the name out of the image
            // span.
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static SpannableString styleText(Context context, int size, SpannableString text) {
        return setEmojiSpans(context, size, text);
    }

    public static SpannableStringBuilder toSpannable(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Text without any '[' cannot hold an emoji name, so the context lookup and the scan are
        // skipped; null comes back as an empty builder.
        if (builder.toString().indexOf('[') < 0) {
            return builder;
        }
        Context context = appContext();
        return setEmojiSpans(context, defaultEmojiSize(context), builder);
    }

    public static CharSequence parseEmoji(String text) {
        return toSpannable(text);
    }

    public static CharSequence formatComment(String comment) {
        return toSpannable(comment);
    }

    /** "回复 nickname：comment", the nickname greyed. */
    public static CharSequence formatReplyComment(Context context, int size, String comment, String replyNickname) {
        String prefix = "回复 ";
        SpannableString text = new SpannableString(prefix + replyNickname + "：" + (comment == null ? "" : comment));
        // Example: the prefix has length 3, so with nickname "Ann" the grey span covers offsets 3
        // to 6.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#B2B2B2")), prefix.length(),
                prefix.length() + replyNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return setEmojiSpans(context, size, text);
    }

    /** Collapses runs of blank lines and strips the ends, for one-block titles. */
    public static String trimText(String text) {
        if (text == null) {
            return "";
        }
        // Example: "a \n\n  \nb " collapses the whole blank run to one newline and trims to
        // "a\nb".
        return text.replaceAll("(\\s*\\n)+", "\n").trim();
    }

    /** Inserts text at the cursor (replacing a selection) and puts the cursor after it. */
    public static void insertText(EditText editText, String text) {
        // The selection ends are -1 when there is no selection, so they are clamped to 0 and the
        // text goes in at the start; min and max handle a selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    public static void insertEmotion(EditText editText, String name) {
        insertText(editText, name);
    }

    public static void handleError(BaseActivity activity, int code, String message) {
        showApiError(activity, code, message);
    }

    public static void showApiError(BaseActivity activity, int code, String message) {
        // No toast for a missing activity or one that is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // These two codes always get their fixed messages, whatever message says; any other code
        // shows message, or the generic retry text when message is null or empty.
        if (code == 10401) {
            activity.showToastMessage("输入内容存在敏感信息哦");
        } else if (code == 20804) {
            activity.showToastMessage("该内容已经被用户删除了");
        } else if (!TextUtils.isEmpty(message)) {
            activity.showToastMessage(message);
        } else {
            activity.showToastMessage("操作失败，请稍后重试");
        }
    }
}
