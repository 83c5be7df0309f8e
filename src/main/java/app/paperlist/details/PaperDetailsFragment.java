/*
 * Hosts one detail page for an instrument in a child container and picks that page from a PageType
 * kept in the fragment's arguments. setPageData stores the type and removes the current page when
 * its class does not fit the type. It then adds a new page through showPage when none is left and
 * passes the instrument to it. showPage adds one of six page fragments in a fragment transaction;
 * for NO_DATA and LOADING_PAGE it removes the page instead and shows a message or loader in the
 * status view. The arguments can also replace the layout and the id of the container the pages go
 * into.
 */
package app.paperlist.details;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;
import app.securities.Instrument;

import com.lorbelio.business.mobile.R;

public class PaperDetailsFragment extends BaseFragment {

    public static final String TAG = "b.d.a.f.c.k.a.i";

    /**
     * Argument key for a layout resource id; without it the page0 layout is used.
     */
    public static final String PAGE_LAYOUT = "PAGE_LAYOUT";
    /**
     * Argument key for the id of the view that holds the pages; getPageRootId falls back to
     * page_root0.
     */
    public static final String PAGE_ROOT_LAYOUT_ID = "PAGE_ROOT_LAYOUT_ID";
    /**
     * Argument key for the PageType, written by setPageData and read by getPageType.
     */
    public static final String PAPER_DETAILS_TYPE = "PAPER_DETAILS_TYPE";

    /**
     * Fragment manager from getFragmentManager, used for every page transaction.
     */
    public FragmentManager transactionProvider;

    /**
     * The page fragment on screen, or null when none has been added or removeCurrentPage has
     * dropped it.
     */
    public Fragment currentPage;

    /**
     * Non-null once onCreateView has run; showPage and the status methods do nothing while it is
     * null.
     */
    public View pageContainer;

    public View statusView;
    public View statusLoader;
    public TextView statusText;

    /**
     * The first six values map to page fragments; NO_DATA and LOADING_PAGE show the status view,
     * and EMPTY_PAGE adds nothing.
     */
    public enum PageType {GRAPH, BID_AND_ASK, BOND_PAGE_2, INDEX_PAGE_2, EQUITY_PAGE_2, EQUITY_PAGE_3, NO_DATA, EMPTY_PAGE, LOADING_PAGE}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        transactionProvider = getFragmentManager();

        int layoutId = R.layout.fragment_paperdetails_page0;
        if (getArguments() != null && getArguments().containsKey(PAGE_LAYOUT))
        {
            layoutId = getArguments().getInt(PAGE_LAYOUT);
        }

        View rootView = inflater.inflate(layoutId, null);

        pageContainer = rootView.findViewById(getPageRootId());

        statusView = rootView.findViewById(R.id.fragment_paperdetails_page_status);
        statusLoader = rootView.findViewById(R.id.fragment_paperdetails_page_status_loader);
        statusText = (TextView) rootView.findViewById(R.id.fragment_paperdetails_page_status_text);

        // Adds the page for the type already in the arguments; with no stored type this is
        // NO_DATA.
        showPage();

