/*
 * Tuning screen that runs the recognizer on bundled images. onCreate lists every asset under
 * TestImages and builds six ParameterControl rows. Each row pairs a label and a 0–100 SeekBar with
 * a ParameterAccessor setting object that reads and writes one value. onCreate then loads the
 * first image. loadNextImage cycles through the list, picks field rules from the file name's first
 * two letters, creates a fresh OcrEngine with an empty ScanState and calls recognize. recognize
 * refreshes the rows, shows the segmented image, clears the history and runs recognition three
 * times, showing the last result.
 */
package com.obnefen.scanandpay.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.scan.res.LayoutIds;
import app.scan.res.ViewIds;
import app.scan.core.ScanState;
import app.scan.parse.DkCodeParser;
import app.scan.parse.DocNumberRules;
import app.scan.parse.FiNumberRules;
import app.scan.parse.FieldParser;
import app.scan.parse.SeCodeRules;
import app.scan.image.ImageSegmenter;
import app.scan.image.OcrEngine;
import scan.ui.BrightnessSetting;
import scan.ui.ScaleSetting;
import scan.ui.ContrastSetting;
import scan.ui.ScanButtonClickListener;
import scan.ui.SettingSeekBarListener;
import scan.ui.MaxLengthSetting;
import scan.ui.MaxCountSetting;
import scan.ui.MinLengthSetting;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;


public class ScanAndPayTestActivity extends Activity {
	/**
	 * Replaced on every image change; recognize reads its rules and history.
	 */
	public OcrEngine recognizer;
	
	public List<String> testImagePaths = new ArrayList<String>();
	/**
	 * Starts at -1 so the first loadNextImage call lands on index 0.
	 */
	public int currentIndex = -1;
	public Bitmap testBitmap;
	public ViewGroup controlsContainer;
	public ImageView imageView;
	public TextView recognizedText;
	public List<ParameterControl> controlItems = new ArrayList<ParameterControl>();
	public View imageContainer;


	public static void showNextImage(ScanAndPayTestActivity activity) {
		activity.loadNextImage();
	}

	public static void runRecognition(ScanAndPayTestActivity activity) {
		activity.recognize();
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutIds.activity_test);

		try {
			final AssetManager assets = this.getAssets();
			// assets.list gives names relative to the folder, so the folder prefix is added back
			// for assets.open. If the folder is empty, the list stays empty and the modulo in
			// loadNextImage throws ArithmeticException.
			for (final String path : assets.list("TestImages")) {
				this.testImagePaths.add("TestImages/" + path);
			}
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}



		this.controlItems.clear();
		// Labels are display text only; the value a row reads and writes is decided by its setting
		// object, not by the label.
		this.controlItems.add(new ParameterControl("Mean factor", 100, new ScaleSetting(this)));
		this.controlItems.add(new ParameterControl("kRecognitionThreshold", 100, new ContrastSetting(this)));
		this.controlItems.add(new ParameterControl("lowerBlacksOnLineWidthRatioThreshold", 100, new BrightnessSetting(this)));
		this.controlItems.add(new ParameterControl("symbolMinWidth", 100, new MinLengthSetting(this)));
		this.controlItems.add(new ParameterControl("symbolMaxWidth", 100, new MaxLengthSetting(this)));
		this.controlItems.add(new ParameterControl("symbolMinHeight", 100, new MaxCountSetting(this)));

		this.imageContainer = this.findViewById(ViewIds.imageContainer);
		this.imageContainer.setOnClickListener(new ScanButtonClickListener(this));

		this.imageView = (ImageView) this.findViewById(ViewIds.image);
		this.recognizedText = (TextView) this.findViewById(ViewIds.recognizedTextInfo);

		this.controlsContainer = (ViewGroup) this.findViewById(ViewIds.api_controls);

		this.controlsContainer.removeAllViews();
		for (final ParameterControl item : this.controlItems) {
			// attachToRoot is false so the row takes the container's layout params but is added
			// only once, explicitly, below.
			final View row = this.getLayoutInflater().inflate(LayoutIds.row_controlitem, this.controlsContainer, false);
			// bindView runs before addView and already calls refreshLabel, so each row shows its
			// current value from the start.
			item.bindView(row);
			this.controlsContainer.addView(row);
		}

