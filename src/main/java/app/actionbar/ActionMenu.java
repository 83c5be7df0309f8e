/*
 * Implements the platform Menu interface as a plain list of items, so code that fills an options
 * menu can be pointed at it and the items read back afterwards. add keeps the list ordered by each
 * item's order value, and the group calls walk the list and change every matching item. Sub menus
 * and intent options throw UnsupportedOperationException, while the shortcut, close and
 * action-view expansion calls do nothing or return false. Each Item stores what is set on it in
 * public fields and returns itself from its setters, so calls can be chained as MenuItem expects.
 */
package app.actionbar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * A plain menu that only holds its items, so the action bar helpers can let the activity fill it
 * and then build their own buttons from the items.
 */
public class ActionMenu implements Menu {

	/**
	 * Resolves the string, drawable and layout resource ids passed to the menu and its items.
	 */
	public final Context context;
	/**
	 * Display order; add keeps it sorted, but code that adds to this public list directly skips
	 * that sorting.
	 */
	public final ArrayList<Item> items = new ArrayList<Item>();

	public ActionMenu(Context context) {
		this.context = context;
	}

	@Override
	public MenuItem add(CharSequence title) {
		// Title-only adds use group, id and order 0, so they sit among the other order-0 items in
		// the order they were added.
		return add(0, 0, 0, title);
	}

	@Override
	public MenuItem add(int titleRes) {
		return add(0, 0, 0, titleRes);
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		// The resource id is turned into its string at once, so the item keeps only the text.
		return add(groupId, itemId, order, context.getString(titleRes));
	}

