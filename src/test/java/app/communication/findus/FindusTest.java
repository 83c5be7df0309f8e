/*
 * Drives the find-us screen through the app under Robolectric. Before each test the device gets a
 * fixed location as system properties and a maps library on the shadow package manager. Each test
 * reaches the screen through openFindus or the communication menu, then checks map markers,
 * filters, search results, list rows and the intents for calling and routing. The private helpers
 * read marker titles from the map's stub delegate and make intents resolvable by adding activities
 * with intent filters.
 */
package app.communication.findus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import app.findus.selection.FindusSelectionItem;
import app.resources.ViewIds;
import bankstub.BankServer;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import testsupport.AppTest;

/** Find us from the communication center: the map around the user, the filter drawer, search, list and details. */
public class FindusTest extends AppTest {

    /**
     * Shadow of the application's package manager; tests add or remove the maps library and
     * register handler activities through it, so what the device offers is set per test.
     */
    private final ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Before
    public void deviceWithMapsAt() {
        // These properties are set before each test and cleared after it, so one test's location
        // does not carry into later tests in the same JVM.
        System.setProperty("location.latitude", "55.6785");
        System.setProperty("location.longitude", "12.5850");
        // With this library the device counts as having maps; devicesWithoutMapsOrDialerAreTold
        // clears it to check the refusal.
        device.addSystemSharedLibraryName("com.google.android.maps");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    @Test
    public void mapShowsTheLocationsAroundTheUserAndLocatesThem() throws Exception {
        openFindus();
        // An ATM at a branch's spot shows as the branch.
        assertEquals(Arrays.asList("Copenhagen City", "ATM Nyhavn", "Christianshavn"), markers());
        // Walks the location manager's loaded tiles once the markers are up: the shared empty tile
        // is allowed, and any other tile must be complete.
        for (app.branches.LocationTile tile : app.branches.LocationManager.instance.tiles.values()) {
            assertTrue(tile == app.branches.LocationManager.EMPTY_TILE || tile.isComplete()); // every page of a loaded tile is in
        }
        FindusMapFragment f = (FindusMapFragment) ((FindusActivity) top()).getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
        assertNotEquals("", f.zoomLimitInfo.getText().toString()); // the hint that slides in when zoomed out
        Menu menu = shadowOf(top()).getOptionsMenu(); // nobody is logged on: no screenshot
        // Checked item by item: the test fails only if the screenshot item is both visible and
        // present.
        for (int i = 0; i < menu.size(); i++) assertFalse(menu.getItem(i).isVisible() && menu.getItem(i).getItemId() == R.id.actionbar_compat_item_take_screenshot);
        // Moves the map's camera away from the user so the my-location tap has to bring it back;
        // the assertions read the new position from the same stub field.
        map().camera = new CameraPosition(1, new LatLng(55.0, 12.0), 14f, 0f, 0f);
        top().findViewById(R.id.findus_my_location).performClick();
        // Both coordinates read back must equal the property values set in deviceWithMapsAt, to
        // within 1e-9.
        assertEquals(55.6785, map().camera.b_4.latitude, 1e-9);
        assertEquals(12.5850, map().camera.b_4.longitude, 1e-9);
    }

    @Test
    public void drawerFiltersBranchesOrAtms() throws Exception {
        openFindus();
        // Choosing a service filter leaves only the branch that offers it on the map.
        click("Corporate advisory");
        assertEquals(Arrays.asList("Copenhagen City"), markers());
        // The label is a child view; climbing parents reaches the FindusSelectionItem whose
        // selected state is asserted.
        View item = find("Corporate advisory");
        while (!(item instanceof FindusSelectionItem)) item = (View) item.getParent();
        item.layout(item.getLeft(), item.getTop(), item.getRight() + 40, item.getBottom()); // laid out again, e.g. after a rotation
        // The chosen filter stays marked after the new layout.
        assertTrue(item.isSelected());
        // Choosing another filter replaces the previous one, so the branch and the ATM show.
        click("Cash withdrawal");
        assertEquals(Arrays.asList("Copenhagen City", "ATM Nyhavn"), markers());
        click("Cash withdrawal"); // the chosen filter again: all locations
        // Three markers again, the same count openFindus waits for.
        assertEquals(3, markers().size());
    }

    @Test
    public void searchListsTheResultsByDistanceAndShowsDetailsCallAndRoute() throws Exception {
        openApp();
        // Logging on is needed here because the screenshot item used at the end is offered only to
        // a logged-on user, unlike in the first test.
        logOn("100001", "1234", "Nordic Trading Ltd");
        FindusActivity findus = openFindus();
        search(findus, "copenhagen k");
        // Results arrive asynchronously, so the test idles until the count text appears.
        idleUntil(() -> find("3 results") != null, "3 results");
        click("Show list");
        ListView list = (ListView) top().findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        // Reads the adapter's items rather than their views, so the check covers the order the
        // list holds.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(((app.branches.Location2) list.getAdapter().getItem(i)).name);
        assertEquals(Arrays.asList("Copenhagen City", "ATM Nyhavn", "Christianshavn"), rows);
        click("Christianshavn");
        // The details give the distance from the set location in kilometres.
        assertNotNull(find("(0.6 km)"));
        // installApp registers a handler for dialing and one for viewing links, so the started
        // intents resolve and can be read back.
        installApp("com.android.dialer", new IntentFilter(Intent.ACTION_DIAL), "tel");
        installApp("com.google.android.apps.maps", new IntentFilter(Intent.ACTION_VIEW), "https");
        click("Call");
        // getNextStartedActivity gives the intent the tap started; its data is the branch's number
        // as a tel URI.
        assertEquals("tel:+45 70 10 20 02", shadowOf(findus).getNextStartedActivity().getDataString());
        click("Show route");
        // The route link carries the user's location as the start and the branch's as the
        // destination.
        assertEquals("https://maps.google.com/maps?&saddr=55.6785,12.585&daddr=55.6745,12.591",
                shadowOf(findus).getNextStartedActivity().getDataString());
        // The screenshot item is chosen through the activity directly, then the test waits for the
        // screenshot editor to come on top.
        findus.onOptionsItemSelected(shadowOf(findus).getOptionsMenu().findItem(R.id.actionbar_compat_item_take_screenshot));
        idleUntil(() -> top() instanceof EditScreenShotActivity, "the screenshot of the list");
    }

    @Test
    public void searchTellsOfNoMatchAndOfAFailedRequest() throws Exception {
        // No logon: openFindus opens the app itself when nothing is on top.
        FindusActivity findus = openFindus();
        search(findus, "oslo");
        idleUntil(() -> find("No results found.") != null, "no results");
        BankServer.reset(); // the server forgets the market session: the next call is refused
        // The same screen is reused, so the error text can only come from the refused second
        // request.
        search(findus, "aarhus");
        idleUntil(() -> find("Something went wrong. Please try again later.") != null, "the error");
    }

    @Test
    public void devicesWithoutMapsOrDialerAreTold() throws Exception {
        // Without the maps library the entry does not open the screen and shows a message instead.
        device.clearSystemSharedLibraryNames();
        openApp();
        openCommunication();
        click("Find us");
        assertNotNull(find("Find us is not available on this device."));
        // Adding the library back lets the same tap open the screen without restarting the app.
        device.addSystemSharedLibraryName("com.google.android.maps");
        click("Find us");
        idleUntil(() -> top() instanceof FindusActivity && markers().size() == 3, "markers");
        search((FindusActivity) top(), "holmens kanal");
        idleUntil(() -> find("1 result") != null, "1 result");
        click("Show list");
        click("Copenhagen City");
        // No dialer is registered in this test, so the call tap shows the refusal.
        click("Call");
        assertNotNull(find("This device cannot make phone calls."));
    }

    /**
     * Opens the app only when nothing is on top, so a test that already logged on keeps its
     * session; returns once all three markers are drawn.
     */
    private FindusActivity openFindus() throws Exception {
        if (top() == null) openApp();
        openCommunication();
        click("Find us");
        idleUntil(() -> top() instanceof FindusActivity && markers().size() == 3, "markers");
        return (FindusActivity) top();
    }

    /**
     * The search item is selected through the activity first so its action view exists, then the
     * text is typed and the keyboard's search action is sent.
     */
    private void search(FindusActivity findus, String text) {
        Menu menu = shadowOf(findus).getOptionsMenu();
        findus.onOptionsItemSelected(menu.findItem(R.id.actionbar_compat_item_search));
        EditText input = (EditText) menu.findItem(R.id.actionbar_compat_item_search).getActionView().findViewById(ViewIds.actionbar_compat_action_view_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void installApp(String pkg, IntentFilter filter, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        // Implicit intents started with startActivity need both a matching scheme and the default
        // category to resolve to the registered activity.
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is added only if absent; the filter is then attached to it.
        device.addActivityIfNotPresent(app);
        device.addIntentFilterForActivity(app, filter);
    }

    private IGoogleMapDelegate.Stub map() {
        FindusMapFragment f = (FindusMapFragment) ((FindusActivity) top()).getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
        // Null while the fragment or its map is not ready, so markers() can be polled before the
        // screen is up.
        return f == null || f.getMap() == null ? null : (IGoogleMapDelegate.Stub) f.getMap().delegate;
    }

    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        // Empty while another screen is on top, which keeps idleUntil conditions from failing on
        // the cast in map().
        if (top() instanceof FindusActivity && map() != null) for (IMarkerDelegate.Stub.Proxy m : map().markers) titles.add(m.options.c);
        return titles;
    }
}
