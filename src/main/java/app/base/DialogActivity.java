/*
 * Base for screens shown over the previous screen as a dialog. onCreate sets a dialog layout, and
 * a SearchActionBar delegate drives the action bar and menu. Leaving the screen, by back or by
 * going home, uses the default_dialog_exit animation. Each lifecycle hook runs the base-class work
 * first and then hands saved state, menu creation, action bar setup or title changes to the
 * delegate.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import app.actionbar.ActionBarBase;
import app.actionbar.MenuMarker;
import app.actionbar.SearchActionBar;
import app.resources.AnimationIds;
import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * DialogActivity is used for activities which are should be shown as a dialog
 * to the user. This will visually make these activities appear overlaying the
 * previous activity.
 */
public abstract class DialogActivity extends BaseFragmentActivity implements MenuMarker {

    public final ActionBarBase compatDelegate;

    /**
     * When true, back only finishes this screen instead of running the platform back handling.
     */
    public boolean finishOnBack;

    public static boolean sDialogShown;

    public DialogActivity() {
        super();
        compatDelegate = new SearchActionBar(this);
        finishOnBack = false;
    }


    @Override
    public void goHome() {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BankApplication.instance.getHomeClass());
        startActivity(intent);
        overridePendingTransition(AnimationIds.hold, AnimationIds.default_dialog_exit);
    }

    public int getLayoutId() {
        // Subclasses may override this to use another layout; onCreate sets it right after the
        // base onCreate.
        return Layouts.activity_as_dialog_base;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return compatDelegate.wrapInflater(super.getMenuInflater());
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        }
        else {
            super.onBackPressed();
        }
        // Applied in both branches, so the dialog exit animation is used either way.
        overridePendingTransition(AnimationIds.hold, AnimationIds.default_dialog_exit);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the delegate restores state and before onPostCreate builds the
        // action bar, so both run with the layout in place.
        setContentView(getLayoutId());
        compatDelegate.onStateRestored(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        compatDelegate.onCreateMenuOptions(menu);
        // The delegate fills the menu, but returning false keeps the platform from showing it.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        compatDelegate.setupActionBar(savedInstanceState);
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // Title changes go to the compat title view; super is not called, and a missing view
        // leaves the title unchanged.
        TextView viewById = (TextView) compatDelegate.activity.findViewById(ViewIds.actionbar_compat_title);
        if (viewById != null) {
            viewById.setText(title);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }


}