	/**
	 * Items are kept sorted by order; equal orders keep the order they were added in.
	 */
	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		Item item = new Item(this, groupId, itemId, order, title);
		int index = items.size();
		// Walks back from the end past items with a larger order: with orders [0, 1, 1, 3] and a
		// new order 1, index goes from 4 to 3 and stops at the second 1, so the new item lands
		// after the existing 1s.
		while (index > 0 && items.get(index - 1).order > order) {
			index--;
		}
		items.add(index, item);
		return item;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		// All four addSubMenu overloads throw, so a menu resource with sub menus fails while it is
		// filled.
		throw new UnsupportedOperationException("Sub menus are not shown in the action bar");
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException("Sub menus are not shown in the action bar");
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException("Sub menus are not shown in the action bar");
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException("Sub menus are not shown in the action bar");
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
	        Intent intent, int flags, MenuItem[] outSpecificItems) {
		throw new UnsupportedOperationException("Intent options are not shown in the action bar");
	}

	@Override
	public void removeItem(int id) {
		// findItem gives the first item with that id or null; removing null leaves the list
		// unchanged, so an unknown id is ignored and only the first of repeated ids is removed.
		items.remove(findItem(id));
	}

	@Override
	public void removeGroup(int groupId) {
		// Walks backwards so removing index i does not shift the items still to be visited.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).groupId == groupId) {
				items.remove(i);
			}
		}
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		for (Item item : items) {
			if (item.groupId == group) {
				item.setCheckable(checkable);
			}
		}
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		for (Item item : items) {
			if (item.groupId == group) {
				item.setVisible(visible);
			}
		}
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		for (Item item : items) {
			if (item.groupId == group) {
				item.setEnabled(enabled);
			}
		}
	}

	@Override
	public boolean hasVisibleItems() {
		// True as soon as one item is visible; an empty menu gives false.
		for (Item item : items) {
			if (item.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public MenuItem findItem(int id) {
		// Linear search in display order; the first match wins when ids repeat, and null means no
		// match.
		for (Item item : items) {
			if (item.itemId == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public MenuItem getItem(int index) {
		// Index is into the sorted display order; an index out of range throws
		// IndexOutOfBoundsException.
		return items.get(index);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		// Shortcut keys are never handled here; false reports the key as not consumed.
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
	}

	/**
	 * An item of the menu, holding what the inflater sets on it.
	 */
	public static class Item implements MenuItem {
		/**
		 * Back-reference used only to reach the context for resource lookups.
		 */
		public final ActionMenu menu;
		public final int groupId;
		public final int itemId;
		/**
		 * Final because the list is sorted once when the item is added; a later change could not
		 * reorder it.
		 */
		public final int order;
		public CharSequence title;
		public CharSequence titleCondensed;
		public Drawable icon;
		public Intent intent;
		public char numericShortcut;
		public char alphabeticShortcut;
		public boolean checkable;
		public boolean checked;
		/**
		 * New items start visible and enabled, and not checkable or checked.
		 */
		public boolean visible = true;
		public boolean enabled = true;
		public View actionView;
		public ActionProvider actionProvider;
		public OnMenuItemClickListener clickListener;

		/**
		 * Constructing an item does not put it in the menu; ActionMenu.add does both.
		 */
		public Item(ActionMenu menu, int groupId, int itemId, int order, CharSequence title) {
			this.menu = menu;
			this.groupId = groupId;
			this.itemId = itemId;
			this.order = order;
			this.title = title;
		}

		@Override
		public int getItemId() {
			return itemId;
		}

		@Override
		public int getGroupId() {
			return groupId;
		}

		@Override
		public int getOrder() {
			return order;
		}

		@Override
		public MenuItem setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		@Override
		public MenuItem setTitle(int title) {
			return setTitle(menu.context.getString(title));
		}

		@Override
		public CharSequence getTitle() {
			return title;
		}

		@Override
		public MenuItem setTitleCondensed(CharSequence title) {
			this.titleCondensed = title;
			return this;
		}

		@Override
		public CharSequence getTitleCondensed() {
			// Falls back to the full title while no condensed title is set.
			return titleCondensed != null ? titleCondensed : title;
		}

		@Override
		public MenuItem setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		@Override
		public MenuItem setIcon(int iconRes) {
			// An id of 0 clears the icon to null instead of loading a resource.
			return setIcon(iconRes != 0 ? menu.context.getResources().getDrawable(iconRes) : null);
		}

		@Override
		public Drawable getIcon() {
			return icon;
		}

		@Override
		public MenuItem setIntent(Intent intent) {
			this.intent = intent;
			return this;
		}

		@Override
		public Intent getIntent() {
			return intent;
		}

		@Override
		public MenuItem setShortcut(char numericChar, char alphaChar) {
			numericShortcut = numericChar;
			alphabeticShortcut = alphaChar;
			return this;
		}

		@Override
		public MenuItem setNumericShortcut(char numericChar) {
			numericShortcut = numericChar;
			return this;
		}

		@Override
		public char getNumericShortcut() {
			return numericShortcut;
		}

		@Override
		public MenuItem setAlphabeticShortcut(char alphaChar) {
			alphabeticShortcut = alphaChar;
			return this;
		}

		@Override
		public char getAlphabeticShortcut() {
			return alphabeticShortcut;
		}

		@Override
		public MenuItem setCheckable(boolean checkable) {
			this.checkable = checkable;
			return this;
		}

		@Override
		public boolean isCheckable() {
			return checkable;
		}

		@Override
		public MenuItem setChecked(boolean checked) {
			this.checked = checked;
			return this;
		}

		@Override
		public boolean isChecked() {
			return checked;
		}

		@Override
		public MenuItem setVisible(boolean visible) {
			this.visible = visible;
			return this;
		}

		@Override
		public boolean isVisible() {
			return visible;
		}

		@Override
		public MenuItem setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		@Override
		public boolean hasSubMenu() {
			// Always false, matching the addSubMenu calls that throw.
			return false;
		}

		@Override
		public SubMenu getSubMenu() {
			return null;
		}

		@Override
		public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
			clickListener = menuItemClickListener;
			return this;
		}

		@Override
		public ContextMenu.ContextMenuInfo getMenuInfo() {
			return null;
		}

		/**
		 * Show-as-action flags are accepted and not kept.
		 */
		@Override
		public void setShowAsAction(int actionEnum) {
		}

		@Override
		public MenuItem setShowAsActionFlags(int actionEnum) {
			return this;
		}

		@Override
		public MenuItem setActionView(View view) {
			actionView = view;
			return this;
		}

		@Override
		public MenuItem setActionView(int resId) {
			// Inflated without a parent, so the root's layout parameters from the resource are not
			// applied.
			return setActionView(android.view.LayoutInflater.from(menu.context).inflate(resId, null));
		}

		@Override
		public View getActionView() {
			return actionView;
		}

		@Override
		public MenuItem setActionProvider(ActionProvider actionProvider) {
			this.actionProvider = actionProvider;
			return this;
		}

		@Override
		public ActionProvider getActionProvider() {
			return actionProvider;
		}

		@Override
		public boolean expandActionView() {
			// Action views never expand here; expand and collapse both report false.
			return false;
		}

		@Override
		public boolean collapseActionView() {
			return false;
		}

		@Override
		public boolean isActionViewExpanded() {
			return false;
		}

		@Override
		public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
			return this;
		}
	}
}
