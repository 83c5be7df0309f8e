/*
 * Shows one image full-size. newInstance stores the image URL under INTENT_EXTRA_URL, and
 * onCreateView reads it back and asks the Universal Image Loader to display it in the layout's
 * image view. RotatingImageListener turns the loaded bitmap before it is shown.
 */
package app.notification.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.lorbelio.business.mobile.R;

public class ImageDialogFragment extends BaseFragment {

    public static final String TAG = "b.d.a.f.c.d.c.j";

    public static ImageDialogFragment newInstance(String imageUrl) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_EXTRA_URL", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info_message_image_dialog, null);
        String url = null;

        // Without arguments or without the key, url stays null and is still passed to the loader.
        if (getArguments() != null && getArguments().containsKey("INTENT_EXTRA_URL")) {
            url = getArguments().getString("INTENT_EXTRA_URL");
        }

		ImageView imageView = (ImageView) rootView.findViewById(R.id.communication_center_info_message_image_view);
		// The listener replaces the loaded bitmap with a copy rotated by 90 degrees.
		ImageLoader.getInstance().displayImage(url, imageView, new RotatingImageListener(this));

        return rootView;
    }
}
