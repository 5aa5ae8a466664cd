import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Run by the build in generate-sources (java build/Prepare.java BASEDIR LEFT_OUT). It
 * 1. copies the sources that are in the build (src/main/java less the pom's left-out list, and stubs/)
 *    into target/src;
 * 2. unpacks each AAR that Maven copied to target/aars: its classes onto the class path (target/classes,
 *    or target/test-classes for test-only AARs) and its res/, rewritten for Debian's aapt;
 * 3. links the app's res with the libraries' res into target/resources.ap_ and the R classes, and writes
 *    the config through which Robolectric finds them.
 */
public class Prepare {
  static Path base, target;

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    target = base.resolve("target");
    List<String> leftOut = args.length > 1
        ? Arrays.stream(args[1].split("\\s+")).filter(s -> !s.isEmpty()).collect(Collectors.toList())
        : List.of();
    copySources(leftOut);
    List<String> packages = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    Set<String> mainAars = unpack(target.resolve("aars/main"), target.resolve("classes"), packages, resDirs, Set.of());
    overlay(target.resolve("aars/classes-only"), target.resolve("classes"), "androidx/activity/result/");
    unpack(target.resolve("aars/test"), target.resolve("test-classes"), new ArrayList<>(), new ArrayList<>(), mainAars);
    link(packages, resDirs);
  }

  static boolean leftOut(String rel, List<String> patterns) {
    for (String p : patterns) {
      String q = p.endsWith("/**") ? p.substring(0, p.length() - 2) : p;
      if (q.endsWith("/") ? rel.startsWith(q) : (rel.equals(q) || globMatch(q, rel))) return true;
    }
    return false;
  }

  static boolean globMatch(String glob, String rel) {
    if (!glob.contains("*")) return false;
    String re = Pattern.quote(glob).replace("**", "\u0000").replace("*", "\\E[^/]*\\Q").replace("\u0000", "\\E.*\\Q");
    return rel.matches(re);
  }

  static void copySources(List<String> patterns) throws IOException {
    Path out = target.resolve("src");
    Set<String> wanted = new HashSet<>();
    for (String root : List.of("src/main/java", "stubs")) {
      Path dir = base.resolve(root);
      if (!Files.isDirectory(dir)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(dir)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = dir.relativize(f).toString().replace('\\', '/');
        if (!(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
        if (root.equals("src/main/java") && leftOut(rel, patterns)) continue;
        String dest = (root.equals("stubs") ? "stubs/" : "main/") + rel;
        wanted.add(dest);
        Path d = out.resolve(dest);
        if (Files.exists(d) && Files.getLastModifiedTime(d).equals(Files.getLastModifiedTime(f))
            && Files.size(d) == Files.size(f)) continue;
        Files.createDirectories(d.getParent());
        Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    if (Files.isDirectory(out)) {
      List<Path> present;
      try (Stream<Path> s = Files.walk(out)) { present = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path p : present) {
        if (!wanted.contains(out.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
      }
    }
  }

  static Set<String> unpack(Path aarDir, Path classes, List<String> packages, List<Path> resDirs, Set<String> skip)
      throws IOException {
    Set<String> names = new TreeSet<>();
    if (!Files.isDirectory(aarDir)) return names;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      String key = name.replaceAll("-[0-9][^-]*$", "");
      names.add(key);
      if (skip.contains(key)) continue;
      Path dir = target.resolve("aar/" + name);
      Path done = dir.resolve(".done-" + classes.getFileName());
      if (!Files.exists(done)) {
        unzip(Files.newInputStream(aar), dir, e -> true);
        Files.createDirectories(classes);
        Path jar = dir.resolve("classes.jar");
        if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, Prepare::keepClassEntry);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
          try (Stream<Path> s = Files.list(libs)) {
            for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
              unzip(Files.newInputStream(l), classes, Prepare::keepClassEntry);
            }
          }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) rewriteRes(res);
        Files.writeString(done, "");
      }
      Path res = dir.resolve("res");
      Path rtxt = dir.resolve("R.txt");
      if (Files.isDirectory(res)) resDirs.add(res);
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
      }
    }
    return names;
  }

  /**
   * Classes of an AAR whose res this aapt can't link (activity 1.7's result contracts, for PhotoUtils'
   * PickVisualMedia): only the entries under prefix, laid over the library classes unpacked before;
   * the AAR's res and manifest stay unused.
   */
  static void overlay(Path aarDir, Path classes, String prefix) throws IOException {
    if (!Files.isDirectory(aarDir)) return;
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList()); }
    for (Path aar : aars) {
      Path dir = target.resolve("aar-classes/" + aar.getFileName());
      unzip(Files.newInputStream(aar), dir, n -> n.equals("classes.jar"));
      // The Kotlin module file names the facades of its top-level functions (PickVisualMediaRequest(...)).
      unzip(Files.newInputStream(dir.resolve("classes.jar")), classes, n -> n.startsWith(prefix) || n.endsWith(".kotlin_module"));
    }
  }

  static boolean keepClassEntry(String name) {
    return !(name.startsWith("META-INF/") && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA")
        || name.endsWith("MANIFEST.MF")));
  }

  interface Filter { boolean keep(String name); }

  static void unzip(InputStream in, Path dest, Filter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        if (e.isDirectory() || !filter.keep(e.getName())) continue;
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest.normalize())) continue;
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Library res written for a newer aapt, rewritten to what Debian's aapt (API 29) reads. */
  static void rewriteRes(Path res) throws IOException {
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    Pattern styleable = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>");
    Pattern androidFormat = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"|<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)");
    for (Path x : xmls) {
      String dirName = x.getParent().getFileName().toString();
      String s = Files.readString(x), t = s;
      if (dirName.startsWith("values")) {
        t = idTag.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = styleable.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(androidFormat.matcher(m.group()).replaceAll(r -> r.group(1) != null ? r.group(1) : "<attr " + r.group(2))));
        m.appendTail(sb);
        t = sb.toString();
      } else if (dirName.startsWith("layout")) {
        t = t.replace("\"@id/", "\"@+id/");
      }
      if (!t.equals(s)) Files.writeString(x, t);
    }
  }

  static void link(List<String> packages, List<Path> resDirs) throws Exception {
    Path gen = target.resolve("generated-sources/r");
    Path apk = target.resolve("resources.ap_");
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", gen.toString(), "-F", apk.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    List<String> extra = new ArrayList<>(packages);
    extra.add("com.tutk.IOTC");
    extra.add("com.tutk.core");
    cmd.add("--extra-packages");
    cmd.add(String.join(":", extra));
    deleteTree(gen);
    Files.createDirectories(gen);
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=com.galbelia.sleep\n");
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
