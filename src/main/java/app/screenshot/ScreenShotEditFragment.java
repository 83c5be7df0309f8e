/*
 * Lets the user draw on a screenshot and save the result as a JPEG, and optionally attach it to a
 * new secure message. onCreateView wires the canvas, the tool list, undo, redo, reset and the Save
 * and Attach buttons, then shows sourceFile for a new shot or originalFile for an existing one.
 * Both buttons call requestSave, which either saves at once or asks for a name. checkFileName's
 * alerts send a corrected name back into requestSave, and an accepted name reaches saveScreenShot.
 * The boolean named overwrite along this path is the addAsAttachment flag. The hosting activity
 * must implement OnScreenShotSavedListener.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.draw.shape.ShapeType;
import app.logging.Logger;
import app.messages.secure.UploadItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotCanvasView;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotToolListView;
import com.lorbelio.business.widget.actionbar.ActionBarBottom;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenShotEditFragment extends BaseFragment {
    /**
     * Create ScreenShot mode
     */
    public boolean isNewScreenShot = true;
    /**
     * Read from the application's resources when the class loads. It is the base for a new shot's
     * first name and the fallback when cleaning a name leaves nothing.
     */
    public static final String DEFAULT_FILENAME = BankApplication.instance
            .getString(R.string.communication_center_screen_shot_default_filename);

    /**
     * Name without extension; AppUtils.getPhotoFileDefault turns it into the target file when
     * saving.
     */
    public String fileName;

    /**
     * originalFile is the file being edited when isNewScreenShot is false. sourceFile is the image
     * decoded for a new shot. isNewScreenShot and the matching file must be set before
     * onCreateView runs.
     */
    public File originalFile;
    public File sourceFile;

    public ImageView screenShotImage;

    public EditScreenShotCanvasView canvasView;
    public EditScreenShotToolListView toolList;
    public ActionBarBottom actionBar;
    public View undoButton;
    public View redoButton;
    public View resetButton;
    public static final String TAG = "b.d.a.f.d.b.k";

    /**
     * Set in onAttach from the hosting activity.
     */
    public OnScreenShotSavedListener callback;

    @Override
    public void onResume() {
        super.onResume();
        if (!isNewScreenShot) {
            getActivity().setTitle(fileName);
        }
    }


    /**
     * Steps: make sure the cache dir exists, track the action, pick the target file, render,
     * optionally attach, notify. A failed cache dir or a failed write stops it early.
     */
    public final void saveScreenShot(boolean addAsAttachment) {
        boolean success = true;
        try {
            File storageDir = AppUtils.getCacheDir();
            if (!storageDir.exists()) {
                // File.mkdir creates only the last path element; a false result makes the save
                // stop below.
                success = storageDir.mkdir();
            }
        } catch (Exception e) {
            success = false;
        }

        if (!success) {
            Logger.logError(TAG, "Unable to create directory for screenshot attachments");
            return;
        }

        if (isNewScreenShot) {
            if (addAsAttachment) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.EDIT_SCREEN_SHOT, PageName.NEW, ActionName.ATTACH);
            } else {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.EDIT_SCREEN_SHOT, PageName.NEW, ActionName.SAVE);
            }
        } else {
            if (addAsAttachment) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.EDIT_SCREEN_SHOT, PageName.OLD, ActionName.ATTACH);
            } else {
                AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.EDIT_SCREEN_SHOT, PageName.OLD, ActionName.SAVE);
            }
        }

        File screenShotFile;
        if (isNewScreenShot) {
            // The second argument is true for a new shot or a renamed one, and false only when an
            // existing shot keeps its name.
            screenShotFile = AppUtils.getPhotoFileDefault(fileName, true);
        } else {                           // existing screen shot edited
            if (!fileName.equals(AppUtils.getFileNameWithoutExtension(originalFile))) {
                // A renamed existing shot loses its old file before the new one is written.
                originalFile.delete();
                screenShotFile = AppUtils.getPhotoFileDefault(fileName, true);
            } else {
                screenShotFile = AppUtils.getPhotoFileDefault(fileName, false);
            }
        }

        // Any failure while writing is logged, the buttons are enabled again and the attach step
        // and the callback below are skipped.
        FileOutputStream bos = null;
        try {
            // The drawing cache holds only the canvas overlay. It is copied before the cache is
            // switched off, because switching it off discards the cache.
            canvasView.setDrawingCacheEnabled(true);
            Bitmap bitmap2 = Bitmap.createBitmap(canvasView.getDrawingCache());
            canvasView.setDrawingCacheEnabled(false);
            bos = new FileOutputStream(screenShotFile);
            if (bitmap2 != null) {
                // Composes the output at the overlay's size: the screenshot view is drawn first
                // and the overlay on top, so strokes appear over the image.
                Bitmap bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap3);
                screenShotImage.draw(canvas);
                canvas.drawBitmap(bitmap2, 0, 0, null);
                // A new shot is compressed at quality 80, and an edited existing one at 100.
                bitmap3.compress(Bitmap.CompressFormat.JPEG, isNewScreenShot ? 80 : 100, bos);
                bitmap3.recycle();
                bitmap2.recycle();
            }
            System.gc();
            // The finally block closes the stream again; by the Closeable contract, closing an
            // already closed stream has no effect.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(TAG, "Unable to write screenshot file");
            enableButtons(this);
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (addAsAttachment) {
            Bundle extras = new Bundle();

            // The attachment carries the written file's path and its size in bytes, passed under
            // the key "ATTACHMENT".
            BigDecimal bigDecimal = new BigDecimal(screenShotFile.length());
            UploadItem item = new UploadItem(screenShotFile.getPath(), bigDecimal);
            extras.putSerializable("ATTACHMENT", item);
            AppUtils.startActivityWithExtras(getActivity(), SecureMessageCreateActivity.class, extras);
        }
        // Called after every save whose file was written, attached or not.
        callback.onScreenShotSaved();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_edit_screen_shot, null);
        // New shots start with the next free name based on DEFAULT_FILENAME; an existing shot's
        // name replaces it further down.
        this.fileName = AppUtils.getNextFileName(DEFAULT_FILENAME);

        initController();
        this.contentController.setLoading(false);

        this.actionBar = (ActionBarBottom) layout.findViewById(R.id.actionbar_compat_bottom);
        this.screenShotImage = (ImageView) layout.findViewById(R.id.dialog_screenshot);
        this.canvasView = (EditScreenShotCanvasView) layout.findViewById(R.id.dialog_edit_view);
        canvasView.setCurrentToolType(ShapeType.LINE);
        // The canvas starts with the LINE tool and this colour, and the tool list below is set to
        // LINE to match.
        canvasView.setCurrentColor(getResources().getColor(R.color.graph_red_end));

        this.toolList = (EditScreenShotToolListView) layout.findViewById(R.id.dialog_edit_tools);
        toolList.setOnToolSelectedListener(new ToolSelectedListener(this));

        toolList.setSelectedToolType(ShapeType.LINE);

        this.undoButton = layout.findViewById(R.id.dialog_edit_undo);
        this.undoButton.setOnClickListener(new UndoClickListener(this));

        this.redoButton = layout.findViewById(R.id.dialog_edit_redo);
        this.redoButton.setOnClickListener(new RedoClickListener(this));

        this.resetButton = layout.findViewById(R.id.dialog_edit_reset);
        this.resetButton.setOnClickListener(new ResetClickListener(this));


        this.actionBar.setRightButtonText(getString(R.string.communication_center_screen_shot_attach));
        this.actionBar.setRightButtonClickListener(new AttachClickListener(this));
        this.actionBar.setRightButtonVisibility(View.VISIBLE);
        this.actionBar.setLeftButtonText(getString(R.string.communication_center_screen_shot_save));
        this.actionBar.setLeftButtonClickListener(new SaveClickListener(this));
        this.actionBar.setLeftButtonVisibility(View.VISIBLE);
        this.actionBar.setVisibility(View.VISIBLE);

        if (this.isNewScreenShot) {
            Bitmap bitmap = BitmapFactory.decodeFile(this.sourceFile.getPath());
            // landscape shots are rotated to portrait
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // A 90-degree turn swaps the sides, so a 1920x1080 capture becomes 1080x1920.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                this.screenShotImage.setImageBitmap(bitmap);
            } else {
                this.screenShotImage.setImageBitmap(bitmap);
            }
        } else {
            // The file URI is decoded back to a plain string before ImageLoader displays it in the
            // image view.
            String imagePath = Uri.decode(Uri.fromFile(originalFile).toString());
            ImageLoader.getInstance().displayImage(imagePath, this.screenShotImage);
            this.fileName = AppUtils.getFileNameWithoutExtension(originalFile);
        }

        return layout;
    }

    /**
     * The boolean is passed on as saveScreenShot's addAsAttachment.
     */
    public static void proceedSave(ScreenShotEditFragment fragment, boolean overwrite) {
        fragment.saveScreenShot(overwrite);
    }

    public static void requestSave(ScreenShotEditFragment fragment, boolean overwrite) {
        // Both buttons stay disabled until ButtonsRestoreListener runs or a failed write calls
        // enableButtons.
        fragment.actionBar.setEnableLeftButton(false);
        fragment.actionBar.setEnableRightButton(false);
        // an unchanged existing screen shot is saved without asking for a name
        if (!fragment.isNewScreenShot && !fragment.canvasView.canUndo()
                && fragment.fileName.equals(AppUtils.getFileNameWithoutExtension(fragment.originalFile))) {
            fragment.saveScreenShot(overwrite);
        } else {
            String defaultName = fragment.fileName;
            // The dialog is prefilled with the current fileName. NameConfirmListener handles the
            // input and ButtonsRestoreListener handles the dismissal.
            fragment.getCallbacks().showInputDialog(fragment.getActivity(), fragment.getFragmentManager(),
                    fragment.getString(R.string.communication_center_screen_shot_filename),
                    defaultName, 30, new NameConfirmListener(fragment, overwrite),
                    new ButtonsRestoreListener(fragment));
        }
    }

    public static void enableButtons(ScreenShotEditFragment fragment) {
        fragment.actionBar.setEnableLeftButton(true);
        fragment.actionBar.setEnableRightButton(true);
    }

    public static boolean validateName(ScreenShotEditFragment fragment, String name, boolean overwrite) {
        return fragment.checkFileName(name, overwrite);

    }

    public static EditScreenShotCanvasView getCanvasView(ScreenShotEditFragment fragment) {
        return fragment.canvasView;
    }

    /**
     * Returns the name it has just stored.
     */
    public static String setFileName(ScreenShotEditFragment fragment, String name) {
        fragment.fileName = name;
        return fragment.fileName;
    }


    /**
     * Returns true only for an acceptable name, which it also stores as fileName. The pattern
     * matches any character outside ASCII letters and digits, underscore, the listed accented
     * letters, parentheses, dot and hyphen. For an illegal name, spaces become underscores and
     * other illegal characters are dropped, so "my shot!" becomes "my_shot". An empty result falls
     * back to DEFAULT_FILENAME, and the next free name from that is offered in an alert.
     */
    public final boolean checkFileName(String fileName, boolean overwrite) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9_æøåÆØÅöÖäÄ\\(\\)\\.\\-]");
        Matcher matcher = pattern.matcher(fileName);
        // Computed before the legality test but used only when the name is legal.
        String nextAvaliableFileName = AppUtils.getNextFileName(fileName);
        if (matcher.find()) {
            String fileNameIllegal = fileName.replaceAll(" ", "_").replaceAll("[^a-zA-Z0-9_æøåÆØÅöÖäÄ\\(\\)\\.\\-]", "");
            if (fileNameIllegal.length() <= 0) {
                fileNameIllegal = DEFAULT_FILENAME;
            }
            fileNameIllegal = AppUtils.getNextFileName(fileNameIllegal);
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.getFlowController().showAlertDialog(String.format(getString(R.string.communication_center_secure_message_screen_shots_illegal_characters_error),
                    fileNameIllegal), null, false, new IllegalNameDismissListener(this, fileNameIllegal, overwrite));
            return false;
        } else if (nextAvaliableFileName == null || nextAvaliableFileName.equals(fileName)
                || (!isNewScreenShot && fileName.equals(AppUtils.getFileNameWithoutExtension(originalFile)))) {
            this.fileName = fileName;
            return true;
        } else {
            ((BaseActivity) getActivity()).getFlowController().showAlertDialog(String.format(getString(R.string.communication_center_secure_message_screen_shots_allready_exists_error),
                    nextAvaliableFileName), null, false, new ExistingNameDismissListener(this, nextAvaliableFileName, overwrite));
            return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface is rejected at attach time,
            // not at the first save.
            this.callback = (OnScreenShotSavedListener) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.getClass().getSimpleName() + " must implement OnCreateMessageListener", e);
        }
    }

    /**
     * saveScreenShot calls onScreenShotSaved after a file is written; onDiscard is not called
     * anywhere in this class.
     */
    public interface OnScreenShotSavedListener {
        void onScreenShotSaved();

        void onDiscard();
    }
}
