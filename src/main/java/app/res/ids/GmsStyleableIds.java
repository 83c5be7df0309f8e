/*
 * Holds the attribute id arrays for two styleable groups, each paired with index constants. Each
 * index gives the position of one attribute inside its array, so reading the array at that index
 * yields that attribute's id. The indexes must therefore stay in step with the array order.
 */
package app.res.ids;

/**
 * Android styleable ids
 */
@SuppressWarnings("javadoc")
public final class GmsStyleableIds {

	public static final int[] LoadingImageView = new int[] {
			2130837578, 2130837643,
			2130837644 };

	/**
	 * These index LoadingImageView, which has three entries, so they run from 0 to 2; index 1
	 * selects 2130837643.
	 */
	public static final int LoadingImageView_circleCrop = 0;
	public static final int LoadingImageView_imageAspectRatio = 1;
	public static final int LoadingImageView_imageAspectRatioAdjust = 2;

	public static final int[] MapAttrs = new int[] { 2130837546,
			2130837569, 2130837570,
			2130837571, 2130837572, 2130837573,
			2130837710, 2130837712, 2130837811,
			2130837812, 2130837813,
			2130837814, 2130837815,
			2130837816, 2130837817,
			2130837818, 2130837831 };

		/**
		 * Indexes 0 to 16 cover all seventeen MapAttrs entries; for example, MapAttrs_cameraZoom,
		 * 5, selects 2130837573.
		 */
		public static final int MapAttrs_ambientEnabled = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_mapType = 7;
		public static final int MapAttrs_uiCompass = 8;
		public static final int MapAttrs_uiMapToolbar = 9;
		public static final int MapAttrs_uiRotateGestures = 10;
		public static final int MapAttrs_uiScrollGestures = 11;
		public static final int MapAttrs_uiTiltGestures = 12;
		public static final int MapAttrs_uiZoomControls = 13;
		public static final int MapAttrs_uiZoomGestures = 14;
		public static final int MapAttrs_useViewLifecycle = 15;
		public static final int MapAttrs_zOrderOnTop = 16;
}
