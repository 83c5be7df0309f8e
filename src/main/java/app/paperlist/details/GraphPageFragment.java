/*
 * Shows the price graph with a label above it. onCreateView attaches a GraphRangeClickListener to
 * the canvas, so each tap changes the period shown. It also builds the GraphHandler, which draws
 * on the canvas and uses the loader view.
 */
package app.paperlist.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.base.BaseFragment;
import app.graph.GraphHandler;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.graph.GraphCanvas;

public class GraphPageFragment extends BaseFragment {

    public TextView graphLabel;
    public GraphCanvas graphCanvas;
    /**
     * Created after the click listener; the listener reads this field only when a click happens.
     */
    public GraphHandler presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_paperdetails_graph_page1, null);

        graphCanvas = (GraphCanvas)rootView.findViewById(R.id.InvestmentDetailsGraph);
        graphLabel = (TextView) rootView.findViewById(R.id.GraphLabel);

        View.OnClickListener clickListener = new GraphRangeClickListener(this);
        graphCanvas.setOnClickListener(clickListener);

        presenter = new GraphHandler(this, graphCanvas, rootView.findViewById(R.id.Loader));

        return rootView;
    }

    /**
     * Restarts the flash for each new label. Any running animation is cleared, then the label
     * fades in over 500 ms and fades out over the next 500 ms, about one second in all.
     */
    public void setLabel(String label)
    {
        graphLabel.clearAnimation();

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The offset makes the fade-out begin just as the 500 ms fade-in ends.
        fadeOut.setStartOffset(500);
        fadeOut.setDuration(500);

        // false lets each child keep its own interpolator, decelerating on the way in and
        // accelerating on the way out.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        graphLabel.setText(label);
        graphLabel.startAnimation(animation);

    }

}
