package app.chart;

/**
 * Label for the Y axis of the chart.
 */
public class YLabel {

    public final String text;
    public final float paperPrice;


    /**
     * The price arrives as a JSON double, narrowed to float.
     */
    public YLabel(String text, float paperPrice) {
        this.text = text;
        this.paperPrice = paperPrice;
    }


    public float getPrice() {
        return paperPrice;
    }

    public String getText() {
        return text;
    }
}
