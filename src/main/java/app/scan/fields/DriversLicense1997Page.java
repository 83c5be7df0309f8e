/*
 * Shows a help layout for one card type and draws its overlay. The overlay has three transparent
 * frames inside the card rectangle, each with a short white label on its left, and a photo
 * placeholder. The constructor sets the three rule objects whose getBounds results place the
 * frames, so drawOverlays needs them set first. Each frame goes into an inherited field and is
 * placed before its label, because placeLabel reads the frame's layout params.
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

import app.scan.parse.ExpiryDateParser;
import app.scan.parse.FuturaNumberRules;
import app.scan.parse.SerialNumberParser;
import app.scan.res.DrawableIds;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.scan.layout.region.LeftStripRegion;
import app.util3.AppUtils;
import com.obnefen.scanandpay.ui.widget.ViewfinderView;

public class DriversLicense1997Page extends ScanPageBase {

	public DriversLicense1997Page(Activity activity) {
		super(activity);
		// Each rule object turns the card rect into one frame rectangle through getBounds.
		// drawOverlays uses them in the order date, region, serial.
		serialRules = new SerialNumberParser();
		dateRules = new ExpiryDateParser();
		regionRules = new FuturaNumberRules();

	}

	@Override
	public void showHelp(ViewGroup parent, TextView center) {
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
		// The width-to-height ratio picks the first fitRectInScreen argument. A 1920x1080 screen
		// gives 1.78, which is above 1.75, so 70 is passed. A 1280x800 screen gives 1.6, so 50 is
		// passed.
		float screenRatio = (float)size.x / size.y;
		int xDiff = 0;
		if (screenRatio > 1.75f) {
			xDiff = 20;
		}
		Rect r = AppUtils.fitRectInScreen(activity, 50 + xDiff, 86, 54);
		return r;
	}
	
	/**
	 * Sizes the view to the rectangle and positions it by its left and top margins. placeLabel
	 * later reads these params back from the view.
	 */
	public final void placeFrame(ViewGroup parent, View frame, Rect r) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r.width(), r.height());
		params.leftMargin = r.left;
		params.topMargin = r.top;
		frame.setLayoutParams(params);
		parent.addView(frame);
	}

	/**
	 * Must run after placeFrame for other, because it casts other's layout params to
	 * FrameLayout.LayoutParams. The label is 20dp wide and as tall as the frame, and it ends at
	 * the frame's left edge. For example, a frame at leftMargin 300 with 20dp = 40px puts the
	 * label at 260.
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
		// Repeats the calculation in getCardBounds. The frames match the reported card bounds only
		// while both calculations stay the same.
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point p = new Point();
		display.getSize(p);
		float ratio = (float)p.x / p.y;
		
		float extra = 0;
		if (ratio > 1.75f) {
			extra = 20;
		}
		Rect r = AppUtils.fitRectInScreen(activity, (50 + (int) extra), 86, 54);
		
		frameOne = new View(activity);
		frameOne.setBackgroundResource(DrawableIds.frame_transparent);
		View frame = frameOne;
		
		Rect rect = dateRules.getBounds(r);
		
		placeFrame(view, frame, rect);
		TextView tv = new TextView(activity);
		tv.setText("4b.");
		placeLabel(view, tv, frameOne);
		
		frameTwo = new View(activity);
		frameTwo.setBackgroundResource(DrawableIds.frame_transparent);
		frame = frameTwo;		
		rect = regionRules.getBounds(r);
		placeFrame(view, frame, rect);

		tv = new TextView(activity);
		tv.setText("4d.");		
		placeLabel(view, tv, frameTwo);
		
		frameThree = new View(activity);
		frameThree.setBackgroundResource(DrawableIds.frame_transparent);
		frame = frameThree;		
		rect = serialRules.getBounds(r);
		placeFrame(view, frame, rect);

		tv = new TextView(activity);
		tv.setText("5.");		
		placeLabel(view, tv, frameThree);

		// The placeholder fills the rectangle that LeftStripRegion derives from the card rect.
		// CENTER_INSIDE scales the image down if needed and keeps its aspect ratio.
		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setImageResource(DrawableIds.person_photo);
		LeftStripRegion lsr = new LeftStripRegion();
		
		rect = lsr.getBounds(r);
		placeFrame(view, img, rect);
	}
}
