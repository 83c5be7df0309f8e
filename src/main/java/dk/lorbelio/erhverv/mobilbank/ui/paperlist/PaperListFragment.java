/*
 * Lists the papers of the host activity's market and reports the selected one back to it. onAttach
 * requires the host to implement PaperSelectionListener; onCreateView sets up an empty adapter,
 * shows a loading indicator and requests papers for listener.getMarketId(). When the papers
 * arrive, onPapersLoaded adds them to the adapter and selects the paper matching
 * listener.getPaperId(), or else the first one.
 */
package dk.lorbelio.erhverv.mobilbank.ui.paperlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;
import dk.lorbelio.erhverv.mobilbank.data.DataManager;
import dk.lorbelio.erhverv.mobilbank.data.ErrorListener;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.Market;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.Paper;
import dk.lorbelio.erhverv.mobilbank.ui.markets.model.PaperList;

import java.util.ArrayList;

public class PaperListFragment extends BaseFragment
{
    public static final String TAG = PaperListFragment.class.getSimpleName();

    ListView listView;
    PaperArrayAdapter adapter;
    /**
     * Set in onAttach, which runs before onCreateView, so loadPapers can use it.
     */
    PaperSelectionListener listener;
    int selectedPosition = 0;

    /**
     * Issues a request to load all papers in the selected market.
     */
    private void loadPapers()
    {
        DataManager.getInstance().loadPapers(listener.getMarketId(),new PapersLoadCallback(this),new ErrorListener(getActivity()));
    }

    private void onPapersLoaded(PaperList papers)
    {
        // Papers are added to whatever the adapter already holds.
        for(Paper paper : papers.getPapers())
        {
            adapter.add(paper);
        }

        // Re-select the requested paper if it is in the list
        if(listener.getPaperId() != null)
        {
            for(int i=0;i<adapter.getCount();i++)
            {
                if(((Paper)adapter.getItem(i)).getId().equals(listener.getPaperId()))
                {
                    listener.setCurrentPaper((Market)adapter.getItem(i));
                    // Returning here stops the fallback below from replacing the requested paper
                    // with the first one.
                    return;
                }
            }
        }

        // Otherwise select the first paper
        if(adapter.getCount() > 0)
        {
            listener.setCurrentPaper((Market)adapter.getItem(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = inflater.inflate(LayoutIds.default_touch_listview, null);
        initView(view);

        listView = (ListView)view.findViewById(IdRes.listview);
        adapter = new PaperArrayAdapter(this,getActivity(),LayoutIds.row_default_four_text_fields, new ArrayList<Paper>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        showLoading(listView, getString(StringIds.waitdialog_message));

        loadPapers();
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
        try
        {
            // A host that does not implement the interface fails here with a ClassCastException
            // naming the activity.
            listener = (PaperSelectionListener)activity;
        }
        catch(ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnMarkedSelectedListener");
        }
    }
}
