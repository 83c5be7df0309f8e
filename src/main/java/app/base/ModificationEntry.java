/*
 * Entry type that ModificationLog creates for each recorded change, from a change type and an info
 * text.
 */
package app.base;

public class ModificationEntry {

	public ModificationEntry(ModificationType modType, String info) {
		super();
	}

}
