/*
 * Provides two InputFilters for text fields. emojiFilter is a shared static filter that rejects
 * any inserted text containing emoji or characters outside an allowed set. MaxLengthFilter caps
 * the total length and notifies a listener whenever input is refused or cut short. Both follow the
 * InputFilter contract: they return null to accept the change, "" to drop it, or a shorter
 * replacement.
 */
package com.torrono.mobile.health.tool;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilters {

    public static InputFilter emojiFilter = new InputFilter() {

        // 以下是表情符号的Unicode范围，可根据需要扩展
        final Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Negated character class: a match means the source holds at least one character outside
        // the listed letters, digits, Unicode range and punctuation.
        final Pattern chinese = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@\u2460#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is scanned rather than only start to end, and a single disallowed
            // character rejects the entire insertion, including a paste.
            Matcher emojiMatcher = emoji.matcher(source);
            Matcher chineseMatcher = chinese.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            } else if (chineseMatcher.find()) {
                return "";
            }
            // 允许输入
            return null;
        }
    };

    public static class MaxLengthFilter implements InputFilter {

        private final int maxLength;
        private TruncateListener listener;

        public MaxLengthFilter(int max, TruncateListener listener) {
            this.maxLength = max;
            this.listener = listener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
            // Room left after the replacement is maxLength minus the characters of dest that
            // survive it. For example, with maxLength 10 and 8 characters in dest, replacing 2 of
            // them gives keep = 10 - 6 = 4.
            int keep = maxLength - (dest.length() - (dend - dstart));

            if (keep <= 0) {
                if (listener != null) {
                    listener.onTruncated();
                }
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                if (listener != null) {
                    listener.onTruncated();
                }
                int lastCharEndIndex = start + keep;
                // Prevents cutting between the two chars of a surrogate pair. If the last kept
                // char is a high surrogate, one fewer char is kept, and if that leaves nothing the
                // insertion is dropped.
                if (Character.isHighSurrogate(source.charAt(lastCharEndIndex - 1))) {
                    lastCharEndIndex--;
                    if (lastCharEndIndex == start) {
                        return "";
                    }
                }
                return source.subSequence(start, lastCharEndIndex);
            }
        }

        public interface TruncateListener {
            void onTruncated();
        }
    }
}
