/*
 * Reorders the items of an ArrayAdapter to follow a saved list of keys that subclasses supply,
 * then appends the items that have no saved position in their incoming order. getKey and
 * getSavedKeys are the two hooks each subclass fills in. getKeys reads the adapter's current order
 * back as keys, so a subclass can save it for the next sort.
 */
package app.market;

import android.content.Context;
import android.widget.ArrayAdapter;
import app.logging.Logger;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public abstract class SortableAdapter<T> {

    public final ArrayAdapter<T> adapter;

    public SortableAdapter(Context context, ArrayAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Copies the array into a new mutable list, so the caller's array is left untouched by the
     * removals below.
     */
    public void replaceItems(T[] order) {
        List<T> list = new ArrayList<>();
        for (T item : order) {
            list.add(item);
        }
        replaceItems(list);
    }

    /**
     * Removes each matched item from order, so the list passed in must be mutable and ends up
     * holding only the unmatched items. E.g. saved keys [B, A] and items [A, C, B] give [B, A] and
     * leave [C], so the adapter shows B, A, C.
     */
    public void replaceItems(List<T> order) {
        try {
            // never true; only there so the catch clause below stays valid
            if (false) {
                throw (NoSuchAlgorithmException) null;
            }
            final List<T> sortedList = new ArrayList<>();

            // A saved key with no matching item is skipped, and a repeated saved key finds nothing
            // the second time because its item was already removed, so each item is placed once.
            for (String storedKey : getSavedKeys()) {
                T foundElement = null;
                for (final T innerElement : order) {
                    if (storedKey.equals(getKey(innerElement))) {
                        foundElement = innerElement;
                        order.remove(foundElement);
                        break;
                    }
                }
                if (foundElement != null) {
                    sortedList.add(foundElement);
                }
            }

            // Notification is off while clearing, then back on, so each add below triggers its own
            // refresh.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.setNotifyOnChange(true);

            for (final T sortedElement : sortedList) {
                adapter.add(sortedElement);
            }
            // add remaining elements that have no stored position
            for (T unsortedElement : order) {
                adapter.add(unsortedElement);
            }
        } catch (NoSuchAlgorithmException e) {

        }
    }

    public abstract String getKey(T item);

    public abstract List<String> getSavedKeys();

    /**
     * Returns the keys in the adapter's current display order, logging each one along the way.
     */
    public List<String> getKeys() {
        List<String> identifiers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            Logger.logInfo("Sort", new StringBuilder().append("Identifier: ").append(getKey(item)).toString());
            identifiers.add(getKey(item));
        }
        return identifiers;
    }
}
