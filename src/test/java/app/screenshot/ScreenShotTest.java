/*
 * Tests screenshots taken from find us, a logged-on screen whose action bar offers a screenshot
 * item. takeScreenshot opens find us when it is not already on top, triggers the item and returns
 * the editor fragment. name and tapAlert answer the name dialog and the alerts the app shows when
 * it changes a name. saved lists the JPEG files in the app's cache folder, so the assertions check
 * files on disk. The management test writes its own files there before opening the grid. Touches
 * on the drawing canvas are synthesised by drag.
 */
package app.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.draw.shape.ArrowShape;
import app.draw.shape.EllipseShape;
import app.draw.shape.FreehandShape;
import app.draw.shape.RectangleShape;
import app.draw.shape.Shape;
import app.draw.shape.ShapeType;
import app.securemessage.screenshots.ScreenShotsFragment;
import app.util.AppUtils;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;
import com.lorbelio.business.mobile.ui.communication.screenshot.ScreenShotActivity;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTest;

/** Screenshots: taken from a logged-on screen's action bar, annotated, saved, attached and managed. */
public class ScreenShotTest extends AppTest {

    @Test
    public void screenshotOfTheCurrentScreenIsAnnotatedAndSavedUnderAName() throws Exception {
        ScreenShotEditFragment editor = takeScreenshot();
        View[] tools = new View[ShapeType.values().length];
        // The tool list's children are taken in ShapeType order, so a tool's ordinal finds its
        // button.
        for (int i = 0; i < tools.length; i++) tools[i] = editor.toolList.getChildAt(i);
        // The same drag draws one shape per tool. LINE is expected to yield a FreehandShape.
        for (ShapeType tool : new ShapeType[] { ShapeType.ARROW, ShapeType.ELLIPSE, ShapeType.RECTANGLE, ShapeType.LINE }) {
            tools[tool.ordinal()].performClick();
            drag(editor.canvasView, 20, 30, 120, 140);
        }
        assertEquals(Arrays.asList(ArrowShape.class, EllipseShape.class, RectangleShape.class, FreehandShape.class), kinds(editor.canvasView.historyItems));
        editor.undoButton.performClick();
        // Two undos leave 2 of the 4 shapes, and one redo brings back the rectangle.
        editor.undoButton.performClick();
        assertEquals(2, editor.canvasView.historyItems.size());
        editor.redoButton.performClick();
        assertEquals(Arrays.asList(ArrowShape.class, EllipseShape.class, RectangleShape.class), kinds(editor.canvasView.historyItems));
        editor.resetButton.performClick();
        assertEquals(0, editor.canvasView.historyItems.size());
        // After a reset, redo restores nothing, so the history stays empty.
        editor.redoButton.performClick();
        assertEquals(0, editor.canvasView.historyItems.size());
        drag(editor.canvasView, 20, 30, 120, 140);

        click("Save");
        name("Screenshot");
        // Saving returns to find us and stores the name with a .jpg extension.
        assertTrue(top() instanceof FindusActivity);
        assertEquals(Arrays.asList("Screenshot.jpg"), saved());
    }

    @Test
    public void illegalAndTakenNamesAreReplaced() throws Exception {
        takeScreenshot();
        click("Save");
        name("my shot!");
        // The proposed name replaces the space and drops the '!'. The dialog is answered again
        // with that name.
        tapAlert("The name contained characters that are not allowed. It will be saved as \"my_shot\".");
        name("my_shot");
        takeScreenshot();
        click("Save");
        name("my_shot");
        // A name that is already taken gets a counter in parentheses.
        tapAlert("A screenshot with this name already exists. It will be saved as \"my_shot(1)\".");
        name("my_shot(1)");
        // The newer file is listed first, so my_shot(1) comes before my_shot.
        assertEquals(Arrays.asList("my_shot(1).jpg", "my_shot.jpg"), saved());
    }

    @Test
    public void screenshotIsAttachedToANewSecureMessage() throws Exception {
        takeScreenshot();
        click("Attach");
        name("Invoice question");
        // A space is refused for attachments too, so the same rename alert appears.
        tapAlert("The name contained characters that are not allowed. It will be saved as \"Invoice_question\".");
        name("Invoice_question");
        idleUntil(() -> top() instanceof SecureMessageCreateActivity, "the new secure message");
        app.messages.secure.UploadItem item = (app.messages.secure.UploadItem) top().getIntent().getSerializableExtra("ATTACHMENT");
        // The attachment's path points at the renamed file in the cache folder, where saved also
        // looks.
        assertEquals(new File(AppUtils.getCacheDir(), "Invoice_question.jpg").getPath(), item.path);
    }

