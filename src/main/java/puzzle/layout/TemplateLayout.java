/*
 * Each template layout is tied to an Android layout resource id and one float aspect ratio. Enum
 * constants are fixed values chosen at compile time, so code that needs a template picks a
 * constant, reads layoutRes to know which layout to use, and reads ratio to size its frames. The
 * constant names follow a COUNT_n_TYPE_a_b_INDEX_k pattern, and in every entry the ratio agrees
 * with the a_b part of the name. Only four ratio values occur: 1f, 3f / 4, 4f / 3 and 16f / 9. The
 * groups cover counts 2 through 9 and hold 133 constants in all.
 */
package puzzle.layout;

import com.torrono.mobile.lib.picpuzzle.R;

/**
 * 模板类型，决定了使用哪种template layout
 * 相对应的 各种ratio是指 照片框的width/height
 */
public enum TemplateLayout {
    /**
     * The count-2 group has 7 entries. Constants are in declaration order, so inserting a new
     * entry in the middle shifts the ordinal() and the values() position of every constant after
     * it.
     */
    COUNT_2_TYPE_1_1_INDEX_1(R.layout.template_count_2_type_1_1_index_1, 1f),
    COUNT_2_TYPE_1_1_INDEX_2(R.layout.template_count_2_type_1_1_index_2, 1f),
    /**
     * The float literal is what makes 3f / 4 give 0.75; written as 3 / 4, integer division would
     * give 0 before widening to float.
     */
    COUNT_2_TYPE_3_4_INDEX_1(R.layout.template_count_2_type_3_4_index_1, 3f / 4),
    COUNT_2_TYPE_3_4_INDEX_2(R.layout.template_count_2_type_3_4_index_2, 3f / 4),
    /**
     * 4f / 3 is about 1.3333 and can't be stored exactly as a float, so code that matches a ratio
     * against another computed value should allow a small tolerance rather than use ==.
     */
    COUNT_2_TYPE_4_3_INDEX_1(R.layout.template_count_2_type_4_3_index_1, 4f / 3),
    COUNT_2_TYPE_4_3_INDEX_2(R.layout.template_count_2_type_4_3_index_2, 4f / 3),
    /**
     * 16f / 9 is about 1.7778, the widest ratio here, so a frame built from it is wider than it is
     * tall. In the count-2 group it is the only index for this ratio.
     */
    COUNT_2_TYPE_16_9_INDEX_1(R.layout.template_count_2_type_16_9_index_1, 16f / 9),


    /**
     * The count-3 group has 12 entries: four at 1f, three each at 3f / 4 and 4f / 3, and two at
     * 16f / 9.
     */
    COUNT_3_TYPE_1_1_INDEX_1(R.layout.template_count_3_type_1_1_index_1, 1f),
    COUNT_3_TYPE_1_1_INDEX_2(R.layout.template_count_3_type_1_1_index_2, 1f),
    COUNT_3_TYPE_1_1_INDEX_3(R.layout.template_count_3_type_1_1_index_3, 1f),
    COUNT_3_TYPE_1_1_INDEX_4(R.layout.template_count_3_type_1_1_index_4, 1f),
    COUNT_3_TYPE_3_4_INDEX_1(R.layout.template_count_3_type_3_4_index_1, 3f / 4),
    COUNT_3_TYPE_3_4_INDEX_2(R.layout.template_count_3_type_3_4_index_2, 3f / 4),
    COUNT_3_TYPE_3_4_INDEX_3(R.layout.template_count_3_type_3_4_index_3, 3f / 4),
    COUNT_3_TYPE_4_3_INDEX_1(R.layout.template_count_3_type_4_3_index_1, 4f / 3),
    COUNT_3_TYPE_4_3_INDEX_2(R.layout.template_count_3_type_4_3_index_2, 4f / 3),
    COUNT_3_TYPE_4_3_INDEX_3(R.layout.template_count_3_type_4_3_index_3, 4f / 3),
    COUNT_3_TYPE_16_9_INDEX_1(R.layout.template_count_3_type_16_9_index_1, 16f / 9),
    COUNT_3_TYPE_16_9_INDEX_2(R.layout.template_count_3_type_16_9_index_2, 16f / 9),


