package app.resources;

/**
 * Holds static final int style ids, each copied from the generated R.style field of the same name.
 */
public final class StyleIds
{
  public static final int TextNormalWhiteWithShadow          = R.style.TextNormalWhiteWithShadow;
  public static final int Theme_ActionBarSelectionDialog     = R.style.Theme_ActionBarSelectionDialog;
  public static final int Theme_DbDialog                     = R.style.Theme_DbDialog;
  public static final int Theme_DefaultCancableDialog        = R.style.Theme_DefaultCancableDialog;
  public static final int Theme_DefaultDialog                = R.style.Theme_DefaultDialog;
  public static final int Theme_OverflowDialog               = R.style.Theme_OverflowDialog;
  public static final int Theme_SearchDialog                 = R.style.Theme_SearchDialog;
}
