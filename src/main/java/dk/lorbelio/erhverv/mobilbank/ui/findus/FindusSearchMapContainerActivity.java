/*
 * Inherits the whole map container unchanged under its own activity class.
 */
package dk.lorbelio.erhverv.mobilbank.ui.findus;

public class FindusSearchMapContainerActivity extends
        FindusMapContainerActivity {
}
