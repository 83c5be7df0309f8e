/*
 * Declares no members; implementing it only tags a type.
 */
package app.paperlist.details;

public interface PaperDetailsPageMarker {

}
