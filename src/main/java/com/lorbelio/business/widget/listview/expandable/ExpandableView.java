package com.lorbelio.business.widget.listview.expandable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lorbelio.business.mobile.R;

/**
 * Custom view for handling expand and collapse event, this view should be used as child item of
 * {@link dk.lorbelio.erhverv.mobilbank.widget.listview.expandable.ExpandableListViewController}
 */
public class ExpandableView extends RelativeLayout {
  /**
   * Row whose height moves between normalHeight and expandedHeight. expandFraction tracks
   * progress, from 0 (collapsed) to 1 (expanded).
   */
  private static final String TAG = ExpandableView.class.getSimpleName();

  // XML attributes
  private int expandViewId = -1;
  private int contentViewId = -1;
  private int viewPosition = AdapterView.INVALID_POSITION;
  private int normalHeight = -1;

  private int expandedHeight = -1;
  private float expandFraction = 0;
  private ViewGroup contentContainer;
  private View expandView;

  public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  public ExpandableView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray expandableViewAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableView, 0, 0);
      // Indices 0 to 3 must match AppResourceIds.ExpandableView: 0 is the expand view id, 1 the
      // position, 2 the normal height in pixels, and 3 the content id.
      expandViewId = expandableViewAttributes.getResourceId(0, -1);
      contentViewId = expandableViewAttributes.getResourceId(3, -1);
      viewPosition = expandableViewAttributes.getInt(1, AdapterView.INVALID_POSITION);
      normalHeight = expandableViewAttributes.getDimensionPixelSize(2, -1);
      expandableViewAttributes.recycle();
    }
    // The exception escapes the constructors, so inflating a row without a normal height or
    // expand view id fails.
    if (normalHeight == -1 || expandViewId == -1) {
      throw new IllegalStateException("Missing attributte: view_position, normal_height or expand_view_id is missing");
    }
  }

  /**
   * Expand layout container and image view
   */
  public void expand() {
    if (expandViewId != -1) {
      if (expandView == null) {
        // The expand view is looked up once and cached.
        expandView = findViewById(expandViewId);
      }
      if (expandView != null) {
        expandView.setSelected(true);
        expandView.invalidate();
      }
    }
    // contentContainer is resolved in onFinishInflate from contentViewId.
    contentContainer.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      layoutParams.height = expandedHeight;
      setLayoutParams(layoutParams);
    }
    expandFraction = 1;
  }

  /**
   * Partially expand layout container and image view
   *
   * @param step animation step increment difference
   */
  public void expandBy(float step) {
    // Does nothing until setExpandedHeight has been called.
    if (expandedHeight != -1) {

      if (expandViewId != -1) {
        if (expandView == null) {
          expandView = findViewById(expandViewId);
        }
        if (expandView != null) {
          expandView.setSelected(true);
          expandView.invalidate();
        }
      }

      contentContainer.setVisibility(View.VISIBLE);
      float currentFraction = expandFraction + step;
      if (currentFraction < 1) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Example: normal 60, expanded 160 and fraction 0.25 give a height of 85.
        layoutParams.height = (int) (normalHeight + (expandedHeight - normalHeight) * currentFraction);
        setLayoutParams(layoutParams);
        expandFraction = currentFraction;
      }
      else {
        // An overshooting step clamps the height to expandedHeight and the fraction to 1.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = expandedHeight;
        setLayoutParams(layoutParams);
        expandFraction = 1;
      }
    }
  }

  /**
   * Collapse layout container and image view
   */
  public void collapse() {
    if (expandViewId != -1) {
      if (expandView == null) {
        expandView = findViewById(expandViewId);
      }
      if (expandView != null) {
        expandView.setSelected(false);
        expandView.invalidate();
      }
    }
    contentContainer.setVisibility(View.GONE);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      layoutParams.height = normalHeight;
      setLayoutParams(layoutParams);
    }
    expandFraction = 0;
  }

  /**
   * Partialy collapse layout container and image view
   *
   * @param step animation step
   */
  public void collapseBy(float step) {
    if (expandViewId != -1) {
      if (expandView == null) {
        expandView = findViewById(expandViewId);
      }
      if (expandView != null) {
        expandView.setSelected(false);
        expandView.invalidate();
      }
    }

    float currentFraction = expandFraction - step;
    if (currentFraction > 0) {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      layoutParams.height = (int) (normalHeight + (expandedHeight - normalHeight) * currentFraction);
      setLayoutParams(layoutParams);
      expandFraction = currentFraction;
    }
    else {
      // An overshooting step clamps the height to normalHeight and the fraction to 0.
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      layoutParams.height = normalHeight;
      setLayoutParams(layoutParams);
      expandFraction = 0;
    }
  }

  /**
   * Returns the value of the locally defined height
   */
  public int getExpandedHeight() {
    return expandedHeight;
  }

  /**
   * Returns the value of the locally defined height
   */
  public int getNormalHeight() {
    return normalHeight;
  }

  public View getView() {
    return this;
  }

  /**
   * Returns the view bottom position of the current expandable view.
   */
  public int getViewBottomPosition() {
    return getLayoutParams().height;
  }

  /**
   * Get view position in the expanding list view
   */
  public int getViewPosition() {
    return viewPosition;
  }

  /**
   * Returns the view top position of the current expandable view.
   */
  public int getViewTopPosition() {
    return getTop();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Looked up only after the children are inflated; the expand and collapse methods depend on
    // it.
    contentContainer = (ViewGroup) findViewById(contentViewId);
  }

  /**
   * Sets the local value for expanded height assuming that the normalHeight has been set before the call.
   *
   * @param additionalHeight the additional height beyond the normalHeight, that the view should expanded with.
   */
  public void setExpandedHeight(int additionalHeight) {
    // Stores an absolute height, e.g. 60 + 100 = 160. A later setNormalHeight does not change it.
    this.expandedHeight = normalHeight + additionalHeight;
  }

  /**
   * Sets the local value for normal height
   */
  public void setNormalHeight(int normalHeight) {
    this.normalHeight = normalHeight;
  }

  /**
   * Setup expandable view position in the expanding list
   */
  public void setViewPosition(int postion) {
    this.viewPosition = postion;
  }

}
