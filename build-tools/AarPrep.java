import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper (run by exec-maven-plugin in generate-sources with the JDK's single-file launcher).
 * Unpacks the AARs that copy-dependencies placed under aarFiles/testAarFiles: classes into the
 * classes folders, res/assets/manifest into aarDir; then runs Debian's aapt to make R.java for the
 * app and every package with resources, and the resources apk that Robolectric reads.
 */
public class AarPrep {
    /**
     * Filled once from key=value arguments. A key that is never passed reads as null.
     */
    static Map<String, String> options = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            int i = s.indexOf('=');
            // Splits at the first '=', so a value may itself contain '='. A later duplicate key
            // replaces an earlier one.
            options.put(s.substring(0, i), s.substring(i + 1));
        }
        Path aarDir = Paths.get(options.get("aarDir"));
        List<Path> resDirs = new ArrayList<>();
        // LinkedHashSet keeps first-seen order and drops duplicates. The extra packages come
        // first, then AAR packages in sorted AAR order.
        Set<String> packages = new LinkedHashSet<>();
        for (String extra : options.getOrDefault("extraPackages", "").split(":")) if (!extra.isBlank()) packages.add(extra);
        // The default "^$" matches only an empty path, so no AAR's res is skipped unless resSkip
        // is given.
        Pattern skip = Pattern.compile(options.getOrDefault("resSkip", "^$"));
        List<Path> inputs = new ArrayList<>();
        for (Path aar : aars(options.get("aarFiles"))) {
            inputs.add(aar);
            // Path relative to aarFiles with '/' separators, so one resSkip pattern matches the
            // same way on every OS.
            String rel = Paths.get(options.get("aarFiles")).relativize(aar).toString().replace('\\', '/');
            Path out = aarDir.resolve(rel.replaceAll("\\.aar$", ""));
            unpack(aar, out, Paths.get(options.get("classesDir")));
            Path res = out.resolve("res");
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            // An AAR counts only with at least one res file and a manifest package. Its package
            // still gets an R class when resSkip keeps its res folder out of -S.
            if (Files.isDirectory(res) && nonEmpty(res) && pkg != null) {
                packages.add(pkg);
                if (!skip.matcher(rel).find()) resDirs.add(res);
            }
        }
        if (options.get("testAarFiles") != null) {
            for (Path aar : aars(options.get("testAarFiles"))) {
                String rel = Paths.get(options.get("testAarFiles")).relativize(aar).toString().replace('\\', '/');
                // A test AAR that also sits under aarFiles is not unpacked again, so its classes
                // go only into classesDir.
                if (Files.exists(Paths.get(options.get("aarFiles")).resolve(rel))) continue;
                unpack(aar, aarDir.resolve("test").resolve(rel.replaceAll("\\.aar$", "")), Paths.get(options.get("testClassesDir")));
            }
        }
        List<Path> ownRes = new ArrayList<>();
        for (String r : options.get("res").split(",")) if (Files.isDirectory(Paths.get(r))) ownRes.add(Paths.get(r));
        Path manifest = Paths.get(options.get("manifest"));
        Path assets = Paths.get(options.get("assets"));
        Path apk = Paths.get(options.get("resApk"));
        Path rDir = Paths.get(options.get("rDir"));
        // Freshness inputs are every AAR, the manifest, the own res folders and assets.
        inputs.add(manifest);
        for (Path r : ownRes) inputs.add(r);
        if (Files.isDirectory(assets)) inputs.add(assets);
        // aapt runs again when any input is newer than the apk, or when rDir is gone.
        if (!upToDate(apk, inputs) || !Files.isDirectory(rDir)) {
            List<String> cmd = new ArrayList<>(List.of(options.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                    "--no-version-vectors", "-M", manifest.toString(), "-I", options.get("frameworkRes"),
                    "-J", rDir.toString(), "-F", apk.toString()));
            // aapt lets the first matching -S folder win, so the app's own resources override
            // same-named ones from AARs.
            for (Path r : ownRes) { cmd.add("-S"); cmd.add(r.toString()); }
            for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            // The manifest package already gets its R class from -M, so it is left out of
            // --extra-packages.
            packages.remove(options.get("appPackage"));
            if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
            if ("true".equals(options.get("verbose"))) System.out.println(String.join(" ", cmd));
            Files.createDirectories(rDir);
            Files.createDirectories(apk.getParent());
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        }
        // Written on every run, even when aapt was skipped.
        Path cfg = Paths.get(options.get("testConfig"));
        Files.createDirectories(cfg.getParent());
        StringBuilder sb = new StringBuilder();
        sb.append("android_resource_apk=").append(apk.toAbsolutePath()).append('\n');
        sb.append("android_custom_package=").append(options.get("appPackage")).append('\n');
        sb.append("android_merged_manifest=").append(manifest.toAbsolutePath()).append('\n');
        if (Files.isDirectory(assets)) sb.append("android_merged_assets=").append(assets.toAbsolutePath()).append('\n');
        // '\' becomes '/' because '\' is an escape in properties files, e.g. C:\b turns into C:/b.
        Files.writeString(cfg, sb.toString().replace("\\", "/"));
    }

    static List<Path> aars(String dir) throws IOException {
        // A null or missing directory gives no AARs instead of an error.
        if (dir == null || !Files.isDirectory(Paths.get(dir))) return List.of();
        try (Stream<Path> s = Files.walk(Paths.get(dir))) {
            // Sorted so the unpack order and the -S order are the same on every run.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * True when any regular file exists at any depth. Empty subfolders don't count.
     */
    static boolean nonEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * A missing output is stale. Missing inputs are ignored. Directories are walked, so any newer
     * file or folder inside makes the output stale.
     */
    static boolean upToDate(Path out, List<Path> inputs) throws IOException {
        if (!Files.exists(out)) return false;
        long t = Files.getLastModifiedTime(out).toMillis();
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path p : (Iterable<Path>) s::iterator)
                    if (Files.getLastModifiedTime(p).toMillis() > t) return false;
            }
        }
        return true;
    }

    static String manifestPackage(Path m) throws IOException {
        if (!Files.exists(m)) return null;
        // Text match, not an XML parse: the first package="..." wins. Null when there is none.
        Matcher matcher = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
        return matcher.find() ? matcher.group(1) : null;
    }

    /** Unzips one AAR: its jars' classes into classesDir, everything else into out (skipped when its stamp is current). */
    static void unpack(Path aar, Path out, Path classesDir) throws IOException {
        Path stamp = out.resolve(".stamp");
        // Skips when the stamp is at least as new as the AAR and classesDir exists. Deleting
        // classesDir forces a fresh unzip.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                && Files.exists(classesDir)) return;
        Files.createDirectories(out);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipClasses(in, classesDir); }
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml")) {
                    Path t = out.resolve(n);
                    Files.createDirectories(t.getParent());
                    byte[] data = z.getInputStream(e).readAllBytes();
                    // Example: <id name="tag"/> becomes <item type="id" name="tag"/>. Ids with
                    // other attributes or a body are left as they are.
                    if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        // aapt 1 does not know the aapt2-only <id name="x"/> form
                        data = new String(data, "UTF-8").replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>").getBytes("UTF-8");
                    }
                    Files.write(t, data);
                }
            }
        }
        // Written last, so an unpack that throws leaves no fresh stamp and runs again next build.
        Files.writeString(stamp, "");
    }

    static void unzipClasses(InputStream jar, Path dir) throws IOException {
        // Left open. The caller's try closes the entry stream underneath.
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds before ||. Directories are skipped, and so are META-INF manifest and
            // signature files, which would clash when several jars share one folder.
            if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".MF") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA"))) continue;
            Path t = dir.resolve(n);
            Files.createDirectories(t.getParent());
            // Copies only the current entry. REPLACE_EXISTING lets a rerun overwrite classes.
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
