/*
 * Shows cached screenshot files in a grid. A tap opens a file in an editor, and long clicks select
 * several files to delete or to attach to a secure message. Each resume calls reloadScreenShots,
 * which closes any action mode and posts LoadScreenShotsTask to refill the adapter and attach it
 * to the grid. The selection lives in the adapter's selectedFiles list. The click listeners,
 * ActionModeCallback and DeleteAllConfirmListener share it through the static accessors here.
 */
package app.securemessage.screenshots;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.currency.dialog.ActionBarHelper;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.imageview.ImageLoadingLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ScreenShotsFragment extends BaseFragment {

	public GridView gridView;
	public ScreenShotGridAdapter adapter;

	public SelectionListener selectionListener;

	public ScreenShotsFragment() {
		super();
		// Created in the constructor, so it exists before onCreateView passes it to the adapter.
		selectionListener = new ScreenShotSelectionListener(this);
	}

	/**
	 * Has no methods; the click listeners cast it back to ScreenShotSelectionListener to reach the
	 * fragment.
	 */
	public interface SelectionListener {}

	static class ScreenShotGridAdapter extends SectionAdapter {

		public SelectionListener listener;
		public View.OnClickListener clickListener;
		public View.OnLongClickListener longClickListener;

		/**
		 * Files the user has picked, emptied by reset and on every load.
		 */
		public ArrayList<File> selectedFiles = new ArrayList<File>();

		public class ScreenShotViewHolder {
			public RelativeLayout wrapper;
			public TextView titleView;
            public TextView dateView;
			public ImageLoadingLayout imageLoader;
			public ImageView checkView;
		}

		public ScreenShotGridAdapter(LayoutInflater inflater, SelectionListener listener) {
			super(inflater);
			this.listener = listener;
			// Each adapter has one click listener and one long-click listener, shared by all
			// tiles.
			clickListener = new ScreenShotClickListener(this);
			longClickListener = new ScreenShotLongClickListener(this);
		}

		public static SelectionListener getListener(ScreenShotGridAdapter adapter) {
			return adapter.listener;
		}

		public static ArrayList getSelectedFiles(ScreenShotGridAdapter adapter) {
			return adapter.selectedFiles;
		}

		public static boolean isFileSelected(ScreenShotGridAdapter adapter, File screenShotFile) {
			return adapter.isSelected(screenShotFile);
		}

		@Override
		public void reset() {
			// Empties the selection as well as the items, and does not notify the list view.
			items.clear();
			selectedFiles.clear();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScreenShotViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_item_screen_shot, null);

				holder = new ScreenShotViewHolder();
				holder.wrapper = (RelativeLayout) convertView.findViewById(R.id.wrapper);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
				holder.imageLoader = (ImageLoadingLayout) convertView.findViewById(R.id.imageLoader);
				holder.checkView = (ImageView) convertView.findViewById(R.id.check);

				// Listeners are attached only when a tile is inflated. The position tag below is
				// refreshed on every bind, and that is how the shared listeners find the right
				// file.
				holder.wrapper.setOnClickListener(clickListener);
				holder.wrapper.setOnLongClickListener(longClickListener);

				convertView.setTag(holder);
			} else {
				holder = (ScreenShotViewHolder) convertView.getTag();
			}

			holder.wrapper.setTag(position);

			File screenShotFile = (File) items.get(position);

			String filename = screenShotFile.getName();

			int extensionIndex = filename.lastIndexOf(".");
			// Strips the extension only when the last dot comes after the first character. So
			// shot_01.jpg shows as shot_01, while .jpg, or a name with no dot, shows unchanged.
			if (extensionIndex > 0) {
				holder.titleView.setText(filename.substring(0, extensionIndex));
			} else {
				holder.titleView.setText(screenShotFile.getName());
			}

			if (isSelected(screenShotFile)) {
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the check mark's space, so the tile layout does not shift.
				holder.checkView.setVisibility(View.INVISIBLE);
			}

            Date lastModified = new Date(screenShotFile.lastModified());
            holder.dateView.setText(Formats.formatDateTime(lastModified));

			holder.imageLoader.setFile(screenShotFile);
			holder.imageLoader.load();
			return convertView;
		}

		/**
		 * Matches by file name only, so files with the same name in different folders count as the
		 * same selection.
		 */
		public final boolean isSelected(File screenShotFile) {
			for(File selectedFile : selectedFiles) {
				if(selectedFile.getName().equals(screenShotFile.getName())){
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the grid is rebuilt each time the screen comes back, including
		// after the editor closes.
		reloadScreenShots();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_communication_center_screen_shots, null);
		bindStatusLayout(view);
		initController();

		gridView = (GridView) view.findViewById(R.id.gridView);
		// The adapter is not attached to the grid here; LoadScreenShotsTask sets it once the items
		// are loaded.
		adapter = new ScreenShotGridAdapter(getActivity().getLayoutInflater(), selectionListener);

		// Pauses image loading while the grid scrolls or flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		// Setup context menu
		contentController.actionModeCallback = new ActionModeCallback(this);

		return view;
	}

	public void reloadScreenShots() {
		statusLayout.showLoading(gridView, getString(R.string.common_waitdialog_message));

		// Closes any open action mode before the selection is cleared by the load.
		contentController.finishActionMode();

		// Posting with a 200 ms delay lets the loading state show before the load runs on the UI
		// thread.
		gridView.postDelayed(new LoadScreenShotsTask(this), 200);
	}

	public String getSelectionTitle(int selectionCount) {
		String title;
		// Only a count of exactly one gets the singular text; zero and larger counts such as 3 use
		// the plural string with the count filled in.
		if (selectionCount == 1) {
			title = getString(R.string.communication_center_secure_message_one_screen_shot_selected);
		} else {
			title = getString(R.string.communication_center_secure_message_plural_screen_shot_selected,
					selectionCount);
		}
		return title;
	}

	public static final String TAG = "b.d.a.f.c.d.e.e";

	/**
	 * These three accessors all return the same contentController.
	 */
	public static ActionBarHelper getPresenter(ScreenShotsFragment fragment) {
		return fragment.contentController;
	}

	public static ActionBarHelper getPresenterForAttach(ScreenShotsFragment fragment) {
		return fragment.contentController;
	}

	public static ActionBarHelper getPresenterForDisplay(ScreenShotsFragment fragment) {
		return fragment.contentController;
	}

	public static ScreenShotsFragment.ScreenShotGridAdapter getAdapter(ScreenShotsFragment fragment) {
		return fragment.adapter;
	}

	/**
	 * Yes runs DeleteAllConfirmListener, while no has no listener.
	 */
	public static void showDeleteConfirmation(ScreenShotsFragment fragment) {
		fragment.getCallbacks().showCustomButtonDialog(fragment.getActivity(), fragment.getFragmentManager(),
				fragment.getString(R.string.common_delete),
				fragment.getString(R.string.communication_center_secure_message_screen_shots_delete_confirmation),
				fragment.getString(R.string.common_yes), fragment.getString(R.string.common_no),
				new DeleteAllConfirmListener(fragment), null);
	}

	public static GridView getGridView(ScreenShotsFragment fragment) {
		return fragment.gridView;
	}
}
