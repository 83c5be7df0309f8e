/*
 * Computes scroll and fling motion for a picker, in the style of Android's scroller. Static setup
 * fills a spline table and the normalization factor for viscousFluid. startScroll records a plain
 * scroll with a fixed duration. fling derives a duration and a clamped end point from the
 * velocity, and in flywheel mode it can add the remaining velocity of an unfinished fling.
 */
package app.widget.picker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Computes the positions and durations of scroll and fling motions.
 */
public class FlingScroller {

    /** Start tension of the spline curve */
    public static float startTension = 0.4f;
    /** End tension of the spline curve */
    public static float endTension = 1.0f - startTension;
    /**
     * The spline table has NB_SAMPLES + 1 entries, so sample i sits at alpha = i / 100.
     */
    private static final int NB_SAMPLES = 100;
    public static final float[] splinePosition = new float[NB_SAMPLES + 1];
    /** Deceleration rate used for fling duration and distance */
    public static float decelerationRate = (float) (Math.log(0.75) / Math.log(0.9));
    static {
        // x_min carries over between samples, so each search starts at or above the previous root
        // because alpha only grows.
        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++) {
            final float alpha = (float) i / NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * startTension + x * endTension) + x * x * x;
                // Bisection ends once the curve value is within 1e-5 of alpha; otherwise the half
                // holding alpha is kept.
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) x_max = x; else x_min = x;
            }
            // Stores coef + x³, which is the curve evaluated with both tensions at 1.
            splinePosition[i] = coef + x * x * x;
        }
        // Forces the last entry to exactly 1 so the table ends at full distance.
        splinePosition[NB_SAMPLES] = 1.0f;
    }
    public static float viscousFluidScale = 8.0f;
    public static float viscousFluidNormalize = 1.0f;

    static {
        // Runs after viscousFluidNormalize is initialised to 1, so viscousFluid(1) is computed
        // unscaled. It gives about 0.99942, which makes the factor about 1.00058.
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }
    public static float inflexion = 800f;
    public int startX;
    public int startY;
    public int finalX;
    public int finalY;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public boolean finished;
    public boolean flywheel;
    public Interpolator interpolator;
    public long startTime;
    /** Total duration of scroll animation in milliseconds */
    public int duration;
    /** Reciprocal of total duration in milliseconds */
    public float durationReciprocal;
    public float deltaX;
    public float deltaY;
    /** 0 for a scroll, 1 for a fling */
    public int mode;

    public int currX;
    public int currY;
    public float currVelocity;
    /** Deceleration derived from the scroll friction */
    public float deceleration;
    /** Pixels per inch */
    public final float ppi;

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        finished = true;
        this.interpolator = interpolator;
        float density = context.getResources().getDisplayMetrics().density;
        // Density is relative to 160 dpi, so a density of 2.0 gives 320 pixels per inch.
        ppi = density * 160.0f;
        deceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = flywheel;
    }

    /**
     * Viscous fluid interpolation, normalized so that an input of 1 gives 1.
     */
    public static float viscousFluid(float x) {
        // The input is stretched by 8. Below 1 it uses the first branch; at or above 1 it eases
        // toward 1.
        x *= viscousFluidScale;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            // This equals e⁻¹, the first branch's value at 1, so the two branches meet
            // continuously.
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x * viscousFluidNormalize;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A duration of 0 makes this reciprocal infinite, because float division does not throw.
        durationReciprocal = 1.0f / this.duration;
    }

    public void fling(int startX, final int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // Estimates the current velocity of the running fling and projects it onto that
            // fling's direction. It is added to the new velocity only if both axis signs match. A
            // previous fling with zero length gives NaN projections, and NaN never equals a sign,
            // so nothing is added in that case.
            int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
            float velocity = currVelocity - deceleration * timePassed / 2000.0f;
            float totalDistance = finalX - this.startX;
            float totalDistance1 = finalY - this.startY;
            float totalDistance2 = (float)Math.sqrt((totalDistance * totalDistance) + (totalDistance1 * totalDistance1));
            float projectionX = velocity * (totalDistance / totalDistance2);
            float projectionY = velocity * (totalDistance1 / totalDistance2);
            float signX = Math.signum(velocityX);
            float signX2 = Math.signum(projectionX);
            if (signX == signX2) {
                float signY = Math.signum(velocityY);
                float signY2 = Math.signum(projectionY);
                if (signY == signY2) {
                    velocityX += projectionX;
                    velocityY += projectionY;
                }
            }
        }
        mode = 1;
        finished = false;
        float velocity = (float) Math.sqrt((velocityX * velocityX) + (velocityY * velocityY));
        currVelocity = velocity;
        double surfaceFriction = (double) (startTension * velocity / inflexion);

        final double logVelocity = Math.log(surfaceFriction);
        // The duration equals 1000 · f^(1/(rate−1)), with f = 0.4 · v / 800 and rate ≈ 2.730. For
        // v = 4000, f is 2 and the duration is about 1492 ms. For v = 0, the log is −∞ and the
        // duration is 0.
        duration = (int) (1000.0 * Math.exp(logVelocity / (decelerationRate - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // When v = 0 both direction components become 1, which avoids 0/0.
        float totalDistance = velocity == 0 ? 1 : velocityX / velocity; // Avoid 0/0
        float totalDistance2 = velocity == 0 ? 1 : velocityY / velocity; // Avoid 0/0;
        // velocity is reused to hold the total distance, 800 · f^(rate/(rate−1)), truncated to an
        // int. For f = 2 this is about 2388 px; for v = 0 it is 0.
        velocity = (int) (inflexion * Math.exp(logVelocity * (decelerationRate / (decelerationRate - 1.0)))); // Total distance
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        finalX = startX + Math.round(velocity * totalDistance);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, maxX);
        finalX = Math.max(finalX, minX);
        finalY = startY + Math.round(velocity * totalDistance2);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, maxY);
        finalY = Math.max(finalY, minY);
    }
}
