/*
 * Reads each file's modification time once and compares the two longs, giving -1, 0 or 1.
 */
package app.currency.dialog;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first.
 */
public class FileDateComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        long firstModified = first.lastModified();
        long secondModified = second.lastModified();
        // Comparing directly avoids the overflow that subtracting two longs could cause.
        return firstModified < secondModified ? -1 : (firstModified == secondModified ? 0 : 1);
    }
}
