package app.scan.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.scan.core.ImageUtils;
import app.scan.core.ScanConfig;
import app.scan.parse.FontBundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Glyph templates loaded from the font asset folders, with a cache of
// scaled template images.
public class TemplateStore {
	
		@SuppressWarnings("unused")
		private static final String TAG = TemplateStore.class.getSimpleName();
	
		/**
		 * Glyph templates by key (font and glyph name).
		 **/
		public Map<String, GlyphTemplate> templates;

		/**
		 * Scaled template images by template key and dimension key.
		 */
		public Map<String, LinkedHashMap<String, GlyphImage>> scaledCache;

		public AssetManager assets;

		public TemplateStore(Context context, List<FontBundle> fonts) {

			templates = new HashMap<>();

			scaledCache = new HashMap<>();

			assets = context.getAssets();
			for (FontBundle f : fonts) {
				try {
					for (String filename : assets.list(f.getFontFile())) {

						// The label is the filename up to its first dot; "7.png" gives "7".
						String[] filenameparts = filename.split("\\.");
						String label = filenameparts[0];
						// These two filenames stand for the '<' and '>' glyphs.
						if (label.equalsIgnoreCase("less_than")) {
							label = "<";
						}
						if (label.equalsIgnoreCase("greater_than")) {
							label = ">";
						}

						InputStream stream;
						stream = assets.open(f.getFontFile() + "/" + filename);
						Bitmap bmp;
						try {
							bmp = BitmapFactory.decodeStream(stream);
						} finally {
							stream.close();
						}
						GlyphTemplate template = new GlyphTemplate(f, label, bmp);
						// A second file with the same label in one font replaces the first.
						templates.put(template.getKey(), template);
					}
				} catch (IOException e) {
					// a font whose assets can't be read is skipped
				}
			}
		}

		/**
		 * Scales the template to the given size and, when caching is
		 * enabled, keeps it in memory for later lookups.
		 */
		public final GlyphImage scaleTemplate(String key, int w, int h) {
			GlyphTemplate template = templates.get(key);

			// The key must be a loaded template key, or this fails.
			Bitmap ref = template.bitmap;

			// Filtering is off, so scaling copies nearest pixels.
			ref = Bitmap.createScaledBitmap(ref, w, h, false);

			int[] aPixels = ImageUtils.thresholdPixels(ref, null);
			int w1 = w;
			int h1 = h;

			GlyphImage gi = new GlyphImage(aPixels, w1, h1);

			if (ScanConfig.enabled) {

				LinkedHashMap<String, GlyphImage> digitMap = scaledCache.get(key);
				if (digitMap == null) {
					digitMap = new GlyphCache(this);
					scaledCache.put(key, digitMap);
				}

				String dimKey = GlyphImage.dimensionKey(gi.width, gi.height);
				digitMap.put(dimKey, gi);
			}

			return gi;
		}

		public GlyphImage getScaled(String key, int w, int h) {
			GlyphImage gi;

			if (ScanConfig.enabled) {
				LinkedHashMap<String, GlyphImage> digitMap = scaledCache.get(key);
				if (digitMap == null) {
					return scaleTemplate(key, w, h);
				}

				// The key must match GlyphImage.dimensionKey.
				gi = digitMap.get(w + "x" + h);
				if (gi == null) {
					return scaleTemplate(key, w, h);
				}

				return gi;
			} else {
				return scaleTemplate(key, w, h);
			}
		}
}
