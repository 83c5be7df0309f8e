package app.currency.dialog;

/**
 * Opens an image link from an info page inside the app instead of an external viewer.
 */
public interface MediaOpenCallback {
    void openInfoPage(String url);
}
