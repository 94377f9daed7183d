/*
 * Turns the AARs that Maven cannot use into class files and aapt output. main jetifies the AARs
 * named by prefix, unpacks all of them, merges their jars into target/classes or
 * target/test-classes, and gathers res, assets and manifest packages for one aapt run. list keeps
 * every loop in sorted order, and files are overwritten in place, never deleted.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (run by maven-antrun in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,all}, rewrites the ones
 * built against com.android.support with Jetifier, puts their classes.jar and libs/*.jar classes in
 * target/classes (main) or target/test-classes (test only), and runs Debian's aapt over the app's
 * res and every AAR's res to make target/app.ap_ and the R classes of the app and each library.
 *
 * Arguments: basedir, framework-res.apk, comma-separated file-name prefixes of AARs to jetify.
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        // An empty third argument splits to one empty prefix, which every name starts with, so all
        // AARs are jetified.
        List<String> jetify = Arrays.asList(args[2].split(","));
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path unpacked = aarDir.resolve("unpacked");
        Path jetified = aarDir.resolve("jetified");
        Files.createDirectories(jetified);

        Set<String> mainNames = new HashSet<>();
        for (File f : list(aarDir.resolve("main"))) mainNames.add(f.getName());

        Set<FileMapping> toJetify = new LinkedHashSet<>();
        List<File> all = new ArrayList<>();
        for (File f : list(aarDir.resolve("all"))) {
            if (jetify.stream().anyMatch(p -> f.getName().startsWith(p))) {
                File out = jetified.resolve(f.getName()).toFile();
                // Jetifies only when the output is missing or older than the input, but the
                // jetified copy replaces the original in all either way.
                if (!out.exists() || out.lastModified() < f.lastModified()) toJetify.add(new FileMapping(f, out));
                all.add(out);
            } else {
                all.add(f);
            }
        }
        // The processor, with Jetifier's default config, is built only when some AAR is stale.
        if (!toJetify.isEmpty()) {
            Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            processor.transform2(toJetify, true, false);
        }

        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (File aar : all) {
            // The jetified copy keeps its file name, so an AAR listed in main is still recognized
            // and goes to target/classes.
            boolean main = mainNames.contains(aar.getName());
            Path dir = unpacked.resolve(aar.getName().replaceAll("\\.aar$", ""));
            unzip(aar.toPath(), dir);
            Path classesOut = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            for (File lib : list(dir.resolve("libs"))) if (lib.getName().endsWith(".jar")) jars.add(lib.toPath());
            // classes.jar goes before the sorted libs jars, and every AAR shares one output dir,
            // so a class found twice ends as the copy unpacked last.
            for (Path jar : jars) unzip(jar, classesOut);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && list(res).length > 0) resDirs.add(res.toString());
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Takes the first package attribute in the raw manifest text; the set drops
                // duplicates and keeps first-seen order.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
        }

        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // App res comes before every AAR res, and aapt lets the leftmost -S match win; -m puts the
        // R sources under package dirs in -J.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(0, base.resolve("src/main/assets").toString());
        for (String assets : assetDirs) { cmd.add("-A"); cmd.add(assets); }
        // Library packages joined with ':' get their own R classes beside the app's; with none,
        // the value is an empty string.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", r.toString(),
                "-F", target.resolve("app.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt must be on the PATH; its output goes to the build log, and a nonzero exit fails the
        // build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    private static File[] list(Path dir) {
        File[] files = dir.toFile().listFiles();
        // A missing dir gives null from listFiles, turned into an empty array; sorting fixes the
        // order.
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // Parents are made per file, so directory entries are skipped; module-info.class
                // is kept out of the merged class dirs.
                if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // Skips an entry like ../x whose normalized path leaves to; since to is compared
                // as given, it must already be normalized.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
