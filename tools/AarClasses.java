import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build tool: unpacks the classes.jar of every .aar in a folder into a classes folder (Maven can't put an AAR on a
 * class path). Usage: java AarClasses.java AAR_DIR CLASSES_DIR [RES_DIR AAR_FILE...]: the res/ folders of the named
 * AARs go to RES_DIR/AAR_FILE/res, for aapt to build the libraries' own resources.
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        Path out = Paths.get(args[1]);
        int files = 0;
        for (File aar : aars == null ? new File[0] : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry jar = zip.getEntry("classes.jar");
                if (jar == null) continue;
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                        Path target = out.resolve(e.getName()).normalize();
                        if (!target.startsWith(out)) continue;
                        Files.createDirectories(target.getParent());
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                        files++;
                    }
                }
            }
        }
        for (int i = 3; i < args.length; i++) {
            Path res = Paths.get(args[2], args[i]);
            try (ZipFile zip = new ZipFile(new File(args[0], args[i]))) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    Path target = res.resolve(e.getName()).normalize();
                    if (!target.startsWith(res)) continue;
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        System.out.println("AarClasses: " + (aars == null ? 0 : aars.length) + " aar, " + files + " files -> " + out);
    }
}
