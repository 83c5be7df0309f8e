package app.client.base;

import com.lorbelio.business.mobile.R;

/**
 * Holds the styleable ids, each copied from the generated R.styleable field of the same name.
 */
public final class StyleableIds
{
  public static final int[] CheckableIconTextView            = R.styleable.CheckableIconTextView;
  public static final int CheckableIconTextView_text         = R.styleable.CheckableIconTextView_text;
}
