/*
 * Shows one screenshot full size: when the view is created, the image loader draws the file into
 * the layout's image view.
 */
package app.communication.securemessage.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.lorbelio.business.mobile.R;

import java.io.File;

public class ShowScreenShotFragment extends BaseFragment {

    public static final String TAG = ShowScreenShotFragment.class.getName();

    public ImageView imageView;
    /**
     * Must be set before onCreateView runs; when it is null, the image view is left empty.
     */
    public File screenshotFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_screen_shot, null);
        imageView = (ImageView) view.findViewById(R.id.dialog_screenshot);

        if (screenshotFile != null) {
            // The file URI string is decoded before use, so escaped characters in the path reach
            // the loader in plain form.
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(screenshotFile).toString()), imageView);
        }

        return view;
    }
}
