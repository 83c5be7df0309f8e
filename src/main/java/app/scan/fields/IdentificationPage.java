/*
 * Waits for linked results that carry both an OCR result and a face detector result. It delivers
 * the OCR text and the face text once each has passed its check. The two texts are latched in
 * separate fields, so they can come from different frames. drawOverlays outlines two bands around
 * the parser's region and places a photo placeholder inside the card rect.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.scan.parse.DkPassportRules;
import app.scan.parse.FieldParser;
import app.scan.res.DrawableIds;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.util3.AppUtils;
import com.obnefen.scanandpay.ui.widget.ViewfinderView;
import app.scan.res.decode.DecodeConfig;
import scan.decode.LinkedScanResult;
import scan.decode.ScanResult;
import app.scan.res.decode.DecoderType;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class IdentificationPage extends ScanResultPage {

	/**
	 * Null until an OCR text passes the split checks. After that, every call skips those checks
	 * and reuses this text.
	 */
	public String ocrText;
	public String faceText;
	public final FieldParser parser;

	public IdentificationPage(Activity activity) {
		super(activity);
		parser = new DkPassportRules();
		new GregorianCalendar();
		new GregorianCalendar();
	}

	@Override
	public void onScanResult(ScanResult res, ArrayList timestamps) {
		// Any result that is not a LinkedScanResult throws ClassCastException here.
		LinkedScanResult linked = (LinkedScanResult) res;
		if (linked.type == DecoderType.LINKED) {
			ScanResult ocrResult = null;
			ocrResult = linked.getResult(DecoderType.OCR);
			ScanResult faceDetectorResult = linked.getResult(DecoderType.FACE_DETECTOR);
			
			// Both sub-results must be present on every call, even after their texts have been
			// stored.
			if (ocrResult != null && faceDetectorResult != null) {
				String ocr = ocrResult.text;
				boolean ok = false;
				if (ocrText == null) {
					if (ocr != null && ocr.length() != 0) {
						String[] parts = DkPassportRules.splitMrz(ocr);
						// The first part must have 10 characters and the second must equal "DNK",
						// ignoring case. Otherwise nothing is stored and the call ends.
						if (parts[0] != null && parts[0].length() == 10 && parts[1] != null && parts[1].length() == 3) {
							if (parts[1].equalsIgnoreCase("DNK")) {
								ocrText = ocr;
								ok = true;
							}
						}
					}
				}
				else {
					ok = true;
				}
				// Example: frame 1 has a valid OCR text but an empty face text, so only ocrText is
				// kept. Frame 2 has some face text, so delivery uses frame 1's OCR text even if
				// frame 2's OCR text differs.
				if (ok) {
					String face = faceDetectorResult.text;
					boolean ok2 = false;
					if (faceText == null) {
						if (face != null && face.length() != 0) {
							faceText = face;
							ok2 = true;
						}
					}
					else ok2 = true;
					
					if (ok2) {
						deliverResult (timestamps, ocrText, faceText);
						
						finishScan ();
					}
				}
			}
		}
	}

	@Override
	public Rect getCardBounds() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		float screenRatio = (float)size.x / size.y;
		int xDiff = 0;
		// Same ratio rule as the other pages: a ratio above 1.75, such as 1.78 for 1920x1080, adds
		// 20 to the first argument.
		if (screenRatio > 1.75f) {
			xDiff = 20;
		}
		Rect r = AppUtils.fitRectInScreen(activity, 50 + xDiff, 10, 7);
		return r;
	}

	@Override
	public void showHelp(ViewGroup parent, TextView center) {
		View v = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_dk_identification, parent);
		TextView tv = (TextView) v.findViewById(ViewIds.help_bottom_view);
		tv.setText(getLabel (0));
		center.setText(getTitle ());
	}
	
	@Override
	public void drawOverlays(ViewfinderView view) {
		// The parser also serves as the region config. Its bounds are computed once and reused on
		// later calls, even if getCardBounds would now return another rect.
		DecodeConfig region = parser;
		Rect rect = getCardBounds();
		if (region.bounds == null)
			region.bounds = region.getBounds(rect);
		Rect r = region.bounds;
		
		View v = new View(activity);
		v.setBackgroundResource(DrawableIds.frame_transparent);
		// Draws two frames, each 1dp shorter than the region. One ends just above the region's top
		// and the other starts 1dp below it. For example, top 400, height 60 and 1dp = 2px give
		// frames spanning 340 to 398 and 402 to 460.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(r.width(), r.height() - (int)AppUtils.dipToPixels(1, activity));
		params.leftMargin = r.left;
		params.topMargin = r.top - r.height();
		
		v.setLayoutParams(params);
		view.addView(v);
		
		v = new View(activity);
		v.setBackgroundResource(DrawableIds.frame_transparent);
		params = new FrameLayout.LayoutParams(r.width(), r.height() - (int)AppUtils.dipToPixels(1, activity));
		params.leftMargin = r.left;
		params.topMargin = r.top + (int)AppUtils.dipToPixels(1, activity);
		
		v.setLayoutParams(params);
		view.addView(v);
		
		Rect cardRect = getCardBounds();

		// The photo sits 1/14 of the card width in and 1/5 of its height down, and is sized 1/5 by
		// 1/2 of the card. For example, a 700x490 card at (100, 200) gives a 140x245 image at
		// (150, 298).
		int left = cardRect.width() / 14 + cardRect.left;
		int top = cardRect.height() / 5 + cardRect.top;
		
		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setImageResource(DrawableIds.person_photo);
		
		params = new FrameLayout.LayoutParams(cardRect.width() / 5, cardRect.height() / 2);
		params.leftMargin = left;
		params.topMargin = top;
		img.setLayoutParams(params);
		view.addView(img);
	}
}
