/*
 * Swaps two resource type ids of package 0x7f in a built .ap_ and its R.java files. main copies
 * each zip entry, patching the bytes in place first: table walks resources.arsc down through pkg
 * and typeChunk to each value, and xml walks each compiled XML file. All of these end in swapId,
 * which reads the static a and b, so main must set those first. After the archive, the R.java
 * files under rDir get the same swap as text.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build tool: swaps two resource type ids of the app package (0x7f) in an aapt-built .ap_ and in the generated R.java files.
 * Debian's aapt (v1) always gives "attr" type 1, while the code pins "anim" at 0x7f01xxxx, so anims are pinned to type 2 and swapped here.
 * Usage: java ResTypeSwap.java A B in.ap_ out.ap_ rDir nameOfA nameOfB
 */
public class ResTypeSwap {
    /**
     * a and b are the two type ids, parsed as decimal; patched counts the references swapId
     * changed, across all entries.
     */
    static int a, b, patched;

    public static void main(String[] args) throws IOException {
        a = Integer.parseInt(args[0]);
        b = Integer.parseInt(args[1]);
        String nameA = args[5], nameB = args[6];
        try (ZipFile in = new ZipFile(args[2]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[3]))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    table(buf, nameA, nameB);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) {
                    xml(buf);
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                o.setTime(e.getTime());
                // ZipOutputStream needs the size and CRC of a STORED entry before putNextEntry, so
                // they are computed from the patched bytes.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        int files = 0;
        try (var walk = Files.walk(Paths.get(args[4]))) {
            for (Path p : (Iterable<Path>) walk.filter(p -> p.toString().endsWith("R.java"))::iterator) {
                String s = Files.readString(p);
                String pa = String.format("0x7f%02x", a), pb = String.format("0x7f%02x", b);
                // The NUL placeholder stops the second replace from undoing the first: with a=1
                // and b=2, "0x7f01" becomes NUL, "0x7f02" becomes "0x7f01", and NUL becomes
                // "0x7f02".
                s = s.replace(pa, "\0").replace(pb, pa).replace("\0", pb);
                Files.writeString(p, s);
                files++;
            }
        }
        System.out.println("ResTypeSwap: types 0x" + String.format("%02x", a) + "<->0x" + String.format("%02x", b) + ", "
                + patched + " references patched, " + files + " R.java files");
    }

