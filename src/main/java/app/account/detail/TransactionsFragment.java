/*
 * Hosts the transactions screen as a two-page ViewPager with a tab strip: page 0 shows current
 * transactions and page 1 future ones. newInstance packs the account and transaction into
 * arguments. onCreateView copies them into fields only while the fields are null and builds the
 * pager adapter with them and the list-click offset. It then attaches
 * TransactionsPageChangeListener, which reads the public adapter and viewPager fields to start the
 * future page's load when that page is selected. Each page fragment comes from
 * TransactionsFragment2.create with the matching TransactionType.
 */
package app.account.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.lorbelio.business.mobile.R;

import account.Account;
import app.base.BaseFragment;
import app.payment.transaction.Transaction;
import app.util3.AppUtils;

/**
 * Account Transactions Fragment.
 * <p/>
 * Displays transactions for the current fromDate along with current and available balance.
 *
 */

public class TransactionsFragment extends BaseFragment {
    /** TAG. */
    public static final String TAG = TransactionsFragment.class.getName();

    /** Account. */
    private Account account;

    /** Transaction. */
    private Transaction transaction;

    /** TransactionsPagerAdapter. */
    public TransactionsPagerAdapter adapter;

    /** ViewPager. */
    public ViewPager viewPager;

    /** PagerSlidingTabStrip. */
    private PagerSlidingTabStrip tabStrip;

    // ################################################################################
    //
    //  PUBLIC METHODS
    //
    // ################################################################################



    /**
     * Create and configure a new instance.
     *
     * @param account     account
     * @param transaction transaction
     * @return fragment
     */
    public static TransactionsFragment newInstance(final Account account, final Transaction transaction) {
        final Bundle extras = new Bundle();
        extras.putSerializable("ACCOUNT", account);
        extras.putSerializable("TRANSACTION", transaction);
        // Every instance gets a click offset of 0 and USE_TABLET_ROWS false.
        extras.putInt("LIST_ITEM_CLICK_TOP", 0);
        extras.putBoolean("USE_TABLET_ROWS", false);

        final TransactionsFragment fragment = new TransactionsFragment();
        fragment.setArguments(extras);
        return fragment;
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_transactions, null);
        final Context context = inflater.getContext();
        final android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();

        // get parameters
        if (account == null) {
            // Arguments are read only while the field is still null, so a value already held is
            // kept when the view is recreated.
            final Bundle args = getArguments();
            if (args != null) {
                account = (Account) args.getSerializable("ACCOUNT");
            }
        }
        final Account account = this.account;
        if (transaction == null) {
            final Bundle args = getArguments();
            if (args != null) {
                transaction = (Transaction) args.getSerializable("TRANSACTION");
            }
        }
        final Transaction transaction = this.transaction;
        final int listItemClickTop = getListItemClickTop();

        // initialize pager
        adapter = new TransactionsPagerAdapter(context, fragmentManager, account, transaction, listItemClickTop);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // With getCount at 2, a limit of 4 keeps both pages alive, so switching tabs does not
        // destroy either page.
        viewPager.setOffscreenPageLimit(4);
        // The 10 dp page gap is converted to pixels for the current screen density.
        viewPager.setPageMargin(AppUtils.dpToPx(10.0F));
        viewPager.setPageMarginDrawable(getResources().getDrawable(R.drawable.viewpager_background));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, true);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tab_strip);
        tabStrip.setViewPager(viewPager);
        // The listener is given to the tab strip, which reports page changes from the pager it is
        // bound to.
        tabStrip.setOnPageChangeListener(new TransactionsPageChangeListener(this));

        return view;
    }

    /**
     * TransactionsPagerAdapter.
     */
    public static class TransactionsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private Account account;
        private Transaction transaction;
        private int listItemClickTop;
        private Context context;

        public TransactionsPagerAdapter(final Context context, final android.support.v4.app.FragmentManager fm, final Account account, final Transaction transaction, final int listItemClickTop) {
            super(fm);
            this.context = context;
            this.account = account;
            this.transaction = transaction;
            this.listItemClickTop = listItemClickTop;
        }

        /** Page title. */
        @Override
        public CharSequence getPageTitle(final int position) {
            // Titles must follow the page order in getItem: 0 is current, 1 is future.
            switch (position) {
                case 0:
                    return context.getString(R.string.transactions_current_item);
                case 1:
                    return context.getString(R.string.transactions_future_item);
                default:
                    // Positions other than 0 and 1 get an empty title; with getCount at 2 they are
                    // not requested by the pager.
                    return "";
            }
        }

        /** Page fragment. */
        @Override
        public Fragment getItem(final int position) {
            // Any position other than 0 yields the future page; with getCount at 2 that is only
            // position 1.
            if (position == 0) {
                return TransactionsFragment2.create(account, transaction, TransactionsFragment2.TransactionType.CURRENT, listItemClickTop);
            } else {
                return TransactionsFragment2.create(account, transaction, TransactionsFragment2.TransactionType.FUTURE, listItemClickTop);
            }
        }

        /** Page count. */
        @Override
        public int getCount() {
            return 2;
        }
    }
}
