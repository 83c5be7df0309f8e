/*
 * Scans for one ten-character number. It shows a help layout and outlines one frame inside the
 * card rectangle. The first result with ten characters and a score of at least 2 is stored,
 * delivered with the timestamps, and ends the scan.
 */
package app.scan.fields;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.scan.res.DrawableIds;
import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import scan.decode.reader.region.CenterBottomRegion;
import app.util3.AppUtils;
import com.obnefen.scanandpay.ui.widget.ViewfinderView;
import app.scan.res.decode.DecodeConfig;
import scan.decode.ScanResult;

import java.util.ArrayList;

public class CprPage extends ScanResultPage<ScanResult> {
	/**
	 * Stays null until a result is accepted, and is checked in onScanResult so that every later
	 * result is ignored.
	 */
	public String cprNumber;

	/**
	 * Supplies the sub-rectangle of the card bounds that drawOverlays outlines.
	 */
	public final DecodeConfig region;
	
	public CprPage(Activity activity) {
		super(activity);
		region = new CenterBottomRegion();
	}

	@Override
	public void showHelp(ViewGroup parent, TextView center) {
		View v = LayoutInflater.from(activity).inflate(LayoutIds.scancontroller_dk_identification, parent);
		TextView tv = (TextView) v.findViewById(ViewIds.help_bottom_view);
		tv.setText(getLabel (0));
		center.setText(getTitle ());
	}

	@Override
	public Rect getCardBounds() {
		Rect r = AppUtils.fitRectInScreen(activity, 50, 5, 3);
		return r;
	}

	@Override
	public void onScanResult(ScanResult res, ArrayList<Long> timestamps) {
		String number = res.text;
		// Text of nine or eleven characters is dropped here before its score is looked at, and so
		// is any text that arrives after a number is stored.
		if (number != null && number.length() == 10 && cprNumber == null) {
		
			if (res.score >= 2) {
				cprNumber = number;
				deliverResult (timestamps, cprNumber);
				
				finishScan ();
			}
		}
	}
	
	@Override
	public void drawOverlays(ViewfinderView view) {
		Rect r = getCardBounds();
		Rect ns;
		
		ns = region.getBounds(r);
		
		View v = new View(activity);
		v.setBackgroundResource(DrawableIds.frame_transparent);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ns.width(), ns.height());
		params.leftMargin = ns.left;
		params.topMargin = ns.top;
		v.setLayoutParams(params);
		view.addView(v);
	}
}
