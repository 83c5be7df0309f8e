/*
 * Produces a random UUID string on first use, writes it to an app-private file and reuses it
 * afterwards. The value is cached in a static field, so the file is read at most once per process
 * after a successful call. The synchronized method keeps concurrent first calls from each writing
 * a different UUID.
 */
package app.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Helper class used to create a unique installation ID for each installation
 */
public class InstallationId {

    public static String installationId = null;

    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "InstallationID");
            try {
                if (!installationFile.exists()) {
                    try (FileOutputStream outputStream = new FileOutputStream(installationFile)) {
                        outputStream.write(UUID.randomUUID().toString().getBytes());
                    }
                }
                // The value is read back even right after writing, so the returned value matches
                // what is stored.
                installationId = readFile(installationFile);
            } catch (Exception e) {
                // Any I/O failure surfaces as an unchecked exception and leaves the cache null, so
                // a later call retries.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    public static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
}
