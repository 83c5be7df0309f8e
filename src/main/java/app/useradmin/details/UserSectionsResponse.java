/*
 * Action-center response that adds a list of id-key-value sections alongside the success flag,
 * message and items passed to its parent.
 */
package app.useradmin.details;

import app.model.ActionCenterJsonHelper;
import app.model.identity.IdKeyValue;

import java.util.ArrayList;

public class UserSectionsResponse
  extends ActionCenterJsonHelper
{
  public final ArrayList<IdKeyValue> sections;

  public UserSectionsResponse(boolean success, String message, ArrayList<Object> items, ArrayList<IdKeyValue> sections)
  {
    super(success, message, items);
    this.sections = sections;
  }
}
