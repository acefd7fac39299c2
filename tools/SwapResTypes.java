import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The code names anims by literal ids of type 0x01 (0x7f01....). aapt v1 always gives type 0x01 to attr,
 * so res/values/public.xml pins the anims at type 0x02, and this program swaps the type ids 0x01 and 0x02
 * afterwards: in resources.arsc (type strings, type chunks, every reference), in every compiled XML of the
 * resources apk, and in every generated R.java.
 * Usage: java tools/SwapResTypes.java resources.ap_ generated-sources-dir
 */
public class SwapResTypes {

    static int swap(int id) {
        if ((id >>> 24) != 0x7f) {
            return id;
        }
        int type = (id >>> 16) & 0xff;
        if (type == 1) {
            return (id & 0xff00ffff) | 0x00020000;
        }
        if (type == 2) {
            return (id & 0xff00ffff) | 0x00010000;
        }
        return id;
    }

    static void swapAt(ByteBuffer b, int pos) {
        b.putInt(pos, swap(b.getInt(pos)));
    }

    /** Res_value at pos: size u16, res0 u8, dataType u8, data u32. */
    static void swapValue(ByteBuffer b, int pos) {
        int dataType = b.get(pos + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) {
            swapAt(b, pos + 4);
        }
    }

    static byte swapTypeId(byte id) {
        return id == 1 ? 2 : id == 2 ? 1 : id;
    }

    static void patchArsc(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) {
                patchPackage(b, pos);
            }
            pos += size;
        }
    }

    static void patchPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int end = pkg + b.getInt(pkg + 4);
        int typeStrings = pkg + b.getInt(pkg + 268);
        // Type names are indexed by type id - 1: swap the first two string offsets.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 4));
        b.putInt(offsets + 4, first);
        int pos = pkg + headerSize;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chunkHeader = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0202) {
                b.put(pos + 8, swapTypeId(b.get(pos + 8)));
            } else if (type == 0x0201) {
                b.put(pos + 8, swapTypeId(b.get(pos + 8)));
                int count = b.getInt(pos + 12);
                int entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int offset = b.getInt(pos + chunkHeader + 4 * i);
                    if (offset != -1) {
                        patchEntry(b, entries + offset);
                    }
                }
            }
            pos += size;
        }
    }

    static void patchEntry(ByteBuffer b, int entry) {
        int size = b.getShort(entry) & 0xffff;
        int flags = b.getShort(entry + 2) & 0xffff;
        if ((flags & 1) == 0) {
            swapValue(b, entry + size);
            return;
        }
        swapAt(b, entry + 8);
        int count = b.getInt(entry + 12);
        for (int i = 0; i < count; i++) {
            int map = entry + size + 12 * i;
            swapAt(b, map);
            swapValue(b, map + 4);
        }
    }

    static void patchXml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int p = pos + headerSize; p < pos + size; p += 4) {
                    swapAt(b, p);
                }
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                int start = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    swapValue(b, ext + start + attrSize * i + 12);
                }
            } else if (type == 0x0104) {
                swapValue(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        Path patched = Paths.get(args[0] + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(patched))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data = readAll(zip.getInputStream(entry));
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    patchArsc(b);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    patchXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(patched, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        List<Path> rFiles;
        try (Stream<Path> walk = Files.walk(Paths.get(args[1]))) {
            rFiles = walk.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        java.util.regex.Pattern id = java.util.regex.Pattern.compile("0x7f0([12])([0-9a-f]{4})");
        for (Path r : rFiles) {
            String text = new String(Files.readAllBytes(r), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = id.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "2" : "1") + m.group(2));
            }
            m.appendTail(sb);
            Files.write(r, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
