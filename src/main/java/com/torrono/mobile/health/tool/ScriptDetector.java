/*
 * Classifies text as Chinese, Japanese, Korean or other by the Unicode blocks of its letters. When
 * ideographs alone cannot tell Chinese from Japanese or Korean, it falls back to the device
 * locale. detectScript scans letters, returns on the first kana or hangul, or hands off to
 * detectScriptFrom at the first ideograph. isChineseText resolves a COMMON result through
 * resolveLanguageType; nothing is cached.
 */
package com.torrono.mobile.health.tool;

import java.util.Locale;

public class ScriptDetector {
    /**
     * Lower-cased language codes of these locales, compared with the default locale's language at
     * call time.
     */
    private static final String JAPANESE_LANGUAGE = Locale.JAPANESE.getLanguage().toLowerCase();
    private static final String KOREAN_LANGUAGE = Locale.KOREAN.getLanguage().toLowerCase();
    private static final String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();

    /**
     * Result codes: UNSPECIFIED means no letter was found; COMMON means an ideograph with no kana
     * or hangul after it; OTHER covers Latin and all remaining letters.
     */
    public static final int UNSPECIFIED = 0;
    public static final int OTHER = 1;
    public static final int COMMON = 2;
    public static final int CHINESE = 3;
    public static final int JAPANESE = 4;
    public static final int KOREAN = 5;

    /**
     * UNSPECIFIED maps to the locale's Japanese, Korean or Chinese code, or to OTHER. COMMON maps
     * to Japanese or Korean on those locales and to CHINESE on any other, e.g. COMMON on an
     * English device gives CHINESE. Other codes pass through unchanged.
     */
    public static int resolveLanguageType(int scriptType) {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        // 如果是未指定语言，根据系统语言类型进行默认值归类。未适配语言的国家分类
        if (scriptType == UNSPECIFIED) {
            if (JAPANESE_LANGUAGE.equals(language)) {
                return JAPANESE;
            } else if (KOREAN_LANGUAGE.equals(language)) {
                return KOREAN;
            } else if (CHINESE_LANGUAGE.equals(language)) {
                return CHINESE;
            } else {
                return OTHER;
            }

        } else if (scriptType == COMMON) {
            if (JAPANESE_LANGUAGE.equals(language)) {
                return JAPANESE;
            } else if (KOREAN_LANGUAGE.equals(language)) {
                return KOREAN;
            } else {
                return CHINESE;
            }
        } else {
            return scriptType;
        }
    }

    /**
     * Scans from the given offset to the end and inspects only letters; the first kana or hangul
     * decides. Ideographs and Latin letters are passed over, so reaching the end gives COMMON.
     */
    private static int detectScriptFrom(String text, int offsetBytes) {
        int i = offsetBytes;
        int length = text.length();
        while (i < length) {
            final int codePoint = Character.codePointAt(text, i);
            if (Character.isLetter(codePoint)) {
                final Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                if (isJapaneseBlock(block)) {
                    // 如果是日语
                    return JAPANESE;
                }
                if (isKoreanBlock(block)) {
                    // 如果是韩语
                    return KOREAN;
                }
            }

            // Advancing by the code point's char count keeps supplementary characters, such as
            // Extension B ideographs, read as a single code point.
            i += Character.charCount(codePoint);
        }
        // 后面没有日文或韩文字符
        return COMMON;
    }

    /**
     * Latin and unclassified letters set OTHER without stopping, so a later kana, hangul or
     * ideograph still decides, e.g. "ab中" hands off at 中 and returns COMMON. Text with no letters,
     * such as "123", stays UNSPECIFIED.
     */
    public static int detectScript(String text) {
        if (text == null) {
            return UNSPECIFIED;
        }
        int scriptType= UNSPECIFIED;
        int i = 0;
        int length = text.length();
        while (i < length) {
            final int codePoint = Character.codePointAt(text, i);
            if (!Character.isLetter(codePoint)) {
                i += Character.charCount(codePoint);
                continue;
            }
            // Character is a letter.
            final Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
            if (isLatinBlock(block)) {
                scriptType = OTHER;
            } else if (isChineseBlock(block)) {
                // 如果是中文字符，继续向后查找日文或韩文字符来区分语种
                return detectScriptFrom(text, i + Character.charCount(codePoint));
            } else if (isJapaneseBlock(block)) {
                // 如果是日语
                return JAPANESE;
            } else if (isKoreanBlock(block)) {
                // 如果是韩语
                return KOREAN;
            } else {
                scriptType = OTHER;
            }
            i += Character.charCount(codePoint);
        }
        return scriptType;
    }

    /**
     * Only COMMON is resolved by locale; UNSPECIFIED, OTHER, JAPANESE and KOREAN return false as
     * they are, e.g. "中文" is true on a Chinese or English device but false on a Japanese one.
     */
    public static boolean isChineseText(String text) {
        int type = detectScript(text);
        if (type == COMMON) {
            type = resolveLanguageType(type);
        }
        return type == CHINESE;
    }

    /**
     * These blocks send a letter to the ideograph path in detectScript, including the symbol and
     * compatibility blocks as well as the unified ideographs.
     */
    private static boolean isChineseBlock(Character.UnicodeBlock block) {
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT;
    }

    private static boolean isJapaneseBlock(Character.UnicodeBlock block) {
        // A letter in any of these blocks returns JAPANESE at once, in both scanning methods.
        return block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.HIRAGANA;
    }

    private static boolean isKoreanBlock(Character.UnicodeBlock block) {
        return block == Character.UnicodeBlock.HANGUL_SYLLABLES
                || block == Character.UnicodeBlock.HANGUL_JAMO
                || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO;
    }

    private static boolean isLatinBlock(Character.UnicodeBlock block) {
        return block == Character.UnicodeBlock.BASIC_LATIN
                || block == Character.UnicodeBlock.LATIN_1_SUPPLEMENT
                || block == Character.UnicodeBlock.LATIN_EXTENDED_A
                || block == Character.UnicodeBlock.LATIN_EXTENDED_B
                || block == Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL;
    }
}