        return rootView;
    }

    public final int getPageRootId()
    {
        if (getArguments() != null && getArguments().containsKey(PAGE_ROOT_LAYOUT_ID))
        {
            return getArguments().getInt(PAGE_ROOT_LAYOUT_ID);
        }
        return R.id.fragment_paperdetails_page_root0;
    }

    /**
     * Needs arguments set on the fragment, since the type is written into them. Fragment commits
     * run later, so a newly added page gets its data before its view exists. The page fragments
     * store the data and draw it from their own onCreateView.
     */
    public void setPageData(Instrument instrument, PageType pageType)
    {
        getArguments().putSerializable(PAPER_DETAILS_TYPE, pageType);
        hideStatus();
        clearStatus();

        // If the activity is missing or finishing, removeCurrentPage keeps the old page, and the
        // calls below pass the data to it.
        if (currentPage != null && !isCurrentPageMatching())
        {
            removeCurrentPage();
        }

        // For the status types showPage adds no page, so currentPage stays null and no data is
        // passed on.
        if (currentPage == null)
        {
            showPage();
        }

        // A GraphPageFragment matches none of these branches and receives no instrument here.
        if (currentPage instanceof BidAskFragment)
        {
            ((BidAskFragment)currentPage).setData(instrument);
        } else if (currentPage instanceof IndexPage2Fragment)
        {
            ((IndexPage2Fragment)currentPage).setData(instrument);
        } else if (currentPage instanceof BondFragment)
        {
            ((BondFragment)currentPage).setData(instrument);
        } else if (currentPage instanceof EquityPage2Fragment)
        {
            ((EquityPage2Fragment)currentPage).setData(instrument);
        } else if (currentPage instanceof EquityPage3Fragment)
        {
            ((EquityPage3Fragment)currentPage).setData(instrument);
        }
    }

    /**
     * Hides the status view, loader and text, but only after onCreateView has set pageContainer.
     */
    public void hideStatus()
    {
        if (pageContainer != null)
        {
            statusView.setVisibility(View.GONE);
            statusLoader.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Has the same effect as hideStatus; callers run the two together.
     */
    public void clearStatus()
    {
        if (pageContainer != null)
        {
            statusView.setVisibility(View.GONE);
            statusLoader.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * True when currentPage is the fragment class that showPage builds for the stored PageType.
     */
    public final boolean isCurrentPageMatching()
    {
        PageType currentPageType = getPageType();

        if (getPageType() == PageType.BID_AND_ASK && currentPage instanceof BidAskFragment)
        {
            return true;
        }
        if (currentPageType == PageType.INDEX_PAGE_2 && currentPage instanceof IndexPage2Fragment)
        {
            return true;
        }
        if (currentPageType == PageType.BOND_PAGE_2 && currentPage instanceof BondFragment)
        {
            return true;
        }
        if (currentPageType == PageType.EQUITY_PAGE_2 && currentPage instanceof EquityPage2Fragment)
        {
            return true;
        }
        if (currentPageType == PageType.EQUITY_PAGE_3 && currentPage instanceof EquityPage3Fragment)
        {
            return true;
        }
        // NO_DATA, EMPTY_PAGE and LOADING_PAGE never match, so setPageData removes any page for
        // them.
        return currentPageType == PageType.GRAPH && currentPage instanceof GraphPageFragment;
    }

    /**
     * Skipped while the activity is missing or finishing, which leaves currentPage set.
     */
    public final void removeCurrentPage()
    {
        if (currentPage != null && getActivity() != null && !getActivity().isFinishing())
        {
            FragmentTransaction transaction = transactionProvider.beginTransaction();
            // Removal uses no transition, while showPage adds pages with a fade.
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.remove(currentPage);
            transaction.commit();
            currentPage = null;
        }
    }

    /**
     * Returns early before onCreateView or once the activity is gone. It never removes currentPage
     * for the page types, so a caller must first remove a page that does not match, as setPageData
     * does.
     */
    public final void showPage()
    {
        if (pageContainer == null || getActivity() == null || getActivity().isFinishing())
        {
            return;
        }

        hideStatus();
        clearStatus();

        final PageType pageType = getPageType();

        switch (pageType)
        {
            case GRAPH:
            {

                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new GraphPageFragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();

                break;
            }
            case BID_AND_ASK:
            {
                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new BidAskFragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();

                break;
            }
            case BOND_PAGE_2:
            {
                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new BondFragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();
                break;
            }
            case INDEX_PAGE_2:
            {
                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new IndexPage2Fragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();

                break;
            }
            case EQUITY_PAGE_2:
            {
                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new EquityPage2Fragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();

                break;
            }
            case EQUITY_PAGE_3:
            {
                FragmentTransaction transaction = transactionProvider.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                currentPage = new EquityPage3Fragment();
                transaction.add(getPageRootId(), currentPage, null);
                transaction.commit();
                break;
            }
            // Nothing is added; the status view was already hidden above.
            case EMPTY_PAGE:
            {
                hideStatus();
                clearStatus();
                break;

            }
            case NO_DATA:
            {
                // The no-data message is shown in the status text with the loader hidden.
                String message = getString(R.string.paper_details_no_data);

                removeCurrentPage();

                // Always true here, because the method returned earlier when pageContainer was
                // null.
                if (pageContainer != null)
                {
                    statusView.setVisibility(View.VISIBLE);
                    statusLoader.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(message);
                }
                break;
            }
            // The loader is shown and the text is hidden while data loads.
            case LOADING_PAGE:
            {
                removeCurrentPage();

                if (pageContainer != null)
                {
                    statusView.setVisibility(View.VISIBLE);
                    statusLoader.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                }
                break;
            }
            // Every enum value has its own case, so nothing reaches here.
            default:
        }
    }

    /**
     * Returns NO_DATA when there are no arguments or no stored type, so a fragment created without
     * arguments shows the no-data message.
     */
    public final PageType getPageType()
    {
        if (getArguments() != null && getArguments().containsKey(PAPER_DETAILS_TYPE))
        {
            return (PageType)getArguments().getSerializable(PAPER_DETAILS_TYPE);
        }
        return PageType.NO_DATA;
    }
}