    /**
     * The count-4 group has 17 entries: five at 1f, four at 3f / 4, five at 4f / 3 and three at
     * 16f / 9.
     */
    COUNT_4_TYPE_1_1_INDEX_1(R.layout.template_count_4_type_1_1_index_1, 1f),
    COUNT_4_TYPE_1_1_INDEX_2(R.layout.template_count_4_type_1_1_index_2, 1f),
    COUNT_4_TYPE_1_1_INDEX_3(R.layout.template_count_4_type_1_1_index_3, 1f),
    COUNT_4_TYPE_1_1_INDEX_4(R.layout.template_count_4_type_1_1_index_4, 1f),
    COUNT_4_TYPE_1_1_INDEX_5(R.layout.template_count_4_type_1_1_index_5, 1f),
    COUNT_4_TYPE_3_4_INDEX_1(R.layout.template_count_4_type_3_4_index_1, 3f / 4),
    COUNT_4_TYPE_3_4_INDEX_2(R.layout.template_count_4_type_3_4_index_2, 3f / 4),
    COUNT_4_TYPE_3_4_INDEX_3(R.layout.template_count_4_type_3_4_index_3, 3f / 4),
    COUNT_4_TYPE_3_4_INDEX_4(R.layout.template_count_4_type_3_4_index_4, 3f / 4),
    COUNT_4_TYPE_4_3_INDEX_1(R.layout.template_count_4_type_4_3_index_1, 4f / 3),
    COUNT_4_TYPE_4_3_INDEX_2(R.layout.template_count_4_type_4_3_index_2, 4f / 3),
    COUNT_4_TYPE_4_3_INDEX_3(R.layout.template_count_4_type_4_3_index_3, 4f / 3),
    COUNT_4_TYPE_4_3_INDEX_4(R.layout.template_count_4_type_4_3_index_4, 4f / 3),
    COUNT_4_TYPE_4_3_INDEX_5(R.layout.template_count_4_type_4_3_index_5, 4f / 3),
    COUNT_4_TYPE_16_9_INDEX_1(R.layout.template_count_4_type_16_9_index_1, 16f / 9),
    COUNT_4_TYPE_16_9_INDEX_2(R.layout.template_count_4_type_16_9_index_2, 16f / 9),
    COUNT_4_TYPE_16_9_INDEX_3(R.layout.template_count_4_type_16_9_index_3, 16f / 9),


