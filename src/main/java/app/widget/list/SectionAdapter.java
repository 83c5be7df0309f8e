/*
 * Base ListView adapter for a flat list that mixes section rows and item rows. items holds every
 * row in display order. sections maps the index of each section row to its renderer, and a TreeMap
 * keeps those keys sorted. View type, enabled state and section state all come from looking
 * positions up in sections. renderSection draws the last section at or before a row, so a pinned
 * separator can show it.
 */
package app.widget.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public abstract class SectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedSeparatorListView.SeparatorAdapter {

    public ArrayList items = new ArrayList();
    /**
     * Keys are indexes into items, so rows must only be appended. Inserting into or removing from
     * items anywhere else leaves keys pointing at the wrong rows.
     */
    public Map<Integer, SectionRenderer> sections = new TreeMap();
    public final LayoutInflater inflater;
    
    public SectionAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }
    
    public void addSection(SectionRenderer section) {
        this.items.add(section);
        // size minus 1 is the index the section just took; e.g. with 3 rows before it, the section
        // lands at key 3.
        this.sections.put(Integer.valueOf(this.items.size() - 1), section);
    }
    
    public boolean isSection(int position) {
        return this.sections.containsKey(Integer.valueOf(position));
    }
    
    public int getCount() {
        return this.items.size();
    }
    
    public Object getItem(int position) {
        return this.items.get(position);
    }
    
    public long getItemId(int position) {
        return (long) position;
    }
    
    /**
     * Two types, matching the 0 for items and 1 for sections that getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        return this.sections.containsKey(Integer.valueOf(position)) ? 1 : 0;
    }
    
    /**
     * Section rows are disabled so they can't be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return !this.sections.containsKey(Integer.valueOf(position));
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {}
    
    /**
     * Each subclass shown clears rows and sections and turns loading off here.
     */
    public abstract void reset();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view instanceof PinnedSeparatorListView) {
            PinnedSeparatorListView lv = (PinnedSeparatorListView) view;
            lv.updatePinnedSeparator(firstVisibleItem);
        }
    }
    
    /**
     * Unlike reset, this leaves loading state and any footer untouched and doesn't notify the
     * list.
     */
    public void clear() {
        this.sections.clear();
        this.items.clear();
    }

    /**
     * Finds the nearest section at or below position, then the next section after it. Returns 2
     * for the row just before that next section and 1 otherwise; an empty list or a negative
     * position gives 0. E.g. with sections at 0 and 4 and 8 rows, position 3 gives 2, and position
     * 6 gives 1 because no later section exists.
     */
    @Override
    public int getSectionType(int position) {
        if (getCount() == 0) {
            return 0;
        } else if (position < 0) {
            return 0;
        }
        int startOffset = 0;
        for (int i = position; i > 0; i--) {
            if (this.sections.containsKey(Integer.valueOf(i))) {
                startOffset = i;
                break;
            }
        }
        int endOffset = -1;
        for (int i = startOffset + 1; i < getCount(); i++) {
            if (this.sections.containsKey(Integer.valueOf(i))) {
                endOffset = i;
                break;
            }
        }
        if (endOffset == -1 || position != endOffset - 1) {
            return 1;
        }
        return 2;
    }

    public void renderSection(View itemView, int position, int alpha) {
        int key = 0;
        // The linear scan keeps the largest section key not past position; e.g. with sections at 0
        // and 4, position 6 picks 4.
        for (int i = 0; i <= position; i++) {
            if (this.sections.containsKey(Integer.valueOf(i))) {
                key = i;
            }
        }
        // With no section at or before position, nothing is rendered.
        SectionRenderer section = this.sections.get(Integer.valueOf(key));
        if (section != null) {
            section.render(itemView, position, alpha);
        }
    }
}
