/*
 * Shows a titled dialog whose body is a list with pinned separators, fed by whatever adapter was
 * assigned to the adapter field beforehand. BaseDialog.onCreateView inflates the base layout and
 * calls createContent, which fills in the title, optionally pins a separator header, wires the
 * list and adds it to the container. Item clicks go through innerItemClickListener, which reads
 * itemClickListener on every click, so the public listener can be set or replaced after the view
 * exists.
 */
package app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.resources.Layouts;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

/**
 * A fragment that shows a dialog with a selectable list
 */
public class ListDialog extends BaseDialog {

    /** The list view */
    public PinnedSeparatorListView listView;
    /** The list adapter */
    public SectionAdapter adapter;
    /**
     * Receives item clicks from the list; while it is null, clicks have no effect.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    /** The container view in which the list view will be put */
    public ViewGroup container;
    /** Inner listener that forwards item clicks to itemClickListener */
    public AdapterView.OnItemClickListener innerItemClickListener = new ListItemClickListener(this);
    /** The index of the checked item */
    public int checkedPosition = -1;

    public static AdapterView.OnItemClickListener getItemClickListener(ListDialog dialog) {
        return dialog.itemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Must be assigned before super.onCreate, because BaseDialog.onCreate reads theme when it
        // calls setStyle.
        theme = StyleIds.Theme_DefaultCancableDialog;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContent(ViewGroup parent, LayoutInflater inflater) {

        TextView title = (TextView) parent.findViewById(ViewIds.dialog_title);
        title.setText(titleText());

        this.container = (ViewGroup) parent.findViewById(ViewIds.dialog_container);

        listView = (PinnedSeparatorListView) inflater.inflate(Layouts.dialog_listview, null);
        // A value of -1, the default when the key is missing, means no separator header is pinned.
        int separatorResourceID = getArguments().getInt("SEPARATOR_RESOURCE_ID", -1);
        if (separatorResourceID != -1) {
            TextView separatorHeaderView = (TextView) getActivity().getLayoutInflater().inflate(separatorResourceID, listView, false);
            listView.setPinnedHeaderView(separatorHeaderView);
        }

        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(innerItemClickListener);
        listView.setAdapter(adapter);
        // checkedPosition is -1 unless something set it; the same position is then scrolled to the
        // top of the list.
        listView.setItemChecked(checkedPosition, true);
        listView.setSelectionFromTop(checkedPosition, 0);

        container.addView(listView);

        return parent;
    }
}
