import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build tool: unpacks the classes.jar of every .aar in a folder into a classes folder (Maven can't put an AAR on a class path). */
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
        System.out.println("AarClasses: " + (aars == null ? 0 : aars.length) + " aar, " + files + " files -> " + out);
    }
}
