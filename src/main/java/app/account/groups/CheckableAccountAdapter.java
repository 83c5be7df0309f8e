/*
 * Draws account groups as single-line rows of the checkable dialog layout, each showing the group
 * name on alternating light and dark backgrounds. Unlike the account list adapter it draws no
 * section titles, so every item must be an AccountGroup.
 */
package app.account.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.AccountGroup;
import app.widget.list.SectionAdapter;
import com.lorbelio.business.mobile.R;

public class CheckableAccountAdapter
extends SectionAdapter
{
	public CheckableAccountAdapter(LayoutInflater inflater)
	{
		super(inflater);
	}

	@Override
	public void reset()
	{
		// Does not call notifyDataSetChanged, so a list showing this adapter sees the change only
		// when the caller notifies it.
		this.sections.clear();
		this.items.clear();
	}

	@Override
	public View getView(int id, View row, ViewGroup container)
	{
		CheckableRowHolder holder;
		AccountGroup group;

		// Reuse existing holder if possible.
		if (row == null)
		{
			row = this.inflater.inflate(R.layout.row_dialog_checkable_text, container, false);
			holder = new CheckableRowHolder();
			holder.nameView = (TextView) row.findViewById(R.id.text);
			row.setTag(holder);
		}
		else
		{
			holder = (CheckableRowHolder) row.getTag();
		}

		// Bind account group values.
		group = (AccountGroup) this.items.get(id);
		holder.nameView.setText(group.groupName);
		// Odd index light, even index dark: index 0 gets the dark selector and index 1 the light
		// one.
		row.setBackgroundResource((id & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

		return (row);
	}

	/** View holder for account group row. */
	private static class CheckableRowHolder
	{
		public TextView nameView;
	}
}
