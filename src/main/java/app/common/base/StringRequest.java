/*
 * Base for requests whose response is read as a plain string. createParser records the path and
 * then calls the subclass's buildRequest. parseResponse casts the parser to StringResponseParser,
 * reads the body, logs headers and body when logging is enabled, and gives the body to the
 * subclass's parse. Because the path is recorded first, the logs name the request.
 */
package app.common.base;

import app.logging.Logger;
import app.http.request.ResponseParser;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.StringResponseParser;

public abstract class StringRequest extends LoggedRequest<String> {

    public StringRequest(ResultCallback<String> callback) {
        // No client config is passed to the superclass.
        super(null, callback);
    }

    @Override
    public String parseResponse(ResponseParser<?> parser) throws ResponseParseException {
        StringResponseParser stringParser = (StringResponseParser) parser;
        String responseBody = stringParser.parse();

        if (Logger.enabled) {
            logHeaders(parser);
            logBody(responseBody);
        }

        return parse(responseBody);
    }

    public abstract String parse(String body) throws ResponseParseException;

    @Override
    public ResponseParser<?> createParser(String path) throws ResponseParseException {
        this.path = path;
        return buildRequest(path);
    }

    public abstract StringResponseParser buildRequest(String path) throws ResponseParseException;

}
