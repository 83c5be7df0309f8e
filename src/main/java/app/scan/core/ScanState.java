/*
 * Mutable scan tally made of a counter, a linked list of strings and a map from each string to an
 * integer count.
 */
package app.scan.core;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ScanState {

    public int count = 0;
    public List<String> items = new LinkedList<String>();
    public Map<String, Integer> counts = new HashMap<>(20);
}
