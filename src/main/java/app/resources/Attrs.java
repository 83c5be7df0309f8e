package app.resources;

/**
 * Holds static final int attribute ids, each copied from the generated R.attr field of the same name.
 */
public final class Attrs
{
  public static final int actionbarCompatItemStyle           = R.attr.actionbarCompatItemStyle;
}
