/*
 * Keeps the running application in a public static field and creates its ResultCache in onCreate,
 * so both getContext and getComponent depend on onCreate having run.
 */
package app.core.base;

import android.app.Application;
import android.content.Context;

import net.rentarex.cache.ResultCache;

/**
 * Start of whole application. Start app here.
 */
public abstract class BaseApplication extends Application {

	public static BaseApplication instance;

	public static Context getContext() {
		// Throws NullPointerException while instance is still null.
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		component = new ResultCache();
		instance = this;
	}

	public ResultCache component;

	public ResultCache getComponent() {
		return component;
	}

}
