package com.lorbelio.business.mobile.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.base.BaseActivity;
import app.currency.dialog.ActionBarHelper;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.MenuItems;
import bankstub.BankServer;
import java.time.Duration;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import testsupport.AppTest;

/** Jobs started from the main menu wheel: logs on, answers the cookie prompt, turns the wheel to a screen. */
public abstract class WheelJobTest extends AppTest {

    /** Logs on (roleName null for a one-role user) and selects the wheel segment of the screen, as its tap does. */
    protected <T> T open(Class<T> screen, String userId, String roleName) throws Exception {
        openApp();
        logOn(userId, "1234", roleName);
        idleUntil(() -> find("Only necessary cookies") == null || clicked("Only necessary cookies"), "cookie prompt answered");
        return wheel(screen);
    }

    /** From the main menu, selects the wheel segment of the screen. */
    protected <T> T wheel(Class<T> screen) throws Exception {
        idleUntil(() -> top() instanceof MainActivity, "main menu");
        MainActivity main = (MainActivity) top();
        for (MenuItem2 item : MenuItems.instance.items) {
            if (item.activityClass == screen) {
                main.wheelLayout.selectedSegment = item;
                main.wheelLayout.segmentSelected = true;
                main.wheelLayout.notifySelection();
            }
        }
        idleUntil(() -> screen.isInstance(top()), screen.getSimpleName());
        return screen.cast(top());
    }

    private boolean clicked(String text) {
        click(text);
        return false;
    }

    /** Lets a few frames pass (layout, animations) while the host settles. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
    }

    /** Runs the action with the server held back (as a slow network would), letting the screen lay out first. */
    protected void slowServer(Runnable action) {
        synchronized (BankServer.class) {
            action.run();
            frames(10);
        }
    }

    protected void menu(int id) {
        shadowOf(top()).clickMenuItem(id);
        settle();
    }

    /** Taps an item of the running action mode (e.g. save in sort mode). */
    protected void actionItem(int id) {
        ActionBarHelper bar = ((BaseActivity) top()).getActionBarHelper();
        MenuItem item = bar.actionMode != null ? bar.actionMode.getMenu().findItem(id) : new RoboMenuItem(id);
        bar.actionModeCallback.onActionItemClicked(bar.actionMode, item);
        settle();
    }

    /** Pulls the list down as the user does: the refresh listener the screen gave its SwipeRefreshLayout runs. */
    protected void pullToRefresh(View root) {
        SwipeRefreshLayout swipe = first(root, SwipeRefreshLayout.class);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
    }

    /** Types into the search field of the front window and sends the search key. */
    protected void search(String text) {
        EditText input = first(roots().get(0), EditText.class);
        input.setText(text);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Scrolls a list to its last row; the list lays out again and tells its scroll listener. */
    protected void scrollToEnd(ListView list) {
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
        settle();
    }

    /** Like idleUntil, letting frames (and delayed messages) pass too. */
    protected void waitUntil(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        idleUntil(() -> {
            frames(1);
            return condition.getAsBoolean();
        }, what);
    }

    /** Waits until a shown view has the text. */
    protected void waitFor(String text) throws InterruptedException {
        waitUntil(() -> find(text) != null, "\"" + text + "\"");
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The items a list holds (rows laid out or not). */
    protected java.util.List<Object> items(ListView list) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items;
    }

    protected static <V extends View> V first(View v, Class<V> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
