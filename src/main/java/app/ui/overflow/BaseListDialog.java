/*
 * Base for list dialog fragments. Subclasses build the view and fill the list from the public
 * adapter, click listener and container held here. This class applies a no-title style and sends
 * cancel and dismiss to separate listeners.
 */
package app.ui.overflow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.resources.StyleIds;
import android.support.v4.app.DialogFragment;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.widget.StatusLayout;
import com.lorbelio.business.widget.listview.PinnedSeparatorListView;

public abstract class BaseListDialog extends DialogFragment implements DialogInterface, StatusLayout.Listener {
    public SectionAdapter adapter;
    public ViewGroup contentContainer;
    public DialogInterface.OnDismissListener dismissListener;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Static, so every instance shares it, and the list built last overwrites it.
     */
    public static PinnedSeparatorListView pinnedList = null;
    public StatusLayout statusLayout = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    public int theme = StyleIds.Theme_ActionBarSelectionDialog;
    public boolean cancelled = false;

    /**
     * Reads the row to preselect from the arguments; -1 means none, and is also returned when
     * there are no arguments.
     */
    public int getSelectedPosition() {
        if (getArguments() != null) {
            return getArguments().getInt("DIALOG_SELECTED_POSITION", -1);
        }
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, this.theme);
    }

    @Override
    public void cancel() {
        // Set before dismiss so the dismiss listener is skipped and only the cancel listener
        // fires.
        this.cancelled = true;
        dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!this.cancelled && this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
    }
}
