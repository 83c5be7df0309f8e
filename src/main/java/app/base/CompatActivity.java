/*
 * Fragment activity base that hands its action bar and options menu to a delegate, which the
 * constructor chooses once by runtime type. The lifecycle hooks pass state restore, menu creation,
 * action bar setup and title changes on to it. State is restored after the base onCreate. The
 * action bar is built only in onPostCreate, after the subclass has set its content.
 */
package app.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import app.actionbar.ActionBarBase;
import app.actionbar.NativeActionBarHelper;
import app.actionbar.MenuMarker;
import app.actionbar.SearchActionBar;
import app.resources.ViewIds;

/**
 * Activity whose action bar is driven by a compat delegate.
 */
@SuppressLint("NewApi")
public abstract class CompatActivity extends BaseFragmentActivity implements MenuMarker {

    static { CompatActivity.class.getName(); }

    public final ActionBarBase compatDelegate;

    public CompatActivity() {
        if ((Object) this instanceof DialogActivity) {
            compatDelegate = new SearchActionBar(this);
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            compatDelegate = new NativeActionBarHelper(this);
        }
    }

    public ActionBarBase getCompatDelegate() {
        return compatDelegate;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Menu inflation goes through the delegate's wrapper, so every menu a subclass inflates
        // passes through it.
        return compatDelegate.wrapInflater(super.getMenuInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compatDelegate.onStateRestored(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        compatDelegate.onCreateMenuOptions(menu);
        // The delegate fills the menu, but returning false tells the platform not to display it.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once onCreate has finished, so the delegate works with the layout the subclass set.
        compatDelegate.setupActionBar(savedInstanceState);
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // Title changes go to the compat title view found through the delegate's activity; super
        // is not called, and a missing view leaves the title unchanged.
        TextView viewById = (TextView) compatDelegate.activity.findViewById(ViewIds.actionbar_compat_title);
        if (viewById != null) {
            viewById.setText(title);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false here also keeps the options menu from being shown.
        return false;
    }

}