		// Must come after the rows are bound, because recognize calls refreshLabel on every row,
		// and that uses the views set in bindView.
		this.loadNextImage();
	}




	public final void loadNextImage() {
		// Wraps around: with 3 images the first call gives (-1+1)%3 = 0, and later calls give 1,
		// 2, 0 and so on.
		this.currentIndex = (this.currentIndex + 1) % this.testImagePaths.size();
		this.testBitmap = this.loadBitmap(this.testImagePaths.get(this.currentIndex));

		FieldParser numberFormat;

		// the country code is the start of the image file name
		final String path = this.testImagePaths.get(this.currentIndex);
		// For "TestImages/se_01.png" this gives "se_01.png". With no slash, -1+1 = 0 keeps the
		// whole path.
		final String fileName = path.substring(path.lastIndexOf('/') + 1);
		// Names shorter than two characters are used whole. Upper-casing makes the match
		// case-insensitive, so "se_01.png" and "SE01.png" both choose SeCodeRules.
		switch ((fileName.length() >= 2 ? fileName.substring(0,2) : fileName).toUpperCase()) {
			case "SE":
				numberFormat = new SeCodeRules();
				break;

			case "FI":
				numberFormat = new FiNumberRules();
				break;

			case "NO":
				numberFormat = new DocNumberRules();
				break;

			// DK and every unmatched prefix fall through to DkCodeParser.
			case "DK":
			default:
				numberFormat = new DkCodeParser();
				break;
		}

		// A new engine with a fresh ScanState for each image keeps the previous image's history
		// out of this one.
		this.recognizer = new OcrEngine(this, numberFormat);
		this.recognizer.setHistory(new ScanState());
		this.recognize();
	}


	public final void recognize() {
		for (ParameterControl item : controlItems) {
			item.refreshLabel();
		}
		// Shows the segment drawing, built with the current rules' widthScale and margin, instead
		// of the raw test image.
		this.imageView.setImageBitmap(new ImageSegmenter(this, this.testBitmap, this.recognizer.rules.widthScale, this.recognizer.rules.margin).drawSegments(true));
		// Clears items and counts, so no earlier run feeds into this one.
		if (this.recognizer.history != null) {
			this.recognizer.history.items.clear();
			this.recognizer.history.counts.clear();
		}

		// Runs three times on the same bitmap with the history building up across the calls. Only
		// the third call's string is displayed.
		this.recognizer.recognize(this.testBitmap);
		this.recognizer.recognize(this.testBitmap);
		String recognized = this.recognizer.recognize(this.testBitmap);
		this.recognizedText.setText(recognized);
	}



	/**
	 * Opens and decodes the asset, and closes the stream even when decoding throws. A missing
	 * asset becomes a RuntimeException. For data it cannot decode, decodeStream returns null, and
	 * that null is returned.
	 */
	public Bitmap loadBitmap(String testImageFile) {
		final AssetManager assets = this.getAssets();
		InputStream istream;
		try {
			istream = assets.open(testImageFile);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		final Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(istream);
		}
		finally {
			try {
				istream.close();
			}
			catch (IOException e) {
				// nothing to do
			}
		}
		return bitmap;
	}





	/**
	 * One tuning row. bindView attaches it to an inflated row view and to a
	 * SettingSeekBarListener. refreshLabel must not run before bindView, because titleView and
	 * seekBar are null until then.
	 */
	public class ParameterControl {
		public String label;
		public ParameterAccessor labelSource;
		public int maxValue;
		public final ScanAndPayTestActivity activity = ScanAndPayTestActivity.this;
		public TextView titleView;
		public SeekBar seekBar;


		public ParameterControl(final String label, final int maxValue, final ParameterAccessor labelSource) {
			this.label = label;
			this.maxValue = maxValue;
			this.labelSource = labelSource;
		}



		/**
		 * setProgress clamps values outside 0..maxValue. When the value changes, it can call the
		 * row's change listener with fromUser false.
		 */
		public void refreshLabel() {
			this.titleView.setText(this.label + ": " + this.labelSource.getLabel());
			this.seekBar.setProgress(this.labelSource.getValue());
		}



		public void bindView(final View view) {
			this.titleView = (TextView) view.findViewById(ViewIds.title);
			this.seekBar = (SeekBar) view.findViewById(ViewIds.seekbar);
			// The range and listener are set before refreshLabel, so the first setProgress already
			// uses this range and goes through the listener.
			this.seekBar.setMax(this.maxValue);
			this.seekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(this));
			this.refreshLabel();
		}
	}


	/**
	 * Implemented by the setting objects: getValue gives the seek bar position, getLabel the text
	 * after the row name, and setValue takes a new integer value.
	 */
	public interface ParameterAccessor {
		int getValue();
		String getLabel();
		void setValue(int value);
	}


}
