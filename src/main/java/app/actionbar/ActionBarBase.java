/*
 * Builds and drives a custom action bar for a BaseFragmentActivity. Menu XML first goes through
 * the wrapping inflater, which sorts item ids into actionItemIds and overflowItems. setupActionBar
 * in a subclass then binds the home and user-menu views and calls addMenuItem for the action
 * items, while overflow items are shown through OverflowAdapter. The listener classes each hold
 * this object and read its public fields, such as enabled and the override listeners, when a click
 * happens. Menu inflation must therefore run before addMenuItem, because button selection and
 * overflow visibility read both sets.
 */
package app.actionbar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BankApplication;
import app.base.BaseFragmentActivity;
import app.currency.dialog.AppConfig;
import app.resources.AnimationIds;
import app.resources.Attrs;
import app.resources.Dimens;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.user.UserManager;
import app.util.AppUtils;
import app.widget.list.SectionAdapter;

import com.obnefen.android.actionbar.ActionBarRefreshButton;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ActionBarBase {

	public interface ActionBarListener {
	}

	protected class MenuInflaterWrapper extends MenuInflater {
		// We want to hook into when the menu is inflated so that we can see
		// which menu items are present. This requires reading the XML; the
		// actual inflation is passed on to the wrapped menu inflater.
		public MenuInflaterWrapper(Context context, MenuInflater inflater) {
			super(context);
			this.wrappedInflater = inflater;
		}

		public MenuInflater wrappedInflater;

		/**
		 * Walks the menu XML's pull events once and records item ids by their showAsAction
		 * integer. A value of 1 or 2 adds the id to actionItemIds, 4 adds it to overflowItems, and
		 * any other value (a missing attribute reads as -1) adds it to neither. Items without an
		 * android:id resolve to 0 and are skipped. The real inflation runs only after the scan, so
		 * both sets are filled before the items exist.
		 */
		@Override
		public void inflate(int menuRes, Menu menu) {

			// parse actionable items from menu XML
			XmlResourceParser parser = null;
			try {
				parser = activity.getResources().getXml(menuRes);

				int eventType = parser.getEventType();
				boolean reachedEndOfMenu = false;

				while (!reachedEndOfMenu) {
					if (eventType == XmlPullParser.END_DOCUMENT) {
						reachedEndOfMenu = true;
					} else if (eventType == XmlPullParser.START_TAG
					        && parser.getName().equals("item")) {
						int itemId = parser.getAttributeResourceValue(
						        "http://schemas.android.com/apk/res/android", "id", 0);
						if (itemId != 0) {
							int showAsAction = parser.getAttributeIntValue(
							        "http://schemas.android.com/apk/res/android", "showAsAction", -1);
							if ((showAsAction == 1 || showAsAction == 2)) {
								// Both sets are HashSets, so inflating the same menu again adds no
								// duplicates; this class never removes ids from them.
								actionItemIds.add(itemId);
							} else if (showAsAction == 4) {
								overflowItems.add(itemId);
							}
						}
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				// Parse and read failures both surface as InflateException, and the finally block
				// still closes the parser.
				throw new InflateException("Error inflating menu XML", e);
			} catch (IOException e) {
				throw new InflateException("Error inflating menu XML", e);
			} finally {
				if (parser != null)
					parser.close();
			}
			// inflate using internal menu inflater
			wrappedInflater.inflate(menuRes, menu);
		}
	}

	/**
	 * Uses the owner's activity as the context; every inflate through the returned inflater fills
	 * this action bar's id sets as a side effect.
	 */
	public MenuInflater wrapInflater(MenuInflater menuInflater) {
		return new MenuInflaterWrapper(this.activity, menuInflater);
	}

	/**
	 * Skipped while a log off is still in progress, so no login screen opens during it.
	 */
	public void openLoginScreen() {
		if (!UserManager.getInstance().loggingOut)
			this.activity.startScreen(
			        BankApplication.instance.getLoginClass(), null,
			        AnimationIds.open_in, AnimationIds.open_out);
	}

	/**
	 * Holds the set of ids for menu items that appear in the action bar (either
	 * as fixed items or expanding items).
	 */
	public Set<Integer> actionItemIds = new HashSet<Integer>();

	/**
	 * Holds the set of ids for menu items that appear in the action bar
	 * overflow menu.
	 */
	public Set<Integer> overflowItems = new HashSet<Integer>();

	/**
	 * Enable/disable action bar
	 */
	public boolean enabled = true;

	/**
	 * Refresh icon state
	 */
	public boolean isRefresh = false;

	/**
	 * Enable/disable home arrow
	 */
	public boolean homeArrowVisible = false;

	/**
	 * Home clicked listener
	 */
	public View.OnClickListener homeClickListener = null;

	/**
	 * Home long clicked listener
	 */
	public View.OnLongClickListener homeLongClickListener = null;

	/**
	 * Dialog clicked listener
	 */
	public View.OnClickListener dialogClickListener = null;

	/**
	 * Logoff clicked listener
	 */
	public View.OnClickListener logoffClickListener = null;

	// setup listeners
	public View.OnClickListener homeListener = new HomeClickListener(this);
	/**
	 * These dispatchers read the owner's override fields and enabled flag at click time, so
	 * homeClickListener, dialogClickListener and logoffClickListener can be assigned after the
	 * views are bound.
	 */
	public View.OnLongClickListener homeLongListener = new HomeLongClickListener(
	        this);
	public View.OnClickListener overflowListener = new DialogShowClickListener(
	        this);
	public View.OnClickListener logonListener = new LogoffClickListener(
	        this);
	/**
	 * Unlike the dispatchers above, these two are handed straight to the buttons in bindUserMenu,
	 * so they must be set before it runs; reassigning them later does not reach the views.
	 */
	public View.OnClickListener messageClickListener;
	public View.OnClickListener screenShotClickListener;

	/**
	 * The screen shot button
	 */
	public ImageView screenShotButton;

	/**
	 * The message button
	 */
	public ImageView messageButton;

	/**
	 * The TextView used to handle logon/logoff
	 */
	public TextView logonButton;

	/**
	 * Holds the overflow items.
	 */
	public OverflowAdapter overflowAdapter;

	/**
	 * The home icon
	 */
	public ImageView homeIcon;

	/**
	 * Layout for the action bar
	 */
	public int actionbarLayout = Layouts.actionbar;

	public int selectedPosition = -1;

	// the hosting activity
	public BaseFragmentActivity activity;

	/**
	 * Only stores the activity; views are bound later by setupActionBar.
	 */
	public ActionBarBase(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when the current layout has no compat wrapper, and addMenuItem then adds
	 * nothing.
	 */
	public ViewGroup findWrapper() {
		return (ViewGroup) this.activity.findViewById(ViewIds.actionbar_compat_wrapper);
	}

	/**
	 * Adds a button for the menu item to the action bar.
	 * 
	 * @param item
	 *            The menu item being added.
	 */
	public void addMenuItem(final MenuItem item) {
		final int itemId = item.getItemId();

		ViewGroup wrapper = this.findWrapper();
		if (wrapper == null)
			return;

		ViewGroup buttonGroup = (ViewGroup) wrapper
		        .findViewById(ViewIds.actionbar_compat_menu);

		// The refresh item gets its own inflated ActionBarRefreshButton that starts in the current
		// isRefresh state; every other item gets a styled ImageButton whose tag is also the item
		// id.
		if (itemId == ViewIds.actionbar_compat_item_refresh) {
			ActionBarRefreshButton button = (ActionBarRefreshButton) this.activity.getLayoutInflater().inflate(Layouts.actionbar_refresh_item, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) this.activity.getResources().getDimension(Dimens.actionbar_button_width),
			        ViewGroup.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params);
			button.setId(ViewIds.actionbar_compat_item_refresh);
			button.setTag(itemId);
			button.setOnClickListener(new RefreshItemClickListener(
			        this, item));
			AppUtils.setLongClickCopy(button, item.getTitle());
			button.setIsRefresh(this.isRefresh);
			button.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
			buttonGroup.addView(button);
		} else {
			ImageButton button = new ImageButton(
			        this.activity, null, Attrs.actionbarCompatItemStyle);
			button.setTag(itemId);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) this.activity.getResources().getDimension(Dimens.actionbar_button_width),
			        ViewGroup.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params);
			button.setScaleType(ImageView.ScaleType.CENTER);
			button.setContentDescription(item.getTitle());
			button.setImageDrawable(item.getIcon());
			button.setId(itemId);

			// Overflow visibility is taken from overflowItems at this moment. For example, a menu
			// with no showAsAction=4 items leaves the button GONE. The button gets the shared
			// overflowListener and no long-press copy.
			if (itemId == ViewIds.actionbar_compat_item_overflow) {
				// Special case for the overflow button...
				button.setVisibility(overflowItems.size() > 0 ? View.VISIBLE
				        : View.GONE);
				button.setOnClickListener(this.overflowListener);
			} else {
				AppUtils.setLongClickCopy(button, item.getTitle());
				// Visibility mirrors item.isVisible() only at the moment the button is added; this
				// class does not apply later changes to the MenuItem.
				button.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
				button.setOnClickListener(new ActionItemClickListener(
				        this, item));
			}
			// Buttons are appended, so their on-screen order follows the order of the calls.
			buttonGroup.addView(button);
		}
	}

	public boolean onCreateMenuOptions(Menu menu) {
		return true;
	}

	public void bindUserMenu(View wrapper) {
		wrapper.findViewById(ViewIds.actionbar_compat_user_menu);

		final View logonButton = wrapper
		        .findViewById(ViewIds.actionbar_compat_user_menu_logon_button);
		// Each of the three buttons is optional in the layout; an absent one is skipped and its
		// field keeps any earlier value.
		if (logonButton != null) {
			this.logonButton = (TextView) logonButton;
			this.logonButton.setOnClickListener(this.logonListener);
		}

		final View messageButton = wrapper
		        .findViewById(ViewIds.actionbar_compat_user_menu_message_button);
		if (messageButton != null) {
			this.messageButton = (ImageView) messageButton;
			this.messageButton
			        .setOnClickListener(this.messageClickListener);
			AppUtils.setLongClickCopy(this.messageButton, BankApplication
			        .instance.getString(
			        		StringResources.action_center_new_activity_title));
		}

		final View screenShotButton = wrapper
		        .findViewById(ViewIds.actionbar_compat_user_menu_screen_shot_button);
		if (screenShotButton != null) {
			this.screenShotButton = (ImageView) screenShotButton;
			this.screenShotButton
			        .setOnClickListener(this.screenShotClickListener);
			AppUtils.setLongClickCopy(this.screenShotButton, BankApplication
			        .instance.getString(
			        		StringResources.administration_center_title));
		}

		// Both branches set 10dp side padding and a width of 120dp for Finnish or 80dp otherwise.
		// Only the text differs: log off with an active user, login without one.
		if (UserManager.getInstance()
		        .hasActiveUser()) {
			if (this.logonButton != null) {
				this.logonButton.setText(StringResources.log_off_tablet);
				this.logonButton.setPadding(app.util3.AppUtils
				        .dpToPx(10.0F), 0, app.util3.AppUtils.dpToPx(10.0F), 0);

				if (AppConfig.getInstance()
				        .getLanguage() == AppConfig.Language.FINNISH) {
					this.logonButton.setLayoutParams(new LinearLayout.LayoutParams(
					        app.util3.AppUtils.dpToPx(120.0F), ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					this.logonButton.setLayoutParams(new LinearLayout.LayoutParams(
					        app.util3.AppUtils.dpToPx(80.0F), ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		} else {
			if (this.logonButton != null) {
				this.logonButton.setText(StringResources.login_button);
				this.logonButton.setPadding(app.util3.AppUtils
				        .dpToPx(10.0F), 0, app.util3.AppUtils.dpToPx(10.0F), 0);

				if (AppConfig.getInstance()
				        .getLanguage() == AppConfig.Language.FINNISH) {
					this.logonButton.setLayoutParams(new LinearLayout.LayoutParams(
					        app.util3.AppUtils.dpToPx(120.0F), ViewGroup.LayoutParams.MATCH_PARENT));
				} else {
					this.logonButton.setLayoutParams(new LinearLayout.LayoutParams(
					        app.util3.AppUtils.dpToPx(80.0F), ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
		}
	}

	public void bindHome(View wrapper) {
		// The home icon and arrow are required views here. homeArrowVisible is read only once, and
		// INVISIBLE keeps the arrow's space in the layout.
		this.homeIcon = (ImageView) wrapper
		        .findViewById(ViewIds.actionbar_compat_home);
		this.homeIcon.setOnClickListener(this.homeListener);
		this.homeIcon.setOnLongClickListener(this.homeLongListener);

		final View homeArrow = wrapper
		        .findViewById(ViewIds.actionbar_compat_home_arrow);
		homeArrow
		        .setVisibility(this.homeArrowVisible ? View.VISIBLE : View.INVISIBLE);

		wrapper.findViewById(ViewIds.actionbar_compat_title_wrapper);
	}

	public abstract void setupActionBar(Bundle savedInstanceState);

	public void onStateRestored(Bundle savedInstanceState) {

	}

	/**
	 * An adapter that provides data for the overflow dialog.
	 */
	protected static class OverflowAdapter extends SectionAdapter {

		private static class ViewHolder {
			public TextView title;
			public ImageView icon;
		}

		public OverflowAdapter(LayoutInflater inflater) {
			super(inflater);
		}

		/**
		 * Empties both the item and section lists; overflow rows are refilled by adding MenuItems
		 * to items directly.
		 */
		@Override
		public void reset() {
			this.items.clear();
			this.sections.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Recycles rows through a ViewHolder kept in the view tag and inflates only when
			// convertView is null. Every entry in items must be a MenuItem, and a row with no icon
			// hides the image with GONE.
			if (convertView == null) {
				convertView = this.inflater.inflate(Layouts.row_dialog_overflow_text_and_image, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(ViewIds.text);
				holder.icon = (ImageView) convertView.findViewById(ViewIds.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MenuItem menuItem = (MenuItem) this.items.get(position);
			holder.title.setText(menuItem.getTitle());
			if (menuItem.getIcon() != null) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageDrawable(menuItem.getIcon());
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}