    /**
     * Only ids of package 0x7f whose type byte is a or b change. With a=1 and b=2, 0x7f010003
     * becomes 0x7f020003: the mask clears the type byte and the new type is ORed back in.
     */
    static int swapId(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >>> 16) & 0xff;
        if (t == a) t = b; else if (t == b) t = a; else return id;
        patched++;
        return (id & 0xff00ffff) | (t << 16);
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4). */
    static void value(ByteBuffer buf, int pos) {
        // Only reference and attribute data types hold resource ids; other values, such as colours
        // or integers, stay as they are.
        int type = buf.get(pos + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) ref(buf, pos + 4);
    }

    static void ref(ByteBuffer buf, int pos) {
        buf.putInt(pos, swapId(buf.getInt(pos)));
    }

    static void table(ByteBuffer buf, String nameA, String nameB) {
        int headerSize = buf.getShort(2) & 0xffff, size = buf.getInt(4);
        // Each chunk stores its own size at offset 4, so this loop steps over the chunks after the
        // table header and skips any that are not package 0x7f.
        for (int pos = headerSize; pos < size; pos += buf.getInt(pos + 4)) {
            if (buf.getShort(pos) == 0x0200 && buf.getInt(pos + 8) == 0x7f) pkg(buf, pos, nameA, nameB);
        }
    }

    static void pkg(ByteBuffer buf, int start, String nameA, String nameB) {
        int headerSize = buf.getShort(start + 2) & 0xffff, size = buf.getInt(start + 4);
        // The offset of the type string pool sits after the chunk header (8 bytes), the package id
        // (4) and the 256-byte package name, and counts from the package start.
        int typeStrings = start + buf.getInt(start + 8 + 4 + 256);
        // the type string pool: index = type id - 1; swap the two offsets after checking the names
        int count = buf.getInt(typeStrings + 8), flags = buf.getInt(typeStrings + 16);
        int stringsStart = typeStrings + buf.getInt(typeStrings + 20);
        int offs = typeStrings + (buf.getShort(typeStrings + 2) & 0xffff);
        if (count < Math.max(a, b)) throw new IllegalStateException("too few types");
        String na = string(buf, stringsStart + buf.getInt(offs + 4 * (a - 1)), flags);
        String nb = string(buf, stringsStart + buf.getInt(offs + 4 * (b - 1)), flags);
        // Type names are checked before anything is written, so a wrong id pair stops the tool
        // with an exception rather than writing a wrong archive.
        if (!na.equals(nameA) || !nb.equals(nameB))
            throw new IllegalStateException("type " + a + " is " + na + ", type " + b + " is " + nb);
        int oa = buf.getInt(offs + 4 * (a - 1));
        // Swapping the two string offsets swaps the names that types a and b point to.
        buf.putInt(offs + 4 * (a - 1), buf.getInt(offs + 4 * (b - 1)));
        buf.putInt(offs + 4 * (b - 1), oa);
        // The type string and key pools also lie in this range, but their chunk types match
        // neither branch, so they are skipped.
        for (int pos = start + headerSize; pos < start + size; pos += buf.getInt(pos + 4)) {
            int type = buf.getShort(pos) & 0xffff;
            if (type == 0x0202) {
                swapChunkId(buf, pos);
            } else if (type == 0x0201) {
                swapChunkId(buf, pos);
                typeChunk(buf, pos);
            }
        }
    }

    static void swapChunkId(ByteBuffer buf, int pos) {
        // In both typeSpec and type chunks, the type id is the byte at offset 8.
        int id = buf.get(pos + 8) & 0xff;
        if (id == a) buf.put(pos + 8, (byte) b); else if (id == b) buf.put(pos + 8, (byte) a);
    }

    static void typeChunk(ByteBuffer buf, int pos) {
        int headerSize = buf.getShort(pos + 2) & 0xffff;
        int count = buf.getInt(pos + 12), entriesStart = pos + buf.getInt(pos + 16);
        // In a sparse chunk the offset table is not indexed by entry, so the loop below could not
        // read it.
        if ((buf.get(pos + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk");
        for (int i = 0; i < count; i++) {
            int off = buf.getInt(pos + headerSize + 4 * i);
            // An offset of -1 means the entry has no value in this configuration.
            if (off == -1) continue;
            int e = entriesStart + off;
            int entrySize = buf.getShort(e) & 0xffff, flags = buf.getShort(e + 2) & 0xffff;
            if ((flags & 0x0001) != 0) { // complex: parent, count, then maps of name + value
                ref(buf, e + 8);
                int maps = buf.getInt(e + 12);
                // Each map is 12 bytes: a 4-byte name reference, then an 8-byte Res_value.
                for (int m = 0, p = e + entrySize; m < maps; m++, p += 12) {
                    ref(buf, p);
                    value(buf, p + 4);
                }
            } else {
                value(buf, e + entrySize);
            }
        }
    }

    static String string(ByteBuffer buf, int pos, int flags) {
        if ((flags & 0x100) != 0) { // UTF-8: char length, byte length, bytes
            // The first length is a character count and is skipped; either length takes a second
            // byte when its top bit is set, so 0x84 0x05 gives (4 << 8) | 5 = 1029.
            pos += (buf.get(pos) & 0x80) != 0 ? 2 : 1;
            int len = buf.get(pos) & 0xff;
            if ((len & 0x80) != 0) { len = ((len & 0x7f) << 8) | (buf.get(pos + 1) & 0xff); pos++; }
            pos++;
            return new String(buf.array(), pos, len, StandardCharsets.UTF_8);
        }
        int len = buf.getShort(pos) & 0xffff;
        // A UTF-16 length counts 16-bit units and spans two units when its top bit is set.
        if ((len & 0x8000) != 0) { len = ((len & 0x7fff) << 16) | (buf.getShort(pos + 2) & 0xffff); pos += 2; }
        return new String(buf.array(), pos + 2, len * 2, StandardCharsets.UTF_16LE);
    }

    static void xml(ByteBuffer buf) {
        int size = buf.getInt(4);
        for (int pos = buf.getShort(2) & 0xffff; pos < size; pos += buf.getInt(pos + 4)) {
            int type = buf.getShort(pos) & 0xffff, headerSize = buf.getShort(pos + 2) & 0xffff;
            if (type == 0x0180) { // resource map
                // The resource map is a plain array of 4-byte attribute ids filling the rest of
                // the chunk.
                for (int p = pos + headerSize; p < pos + buf.getInt(pos + 4); p += 4) ref(buf, p);
            } else if (type == 0x0102) { // start element: attrExt follows the node header
                int ext = pos + headerSize;
                int attrStart = buf.getShort(ext + 8) & 0xffff, attrSize = buf.getShort(ext + 10) & 0xffff;
                int attrCount = buf.getShort(ext + 12) & 0xffff;
                // An attribute's typed value starts 12 bytes into the attribute record, after its
                // namespace, name and raw-value fields (4 bytes each).
                for (int i = 0; i < attrCount; i++) value(buf, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) { // CDATA
                // The typed value of CDATA follows its 4-byte data string index.
                value(buf, pos + headerSize + 4);
            }
        }
    }
}
