/*
 * Finds and colours #topics typed into an EmojiEditText. A topic is '#' followed by 1 to 24 CJK or
 * word characters, then a space or the end of the text. highlightHashtags colours every such match
 * whose weighted length is at most 25, counting each CJK character as 2 and anything else as 1.
 * getHashtagAtCursor applies the same pattern and cap to the topic that ends at the cursor.
 */
package app.community;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ColorUtils;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.dynamic2.emoji.EmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashtagUtils {

    /**
     * The two alternatives differ only in how the topic ends: a trailing space becomes part of the
     * match, while a topic at the very end of the text needs none.
     */
    public static String hashtagPattern = "(#([\\u4e00-\\u9fa5]|\\w){1,24}+ )|(#([\\u4e00-\\u9fa5]|\\w){1,24}+$)";
    public static final int highlightColor = ColorUtils.getColor(R.color.green2);
    /**获取长度，中文字符计为2*/
    public static int getWeightedLength(String text) {
        int weight = 0;
        for (int i = 0; i < text.length(); i++) {
            String character = text.substring(i, i + 1);
            // Example: "#跑步" weighs 1 + 2 + 2 = 5.
            if (character.matches("[\u4e00-\u9fa5]")) {
                weight += 2;
            }else{
                weight++;
            }
        }
        return weight;
    }

    /**高亮#话题*/
    public static void highlightHashtags(EmojiEditText editText) {
        Pattern hashtagRegex = Pattern.compile(hashtagPattern);
        // Empty text is left alone; highlight spans already set are removed before new ones are added.
        if (editText.getText() == null || editText.getText().toString().length() == 0) return;
        // Only spans in highlightColor are removed, so other foreground colours stay, and old
        // highlights do not linger on text that no longer forms a topic.
        for (ForegroundColorSpan span : editText.getText().getSpans(0, editText.getText().length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == highlightColor) editText.getText().removeSpan(span);
        }
        Matcher matcher = hashtagRegex.matcher(editText.getText().toString());
        while (matcher.find()) {
            String hashtag = matcher.group(0);
            // Spaces are stripped before weighing, so '#' plus 12 CJK characters (weight 25) is
            // coloured while '#' plus 13 (weight 27) is skipped.
            if (hashtag == null
                    || getWeightedLength(hashtag.replace(" ", ""))>25) continue;
            editText.getText().setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**获取光标所在位置的#话题*/
    public static String getHashtagAtCursor(int cursorPosition, String content) {
        // Any content ending in '#' returns "#", whatever the cursor position.
        if ("#".equals(content) || content.endsWith("#")) return "#";
        // cursorPosition must lie within 0..content.length(), or substring throws.
        String textBeforeCursor = content.substring(0, cursorPosition);

        Pattern hashtagRegex = Pattern.compile(hashtagPattern);
        Matcher matcher = hashtagRegex.matcher(textBeforeCursor);
        while (matcher.find()) {
            String hashtag = matcher.group(0);
            // When there is a match and the text before the cursor ends in a space, the cursor
            // sits after a finished topic, so the method returns null.
            if (cursorPosition != 0
                    && textBeforeCursor.endsWith(" ")) { // 光标前是空格时不算在话题内
                return null;
            }
            // The searched text stops at the cursor, so end >= cursor holds only for a match that
            // ends at the cursor. Example: "hi #run more" with cursor 7 searches "hi #run",
            // matches "#run" at 3..7 and returns "#run".
            if (hashtag != null
                    && matcher.start() < cursorPosition
                    && matcher.end() >= cursorPosition) {
                hashtag = hashtag.substring(0, cursorPosition - matcher.start());
                if (getWeightedLength(hashtag)>25){
                    continue;
                }
                return hashtag;
            }
        }
        return null;
    }
}
