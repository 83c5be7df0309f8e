/*
 * Collects ModificationEntry records in one static, process-wide list that grows by one with each
 * addEntry call.
 */
package app.base;

import java.util.ArrayList;

public class ModificationLog {

    public static ArrayList<ModificationEntry> entries;

    static {
        entries = new ArrayList<ModificationEntry>();
    }

    /**
     * Synchronized on the class, so concurrent callers append one at a time; every entry is tagged
     * DATA_MODIFIED.
     */
    public synchronized static void addEntry(String info) {
        ModificationEntry entry = new ModificationEntry(
                ModificationType.DATA_MODIFIED, info);
        entries.add(entry);
    }

}
