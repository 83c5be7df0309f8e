/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): bill recognition
 * of the market backend (GMB, POST Accounts/Bills/Recognize/BillLine?country=DK|SE|NO|FI with a JPEG body).
 * The server reads the bill's barcode (zxing) and parses its payment line by the country's rules:
 * DK "+71< <payment id>+<creditor no><", SE "<reference> # <kronor> <öre> <check> > <bankgiro> #41#",
 * NO "<KID> < <kroner> <øre> <check> > <account> <", FI the bank barcode version 4. DK and SE bills are
 * recognised only for a creditor in the store; anything else answers CannotParseBill.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Receiver;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Bills {

    private static final Pattern DK = Pattern.compile("\\+(\\d{2})<\\s*(\\d{0,16})\\s*\\+(\\d{7,8})<");
    private static final Pattern SE = Pattern.compile("^(\\d{2,25})\\s*#\\s*(\\d+)\\s+(\\d{2})\\s+\\d\\s*>\\s*(\\d{7,8})\\s*#\\d{2}#");
    private static final Pattern NO = Pattern.compile("^(\\d{2,25})\\s*<\\s*(\\d+)\\s+(\\d{2})\\s+\\d\\s*>\\s*(\\d{11})\\s*<");
    private static final Pattern FI = Pattern.compile("^4(\\d{16})(\\d{6})(\\d{2})000(\\d{20})(\\d{2})(\\d{2})(\\d{2})$");

    private Bills() {
    }

    static void register() {
        route("/GMB/Accounts/Bills/Recognize/BillLine", Bills::recognize);
    }

    static Reply recognize(Req r) throws Exception {
        String magicKey = Gmb.session(r).magicKey;
        String line = barcode(r.raw);
        String country = String.valueOf(r.query.get("country"));
        JsonObject out = line == null ? null : parse(r.db, country, line.trim());
        return Gmb.ok(magicKey, out != null ? out : obj("CannotParseBill", true));
    }

    /** The fields of the payment line, or null when the line isn't one of the country's or names no known creditor. */
    static JsonObject parse(Store db, String country, String line) {
        Matcher m;
        switch (country) {
        case "DK":
            m = DK.matcher(line);
            if (!m.find() || creditor(db, "DA", m.group(3), m.group(1)) == null) return null;
            return obj("CannotParseBill", false, "Code", m.group(1), "BillId", m.group(2), "ReceiverId", m.group(3));
        case "SE":
            m = SE.matcher(line);
            if (!m.find()) return null;
            Receiver giro = creditor(db, "SE", m.group(4), "BG");
            if (giro == null) return null;
            return obj("CannotParseBill", false, "Reference", m.group(1), "ToAccountId", giro.number, "Amount", m.group(2) + "." + m.group(3));
        case "NO":
            m = NO.matcher(line);
            if (!m.find()) return null;
            return obj("CannotParseBill", false, "Kid", m.group(1), "Amount", new BigDecimal(m.group(2) + "." + m.group(3)), "toAccount", m.group(4));
        case "FI":
            m = FI.matcher(line);
            if (!m.find()) return null;
            LocalDate due = LocalDate.of(2000 + Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)), Integer.parseInt(m.group(7)));
            return obj("CannotParseBill", false, "ToAccountId", "FI" + m.group(1), "Amount", new BigDecimal(Integer.parseInt(m.group(2)) + "." + m.group(3)),
                    "Reference", m.group(4).replaceFirst("^0+", ""), "Date", Store.jsonDate(due.atStartOfDay(Store.ZONE).toInstant()));
        default:
            return null;
        }
    }

    /** The store's creditor of the kind whose number (digits only) is the one given, with the giro type. */
    static Receiver creditor(Store db, String kind, String number, String giroType) {
        for (Receiver c : db.creditors) {
            if (c.kind.equals(kind) && c.giroType.equals(giroType) && c.number.replaceAll("\\D", "").equals(number)) return c;
        }
        return null;
    }

    /** The text of the barcode in the JPEG, or null when there is no readable image or barcode. */
    static String barcode(byte[] jpeg) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (img == null) return null;
            int[] argb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, true);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), argb))), hints)
                    .getText();
        } catch (Exception e) {
            return null;
        }
    }
}
