/*
 * Gives each color entry a fixed integer identifier, so other code can name an entry by field
 * rather than by a literal number. Every field is a static final int with a constant initializer,
 * so javac copies the value into each class that reads it instead of loading it through this class
 * at run time. Values start at 0x7f040000 and rise by exactly one per field in declaration order.
 * Fields are declared in ASCII order of their names, so the 407 fields cover 0x7f040000 through
 * 0x7f040196 with no gaps and no repeats.
 */
package app.resources;

/**
 * Declared final, so subclassing cannot add to the constant set. Java supplies a public
 * no-argument constructor because none is declared, but an instance would hold no state since
 * every member is static. Because values are inlined at compile time, renumbering any field here
 * has no effect on already compiled callers until they are rebuilt as well. Until then, a caller
 * built against old values passes whatever entry now owns its stale number.
 */
public final class ColorResources {
    /**
     * First field and the base of the sequence, so a field's value minus 0x7f040000 equals the
     * number of fields declared above it. For example, ac_aquamarine_border holds 0x7f04000d,
     * which is 13 past the base, and exactly thirteen abc_ fields precede it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f040000;
    /**
     * A _dark name and its _light partner share every character before the suffix, and 'd' sorts
     * before 'l', so each such pair lands on adjacent values, here 0x7f040000 and 0x7f040001. That
     * adjacency lasts only while no new name sorts between the two.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f040001;
    public static final int abc_input_method_navigation_guard = 0x7f040002;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f040003;
    public static final int abc_primary_text_disable_only_material_light = 0x7f040004;
    public static final int abc_primary_text_material_dark = 0x7f040005;
    public static final int abc_primary_text_material_light = 0x7f040006;
    /**
     * The bare abc_search_url_text sorts before its suffixed forms because a name sorts ahead of
     * any longer name it begins, so it takes 0x7f040007. Its _normal, _pressed and _selected forms
     * follow at 0x7f040008 through 0x7f04000a, and all four sort ahead of abc_secondary because
     * "sea" precedes "sec".
     */
    public static final int abc_search_url_text = 0x7f040007;
    public static final int abc_search_url_text_normal = 0x7f040008;
    public static final int abc_search_url_text_pressed = 0x7f040009;
    public static final int abc_search_url_text_selected = 0x7f04000a;
    public static final int abc_secondary_text_material_dark = 0x7f04000b;
    public static final int abc_secondary_text_material_light = 0x7f04000c;
    /**
     * Most ac_ color families have eight fields whose order comes from sorting alone: border,
     * border_pressed, bottom, bottom_pressed, shadow, shadow_pressed, top, top_pressed. Aquamarine
     * spans 0x7f04000d to 0x7f040014, and each plain name is followed directly by its _pressed
     * form, one higher.
     */
    public static final int ac_aquamarine_border = 0x7f04000d;
    public static final int ac_aquamarine_border_pressed = 0x7f04000e;
    public static final int ac_aquamarine_bottom = 0x7f04000f;
    public static final int ac_aquamarine_bottom_pressed = 0x7f040010;
    public static final int ac_aquamarine_shadow = 0x7f040011;
    public static final int ac_aquamarine_shadow_pressed = 0x7f040012;
    public static final int ac_aquamarine_top = 0x7f040013;
    public static final int ac_aquamarine_top_pressed = 0x7f040014;
    /**
     * The blue family is split in two. The ac_blue_gray_ fields sort between
     * ac_blue_bottom_pressed and ac_blue_shadow, because "gray" falls between "bottom" and
     * "shadow". So ac_blue_border through ac_blue_bottom_pressed run 0x7f040015 to 0x7f040018, the
     * eight blue_gray values take 0x7f040019 to 0x7f040020, and ac_blue_shadow resumes at
     * 0x7f040021.
     */
    public static final int ac_blue_border = 0x7f040015;
    public static final int ac_blue_border_pressed = 0x7f040016;
    public static final int ac_blue_bottom = 0x7f040017;
    public static final int ac_blue_bottom_pressed = 0x7f040018;
    public static final int ac_blue_gray_border = 0x7f040019;
    public static final int ac_blue_gray_border_pressed = 0x7f04001a;
    public static final int ac_blue_gray_bottom = 0x7f04001b;
    public static final int ac_blue_gray_bottom_pressed = 0x7f04001c;
    public static final int ac_blue_gray_shadow = 0x7f04001d;
    public static final int ac_blue_gray_shadow_pressed = 0x7f04001e;
    public static final int ac_blue_gray_top = 0x7f04001f;
    public static final int ac_blue_gray_top_pressed = 0x7f040020;
    public static final int ac_blue_shadow = 0x7f040021;
    public static final int ac_blue_shadow_pressed = 0x7f040022;
    public static final int ac_blue_top = 0x7f040023;
    public static final int ac_blue_top_pressed = 0x7f040024;
    public static final int ac_brown_border = 0x7f040025;
    public static final int ac_brown_border_pressed = 0x7f040026;
    public static final int ac_brown_bottom = 0x7f040027;
    public static final int ac_brown_bottom_pressed = 0x7f040028;
    /**
     * The brown, purple, red and yellow families carry a ninth field, _descriptor, which sorts
     * between bottom_pressed and shadow. In those families the shadow and top fields therefore sit
     * one value higher than the eight-field pattern places them; brown, for instance, spans nine
     * values from 0x7f040025 to 0x7f04002d.
     */
    public static final int ac_brown_descriptor = 0x7f040029;
    public static final int ac_brown_shadow = 0x7f04002a;
    public static final int ac_brown_shadow_pressed = 0x7f04002b;
    public static final int ac_brown_top = 0x7f04002c;
    public static final int ac_brown_top_pressed = 0x7f04002d;
    public static final int ac_dark_aquamarine_border = 0x7f04002e;
    public static final int ac_dark_aquamarine_border_pressed = 0x7f04002f;
    public static final int ac_dark_aquamarine_bottom = 0x7f040030;
    public static final int ac_dark_aquamarine_bottom_pressed = 0x7f040031;
    public static final int ac_dark_aquamarine_shadow = 0x7f040032;
    public static final int ac_dark_aquamarine_shadow_pressed = 0x7f040033;
    public static final int ac_dark_aquamarine_top = 0x7f040034;
    public static final int ac_dark_aquamarine_top_pressed = 0x7f040035;
    /**
     * ac_deleted_ has only four fields, the bottom and top pairs with no border or shadow entries,
     * spanning 0x7f040036 to 0x7f040039.
     */
    public static final int ac_deleted_bottom = 0x7f040036;
    public static final int ac_deleted_bottom_pressed = 0x7f040037;
    public static final int ac_deleted_top = 0x7f040038;
    public static final int ac_deleted_top_pressed = 0x7f040039;
    public static final int ac_forest_green_border = 0x7f04003a;
    public static final int ac_forest_green_border_pressed = 0x7f04003b;
    public static final int ac_forest_green_bottom = 0x7f04003c;
    public static final int ac_forest_green_bottom_pressed = 0x7f04003d;
    public static final int ac_forest_green_shadow = 0x7f04003e;
    public static final int ac_forest_green_shadow_pressed = 0x7f04003f;
    public static final int ac_forest_green_top = 0x7f040040;
    public static final int ac_forest_green_top_pressed = 0x7f040041;
    public static final int ac_gold_border = 0x7f040042;
    public static final int ac_gold_border_pressed = 0x7f040043;
    public static final int ac_gold_bottom = 0x7f040044;
    public static final int ac_gold_bottom_pressed = 0x7f040045;
    public static final int ac_gold_shadow = 0x7f040046;
    public static final int ac_gold_shadow_pressed = 0x7f040047;
    public static final int ac_gold_top = 0x7f040048;
    public static final int ac_gold_top_pressed = 0x7f040049;
    public static final int ac_goldrod_dept_border = 0x7f04004a;
    public static final int ac_goldrod_dept_border_pressed = 0x7f04004b;
    public static final int ac_goldrod_dept_bottom = 0x7f04004c;
    public static final int ac_goldrod_dept_bottom_pressed = 0x7f04004d;
    public static final int ac_goldrod_dept_shadow = 0x7f04004e;
    public static final int ac_goldrod_dept_shadow_pressed = 0x7f04004f;
    public static final int ac_goldrod_dept_top = 0x7f040050;
    public static final int ac_goldrod_dept_top_pressed = 0x7f040051;
    public static final int ac_gray_border = 0x7f040052;
    public static final int ac_gray_border_pressed = 0x7f040053;
    public static final int ac_gray_bottom = 0x7f040054;
    public static final int ac_gray_bottom_pressed = 0x7f040055;
    public static final int ac_gray_shadow = 0x7f040056;
    public static final int ac_gray_shadow_pressed = 0x7f040057;
    public static final int ac_gray_top = 0x7f040058;
    public static final int ac_gray_top_pressed = 0x7f040059;
    public static final int ac_green_border = 0x7f04005a;
    public static final int ac_green_border_pressed = 0x7f04005b;
    public static final int ac_green_bottom = 0x7f04005c;
    public static final int ac_green_bottom_pressed = 0x7f04005d;
    public static final int ac_green_shadow = 0x7f04005e;
    public static final int ac_green_shadow_pressed = 0x7f04005f;
    public static final int ac_green_top = 0x7f040060;
    public static final int ac_green_top_pressed = 0x7f040061;
    /**
     * ac_inbox_ has the same four-field shape as ac_deleted_, at 0x7f040062 to 0x7f040065, so
     * counting eight values from its first field would run into the lavender family.
     */
    public static final int ac_inbox_bottom = 0x7f040062;
    public static final int ac_inbox_bottom_pressed = 0x7f040063;
    public static final int ac_inbox_top = 0x7f040064;
    public static final int ac_inbox_top_pressed = 0x7f040065;
    public static final int ac_lavender_border = 0x7f040066;
    public static final int ac_lavender_border_pressed = 0x7f040067;
    public static final int ac_lavender_bottom = 0x7f040068;
    public static final int ac_lavender_bottom_pressed = 0x7f040069;
    public static final int ac_lavender_shadow = 0x7f04006a;
    public static final int ac_lavender_shadow_pressed = 0x7f04006b;
    public static final int ac_lavender_top = 0x7f04006c;
    public static final int ac_lavender_top_pressed = 0x7f04006d;
    public static final int ac_light_blue_border = 0x7f04006e;
    public static final int ac_light_blue_border_pressed = 0x7f04006f;
    public static final int ac_light_blue_bottom = 0x7f040070;
    public static final int ac_light_blue_bottom_pressed = 0x7f040071;
    public static final int ac_light_blue_shadow = 0x7f040072;
    public static final int ac_light_blue_shadow_pressed = 0x7f040073;
    public static final int ac_light_blue_top = 0x7f040074;
    public static final int ac_light_blue_top_pressed = 0x7f040075;
    public static final int ac_light_brown_border = 0x7f040076;
    public static final int ac_light_brown_border_pressed = 0x7f040077;
    public static final int ac_light_brown_bottom = 0x7f040078;
    public static final int ac_light_brown_bottom_pressed = 0x7f040079;
    public static final int ac_light_brown_shadow = 0x7f04007a;
    public static final int ac_light_brown_shadow_pressed = 0x7f04007b;
    public static final int ac_light_brown_top = 0x7f04007c;
    public static final int ac_light_brown_top_pressed = 0x7f04007d;
    public static final int ac_plum_border = 0x7f04007e;
    public static final int ac_plum_border_pressed = 0x7f04007f;
    public static final int ac_plum_bottom = 0x7f040080;
    public static final int ac_plum_bottom_pressed = 0x7f040081;
    public static final int ac_plum_shadow = 0x7f040082;
    public static final int ac_plum_shadow_pressed = 0x7f040083;
    public static final int ac_plum_top = 0x7f040084;
    public static final int ac_plum_top_pressed = 0x7f040085;
    public static final int ac_purple_border = 0x7f040086;
    public static final int ac_purple_border_pressed = 0x7f040087;
    public static final int ac_purple_bottom = 0x7f040088;
    public static final int ac_purple_bottom_pressed = 0x7f040089;
    public static final int ac_purple_descriptor = 0x7f04008a;
    public static final int ac_purple_shadow = 0x7f04008b;
    public static final int ac_purple_shadow_pressed = 0x7f04008c;
    public static final int ac_purple_top = 0x7f04008d;
    public static final int ac_purple_top_pressed = 0x7f04008e;
    public static final int ac_red_border = 0x7f04008f;
    public static final int ac_red_border_pressed = 0x7f040090;
    public static final int ac_red_bottom = 0x7f040091;
    public static final int ac_red_bottom_pressed = 0x7f040092;
    public static final int ac_red_descriptor = 0x7f040093;
    public static final int ac_red_shadow = 0x7f040094;
    public static final int ac_red_shadow_pressed = 0x7f040095;
    public static final int ac_red_top = 0x7f040096;
    public static final int ac_red_top_pressed = 0x7f040097;
    public static final int ac_sea_green_border = 0x7f040098;
    public static final int ac_sea_green_border_pressed = 0x7f040099;
    public static final int ac_sea_green_bottom = 0x7f04009a;
    public static final int ac_sea_green_bottom_pressed = 0x7f04009b;
    public static final int ac_sea_green_shadow = 0x7f04009c;
    public static final int ac_sea_green_shadow_pressed = 0x7f04009d;
    public static final int ac_sea_green_top = 0x7f04009e;
    public static final int ac_sea_green_top_pressed = 0x7f04009f;
    public static final int ac_spring_border = 0x7f0400a0;
    public static final int ac_spring_border_pressed = 0x7f0400a1;
    public static final int ac_spring_bottom = 0x7f0400a2;
    public static final int ac_spring_bottom_pressed = 0x7f0400a3;
    public static final int ac_spring_shadow = 0x7f0400a4;
    public static final int ac_spring_shadow_pressed = 0x7f0400a5;
    public static final int ac_spring_top = 0x7f0400a6;
    public static final int ac_spring_top_pressed = 0x7f0400a7;
    /**
     * No other ac_turquoise_ field exists, so this single value, 0x7f0400a8, sits alone between
     * the last spring value 0x7f0400a7 and the first violet value 0x7f0400a9.
     */
    public static final int ac_turquoise_descriptor = 0x7f0400a8;
    public static final int ac_violet_border = 0x7f0400a9;
    public static final int ac_violet_border_pressed = 0x7f0400aa;
    public static final int ac_violet_bottom = 0x7f0400ab;
    public static final int ac_violet_bottom_pressed = 0x7f0400ac;
    public static final int ac_violet_shadow = 0x7f0400ad;
    public static final int ac_violet_shadow_pressed = 0x7f0400ae;
    public static final int ac_violet_top = 0x7f0400af;
    public static final int ac_violet_top_pressed = 0x7f0400b0;
    /**
     * The white family follows the plain eight-field pattern, from 0x7f0400b1 to 0x7f0400b8.
     */
    public static final int ac_white_border = 0x7f0400b1;
    public static final int ac_white_border_pressed = 0x7f0400b2;
    public static final int ac_white_bottom = 0x7f0400b3;
    public static final int ac_white_bottom_pressed = 0x7f0400b4;
    public static final int ac_white_shadow = 0x7f0400b5;
    public static final int ac_white_shadow_pressed = 0x7f0400b6;
    public static final int ac_white_top = 0x7f0400b7;
    public static final int ac_white_top_pressed = 0x7f0400b8;
    public static final int ac_yellow_border = 0x7f0400b9;
    public static final int ac_yellow_border_pressed = 0x7f0400ba;
    public static final int ac_yellow_bottom = 0x7f0400bb;
    public static final int ac_yellow_bottom_pressed = 0x7f0400bc;
    public static final int ac_yellow_descriptor = 0x7f0400bd;
    public static final int ac_yellow_shadow = 0x7f0400be;
    public static final int ac_yellow_shadow_pressed = 0x7f0400bf;
    public static final int ac_yellow_top = 0x7f0400c0;
    public static final int ac_yellow_top_pressed = 0x7f0400c1;
    /**
     * The ac_ block ends just above this field. accent_material_dark holds 0x7f0400c2, which is
     * 194 past the base, matching the 194 fields declared before it: thirteen beginning abc_ and
     * 181 beginning ac_, the latter spanning 0x7f04000d to 0x7f0400c1.
     */
    public static final int accent_material_dark = 0x7f0400c2;
    public static final int accent_material_light = 0x7f0400c3;
    /**
     * Placement follows sort order only. The _start form of a pair can therefore sit several
     * values away from its _end form: actionbar_background_end is 0x7f0400c5 and
     * actionbar_background_start is 0x7f0400c9, with the three item_pressed fields between them.
     */
    public static final int actionbar_background = 0x7f0400c4;
    public static final int actionbar_background_end = 0x7f0400c5;
    public static final int actionbar_background_item_pressed = 0x7f0400c6;
    public static final int actionbar_background_item_pressed_end = 0x7f0400c7;
    public static final int actionbar_background_item_pressed_start = 0x7f0400c8;
    public static final int actionbar_background_start = 0x7f0400c9;
    public static final int actionbar_button_default = 0x7f0400ca;
    public static final int actionbar_button_pressed = 0x7f0400cb;
    public static final int actionbar_separator = 0x7f0400cc;
    public static final int actionbar_text_color = 0x7f0400cd;
    public static final int actionbar_title = 0x7f0400ce;
    public static final int alert_blue_text_color = 0x7f0400cf;
    public static final int alert_error_text_color = 0x7f0400d0;
    /**
     * Here nothing sorts between the _end and _start forms, so alert_grey_end and alert_grey_start
     * take the adjacent values 0x7f0400d1 and 0x7f0400d2, in end-then-start order.
     */
    public static final int alert_grey_end = 0x7f0400d1;
    public static final int alert_grey_start = 0x7f0400d2;
    public static final int alert_warning_text_color = 0x7f0400d3;
    public static final int alert_white_text_color = 0x7f0400d4;
    public static final int alert_yellow_end = 0x7f0400d5;
    public static final int alert_yellow_start = 0x7f0400d6;
    public static final int attention_bubble_end = 0x7f0400d7;
    public static final int attention_bubble_start = 0x7f0400d8;
    public static final int attention_bubble_stroke = 0x7f0400d9;
    public static final int background_floating_material_dark = 0x7f0400da;
    public static final int background_floating_material_light = 0x7f0400db;
    public static final int background_material_dark = 0x7f0400dc;
    public static final int background_material_light = 0x7f0400dd;
    public static final int background_tab_pressed = 0x7f0400de;
    public static final int bid_not_filled_color = 0x7f0400df;
    /**
     * black holds 0x7f0400e0, which is 224 past the base. Its black_overlay and
     * black_overlay_highlight extensions follow immediately, because a name sorts ahead of the
     * longer names it begins.
     */
    public static final int black = 0x7f0400e0;
    public static final int black_overlay = 0x7f0400e1;
    public static final int black_overlay_highlight = 0x7f0400e2;
    /**
     * The two-digit zero padding keeps numeric order and ASCII order the same, so blue01 at
     * 0x7f0400e3 through blue16 at 0x7f0400f2 are sixteen consecutive values in numeric order. An
     * unpadded name such as blue2 would sort after blue16 and break that correspondence.
     */
    public static final int blue01 = 0x7f0400e3;
    public static final int blue02 = 0x7f0400e4;
    public static final int blue03 = 0x7f0400e5;
    public static final int blue04 = 0x7f0400e6;
    public static final int blue05 = 0x7f0400e7;
    public static final int blue06 = 0x7f0400e8;
    public static final int blue07 = 0x7f0400e9;
    public static final int blue08 = 0x7f0400ea;
    public static final int blue09 = 0x7f0400eb;
    public static final int blue10 = 0x7f0400ec;
    public static final int blue11 = 0x7f0400ed;
    public static final int blue12 = 0x7f0400ee;
    public static final int blue13 = 0x7f0400ef;
    public static final int blue14 = 0x7f0400f0;
    public static final int blue15 = 0x7f0400f1;
    public static final int blue16 = 0x7f0400f2;
    public static final int blue_button_text_color = 0x7f0400f3;
    /**
     * This name and bottombar_background differ only by an underscore. '_' sorts before 'b', so
     * this field takes 0x7f0400f4 and bottombar_background takes 0x7f0400f5.
     */
    public static final int bottom_bar_button_text_disable_color = 0x7f0400f4;
    public static final int bottombar_background = 0x7f0400f5;
    public static final int bright_foreground_disabled_material_dark = 0x7f0400f6;
    public static final int bright_foreground_disabled_material_light = 0x7f0400f7;
    public static final int bright_foreground_inverse_material_dark = 0x7f0400f8;
    public static final int bright_foreground_inverse_material_light = 0x7f0400f9;
    public static final int bright_foreground_material_dark = 0x7f0400fa;
    public static final int bright_foreground_material_light = 0x7f0400fb;
    public static final int button_material_dark = 0x7f0400fc;
    public static final int button_material_light = 0x7f0400fd;
    public static final int button_on_background_text = 0x7f0400fe;
    public static final int button_on_background_text_shadows = 0x7f0400ff;
    public static final int button_on_bottom_bar = 0x7f040100;
    public static final int common_action_bar_splitter = 0x7f040101;
    /**
     * The common_signin_btn_ fields span 0x7f040102 to 0x7f04010c in this order: four dark_text_
     * forms, then default_background, then four light_text_ forms, then text_dark and text_light
     * last, because "text" sorts after "light".
     */
    public static final int common_signin_btn_dark_text_default = 0x7f040102;
    public static final int common_signin_btn_dark_text_disabled = 0x7f040103;
    public static final int common_signin_btn_dark_text_focused = 0x7f040104;
    public static final int common_signin_btn_dark_text_pressed = 0x7f040105;
    public static final int common_signin_btn_default_background = 0x7f040106;
    public static final int common_signin_btn_light_text_default = 0x7f040107;
    public static final int common_signin_btn_light_text_disabled = 0x7f040108;
    public static final int common_signin_btn_light_text_focused = 0x7f040109;
    public static final int common_signin_btn_light_text_pressed = 0x7f04010a;
    public static final int common_signin_btn_text_dark = 0x7f04010b;
    public static final int common_signin_btn_text_light = 0x7f04010c;
    public static final int contents_text = 0x7f04010d;
    public static final int count_bubble_end = 0x7f04010e;
    public static final int count_bubble_start = 0x7f04010f;
    public static final int count_bubble_stroke = 0x7f040110;
    public static final int danske_blue = 0x7f040111;
    public static final int danske_gray = 0x7f040112;
    public static final int dark_blue = 0x7f040113;
    public static final int default_text_color = 0x7f040114;
    public static final int dim_foreground_disabled_material_dark = 0x7f040115;
    public static final int dim_foreground_disabled_material_light = 0x7f040116;
    public static final int dim_foreground_material_dark = 0x7f040117;
    public static final int dim_foreground_material_light = 0x7f040118;
    public static final int editable_text_color = 0x7f040119;
    public static final int encode_view = 0x7f04011a;
    public static final int failed_upload = 0x7f04011b;
    public static final int findus_blue = 0x7f04011c;
    public static final int findus_dark_blue = 0x7f04011d;
    public static final int findus_green = 0x7f04011e;
    public static final int findus_pink = 0x7f04011f;
    public static final int findus_purple = 0x7f040120;
    public static final int findus_red = 0x7f040121;
    public static final int findus_yellow = 0x7f040122;
    /**
     * Most graph_ colors have three fields, _end, _end_dark and _start, in that sorted order.
     * Green and white have only _end and _start, so the block spans 0x7f040123 to 0x7f040138
     * rather than a multiple-of-three stride.
     */
    public static final int graph_blue_end = 0x7f040123;
    public static final int graph_blue_end_dark = 0x7f040124;
    public static final int graph_blue_start = 0x7f040125;
    public static final int graph_green_end = 0x7f040126;
    public static final int graph_green_start = 0x7f040127;
    public static final int graph_light_green_end = 0x7f040128;
    public static final int graph_light_green_end_dark = 0x7f040129;
    public static final int graph_light_green_start = 0x7f04012a;
    public static final int graph_pink_end = 0x7f04012b;
    public static final int graph_pink_end_dark = 0x7f04012c;
    public static final int graph_pink_start = 0x7f04012d;
    public static final int graph_purple_end = 0x7f04012e;
    public static final int graph_purple_end_dark = 0x7f04012f;
    public static final int graph_purple_start = 0x7f040130;
    public static final int graph_red_end = 0x7f040131;
    public static final int graph_red_end_dark = 0x7f040132;
    public static final int graph_red_start = 0x7f040133;
    public static final int graph_white_end = 0x7f040134;
    public static final int graph_white_start = 0x7f040135;
    public static final int graph_yellow_end = 0x7f040136;
    public static final int graph_yellow_end_dark = 0x7f040137;
    public static final int graph_yellow_start = 0x7f040138;
    public static final int gray = 0x7f040139;
    /**
     * green01 through green03 use the same zero padding as the blue series and take 0x7f04013a to
     * 0x7f04013c.
     */
    public static final int green01 = 0x7f04013a;
    public static final int green02 = 0x7f04013b;
    public static final int green03 = 0x7f04013c;
    public static final int headline_text_color = 0x7f04013d;
    public static final int highlighted_text_material_dark = 0x7f04013e;
    public static final int highlighted_text_material_light = 0x7f04013f;
    public static final int hint_foreground_material_dark = 0x7f040140;
    public static final int hint_foreground_material_light = 0x7f040141;
    public static final int investment_paper_details_background_color = 0x7f040142;
    public static final int investment_paper_details_line_color = 0x7f040143;
    public static final int keyboard_button_text = 0x7f040144;
    public static final int light_blue = 0x7f040145;
    public static final int light_blue_gray = 0x7f040146;
    public static final int light_blue_transparent = 0x7f040147;
    public static final int light_gray = 0x7f040148;
    public static final int link_blue = 0x7f040149;
    public static final int link_text_material_dark = 0x7f04014a;
    public static final int link_text_material_light = 0x7f04014b;
    public static final int list_main_color = 0x7f04014c;
    public static final int list_secondary_color = 0x7f04014d;
    public static final int list_spinner_text_color = 0x7f04014e;
    public static final int listview_float_background_color = 0x7f04014f;
    public static final int login_button_text = 0x7f040150;
    public static final int login_button_text_shadow = 0x7f040151;
    public static final int map_overlay_background_color = 0x7f040152;
    public static final int map_overlay_background_stroke_color = 0x7f040153;
    public static final int map_overlay_pressed_background_color = 0x7f040154;
    public static final int material_blue_grey_800 = 0x7f040155;
    public static final int material_blue_grey_900 = 0x7f040156;
    public static final int material_blue_grey_950 = 0x7f040157;
    public static final int material_deep_teal_200 = 0x7f040158;
    public static final int material_deep_teal_500 = 0x7f040159;
    public static final int medium_blue = 0x7f04015a;
    public static final int minus_color = 0x7f04015b;
    /**
     * payment_group_ shares the four-field bottom/top shape of ac_deleted_, at 0x7f04015c to
     * 0x7f04015f.
     */
    public static final int payment_group_bottom = 0x7f04015c;
    public static final int payment_group_bottom_pressed = 0x7f04015d;
    public static final int payment_group_top = 0x7f04015e;
    public static final int payment_group_top_pressed = 0x7f04015f;
    public static final int plus_color = 0x7f040160;
    public static final int possible_result_points = 0x7f040161;
    /**
     * The eight primary_ fields form four adjacent _dark/_light pairs spanning 0x7f040162 to
     * 0x7f040169, each pair differing by one.
     */
    public static final int primary_dark_material_dark = 0x7f040162;
    public static final int primary_dark_material_light = 0x7f040163;
    public static final int primary_material_dark = 0x7f040164;
    public static final int primary_material_light = 0x7f040165;
    public static final int primary_text_default_material_dark = 0x7f040166;
    public static final int primary_text_default_material_light = 0x7f040167;
    public static final int primary_text_disabled_material_dark = 0x7f040168;
    public static final int primary_text_disabled_material_light = 0x7f040169;
    public static final int red = 0x7f04016a;
    public static final int result_minor_text = 0x7f04016b;
    public static final int result_points = 0x7f04016c;
    public static final int result_text = 0x7f04016d;
    public static final int result_view = 0x7f04016e;
    public static final int ripple_material_dark = 0x7f04016f;
    public static final int ripple_material_light = 0x7f040170;
    /**
     * sand01 through sand08 use two-digit padding so numeric and sort order agree, and take
     * 0x7f040171 to 0x7f040178.
     */
    public static final int sand01 = 0x7f040171;
    public static final int sand02 = 0x7f040172;
    public static final int sand03 = 0x7f040173;
    public static final int sand04 = 0x7f040174;
    public static final int sand05 = 0x7f040175;
    public static final int sand06 = 0x7f040176;
    public static final int sand07 = 0x7f040177;
    public static final int sand08 = 0x7f040178;
    /**
     * The four secondary_text_ fields form two _dark/_light pairs at 0x7f040179 to 0x7f04017c.
     */
    public static final int secondary_text_default_material_dark = 0x7f040179;
    public static final int secondary_text_default_material_light = 0x7f04017a;
    public static final int secondary_text_disabled_material_dark = 0x7f04017b;
    public static final int secondary_text_disabled_material_light = 0x7f04017c;
    public static final int selector_button_text = 0x7f04017d;
    public static final int selector_login_button_text = 0x7f04017e;
    public static final int selector_text_blue_list_header_with_disable = 0x7f04017f;
    public static final int selector_text_blue_list_sub_header_with_disable = 0x7f040180;
    public static final int selector_text_link = 0x7f040181;
    public static final int shadow = 0x7f040182;
    public static final int shadow_light = 0x7f040183;
    public static final int some_transparent_black = 0x7f040184;
    public static final int status_text = 0x7f040185;
    public static final int super_light_blue = 0x7f040186;
    /**
     * The six switch_thumb_ fields form three _dark/_light pairs at 0x7f040187 to 0x7f04018c, with
     * the bare form sorting between _disabled and _normal.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f040187;
    public static final int switch_thumb_disabled_material_light = 0x7f040188;
    public static final int switch_thumb_material_dark = 0x7f040189;
    public static final int switch_thumb_material_light = 0x7f04018a;
    public static final int switch_thumb_normal_material_dark = 0x7f04018b;
    public static final int switch_thumb_normal_material_light = 0x7f04018c;
    /**
     * The bare transparent sorts first among its extensions at 0x7f04018d, followed by _black,
     * _blue, _dark_blue and _white_base. some_transparent_black and very_transparent_black sort
     * under their own first letters, at 0x7f040184 and 0x7f040192.
     */
    public static final int transparent = 0x7f04018d;
    public static final int transparent_black = 0x7f04018e;
    public static final int transparent_blue = 0x7f04018f;
    public static final int transparent_dark_blue = 0x7f040190;
    public static final int transparent_white_base = 0x7f040191;
    public static final int very_transparent_black = 0x7f040192;
    public static final int viewfinder_laser = 0x7f040193;
    public static final int viewfinder_mask = 0x7f040194;
    /**
     * white at 0x7f040195 and white_button_text_color at 0x7f040196 end the sequence, and 0x196 is
     * 406, which fits 407 gap-free fields. A new field whose name sorts after every existing one
     * can be appended as 0x7f040197 without moving any value. A name that sorts anywhere earlier
     * keeps the sequence only if every later field is raised by one, which changes the identifiers
     * compiled into existing callers.
     */
    public static final int white = 0x7f040195;
    public static final int white_button_text_color = 0x7f040196;
}
