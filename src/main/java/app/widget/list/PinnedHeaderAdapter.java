/*
 * Section adapter whose getSectionType also stores the chosen state in headerState, and whose
 * first row is kept out of view recycling.
 */
package app.widget.list;

import android.view.LayoutInflater;
import android.view.View;

public abstract class PinnedHeaderAdapter extends SectionAdapter {
    public View headerView;
    public int headerState;

    public PinnedHeaderAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Scans down from position to the nearest section key (0 if none is found above 0), then scans
     * up to the next section key. Returns 2 for the row just above the next section and 1
     * otherwise. It returns 0 for an empty list, for position 0, and for position 1 when no later
     * section exists and the previous state was 1 or 2. E.g. with sections at 0 and 5, position 4
     * gives 2 and position 3 gives 1.
     */
    @Override
    public int getSectionType(int position) {
        if (getCount() == 0) {
            this.headerState = 0;
            return 0;
        } else if (position <= 0) {
            this.headerState = 0;
            return 0;
        } else {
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
                int i2 = this.headerState;
                if ((i2 != 2 && i2 != 1) || startOffset != 0 || endOffset != -1 || position != 1) {
                    this.headerState = 1;
                    return 1;
                }
                this.headerState = 0;
                return 0;
            }
            this.headerState = 2;
            return 2;
        }
    }

    /**
     * False makes the ListView ask isEnabled for each row, which keeps section rows unclickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning -1, the Adapter ignore type, keeps row 0 out of view recycling.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        return this.sections.containsKey(Integer.valueOf(position)) ? 1 : 0;
    }
}
