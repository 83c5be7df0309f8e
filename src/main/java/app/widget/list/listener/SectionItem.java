/*
 * Serializable section renderer that carries a title, a subtitle and a mutable index; subclasses
 * supply render.
 */
package app.widget.list.listener;

import app.widget.list.SectionRenderer;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class SectionItem extends SectionRenderer implements Serializable {
	
	public final String title;
	public final String subtitle;
	public int index;
	
	public SectionItem(final String title, final String subtitle, final int index) {
		new ArrayList<>();
		this.title = title;
		this.subtitle = subtitle;
		this.index = index;
	}

}
