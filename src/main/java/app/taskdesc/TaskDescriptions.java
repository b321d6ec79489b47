/*
 * Holds string keys, each the lowercase snake-case spelling of its constant name, grouped into
 * char_, jyl_ and nback_ families.
 */
package app.taskdesc;

public class TaskDescriptions {

    /**
     * These are compile-time constants, so Java inlines them into every caller; a changed key
     * reaches only code recompiled against this class.
     */
    public static final String charCountriesDesc = "char_countries_desc";
    public static final String charVocabularyDesc = "char_vocabulary_desc";
    public static final String charCelebritiesDesc = "char_celebrities_desc";
    public static final String charBinaryListenDesc = "char_binary_listen_desc";
    public static final String charDigitListenDesc = "char_digit_listen_desc";
    public static final String charLetterListenDesc = "char_letter_listen_desc";
    /**
     * The jyl_shanji keys take odd suffixes 3 to 9, beside an unsuffixed base key.
     */
    public static final String jylShanjiDesc = "jyl_shanji_desc";
    public static final String jylShanji3Desc = "jyl_shanji_3_desc";
    public static final String jylShanji5Desc = "jyl_shanji_5_desc";
    public static final String jylShanji7Desc = "jyl_shanji_7_desc";
    public static final String jylShanji9Desc = "jyl_shanji_9_desc";
    public static final String jylSzkjDesc = "jyl_szkj_desc";
    /**
     * Suffixes step by 60, from 60 up to 360, giving six keys.
     */
    public static final String jylTuji60Desc = "jyl_tuji_60_desc";
    public static final String jylTuji120Desc = "jyl_tuji_120_desc";
    public static final String jylTuji180Desc = "jyl_tuji_180_desc";
    public static final String jylTuji240Desc = "jyl_tuji_240_desc";
    public static final String jylTuji300Desc = "jyl_tuji_300_desc";
    public static final String jylTuji360Desc = "jyl_tuji_360_desc";
    /**
     * One key for each suffix from 1 through 9, nine in all.
     */
    public static final String nback1Desc = "nback_1_desc";
    public static final String nback2Desc = "nback_2_desc";
    public static final String nback3Desc = "nback_3_desc";
    public static final String nback4Desc = "nback_4_desc";
    public static final String nback5Desc = "nback_5_desc";
    public static final String nback6Desc = "nback_6_desc";
    public static final String nback7Desc = "nback_7_desc";
    public static final String nback8Desc = "nback_8_desc";
    public static final String nback9Desc = "nback_9_desc";
    /**
     * char_binary, char_digit and char_letter each also have a _listen_ variant declared above.
     */
    public static final String charBinaryDesc = "char_binary_desc";
    public static final String charDigitDesc = "char_digit_desc";
    public static final String charLetterDesc = "char_letter_desc";
    public static final String charProvincesDesc = "char_provinces_desc";
    public static final String charIdiomsDesc = "char_idioms_desc";
}
