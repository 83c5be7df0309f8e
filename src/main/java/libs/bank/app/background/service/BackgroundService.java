package libs.bank.app.background.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the main menu once Play services are available. It offers no binding and has no work
 * of its own, so it stops again at once and is not restarted by the system.
 */
public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
