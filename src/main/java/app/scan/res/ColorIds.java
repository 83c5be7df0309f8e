/*
 * Copies color resource ids from the generated R.color class into static fields of the same names,
 * which are set once when the class initializes. Because they are assigned in a static block
 * rather than by constant initializers, they are not compile-time constants. They cannot serve as
 * switch case labels or annotation values, and the first read of any of them triggers the class's
 * initialization.
 */
package app.scan.res;

public final class ColorIds {
    public static final int actionbar_button_default;
    public static final int actionbar_button_pressed;
    public static final int actionbar_background;
    public static final int actionbar_text_color;
    public static final int result_view;
    public static final int contents_text;
    public static final int status_text;
    public static final int viewfinder_mask;
    public static final int result_minor_text;
    public static final int viewfinder_laser;
    public static final int black_overlay;
    public static final int black_overlay_highlight;
    public static final int bottombar_background;
    public static final int result_text;
    public static final int encode_view;
    public static final int result_points;
    public static final int possible_result_points;
    public static final int transparent;

    static {
            // Each assignment copies the R.color entry of the same name. Adding a color means
            // declaring a field and adding its matching line here.
            actionbar_button_default = R.color.actionbar_button_default;
            actionbar_button_pressed = R.color.actionbar_button_pressed;
            actionbar_background = R.color.actionbar_background;
            actionbar_text_color = R.color.actionbar_text_color;
            result_view = R.color.result_view;
            contents_text = R.color.contents_text;
            status_text = R.color.status_text;
            viewfinder_mask = R.color.viewfinder_mask;
            result_minor_text = R.color.result_minor_text;
            viewfinder_laser = R.color.viewfinder_laser;
            black_overlay = R.color.black_overlay;
            black_overlay_highlight = R.color.black_overlay_highlight;
            bottombar_background = R.color.bottombar_background;
            result_text = R.color.result_text;
            encode_view = R.color.encode_view;
            result_points = R.color.result_points;
            possible_result_points = R.color.possible_result_points;
            transparent = R.color.transparent;
    }
}
