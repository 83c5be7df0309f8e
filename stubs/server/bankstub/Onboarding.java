/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the identification
 * (onboarding) web flow and its document upload. /MHI/Identification/ProcessIntroduction.aspx links to the
 * app's identity-document scanner for each document type; COS/Identify/CustomerSaveImage takes the scan
 * (multipart, one JPEG part named after the document: DKID + CPR number, DKPP + passport number, DKDL0/1/2 +
 * licence fields), keeps it in the store and validates it: a readable JPEG and, for an identity card, a CPR
 * number with a real birth date. A valid scan continues to DocumentReceived.aspx, another goes back to the
 * introduction; an upload without an image is refused (400 / 904).
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;
import static bankstub.Hybrid.enc;
import static bankstub.Hybrid.link;
import static bankstub.Logon.esc;
import static bankstub.Logon.page;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Onboarding {

    static final String INTRODUCTION = "/MHI/Identification/ProcessIntroduction.aspx";
    static final String RECEIVED = "/MHI/Identification/DocumentReceived.aspx";

    private Onboarding() {
    }

    static void register() {
        route(INTRODUCTION, Onboarding::introduction);
        route(RECEIVED, r -> Reply.html(page("Document received", "<h1>Thank you</h1><p>We have received your document "
                + esc(String.valueOf(r.query.get("document"))) + ".</p>" + link("dbmobilebank://command?dbcommand=endtask", "Close"), "")));
        route("/COS/Identify/CustomerSaveImage", Onboarding::saveImage);
    }

    static Reply introduction(Req r) {
        String scanner = "dbmobilebank://navigateto?dbpage=onboardingscanner&falloffUrl=" + enc(flowUrl(r, INTRODUCTION)) + "&title=";
        return Reply.html(page("Identification", "<h1>Show us your identity document</h1>"
                + link(scanner + enc("Identity card"), "Identity card")
                + link(scanner + enc("Passport") + "&scannerType=dkpassport", "Passport")
                + link(scanner + enc("Driving licence") + "&scannerType=dkdrivinglicense&scannerSubType=2", "Driving licence"), ""));
    }

    /** A page of the flow as a link the app opens in its web view. */
    static String flowUrl(Req r, String path) {
        return r.url(path + (path.contains("?") ? "&" : "?") + "DBMobileBank=NavigateTo&DBPage=GenericView");
    }

    static Reply saveImage(Req r) throws Fail {
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        int head = b < 0 ? -1 : text.indexOf("\r\n\r\n");
        int end = head < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9).replace("\"", ""), head);
        Matcher n = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head < 0 ? "" : text.substring(0, head));
        if (end <= head + 4 || !n.find()) throw new Fail(Reply.error(400, "904", "The image of the document could not be read."));
        String name = n.group(1);
        byte[] jpeg = Arrays.copyOfRange(r.raw, head + 4, end);
        r.db.identityScans.put(name, jpeg);
        boolean ok = readable(jpeg) && (!name.startsWith("DKID") || cpr(name.substring(4)));
        String next = ok ? flowUrl(r, RECEIVED + "?document=" + enc(name)) : flowUrl(r, INTRODUCTION);
        return Reply.json(obj("Output", obj("StaticOutput", obj("ModuleOutput", obj("RedirectUrl", next, "ValidationOK", ok)))));
    }

    static boolean readable(byte[] jpeg) {
        try {
            return ImageIO.read(new ByteArrayInputStream(jpeg)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Ten digits starting with a real date ddMMyy. */
    static boolean cpr(String number) {
        if (!number.matches("\\d{10}")) return false;
        try {
            LocalDate.of(1900 + Integer.parseInt(number.substring(4, 6)), Integer.parseInt(number.substring(2, 4)), Integer.parseInt(number.substring(0, 2)));
            return true;
        } catch (DateTimeException e) {
            return false;
        }
    }
}
