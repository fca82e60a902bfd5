/*
 * Turns key=value arguments into the shared opt map, then runs one pass from the listed AAR
 * archives to generated Java sources and a packed resource file. Every class file it extracts is
 * recorded in EXTRACTED so that the next run can delete it first. The pass is skipped when a stamp
 * made from the arguments, the AAR paths and the modification times of the manifest, res, assets
 * and the script itself matches the previous run's stamp. Resource directories are rewritten by
 * fixRes, using the attribute names frameworkAttrs reads from the framework package and the macro
 * values collectMacros gathered beforehand. Once aapt has written the app's R.txt, writeR copies
 * its ids into R classes for the library packages, so library code and the app agree on each
 * resource id.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android build step run by Maven (generate-sources) with `java build-tools/AndroidPrep.java key=value...`.
 *
 * 1. unpacks the AARs listed by dependency:build-classpath: classes.jar + libs/*.jar go into
 *    target/classes (test-only AARs into target/test-classes); res/, assets/, R.txt, manifest
 *    go into target/android/aars/NAME;
 * 2. rewrites the AARs' res for Debian's aapt v1 (no macro, id tag, dimen fraction, API>fw dirs...);
 * 3. runs aapt: R.java for the app package (+ extraPackages), resources.ap_, R.txt;
 * 4. writes R.java for every AAR package from its R.txt with the app's final ids (unless src/main/java holds one);
 * 5. writes BuildConfig.java (app package + buildConfig=...);
 * 6. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
 */
public class AndroidPrep {
    /**
     * Filled by main before anything else reads it. A key given twice keeps its last value, and
     * every argument must contain an '='.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Holds every file extractJar writes, sorted and without duplicates. It is saved to
     * extracted-classes.txt at the end, where allExist checks it and the next full run deletes
     * what it lists.
     */
    static final Set<Path> EXTRACTED = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The argument is split at its first '=', so values may contain '=' themselves:
            // "x=y=z" gives key x with value "y=z".
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        // basedir has no default and must be given, as must self, which the stamp reads further
        // down.
        Path base = Paths.get(opt.get("basedir")).toAbsolutePath();
        Path target = Paths.get(opt.getOrDefault("target", base.resolve("target").toString())).toAbsolutePath();
        Path work = target.resolve("android");
        // Unlike target, genDir is not made absolute, so a relative value is taken from the
        // working directory.
        Path gen = Paths.get(opt.getOrDefault("genDir", target.resolve("generated-sources/r").toString()));
        Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
        Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
        Path appAssets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        Path fw = Paths.get(opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
        // Resource directories whose -vN qualifier is above this number are dropped by fixRes.
        int fwApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
        // aapt writes R for these packages itself, so step 4 skips them.
        List<String> extra = splitList(opt.getOrDefault("extraPackages", ""));

        List<Path> mainAars = readPathList(target.resolve(opt.getOrDefault("mainAars", "android/aars-main.txt")));
        List<Path> testAars = readPathList(target.resolve(opt.getOrDefault("testAars", "android/aars-test.txt")));
        // An AAR listed in both lists is handled only as a main AAR, so its classes go to
        // target/classes and it is unpacked once.
        testAars.removeAll(mainAars);

        // Skip when nothing changed since the last run (keeps incremental builds fast).
        String stamp = String.join(" ", args) + "\n"
                + fingerprint(mainAars, testAars, manifest, appRes, appAssets, Paths.get(opt.get("self")));
        Path stampFile = work.resolve("stamp.txt");
        Path extractedList = work.resolve("extracted-classes.txt");
        // All four checks must pass: an unchanged stamp, resources.ap_ present, gen present, and
        // every previously extracted class file still on disk. Removing any one of these outputs
        // forces a full run even when the inputs match.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(work.resolve("resources.ap_")) && Files.isDirectory(gen)
                && allExist(extractedList)) {
            System.out.println("[AndroidPrep] up to date");
            return;
        }
        long t0 = System.currentTimeMillis();
        // The work trees are cleared so that resources of libraries no longer listed do not
        // linger. unpackAar's Files.copy also fails on a file that already exists.
        deleteTree(work.resolve("aars"));
        deleteTree(work.resolve("aars-test"));
        deleteTree(work.resolve("res"));
        deleteTree(work.resolve("assets"));
        // Clearing gen removes R and BuildConfig sources of packages that are gone; it is then
        // recreated empty for aapt's -J.
        deleteTree(gen);
        Files.createDirectories(gen);

