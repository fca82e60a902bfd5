import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Unpacks arouter-compiler into a processor directory and, as Android's Jetifier does, points its fragment type
 * android.support.v4.app.Fragment at androidx.fragment.app.Fragment, so that RouteProcessor accepts androidx fragments.
 * Args: the arouter-compiler jar, the output directory.
 */
public class JetifyARouter {
    public static void main(String[] args) throws IOException {
        byte[] from = utf8Constant("android.support.v4.app.Fragment");
        byte[] to = utf8Constant("androidx.fragment.app.Fragment");
        Path out = Paths.get(args[1]);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] data = zip.readAllBytes();
                if (e.getName().endsWith(".class")) data = replace(data, from, to);
                Path target = out.resolve(e.getName());
                Files.createDirectories(target.getParent());
                Files.write(target, data);
            }
        }
    }

    /** A class file's CONSTANT_Utf8 entry: tag 1, two length bytes, the bytes; no offset elsewhere depends on it. */
    static byte[] utf8Constant(String s) {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(1);
        o.write(b.length >> 8);
        o.write(b.length & 0xff);
        o.writeBytes(b);
        return o.toByteArray();
    }

    static byte[] replace(byte[] data, byte[] from, byte[] to) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            if (i + from.length <= data.length && java.util.Arrays.equals(data, i, i + from.length, from, 0, from.length)) {
                o.writeBytes(to);
                i += from.length;
            } else {
                o.write(data[i++]);
            }
        }
        return o.toByteArray();
    }
}
