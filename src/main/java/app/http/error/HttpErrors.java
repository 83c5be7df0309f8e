/*
 * Empty base type with no members; BaseHttpClient extends it.
 */
package app.http.error;

public class HttpErrors {

	
}
