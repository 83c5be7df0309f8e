/*
 * Mirrors drawable resource ids from R.drawable into static final fields of the same names,
 * assigned in the static initializer below. These fields are not compile-time constants, so they
 * cannot be switch case labels or annotation values, and reading one first initializes the class.
 * Names such as camer_default and frame_transparent_gren must match the R.drawable entries
 * exactly, or the class will not compile.
 */
package app.scan.res;

public final class DrawableIds {
    public static final int actionbar_background_gradient_invert;
    public static final int actionbar_background_gradient;
    public static final int actionbar_flash;
    public static final int person_photo;
    public static final int progress_green;
    public static final int progress_blue;
    public static final int camera_button_background_selector;
    public static final int camera_pressed;
    public static final int button_background_selector;
    public static final int divider_v;
    public static final int camer_default;
    public static final int icn_flash_off;
    public static final int icn_flash_on;
    public static final int icn_close;
    public static final int image_background_selector;
    public static final int actionbar_button_background;
    public static final int actionbar_close;
    public static final int frame;
    public static final int brackets;
    public static final int frame_transparent_gren;
    public static final int frame_transparent;
    public static final int progress_groove;
    public static final int check;

    static {
            // Every field declared above is assigned exactly once here. A final field left
            // unassigned is a compile error, so declarations and assignments must be added and
            // removed together.
            actionbar_background_gradient_invert = R.drawable.actionbar_background_gradient_invert;
            actionbar_background_gradient = R.drawable.actionbar_background_gradient;
            actionbar_flash = R.drawable.actionbar_flash;
            person_photo = R.drawable.person_photo;
            progress_green = R.drawable.progress_green;
            progress_blue = R.drawable.progress_blue;
            camera_button_background_selector = R.drawable.camera_button_background_selector;
            camera_pressed = R.drawable.camera_pressed;
            button_background_selector = R.drawable.button_background_selector;
            divider_v = R.drawable.divider_v;
            camer_default = R.drawable.camer_default;
            icn_flash_off = R.drawable.icn_flash_off;
            icn_flash_on = R.drawable.icn_flash_on;
            icn_close = R.drawable.icn_close;
            image_background_selector = R.drawable.image_background_selector;
            actionbar_button_background = R.drawable.actionbar_button_background;
            actionbar_close = R.drawable.actionbar_close;
            frame = R.drawable.frame;
            brackets = R.drawable.brackets;
            frame_transparent_gren = R.drawable.frame_transparent_gren;
            frame_transparent = R.drawable.frame_transparent;
            progress_groove = R.drawable.progress_groove;
            check = R.drawable.check;
    }
}
