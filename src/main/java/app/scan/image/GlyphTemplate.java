package app.scan.image;

import android.graphics.Bitmap;

import app.scan.parse.FontBundle;

/*
 * A glyph template image of one font, used to match against segmented images.
 */
public class GlyphTemplate {
	public FontBundle font;
	public String name;
	public Bitmap bitmap;
	
	public GlyphTemplate(FontBundle fb, String name, Bitmap bitmap) {
		this.font = fb;
		this.name = name;
		this.bitmap = bitmap;
	}
	
	// the key combines font and glyph name
	public String getKey() {
		// The same key TemplateStore uses to store templates and to look up scaled images.
		return font.toString() + ":" + name;
	}
}
