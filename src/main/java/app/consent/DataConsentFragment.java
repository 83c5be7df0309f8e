/*
 * Loads and saves data consent through one shared ConsentCache, which is created on first use.
 * Each call cancels the cache's earlier task of the same kind before storing a new one, so the
 * cache holds at most one fetch task and one save task. loadConsent waits on its fetch with get(),
 * while saveConsent returns without waiting.
 */
package app.consent;

import app.base.BaseFragment;
import app.consent2.ConsentCache;
import app.consent2.ConsentFetchRequest;
import app.consent2.ConsentLookupRequest;

public class DataConsentFragment extends BaseFragment {

    public void loadConsent() {

        try {

            if(ConsentCache.instance == null) {
                ConsentCache.instance = new ConsentCache();
            }

            ConsentCache cache = ConsentCache.instance;
            // No loading view and no indicator, so the wait gives no visual feedback.
            DataConsentLoadCallback callback = new DataConsentLoadCallback(this, this, null, false);
            // Cancel a running fetch before starting a new one and wait for its result
            cache.cancelRequest(cache.fetchTask);
            cache.fetchTask = new ConsentFetchRequest(cache, callback);
            // Any exception from starting the fetch or from waiting on it is caught and ignored
            // below.
            cache.fetchTask.execute(new String[]{"ViewDataConsentService"}).get();
        }
        catch (Exception e) {

        }
    }

    public void saveConsent(String content) {

        if(ConsentCache.instance == null) {
            ConsentCache.instance = new ConsentCache();
        }

        ConsentCache cache = ConsentCache.instance;
        // Unlike the load, the save asks the base callback to show a loading indicator.
        DataConsentSaveCallback callback = new DataConsentSaveCallback(this, this, null, true);
        cache.cancelRequest(cache.saveTask);
        cache.saveTask = new ConsentLookupRequest(cache, callback);
        // Content is appended to the service path as given; for example, content "abc" gives
        // InsertDataConsentService/abc.
        String request = "InsertDataConsentService/" + content;
        cache.saveTask.execute(new String[]{request});
    }
}