    @Test
    public void savedScreenshotsAreManaged() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        // Writes three blank 40×60 JPEGs straight into the cache, so the grid has items without
        // taking any screenshots.
        for (String name : new String[] { "first", "second", "third" }) {
            try (FileOutputStream out = new FileOutputStream(new File(AppUtils.getCacheDir(), name + ".jpg"))) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        openCommunication();
        click("Screenshots");
        // Runs 300 ms of delayed main-looper work before waiting for the grid to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> top() instanceof ScreenShotActivity && find("first") != null, "the grid");
        ScreenShotsFragment grid = (ScreenShotsFragment) ((ScreenShotActivity) top()).getSupportFragmentManager().findFragmentByTag(ScreenShotsFragment.TAG);
        // Each long click adds a cell to the selection in the action mode, so the title counts
        // two.
        wrapper("first").performLongClick();
        wrapper("second").performLongClick();
        assertEquals("2 screenshots selected", grid.contentController.actionMode.getTitle().toString());
        // The delete item is fired through the action mode callback.
        actionItem(grid, R.id.actionbar_compat_item_delete);
        clickWhenShown("Yes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        // Only the unselected file is left, both on disk and in the grid adapter.
        assertEquals(Arrays.asList("third.jpg"), saved());
        assertEquals(1, grid.gridView.getAdapter().getCount());
        wrapper("third").performLongClick();
        actionItem(grid, R.id.actionbar_compat_item_attach);
        settle();
        assertTrue(top() instanceof SecureMessageCreateActivity);
        // The new message receives a list with the one selected screenshot.
        assertEquals(1, ((ArrayList<?>) top().getIntent().getSerializableExtra("SELECTED_ATTACHMENTS")).size());
        // Finishing the message activity returns to the grid.
        top().finish();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wrapper("third").performClick();
        settle();
        assertTrue(top() instanceof EditScreenShotActivity);
        // A plain click opens the editor for that file, and its fileName is the name without
        // extension.
        assertEquals("third", ((ScreenShotEditFragment) ((EditScreenShotActivity) top()).getSupportFragmentManager()
                .findFragmentByTag(ScreenShotEditFragment.TAG)).fileName);
    }

    @Test
    public void aScreenshotThatCannotBeWrittenOpensNoEditor() throws Exception {
        openFindus();
        // mkdirs returns true only if it created the folder, so the test stops if something
        // already sits at that path.
        assertTrue(AppUtils.getPhotoFile("SCREEN_SHOT", 0, false, true).mkdirs()); // a folder where the picture goes
        FindusActivity findus = (FindusActivity) top();
        findus.onOptionsItemSelected(shadowOf(findus).getOptionsMenu().findItem(R.id.actionbar_compat_item_take_screenshot));
        // A second of looper time lets the failed write finish. Find us must still be on top, with
        // no editor opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(findus, top());
    }

    /** Logs on and opens find us (a logged-on screen with a map). */
    private void openFindus() throws Exception {
        // A test that takes a second screenshot finds find us already on top, so it does not log
        // on again.
        if (!(top() instanceof FindusActivity)) {
            // Registers the maps shared library so the map screen can start under Robolectric.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemSharedLibraryName("com.google.android.maps");
            openApp();
            logOn("200002", "1234", null);
            openCommunication();
            click("Find us");
            idleUntil(() -> top() instanceof FindusActivity, "find us");
        }
    }

    /** Takes a screenshot from find us's action bar. */
    private ScreenShotEditFragment takeScreenshot() throws Exception {
        openFindus();
        FindusActivity findus = (FindusActivity) top();
        MenuItem take = shadowOf(findus).getOptionsMenu().findItem(R.id.actionbar_compat_item_take_screenshot);
        // The screenshot item must be visible in find us's menu before it is triggered.
        assertTrue(take.isVisible());
        findus.onOptionsItemSelected(take);
        idleUntil(() -> top() instanceof EditScreenShotActivity, "the editor");
        return (ScreenShotEditFragment) ((EditScreenShotActivity) top()).getSupportFragmentManager().findFragmentByTag(ScreenShotEditFragment.TAG);
    }

    /** Types the name into the name dialog and confirms it. */
    private void name(String name) {
        EditText input = null;
        // The dialog lives in its own window, so each window root is searched. The first shown
        // EditText found wins.
        for (View root : roots()) if (input == null) input = editText(root);
        assertNotNull("no name dialog", input);
        input.setText(name);
        click("OK");
    }

    /** Taps the alert showing the text, which closes it. */
    private void tapAlert(String text) {
        View v = find(text);
        assertNotNull("no alert \"" + text + "\"", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private static EditText editText(View v) {
        // Depth-first search that skips EditTexts that are not shown, so hidden inputs elsewhere
        // are ignored.
        if (v instanceof EditText && v.isShown()) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // All three events share one down time. The move jumps straight to the end point 10 ms
        // later and the up lands there at 20 ms, so each call draws from (x0, y0) to (x1, y1).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static List<Class<?>> kinds(List<Shape> shapes) {
        List<Class<?>> kinds = new ArrayList<>();
        for (Shape s : shapes) kinds.add(s.getClass());
        return kinds;
    }

    /** The saved screenshots, newest first. */
    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        // Keeps the order that listCachedJpegs returns and only the file names, extension
        // included.
        for (File f : AppUtils.listCachedJpegs()) names.add(f.getName());
        return names;
    }

    /** The grid cell showing the title. */
    private View wrapper(String title) {
        View cell = find(title);
        while (cell.getId() != R.id.wrapper) cell = (View) cell.getParent();
        return cell;
    }

    private static void actionItem(ScreenShotsFragment grid, int id) {
        android.view.ActionMode mode = grid.contentController.actionMode;
        // Calls the callback with the live action mode and the item from its menu, as a tap on
        // that item would.
        grid.contentController.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(id));
    }
}
