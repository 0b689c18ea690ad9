import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Points served AAR classes that were built against the old support library at the AndroidX
 * classes the build uses: every android.support name in a class file's constant pool is rewritten
 * by the table below (only names of classes these jars use). vlayout 1.2.40, the only served
 * vlayout line, extends android.support.v7 RecyclerView, while the app and the build use AndroidX.
 *
 * Usage: java build-tools/Jetify.java classesDir package/prefix[,package/prefix...]
 * Rewrites the .class files under classesDir/prefix in place; running it again changes nothing.
 */
public class Jetify {

    /**
     * Insertion order is the replacement order. The annotation entry is a package prefix, so every
     * class under it is mapped.
     */
    static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        MAP.put("android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/annotation/", "androidx/annotation/");
    }

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        int changed = 0;
        for (String prefix : args[1].split(",")) {
            Path root = classes.resolve(prefix);
            if (!Files.isDirectory(root)) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path f : files) {
                byte[] in = Files.readAllBytes(f);
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(f, out);
                    changed++;
                }
            }
        }
        System.out.println("[jetify] " + changed + " class files pointed at AndroidX");
    }

    /**
     * Substring replace in slash form (names, descriptors) and dot form (e.g. strings in
     * annotations). "Landroid/support/v7/widget/RecyclerView$Adapter;" becomes
     * "Landroidx/recyclerview/widget/RecyclerView$Adapter;". Mapped names hold no old key, so a
     * second run changes nothing.
     */
    static String map(String s) {
        String r = s;
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            r = r.replace(e.getKey(), e.getValue());
            r = r.replace(e.getKey().replace('/', '.'), e.getValue().replace('/', '.'));
        }
        return r;
    }

    /** The class file with its constant pool strings mapped, or null when nothing changes. */
    static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(classFile.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        // Magic and minor/major version are copied unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the entries because index 0 is unused, hence i starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF/writeUTF use the same two-byte length and modified UTF-8 as
                    // CONSTANT_Utf8 entries.
                    String s = in.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    out.writeUTF(m);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // An unknown tag means the entry's length is unknown, so stopping beats writing a
                // misaligned file.
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        // Only Utf8 text changes. Pool indexes stay the same, so everything after the pool is
        // copied byte for byte.
        in.transferTo(out);
        out.flush();
        return buf.toByteArray();
    }
}
