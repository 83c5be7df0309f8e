package net.sydalor.parsers;

import app.http.request.ResponseParser;

/**
 * Simple ResponseParser implementation converting the response to a string. character encoding is platform default.
 */
public class StringResponseParser extends ResponseParser<String> {

	@Override
	public String parse() {
		// Uses the platform default charset; there is no charset setting here.
		return new String(responseBody);
	}
}
