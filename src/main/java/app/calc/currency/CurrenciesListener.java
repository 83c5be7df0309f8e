/*
 * Callbacks the currency list uses to report data changes and the start and end of sorting.
 */
package app.calc.currency;

public interface CurrenciesListener {
    void onCurrenciesChanged();
    void onSortStarted();
    void onSortFinished();
}
