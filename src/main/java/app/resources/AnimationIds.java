/*
 * Holds named int constants for animations, one per name, with values rising by one in declaration
 * order from 2130771968 to 2130772029. Most are initialized where they are declared. Fourteen are
 * left blank and assigned in the static block, and those assignments fill the gaps in the
 * sequence. The class has no instance state, and nothing else runs at class load.
 */
package app.resources;

public final class AnimationIds {

    /**
     * Declared with a constant initializer, so this is a compile-time constant that callers' class
     * files copy inline; changing the value means rebuilding those callers.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    /**
     * Blank final assigned in the static block, so it is not a compile-time constant: callers read
     * it at run time, and it cannot be used as a switch case label.
     */
    public static final int actionbar_enter_from_bottom;

    public static final int actionbar_fly_in;

    public static final int actionbar_fly_in_right;

    public static final int back_in = 2130771981;

    public static final int back_out;

    public static final int bounce = 2130771983;

    public static final int bounce_scale = 2130771984;

    public static final int button_in = 2130771985;

    public static final int default_dialog_enter = 2130771986;

    public static final int default_dialog_exit;

    public static final int dialog_close = 2130771988;

    public static final int dialog_close_from_top = 2130771989;

    public static final int dialog_open = 2130771990;

    public static final int dialog_open_from_top = 2130771991;

    public static final int dialog_overflow_enter = 2130771992;

    public static final int dialog_overflow_enter_left = 2130771993;

    public static final int dialog_overflow_exit = 2130771994;

    public static final int dialog_overflow_exit_left = 2130771995;

    public static final int fade_in = 2130771996;

    public static final int fade_out = 2130771997;

    public static final int fragment_in = 2130771998;

    public static final int fragment_out = 2130771999;

    public static final int hold;

    public static final int keyboard_close = 2130772001;

    public static final int keyboard_open = 2130772002;

    public static final int list_layout_controller = 2130772003;

    public static final int open_in;

    public static final int open_out;

    public static final int progress_close = 2130772006;

    public static final int progress_open = 2130772007;

    public static final int progress_spin;

    public static final int progress_spin_dark;

    public static final int push_down_in = 2130772010;

    public static final int push_down_out = 2130772011;

    public static final int push_down_out_no_fade = 2130772012;

    public static final int push_left_in = 2130772013;

    public static final int push_left_out = 2130772014;

    public static final int push_right_in = 2130772015;

    public static final int push_right_in_with_fade = 2130772016;

    public static final int push_right_out = 2130772017;

    public static final int push_right_out_with_fade = 2130772018;

    public static final int push_up_in = 2130772019;

    public static final int push_up_in_no_fade = 2130772020;

    public static final int push_up_out = 2130772021;

    public static final int shake = 2130772022;

    public static final int slide_in_left;

    public static final int slide_in_right;

    public static final int slide_out_left;

    public static final int slide_out_right;

    public static final int view_ready_fade_in = 2130772027;

    public static final int view_remove_fade_out = 2130772028;

    /**
     * Highest value in the class; because the sequence from abc_fade_in climbs by exactly one per
     * field, every name maps to a distinct int.
     */
    public static final int wheel_start_animation = 2130772029;

    static {
        // Each blank final must be assigned exactly once here before class initialization
        // completes; for example, actionbar_enter_from_bottom takes 2130771978, the value between
        // abc_slide_out_top (2130771977) and actionbar_fly_in (2130771979).
        actionbar_enter_from_bottom = 2130771978;
        actionbar_fly_in = 2130771979;
        actionbar_fly_in_right = 2130771980;
        back_out = 2130771982;
        default_dialog_exit = 2130771987;
        hold = 2130772000;
        open_in = 2130772004;
        open_out = 2130772005;
        progress_spin = 2130772008;
        progress_spin_dark = 2130772009;
        slide_in_left = 2130772023;
        slide_in_right = 2130772024;
        slide_out_left = 2130772025;
        slide_out_right = 2130772026;
    }
}