        // 1. unpack (first remove what an earlier run unpacked, in case AAR versions changed)
        if (Files.exists(extractedList)) for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
        // Keyed by aarName and sorted, so the order of library -S directories and asset copies
        // follows the names, not the list order. Two AARs with the same name keep the later one.
        Map<String, Path> unpacked = new TreeMap<>();
        // classesOnly=: AARs (path parts, colon list) that give classes alone; the old support libraries under ARouter
        // would clash with AndroidX's resources
        List<String> classesOnly = splitList(opt.getOrDefault("classesOnly", ""));
        for (Path aar : mainAars) {
            Path dir = unpackAar(aar, work.resolve("aars"), target.resolve("classes"));
            // Backslashes become '/' so that a classesOnly part written with '/' also matches
            // Windows paths. A matching AAR still gives its classes but none of its resources.
            if (classesOnly.stream().noneMatch(p -> aar.toString().replace('\\', '/').contains(p))) unpacked.put(aarName(aar), dir);
        }
        // Test AARs give classes only; their resources never reach aapt.
        for (Path aar : testAars) unpackAar(aar, work.resolve("aars-test"), target.resolve("test-classes"));

        // 2. resources for aapt v1
        Set<String> fwAttrs = frameworkAttrs(aapt, fw);
        // One map is shared by all libraries and the app. A later definition of the same name
        // overwrites an earlier one, and the app is collected last, so its macros win.
        Map<String, String> macros = new HashMap<>();
        for (Path d : unpacked.values()) collectMacros(d.resolve("res"), macros);
        collectMacros(appRes, macros);
        List<Path> resDirs = new ArrayList<>(); // first -S wins: the app overrides libraries
        if (Files.isDirectory(appRes)) {
            // Only with fixAppRes=true does the app's res also pass through fixRes; otherwise aapt
            // reads it as it is.
            if (Boolean.parseBoolean(opt.getOrDefault("fixAppRes", "false"))) { // app res written for aapt2
                Path out = work.resolve("res").resolve("_app");
                // fixRes returns false when it copied no file, so an empty result is never passed
                // to aapt.
                if (fixRes(appRes, out, fwAttrs, fwApi, macros)) resDirs.add(out);
            } else {
                resDirs.add(appRes);
            }
        }
        Map<String, String> aarPackages = new TreeMap<>();
        for (Map.Entry<String, Path> e : unpacked.entrySet()) {
            Path d = e.getValue();
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            // Only libraries with a manifest package and a non-empty R.txt get an R class in step
            // 4. This check runs even for AARs without a res directory.
            if (pkg != null && Files.exists(d.resolve("R.txt")) && Files.size(d.resolve("R.txt")) > 0) aarPackages.put(e.getKey(), pkg);
            Path res = d.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = work.resolve("res").resolve(e.getKey());
            // Library directories are added after the app's, so the app's resources take priority.
            if (fixRes(res, out, fwAttrs, fwApi, macros)) resDirs.add(out);
        }
        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        // copyTree replaces existing files, so a library asset with the same relative path as an
        // app asset overwrites it here.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        for (Path d : unpacked.values()) if (Files.isDirectory(d.resolve("assets"))) copyTree(d.resolve("assets"), assets);

        // 3. aapt
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", fw.toString(), "-A", assets.toString(),
                "-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        // Each resource directory is passed as its own -S, in priority order.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the build with
        // the full command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // 4. R classes of the AARs' packages, with the ids aapt gave the app
        String appPkg = manifestPackage(manifest);
        // The app's R.txt, written by --output-text-symbols, holds the final id of every resource
        // aapt packed, library ones included.
        Map<String, String[]> symbols = readSymbols(work.resolve("R.txt"));
        Map<String, Map<String, String[]>> byPkg = new TreeMap<>();
        Path sources = target.resolve("included-sources"); // the first commit's R of a package stands instead of one written here
        for (Map.Entry<String, String> e : aarPackages.entrySet()) {
            String pkg = e.getValue();
            // The app package and the extra packages already have an R class from aapt.
            if (pkg.equals(appPkg) || extra.contains(pkg)) continue;
            if (Files.exists(sources.resolve(pkg.replace('.', '/')).resolve("R.java"))) continue;
            // AARs that share a package merge into one map; a later AAR overwrites entries with
            // the same key.
            byPkg.computeIfAbsent(pkg, k -> new TreeMap<>())
                    .putAll(readSymbols(unpacked.get(e.getKey()).resolve("R.txt")));
        }
        int missing = 0;
        for (Map.Entry<String, Map<String, String[]>> e : byPkg.entrySet()) {
            // Adds up how many library symbols had no id in the app's R.txt.
            missing += writeR(gen, e.getKey(), e.getValue(), symbols);
        }

