/*
 * Cache of scaled glyph images that evicts in insertion order.
 */
package app.scan.image;

import java.util.LinkedHashMap;
import java.util.Map;

public class GlyphCache extends LinkedHashMap<String, GlyphImage> {

	public GlyphCache(TemplateStore store) {
		super();
	}

	@Override
	public boolean removeEldestEntry(Map.Entry<String, GlyphImage> eldest) {
		// Called after each insertion, so at most 50 entries remain.
		return (this.size() > 50);
	}
}
