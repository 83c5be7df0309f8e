/*
 * Shows a help layout and draws an overlay for one card type. The overlay has three transparent
 * frames inside the card rectangle, each labelled on its left in white, and a photo placeholder.
 * The constructor sets the three rule objects whose getBounds results place the frames, and
 * drawOverlays relies on them. Each frame is stored in an inherited field and placed before its
 * label, since placeLabel reads the frame's layout params.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.scan.parse.BirthDateRules;
import app.scan.parse.DriverRegionRules;
import app.scan.parse.DriverSerialRules;
import app.scan.res.DrawableIds;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.scan.layout.region.CenterRegion;
import app.util3.AppUtils;
import com.obnefen.scanandpay.ui.widget.ViewfinderView;

public class DriversLicenseAltPage extends ScanPageBase {

	public DriversLicenseAltPage(Activity activity) {
		super(activity);
		// drawOverlays asks these for frame rectangles in the order date, region, serial.
		dateRules = new BirthDateRules();
		regionRules = new DriverRegionRules();
		serialRules = new DriverSerialRules();
	}

	@Override
	public void showHelp(ViewGroup parent, TextView center) {
		// Uses the same help layout that DriversLicense1997Page inflates.
		View v = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_dk_drivers_license_1997_to_2013, parent);
		TextView tv = (TextView) v.findViewById(ViewIds.help_bottom_view);
		tv.setText(getLabel (0));
		center.setText(getTitle ());
	}

	@Override
	public Rect getCardBounds() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The ratio decides the offset. For example, 1920x1080 gives 1.78, which is above 1.75, so
		// 70 is passed. A 1280x800 screen gives 1.6, so 50 is passed.
		float screenRatio = (float)size.x / size.y;
		int xDiff = 0;
		if (screenRatio > 1.75f) {
			xDiff = 20;
		}
		Rect r = AppUtils.fitRectInScreen(activity, 50 + xDiff, 86, 54);
		return r;
	}
	
	/**
	 * Sizes the view to the rectangle and sets its position through margins. placeLabel reads
	 * these params back later.
	 */
	public final void placeFrame(ViewGroup parent, View frame, Rect r) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r.width(), r.height());
		params.leftMargin = r.left;
		params.topMargin = r.top;
		frame.setLayoutParams(params);
		parent.addView(frame);
	}

	/**
	 * other must already carry FrameLayout.LayoutParams from placeFrame. The label is 20dp wide
	 * and as tall as the frame, and it ends where the frame begins. For example, a frame at
	 * leftMargin 300 with 20dp = 40px puts the label at 260.
	 */
	public final void placeLabel(ViewGroup parent, TextView tv, View other) {
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) other.getLayoutParams();
		int width = (int)AppUtils.dipToPixels(20, tv.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, lp.height);
		int x = lp.leftMargin - width;
		params.leftMargin = x;
		params.topMargin = lp.topMargin;
		tv.setLayoutParams(params);
		parent.addView(tv);
	}
	
	@Override
	public void drawOverlays(ViewfinderView view) {
		// Repeats the getCardBounds calculation, so the frames match the reported card bounds only
		// while the two stay identical.
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point p = new Point();
		display.getSize(p);
		float ratio = (float)p.x / p.y;
		
		float extra = 0;
		if (ratio > 1.75f) {
			extra = 20;
		}
		Rect r = AppUtils.fitRectInScreen(activity, (50 + (int) extra), 86, 54);
		
		Rect ns;
		
		// Kept in the inherited field so that placeLabel can read its params after placeFrame.
		frameOne = new View(activity);
		frameOne.setBackgroundResource(DrawableIds.frame_transparent);
		View frame = frameOne;
		
		ns = dateRules.getBounds(r);
		placeFrame(view, frame, ns);
		
		TextView line = new TextView(activity);
		line.setText("7");
		placeLabel(view, line, frameOne);

		frameTwo = new View(activity);
		frameTwo.setBackgroundResource(DrawableIds.frame_transparent);
		frame = frameTwo;		
		
		ns = regionRules.getBounds(r);
		placeFrame(view, frame, ns);

		line = new TextView(activity);
		line.setText("3.");		
		placeLabel(view, line, frameTwo);
		
		frameThree = new View(activity);
		frameThree.setBackgroundResource(DrawableIds.frame_transparent);
		frame = frameThree;		
		
		ns = serialRules.getBounds(r);
		placeFrame(view, frame, ns);

		line = new TextView(activity);
		line.setText("8.");		
		placeLabel(view, line, frameThree);

		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setImageResource(DrawableIds.person_photo);
		
		// The placeholder fills the rectangle that CenterRegion derives from the card rect. It is
		// scaled down to fit if needed.
		CenterRegion cr = new CenterRegion();
		ns = cr.getBounds(r);
		placeFrame(view, img, ns);
	}
}
