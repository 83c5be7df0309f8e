/*
 * List adapter of distinct text lines, each shown with the same icon. addItem skips null, empty
 * and case-insensitive duplicate strings, so "Foo" added after "foo" is dropped. getView binds
 * each string to a row that shows iconResId.
 */
package app.disclaimer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.widget.list.SectionAdapter;

public class AccountGroupGraphAdapter extends SectionAdapter
{
    /**
     * Icon drawn on every row; it defaults to the yellow warning icon and can be changed before
     * the list draws.
     */
    public int iconResId = DrawableResources.icon_warning_yellow;

    public AccountGroupGraphAdapter(LayoutInflater inflater)
    {
        super(inflater);
    }

    @Override
    public void reset()
    {
        items.clear();
        sections.clear();
    }

    /**
     * Compares the new string with every stored string, ignoring case, and adds it only when no
     * match is found.
     */
    public void addItem(final String item)
    {
        boolean wanted = false;
        if (item != null && item.length() > 0)
        {
            for (Object obj : items)
            {
                if (obj instanceof String && ((String)obj).equalsIgnoreCase(item))
                {
                    wanted = true;
                }
            }

            if (!wanted)
            {
                items.add(item);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DisclaimerViewHolder holder;
        View mView = convertView;

        if (convertView == null)
        {
            // The row is inflated with no parent, so the layout parameters on the row's root
            // element are not applied.
            mView = inflater.inflate(Layouts.row_account_disclaimer, null, false);
            holder = new DisclaimerViewHolder();
            holder.label = (TextView)mView.findViewById(ViewIds.row_text);
            holder.icon = (ImageView)mView.findViewById(ViewIds.row_icon);
            mView.setTag(holder);
        }
        else
        {
            holder = (DisclaimerViewHolder)mView.getTag();
        }

        // addItem only stores strings, so this cast holds for items added through it.
        final String item = (String)items.get(position);
        holder.label.setText(item);
        holder.icon.setImageResource(iconResId);
        return mView;
    }

    private static class DisclaimerViewHolder
    {
        public TextView label;
        public ImageView icon;
    }
}
