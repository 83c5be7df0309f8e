/*
 * Secure preferences store named SERVER_PREFERENCES. Its getSelectedServer maps the stored
 * DEFAULT_SERVER label to a server environment.
 */
package app.common.base;

import android.content.Context;

import app.resources.StringResources;
import app.base.BankApplication;
import app.core.crypto.CryptoException;
import app.secure.prefs.SecurePreferences;

public class ServerPreferences extends SecurePreferences
{
  public ServerPreferences(Context context)
  {
    super(context, "SERVER_PREFERENCES", 0, false);
  }

  public ServerConfig.Environment2 getSelectedServer()
  {
    // With nothing stored, the application's sg_default_server string is used. Labels are matched
    // ignoring case. A value that matches no environment label falls back to PROD, so the method
    // never returns null.
    String str = getString("DEFAULT_SERVER", BankApplication.instance.getString(StringResources.sg_default_server));
    ServerConfig.Environment2[] environments = ServerConfig.Environment2.values();
    int length = environments.length;
    ServerConfig.Environment2 environment;
    for (int i = 0; i < length; i++)
    {
      environment = environments[i];
      if (environment.label.equalsIgnoreCase(str))
        return environment;
    }
    environment = ServerConfig.Environment2.PROD;
    return environment;
  }

  /**
   * Crypto errors cause no action here.
   */
  @Override
  public void onCryptoError(CryptoException exception)
  {
  }
}
