/*
 * Downloads an HTML page with a plain GET and reshapes it for display. parse keeps the markup
 * after the first boxcontent div and wraps it in a new HTML document with inline styling. Any
 * failure while reshaping is rethrown as ResponseParseException.
 */
package app.logon;

import app.base.BankApplication;
import app.common.base.ResultCallback;
import app.common.base.StringRequest;
import app.http.error.ResponseParseException;
import app.http.request.BaseHttpClient;
import net.sydalor.parsers.StringResponseParser;

public class HtmlContentRequest extends StringRequest {
    public HtmlContentRequest(final NetworkManager manager, final ResultCallback callback) {
        super(callback);
    }

    @Override
    public StringResponseParser buildRequest(String buildMarker) throws ResponseParseException {
        BaseHttpClient responseParserFactory = BankApplication.instance.getSessionManager();

        StringResponseParser parser = new StringResponseParser();

        // The parser is passed into executeGet and then returned, so the caller reads the response
        // through this same object.
        responseParserFactory.executeGet(buildMarker, null, null, parser);
        return parser;
    }

    @Override
    public String parse(String data) throws ResponseParseException {
        try {

            // Index 1 is the text after the first boxcontent marker. If the marker is absent, the
            // split has one element and this throws, which the catch turns into
            // ResponseParseException.
            String stripped = data.split("<div class=\"boxcontent\">")[1];
            // Cutting at the first "</div></div>" drops both closing tags. For example,
            // "<p>x</p></div></div><footer>" becomes "<p>x</p>", and the next line appends one
            // "</div>" to give "<p>x</p></div>".
            stripped = stripped.split("</div></div>")[0];
            stripped = stripped + "</div>";

            // %1$s receives the CSS string and %2$s the extracted body markup.
            String content = String.format("<html><head><style type=\"text/css\">%1$s</style></head><body>%2$s</body></html>",
                    "body {color: #97bdd3; background: transparent; background-size: cover; " +
                            "font-family: RobotoRegular; font-size: 16px; margin: 10px; padding: 0; } " +
                            "@font-face { font-family: RobotoRegular; src: url('fonts/Roboto-Regular.ttf'); } " +
                            "a:link {\tfont-family: RobotoRegular; text-decoration: none; color: #fff} " +
                            "a:visited {font-family: RobotoRegular; text-decoration: none; color:#fff} " +
                            "p { color: #97bdd3; font-family: RobotoRegular; text-decoration: none; " +
                            "text-shadow: 0 1px 0 #454545; font-size: 16px}", stripped);
            return content;
        } catch (Exception exception) {
            throw new ResponseParseException(exception);
        }

    }

}
