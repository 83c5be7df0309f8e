/*
 * Mirrors view ids from R.id into static final fields of the same names, so other code can look up
 * views through this class. The fields are assigned in a static initializer, not by constant
 * expressions. That makes them ordinary runtime values: they cannot be switch case labels or
 * annotation arguments, and the first access initializes the class and copies every id at once.
 * Names such as value, label and title are R.id entries used as they stand.
 */
package app.scan.res;

public final class ViewIds {
    public static final int actionbar_title;
    public static final int step3;
    public static final int actionbar;
    public static final int step2;
    public static final int step1;
    public static final int step4;
    public static final int title;
    public static final int imageContainer;
    public static final int image;
    public static final int viewfinder_view;
    public static final int checkmark;
    public static final int focus_indicator;
    public static final int preview_view;
    public static final int left_vertical_bar;
    public static final int right_vertical_bar;
    public static final int take_picture_button;
    public static final int label;
    public static final int green_bar;
    public static final int blue_bar;
    public static final int container;
    public static final int help_bottom_view;
    public static final int hint_prefix;
    public static final int hint_suffix;
    public static final int recognizedTextInfo;
    public static final int button_close;
    public static final int bottombar_container;
    public static final int label_container;
    public static final int text_wrapper;
    public static final int button_flash;
    public static final int seekbar;
    public static final int value;
    public static final int api_controls;

    static {
            // Every declared field gets exactly one assignment here from the same-named R.id
            // entry. Removing a view id from the layouts breaks compilation at its line until both
            // the declaration and this assignment are removed.
            actionbar_title = R.id.actionbar_title;
            step3 = R.id.step3;
            actionbar = R.id.actionbar;
            step2 = R.id.step2;
            step1 = R.id.step1;
            step4 = R.id.step4;
            title = R.id.title;
            imageContainer = R.id.imageContainer;
            image = R.id.image;
            viewfinder_view = R.id.viewfinder_view;
            checkmark = R.id.checkmark;
            focus_indicator = R.id.focus_indicator;
            preview_view = R.id.preview_view;
            left_vertical_bar = R.id.left_vertical_bar;
            right_vertical_bar = R.id.right_vertical_bar;
            take_picture_button = R.id.take_picture_button;
            label = R.id.label;
            green_bar = R.id.green_bar;
            blue_bar = R.id.blue_bar;
            container = R.id.container;
            help_bottom_view = R.id.help_bottom_view;
            hint_prefix = R.id.hint_prefix;
            hint_suffix = R.id.hint_suffix;
            recognizedTextInfo = R.id.recognizedTextInfo;
            button_close = R.id.button_close;
            bottombar_container = R.id.bottombar_container;
            label_container = R.id.label_container;
            text_wrapper = R.id.text_wrapper;
            button_flash = R.id.button_flash;
            seekbar = R.id.seekbar;
            value = R.id.value;
            api_controls = R.id.api_controls;
    }
}
