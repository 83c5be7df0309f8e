package app.actioncenter.detail;

/**
 * Refreshes the user details pages after they have been created
 */
public class UserDetailsRefreshTask implements Runnable
{
    public final UserDetailsFragment fragment;

    public UserDetailsRefreshTask( UserDetailsFragment a_fragment )
    {
        fragment = a_fragment;
    }

    @Override
    public void run()
    {
        // Posted 200 ms after the pager is built, so the pages exist before refreshTabs runs.
        UserDetailsFragment.refreshTabs(fragment);
    }
}