    /**
     * The count-5 group has 24 entries: eight at 1f, eight at 3f / 4, six at 4f / 3 and two at 16f
     * / 9.
     */
    COUNT_5_TYPE_1_1_INDEX_1(R.layout.template_count_5_type_1_1_index_1, 1f),
    COUNT_5_TYPE_1_1_INDEX_2(R.layout.template_count_5_type_1_1_index_2, 1f),
    COUNT_5_TYPE_1_1_INDEX_3(R.layout.template_count_5_type_1_1_index_3, 1f),
    COUNT_5_TYPE_1_1_INDEX_4(R.layout.template_count_5_type_1_1_index_4, 1f),
    COUNT_5_TYPE_1_1_INDEX_5(R.layout.template_count_5_type_1_1_index_5, 1f),
    COUNT_5_TYPE_1_1_INDEX_6(R.layout.template_count_5_type_1_1_index_6, 1f),
    COUNT_5_TYPE_1_1_INDEX_7(R.layout.template_count_5_type_1_1_index_7, 1f),
    COUNT_5_TYPE_1_1_INDEX_8(R.layout.template_count_5_type_1_1_index_8, 1f),
    COUNT_5_TYPE_3_4_INDEX_1(R.layout.template_count_5_type_3_4_index_1, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_2(R.layout.template_count_5_type_3_4_index_2, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_3(R.layout.template_count_5_type_3_4_index_3, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_4(R.layout.template_count_5_type_3_4_index_4, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_5(R.layout.template_count_5_type_3_4_index_5, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_6(R.layout.template_count_5_type_3_4_index_6, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_7(R.layout.template_count_5_type_3_4_index_7, 3f / 4),
    COUNT_5_TYPE_3_4_INDEX_8(R.layout.template_count_5_type_3_4_index_8, 3f / 4),
    COUNT_5_TYPE_4_3_INDEX_1(R.layout.template_count_5_type_4_3_index_1, 4f / 3),
    COUNT_5_TYPE_4_3_INDEX_2(R.layout.template_count_5_type_4_3_index_2, 4f / 3),
    COUNT_5_TYPE_4_3_INDEX_3(R.layout.template_count_5_type_4_3_index_3, 4f / 3),
    COUNT_5_TYPE_4_3_INDEX_4(R.layout.template_count_5_type_4_3_index_4, 4f / 3),
    COUNT_5_TYPE_4_3_INDEX_5(R.layout.template_count_5_type_4_3_index_5, 4f / 3),
    COUNT_5_TYPE_4_3_INDEX_6(R.layout.template_count_5_type_4_3_index_6, 4f / 3),
    COUNT_5_TYPE_16_9_INDEX_1(R.layout.template_count_5_type_16_9_index_1, 16f / 9),
    COUNT_5_TYPE_16_9_INDEX_2(R.layout.template_count_5_type_16_9_index_2, 16f / 9),


    /**
     * The count-6 group has 20 entries: six at 1f, seven at 3f / 4, five at 4f / 3 and two at 16f
     * / 9.
     */
    COUNT_6_TYPE_1_1_INDEX_1(R.layout.template_count_6_type_1_1_index_1, 1f),
    COUNT_6_TYPE_1_1_INDEX_2(R.layout.template_count_6_type_1_1_index_2, 1f),
    COUNT_6_TYPE_1_1_INDEX_3(R.layout.template_count_6_type_1_1_index_3, 1f),
    COUNT_6_TYPE_1_1_INDEX_4(R.layout.template_count_6_type_1_1_index_4, 1f),
    COUNT_6_TYPE_1_1_INDEX_5(R.layout.template_count_6_type_1_1_index_5, 1f),
    COUNT_6_TYPE_1_1_INDEX_6(R.layout.template_count_6_type_1_1_index_6, 1f),
    COUNT_6_TYPE_3_4_INDEX_1(R.layout.template_count_6_type_3_4_index_1, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_2(R.layout.template_count_6_type_3_4_index_2, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_3(R.layout.template_count_6_type_3_4_index_3, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_4(R.layout.template_count_6_type_3_4_index_4, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_5(R.layout.template_count_6_type_3_4_index_5, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_6(R.layout.template_count_6_type_3_4_index_6, 3f / 4),
    COUNT_6_TYPE_3_4_INDEX_7(R.layout.template_count_6_type_3_4_index_7, 3f / 4),
    COUNT_6_TYPE_4_3_INDEX_1(R.layout.template_count_6_type_4_3_index_1, 4f / 3),
    COUNT_6_TYPE_4_3_INDEX_2(R.layout.template_count_6_type_4_3_index_2, 4f / 3),
    COUNT_6_TYPE_4_3_INDEX_3(R.layout.template_count_6_type_4_3_index_3, 4f / 3),
    COUNT_6_TYPE_4_3_INDEX_4(R.layout.template_count_6_type_4_3_index_4, 4f / 3),
    COUNT_6_TYPE_4_3_INDEX_5(R.layout.template_count_6_type_4_3_index_5, 4f / 3),
    COUNT_6_TYPE_16_9_INDEX_1(R.layout.template_count_6_type_16_9_index_1, 16f / 9),
    COUNT_6_TYPE_16_9_INDEX_2(R.layout.template_count_6_type_16_9_index_2, 16f / 9),


    /**
     * The count-7 group is the largest, with 25 entries: eight at 1f, eight at 3f / 4, six at 4f /
     * 3 and three at 16f / 9.
     */
    COUNT_7_TYPE_1_1_INDEX_1(R.layout.template_count_7_type_1_1_index_1, 1f),
    COUNT_7_TYPE_1_1_INDEX_2(R.layout.template_count_7_type_1_1_index_2, 1f),
    COUNT_7_TYPE_1_1_INDEX_3(R.layout.template_count_7_type_1_1_index_3, 1f),
    COUNT_7_TYPE_1_1_INDEX_4(R.layout.template_count_7_type_1_1_index_4, 1f),
    COUNT_7_TYPE_1_1_INDEX_5(R.layout.template_count_7_type_1_1_index_5, 1f),
    COUNT_7_TYPE_1_1_INDEX_6(R.layout.template_count_7_type_1_1_index_6, 1f),
    COUNT_7_TYPE_1_1_INDEX_7(R.layout.template_count_7_type_1_1_index_7, 1f),
    COUNT_7_TYPE_1_1_INDEX_8(R.layout.template_count_7_type_1_1_index_8, 1f),
    COUNT_7_TYPE_3_4_INDEX_1(R.layout.template_count_7_type_3_4_index_1, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_2(R.layout.template_count_7_type_3_4_index_2, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_3(R.layout.template_count_7_type_3_4_index_3, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_4(R.layout.template_count_7_type_3_4_index_4, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_5(R.layout.template_count_7_type_3_4_index_5, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_6(R.layout.template_count_7_type_3_4_index_6, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_7(R.layout.template_count_7_type_3_4_index_7, 3f / 4),
    COUNT_7_TYPE_3_4_INDEX_8(R.layout.template_count_7_type_3_4_index_8, 3f / 4),
    COUNT_7_TYPE_4_3_INDEX_1(R.layout.template_count_7_type_4_3_index_1, 4f / 3),
    COUNT_7_TYPE_4_3_INDEX_2(R.layout.template_count_7_type_4_3_index_2, 4f / 3),
    COUNT_7_TYPE_4_3_INDEX_3(R.layout.template_count_7_type_4_3_index_3, 4f / 3),
    COUNT_7_TYPE_4_3_INDEX_4(R.layout.template_count_7_type_4_3_index_4, 4f / 3),
    COUNT_7_TYPE_4_3_INDEX_5(R.layout.template_count_7_type_4_3_index_5, 4f / 3),
    COUNT_7_TYPE_4_3_INDEX_6(R.layout.template_count_7_type_4_3_index_6, 4f / 3),
    COUNT_7_TYPE_16_9_INDEX_1(R.layout.template_count_7_type_16_9_index_1, 16f / 9),
    COUNT_7_TYPE_16_9_INDEX_2(R.layout.template_count_7_type_16_9_index_2, 16f / 9),
    COUNT_7_TYPE_16_9_INDEX_3(R.layout.template_count_7_type_16_9_index_3, 16f / 9),


    /**
     * The count-8 group has 14 entries: five at 1f, five at 3f / 4, three at 4f / 3 and one at 16f
     * / 9.
     */
    COUNT_8_TYPE_1_1_INDEX_1(R.layout.template_count_8_type_1_1_index_1, 1f),
    COUNT_8_TYPE_1_1_INDEX_2(R.layout.template_count_8_type_1_1_index_2, 1f),
    COUNT_8_TYPE_1_1_INDEX_3(R.layout.template_count_8_type_1_1_index_3, 1f),
    COUNT_8_TYPE_1_1_INDEX_4(R.layout.template_count_8_type_1_1_index_4, 1f),
    COUNT_8_TYPE_1_1_INDEX_5(R.layout.template_count_8_type_1_1_index_5, 1f),
    COUNT_8_TYPE_3_4_INDEX_1(R.layout.template_count_8_type_3_4_index_1, 3f / 4),
    COUNT_8_TYPE_3_4_INDEX_2(R.layout.template_count_8_type_3_4_index_2, 3f / 4),
    COUNT_8_TYPE_3_4_INDEX_3(R.layout.template_count_8_type_3_4_index_3, 3f / 4),
    COUNT_8_TYPE_3_4_INDEX_4(R.layout.template_count_8_type_3_4_index_4, 3f / 4),
    COUNT_8_TYPE_3_4_INDEX_5(R.layout.template_count_8_type_3_4_index_5, 3f / 4),
    COUNT_8_TYPE_4_3_INDEX_1(R.layout.template_count_8_type_4_3_index_1, 4f / 3),
    COUNT_8_TYPE_4_3_INDEX_2(R.layout.template_count_8_type_4_3_index_2, 4f / 3),
    COUNT_8_TYPE_4_3_INDEX_3(R.layout.template_count_8_type_4_3_index_3, 4f / 3),
    COUNT_8_TYPE_16_9_INDEX_1(R.layout.template_count_8_type_16_9_index_1, 16f / 9),


    /**
     * The count-9 group has 14 entries: five at 1f, four each at 3f / 4 and 4f / 3, and one at 16f
     * / 9.
     */
    COUNT_9_TYPE_1_1_INDEX_1(R.layout.template_count_9_type_1_1_index_1, 1f),
    COUNT_9_TYPE_1_1_INDEX_2(R.layout.template_count_9_type_1_1_index_2, 1f),
    COUNT_9_TYPE_1_1_INDEX_3(R.layout.template_count_9_type_1_1_index_3, 1f),
    COUNT_9_TYPE_1_1_INDEX_4(R.layout.template_count_9_type_1_1_index_4, 1f),
    COUNT_9_TYPE_1_1_INDEX_5(R.layout.template_count_9_type_1_1_index_5, 1f),
    COUNT_9_TYPE_3_4_INDEX_1(R.layout.template_count_9_type_3_4_index_1, 3f / 4),
    COUNT_9_TYPE_3_4_INDEX_2(R.layout.template_count_9_type_3_4_index_2, 3f / 4),
    COUNT_9_TYPE_3_4_INDEX_3(R.layout.template_count_9_type_3_4_index_3, 3f / 4),
    COUNT_9_TYPE_3_4_INDEX_4(R.layout.template_count_9_type_3_4_index_4, 3f / 4),
    COUNT_9_TYPE_4_3_INDEX_1(R.layout.template_count_9_type_4_3_index_1, 4f / 3),
    COUNT_9_TYPE_4_3_INDEX_2(R.layout.template_count_9_type_4_3_index_2, 4f / 3),
    COUNT_9_TYPE_4_3_INDEX_3(R.layout.template_count_9_type_4_3_index_3, 4f / 3),
    COUNT_9_TYPE_4_3_INDEX_4(R.layout.template_count_9_type_4_3_index_4, 4f / 3),
    /**
     * The semicolon ends the constant list, so a new constant added after this one needs this
     * semicolon turned into a comma.
     */
    COUNT_9_TYPE_16_9_INDEX_1(R.layout.template_count_9_type_16_9_index_1, 16f / 9);

    /**
     * Holds an int id from the R.layout table given in the constructor, such as
     * R.layout.template_count_2_type_1_1_index_1 for the first constant. It is public and not
     * final, so any code holding the constant can reassign it, and that change is seen everywhere
     * the same constant is used.
     */
    public int layoutRes;
    /**
     * Worked number: at 3f / 4, a frame 300 wide gets 300 / 0.75 = 400 high, while at 16f / 9 a
     * frame 320 wide gets 320 / 1.7778 ≈ 180 high. Every value given here is positive, so dividing
     * by it never divides by zero.
     */
    public float ratio;//相对应的ratio是指 照片框的width/height


    /**
     * The constructor runs once per constant when the enum class loads. It copies both arguments
     * into the fields as they are, with no range check on either, so the correctness of each id
     * and ratio rests entirely on the argument list of each constant.
     */
    TemplateLayout(int res, float ratio) {
        this.layoutRes = res;
        this.ratio = ratio;
    }


}
