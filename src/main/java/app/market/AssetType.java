/*
 * Asset categories, each paired with a fixed text label such as "StructuredProduct" for
 * STRUCTURED_PRODUCT.
 */
package app.market;

public enum AssetType {
    BOND("Bond"),
    COMMODITY("Commodity"),
    DERIVATIVE("Derivative"),
    EQUITY("Equity"),
    FUND("Fund"),
    INDEX("Index"),
    STRUCTURED_PRODUCT("StructuredProduct")
    ;

    public final String label;

    AssetType(String label) {
        this.label = label;
    }
}
