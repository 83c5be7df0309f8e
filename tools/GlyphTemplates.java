import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Asset tool, run once: java tools/GlyphTemplates.java FONT_DIR ASSETS_DIR. Renders the scanner's glyph templates
 * (ASSETS_DIR/<Name>.bundle/<label>.png, read by app/scan/image/TemplateStore; '<' and '>' are less_than and
 * greater_than) from the machine's fonts (Debian's DejaVu and Roboto, FONT_DIR = /usr/share/fonts/truetype), and the
 * bills of ASSETS_DIR/TestImages/ (ScanAndPayTestActivity; the first two letters pick the parser) with code lines that
 * the parsers accept. Glyphs are drawn black on white without anti-aliasing and cropped to their ink.
 */
public class GlyphTemplates {

    static final String SIGNS = "0123456789<>+#";
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** Bundle name, font file, glyphs. */
    static final String[][] BUNDLES = {
            { "OCRB", "dejavu/DejaVuSansMono.ttf", SIGNS },
            { "OCRBDKPassport", "dejavu/DejaVuSansMono.ttf", SIGNS + LETTERS },
            { "NOFont", "dejavu/DejaVuSansMono.ttf", SIGNS },
            { "NOFontInDK", "dejavu/DejaVuSansMono.ttf", SIGNS },
            { "AdhocFont01", "dejavu/DejaVuSansMono-Bold.ttf", SIGNS },
            { "AdhocFont02", "dejavu/DejaVuSansMono.ttf", SIGNS },
            { "Arial", "dejavu/DejaVuSans.ttf", SIGNS },
            { "FuturaMedium", "roboto/unhinted/RobotoTTF/Roboto-Medium.ttf", SIGNS },
            { "FuturaCondensedMedium", "roboto/unhinted/RobotoCondensed-Medium.ttf", SIGNS },
            { "FuturaCondensedMediumAdhoc", "roboto/unhinted/RobotoCondensed-Medium.ttf", SIGNS },
            { "HelveticaBold", "roboto/unhinted/RobotoTTF/Roboto-Bold.ttf", SIGNS },
            { "HelveticaBoldAdhoc", "roboto/unhinted/RobotoTTF/Roboto-Bold.ttf", SIGNS },
            { "HelveticaRegular", "roboto/unhinted/RobotoTTF/Roboto-Regular.ttf", SIGNS },
            { "AdhocFontDKDrivingLicensePre1997", "dejavu/DejaVuSansMono-Bold.ttf", SIGNS } };

    /** Test bills: file, code line (OCR-B stand-in font, fixed pitch). */
    static final String[][] BILLS = {
            { "dk_fik71.png", "+71< 000000012345674+85001234<" },
            { "se_giro.png", "1234567897 #  2750 00 8 >  50501055 #41#" },
            { "no_kid.png", "0012345678903 <  1250 00 0 >  12345678901 <" } };

    public static void main(String[] args) throws Exception {
        File fonts = new File(args[0]), assets = new File(args[1]);
        for (String[] b : BUNDLES) {
            Font font = Font.createFont(Font.TRUETYPE_FONT, new File(fonts, b[1])).deriveFont(64f);
            File dir = new File(assets, b[0] + ".bundle");
            dir.mkdirs();
            for (char c : b[2].toCharArray()) {
                String name = c == '<' ? "less_than" : c == '>' ? "greater_than" : String.valueOf(c);
                ImageIO.write(crop(draw(font, String.valueOf(c))), "png", new File(dir, name + ".png"));
            }
        }
        Font ocrb = Font.createFont(Font.TRUETYPE_FONT, new File(fonts, BUNDLES[0][1])).deriveFont(20f);
        File tests = new File(assets, "TestImages");
        tests.mkdirs();
        for (String[] bill : BILLS) ImageIO.write(codeLine(ocrb, bill[1], 13, 16), "png", new File(tests, bill[0]));
    }

    /**
     * A code line as printed on a bill: each glyph's ink starts a fixed pitch after the one before (a space skips a
     * pitch), on a common baseline, with a white margin around the line.
     */
    static BufferedImage codeLine(Font font, String text, int pitch, int margin) {
        BufferedImage glyphLine = draw(font, "0");
        int height = glyphLine.getHeight();
        BufferedImage img = new BufferedImage(text.length() * pitch + 2 * margin, height + 2 * margin, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(img);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') continue;
            BufferedImage glyph = draw(font, String.valueOf(text.charAt(i)));
            int[] box = inkBox(glyph);
            g.drawImage(glyph.getSubimage(box[0], 0, box[2] - box[0] + 1, glyph.getHeight()), margin + i * pitch, margin, null);
        }
        g.dispose();
        return img;
    }

    /** The text drawn black on white on its line box, without anti-aliasing. */
    static BufferedImage draw(Font font, String text) {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D pg = probe.createGraphics();
        java.awt.FontMetrics m = pg.getFontMetrics(font);
        pg.dispose();
        BufferedImage img = new BufferedImage(m.stringWidth(text) + m.getAscent(), m.getAscent() + m.getDescent(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = white(img);
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(text, m.getAscent() / 2, m.getAscent());
        g.dispose();
        return img;
    }

    static Graphics2D white(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    /** left, top, right, bottom of the dark pixels. */
    static int[] inkBox(BufferedImage img) {
        int[] box = { img.getWidth(), img.getHeight(), -1, -1 };
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if ((img.getRGB(x, y) & 0xff) < 128) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }

    static BufferedImage crop(BufferedImage img) throws IOException {
        int[] box = inkBox(img);
        BufferedImage out = new BufferedImage(box[2] - box[0] + 1, box[3] - box[1] + 1, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = out.createGraphics();
        g.drawImage(img.getSubimage(box[0], box[1], out.getWidth(), out.getHeight()), 0, 0, null);
        g.dispose();
        return out;
    }
}