        // 5. BuildConfig (what AGP would generate) for the app package and any package listed in buildConfig=
        String mf = Files.readString(manifest);
        // Only the first occurrence of each attribute anywhere in the manifest text is used,
        // defaulting to "1" and "1.0". VERSION_CODE is written unquoted, so the value must be a
        // Java int literal.
        String versionCode = attr(mf, "android:versionCode", "1"), versionName = attr(mf, "android:versionName", "1.0");
        Set<String> bcPkgs = new TreeSet<>(splitList(opt.getOrDefault("buildConfig", "")));
        // Being a set, bcPkgs holds the app package once even when buildConfig also lists it.
        bcPkgs.add(appPkg);
        for (String pkg : bcPkgs) {
            // The package name becomes a directory path, e.g. com.example.app goes to
            // com/example/app/BuildConfig.java under gen.
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, "package " + pkg + ";\n\npublic final class BuildConfig {\n"
                    + "  public static final boolean DEBUG = Boolean.parseBoolean(\"true\");\n"
                    + "  public static final String APPLICATION_ID = \"" + appPkg + "\";\n"
                    + "  public static final String LIBRARY_PACKAGE_NAME = \"" + pkg + "\";\n"
                    + "  public static final String BUILD_TYPE = \"debug\";\n"
                    + "  public static final String FLAVOR = \"\";\n"
                    + "  public static final int VERSION_CODE = " + versionCode + ";\n"
                    + "  public static final String VERSION_NAME = \"" + versionName + "\";\n}\n");
        }

        // 6. Robolectric's resource config (binary resources mode)
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Every path is absolute, since manifest, assets and work all derive from the absolute
        // base or target.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // The list of extracted files and then the stamp are written last, after every output
        // exists.
        Files.write(extractedList, EXTRACTED.stream().map(Path::toString).collect(Collectors.toList()));
        Files.writeString(stampFile, stamp);
        // Prints the counts and the elapsed time; missing counts library symbols that were given
        // placeholder values.
        System.out.printf("[AndroidPrep] %d AARs (+%d test), %d res dirs, R for %s + %s + %d AAR packages"
                        + " (%d ids missing), %d ms%n", mainAars.size(), testAars.size(), resDirs.size(), appPkg,
                extra, byPkg.size(), missing, System.currentTimeMillis() - t0);
    }

    // ---------------------------------------------------------------- AARs

    static String aarName(Path aar) {
        // The file name of the archive, for example runtime-1.1.1.aar.
        String n = aar.getFileName().toString();
        // the group's last segment keeps apart AARs of one file name (android.arch core/lifecycle runtime-1.1.1)
        Path group = aar.getParent() == null ? null : aar.getParent().getParent().getParent();
        String prefix = group == null ? "" : group.getFileName() + "-";
        // The last four characters, ".aar", are cut. For
        // .../android/arch/core/runtime/1.1.1/runtime-1.1.1.aar the name is "core-runtime-1.1.1".
        return prefix + n.substring(0, n.length() - 4);
    }

    /**
     * Classes go straight into classesOut; only the resource-side entries land under dir/NAME,
     * which is returned even if nothing was written there.
     */
    static Path unpackAar(Path aar, Path dir, Path classesOut) throws IOException {
        Path out = dir.resolve(aarName(aar));
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : z.stream().collect(Collectors.toList())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are unpacked into the shared class
                // directory, not kept as jars.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { extractJar(in, classesOut); }
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt")
                        || n.equals("AndroidManifest.xml")) {
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    // Files.copy without options fails on an existing file, so two AARs with the
                    // same aarName collide here.
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, f); }
                }
            }
        }
        return out;
    }

    /**
     * The caller closes the source stream; this method reads entries until the archive ends.
     */
    static void extractJar(InputStream in, Path outDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips entries that describe the jar rather than its classes: its manifest, module
            // descriptors and signature files.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path f = outDir.resolve(n);
            Files.createDirectories(f.getParent());
            // An existing file is overwritten, so a class found in two jars keeps the copy from
            // the jar unpacked last.
            try (OutputStream os = Files.newOutputStream(f)) { zin.transferTo(os); }
            EXTRACTED.add(f);
            // The entry's time is copied only when the archive records one.
            if (e.getLastModifiedTime() != null) Files.setLastModifiedTime(f, e.getLastModifiedTime());
        }
    }

    // ---------------------------------------------------------------- resources

    static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches only a self-closed id declaration, <id name="x"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches a dimen whose text ends with '%', e.g. <dimen name="w">50%</dimen>.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    /**
     * Matches only self-closing attr tags; group 1 is the text between the tag name and "/>".
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)/>");
    static final Pattern NAME_ANDROID = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
    /**
     * Matches a style item that sets an android: attribute and holds only text. The leading
     * whitespace is part of the match, so removing it leaves no blank line.
     */
    static final Pattern ITEM_ANDROID = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>");
    /**
     * Matches one android:name="value" attribute together with the whitespace before it.
     */
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
    /**
     * Matches an API qualifier followed by '-' or the end of the name, e.g. "-v31" in values-v31
     * or drawable-v24-night.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    /**
     * A missing res directory adds nothing.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // Only files whose parent directory name starts with "values" are searched, at any
                // depth below res.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                // The definition regex is reluctant and crosses lines, so each definition ends at
                // its own closing tag. The body is trimmed before it is stored.
                Matcher m = MACRO_DEF.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /** Copies res to out, rewritten so that aapt v1 and an API-{fwApi} framework accept it. */
    static boolean fixRes(Path res, Path out, Set<String> fwAttrs, int fwApi, Map<String, String> macros) throws IOException {
        // Set by the first file copied, in any directory.
        boolean any = false;
        try (Stream<Path> dirs = Files.list(res)) {
            // Directories are handled in sorted order.
            for (Path d : dirs.sorted().collect(Collectors.toList())) {
                String dn = d.getFileName().toString();
                Matcher q = API_QUALIFIER.matcher(dn);
                if (q.find() && Integer.parseInt(q.group(1)) > fwApi) continue; // e.g. values-v31: needs API 31 framework
                // values directories get the tag rewrites; any other XML gets the reference and
                // attribute rewrites.
                boolean values = dn.startsWith("values");
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        Path o = out.resolve(dn).resolve(f.getFileName().toString());
                        Files.createDirectories(o.getParent());
                        any = true;
                        // Non-XML files and everything under raw are copied byte for byte.
                        if (!f.toString().endsWith(".xml") || dn.startsWith("raw")) { Files.copy(f, o); continue; }
                        String s = Files.readString(f, StandardCharsets.UTF_8);
                        // A known macro reference becomes the macro's value, e.g. @macro/t with t
                        // mapped to @string/title becomes @string/title. An unknown name is left
                        // as written.
                        s = replaceAll(MACRO_REF, s, m -> macros.getOrDefault(m.group(1), m.group(0)));
                        if (values) {
                            // Macro definitions are removed once their values have been
                            // substituted.
                            s = MACRO_DEF.matcher(s).replaceAll("");
                            // <id name="x"/> becomes <item type="id" name="x"/>.
                            s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                            // <dimen name="w">50%</dimen> becomes <item name="w"
                            // type="dimen">50%</item>.
                            s = DIMEN_FRACTION.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                            // Attr tags without an android: name stay as they are. An android:foo
                            // that the framework lacks is declared instead as a local attribute
                            // android_foo that accepts any value type.
                            s = replaceAll(ATTR_TAG, s, m -> {
                                Matcher n = NAME_ANDROID.matcher(m.group(1));
                                if (!n.find()) return m.group(0);
                                String a = n.group(1);
                                return fwAttrs.contains(a) ? "<attr name=\"android:" + a + "\"/>" // no format on framework attrs
                                        : "<attr name=\"android_" + a + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
                            });
                            // Style items that set a framework attribute this framework does not
                            // define are dropped.
                            s = replaceAll(ITEM_ANDROID, s, m -> fwAttrs.contains(m.group(1)) ? m.group(0) : "");
                        } else {
                            s = s.replace("\"@id/", "\"@+id/"); // aapt v1 does not allow forward @id references
                            // android: attributes unknown to the framework are removed from
                            // layouts and other XML.
                            s = replaceAll(XML_ANDROID_ATTR, s, m -> fwAttrs.contains(m.group(1)) ? m.group(0) : "");
                        }
                        Files.writeString(o, s, StandardCharsets.UTF_8);
                    }
                }
            }
        }
        // False only when no file at all was copied, for example when every directory is above
        // fwApi.
        return any;
    }

    static Set<String> frameworkAttrs(String aapt, Path fw) throws Exception {
        // stderr is merged into stdout, so a failure message lands in the captured text.
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // All output is read before waiting, so a full pipe cannot block aapt while this process
        // waits for it to end.
        p.waitFor();
        Set<String> attrs = new TreeSet<>();
        // Each name is collected once, however often the dump mentions it.
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(out);
        while (m.find()) attrs.add(m.group(1));
        // The exit code is not checked; fewer than 1000 names is treated as a failed dump, and the
        // error shows the output.
        if (attrs.size() < 1000) throw new IllegalStateException("could not read attrs of " + fw + ":\n" + out);
        return attrs;
    }

    // ---------------------------------------------------------------- R classes

    /** R.txt lines "int[] styleable Foo { 0x7f01, 0x7f02 }" -> key "styleable Foo", value {"int[]", "{ 0x7f01, 0x7f02 }"}. */
    static Map<String, String[]> readSymbols(Path rTxt) throws IOException {
        // Insertion order keeps the file's line order.
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // The split limit of 4 keeps an array body with spaces in one field. "int attr
            // colorPrimary 0x7f010001" gives key "attr colorPrimary" and value {"int",
            // "0x7f010001"}; lines with fewer fields are skipped.
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
        }
        return m;
    }

    /**
     * Symbol names come from the library's R.txt (lib); values come from the app's R.txt (app),
     * matched by the "type name" key.
     */
    static int writeR(Path gen, String pkg, Map<String, String[]> lib, Map<String, String[]> app) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        int missing = 0;
        for (Map.Entry<String, String[]> e : lib.entrySet()) {
            String[] tn = e.getKey().split(" ");
            String[] v = app.get(e.getKey());
            // A symbol the app lacks keeps its declared type but gets 0 or an empty array, and is
            // counted.
            if (v == null) { missing++; v = new String[] {e.getValue()[0], e.getValue()[0].equals("int") ? "0" : "{ }"}; }
            // Fields are grouped by resource type; the TreeMap sorts the nested classes by type
            // name.
            types.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("    public static final ").append(v[0]).append(' ').append(tn[1])
                    .append(" = ").append(v[1]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* Generated by build-tools/AndroidPrep.java from the AAR's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            // Each type becomes a nested class with a private constructor, e.g. R.string holding
            // every string field.
            sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
                    .append(t.getKey()).append("() {}\n").append(t.getValue()).append("  }\n");
        }
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
        // Returns the number of placeholder values written for this package.
        return missing;
    }

    // ---------------------------------------------------------------- helpers

    interface Fn { String apply(Matcher m); }

    static String replaceAll(Pattern p, String s, Fn fn) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static String attr(String xml, String name, String dflt) {
        // A plain text search: the first name="..." anywhere in the document, with no XML parsing.
        Matcher m = Pattern.compile(Pattern.quote(name) + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : dflt;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // \b keeps the match from starting inside a longer name. Returns null when the manifest
        // file or the attribute is missing.
        Matcher m = Pattern.compile("\\bpackage=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<String> splitList(String s) {
        List<String> l = new ArrayList<>();
        // Commas, colons and whitespace all separate items: "a.b, c.d:e" gives [a.b, c.d, e].
        // Empty input gives an empty list.
        for (String x : s.split("[,:\\s]+")) if (!x.isBlank()) l.add(x.trim());
        return l;
    }

    /**
     * Reads the path-separator list written for the build classpath; a missing file gives an empty
     * list.
     */
    static List<Path> readPathList(Path f) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.exists(f)) return l;
        for (String x : Files.readString(f).trim().split(java.io.File.pathSeparator)) {
            // Only entries ending in .aar are kept; plain jars are ignored.
            if (x.endsWith(".aar")) l.add(Paths.get(x));
        }
        // Sorting makes the order, and so the stamp, independent of the order in the file.
        l.sort(Comparator.comparing(Path::toString));
        return l;
    }

    static String fingerprint(List<Path> a, List<Path> b, Path... more) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Only the AAR paths enter the stamp, not their times, so an AAR replaced under the same
        // path does not change it.
        for (Path p : a) sb.append(p).append('\n');
        for (Path p : b) sb.append(p).append('\n');
        for (Path p : more) {
            // A missing input is recorded as its path followed by " -", so its later appearance
            // changes the stamp.
            if (!Files.exists(p)) { sb.append(p).append(" -\n"); continue; }
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.sorted().collect(Collectors.toList())) {
                    // Each file and directory under the input adds a line with its path and
                    // modification time in milliseconds; touching any of them forces a full run.
                    sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    static boolean allExist(Path list) throws IOException {
        // A missing list counts as not up to date.
        if (!Files.exists(list)) return false;
        for (String f : Files.readAllLines(list)) if (!Files.exists(Paths.get(f))) return false;
        return true;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The relative path is resolved as a string, keeping the same layout under to.
                Path o = to.resolve(from.relativize(f).toString());
                Files.createDirectories(o.getParent());
                // Existing files are replaced, so the last source copied wins.
                Files.copy(f, o, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent directories, which must be empty
            // to be deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
