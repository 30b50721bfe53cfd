/*
 * Reads R.java line by line, treating the most recent nested class header as the resource type and
 * parsing each int field's value into a map of type to name to id. definedIn supplies the
 * "type/name" keys that RES_DIR declares, and those keys filter every type except id. The
 * collected ids are then checked for collisions and for mixed type bytes within one type. Any
 * error stops the run before anything is written; otherwise both XML files are generated from the
 * same map.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build helper (JDK 11+ single-file program, no compilation step):
 *   java build/RToPublic.java OUT_RES_DIR RES_DIR R.java
 * Reads the committed R.java and writes OUT_RES_DIR/values/public.xml, which pins each
 * resource that RES_DIR defines at its committed id, and OUT_RES_DIR/values/ids.xml, which
 * defines every R.id name (aapt does not accept a public id that is only created by "@+id/x").
 * styleable is skipped (aapt derives it from attrs).
 */
public class RToPublic {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Set<String> defined = definedIn(new File(args[1]));
        // Captures a class name. The outer R class is ignored, so "public static final class
        // string {" sets type to "string".
        Pattern cls = Pattern.compile("\\bclass\\s+(\\w+)\\s*\\{");
        // Reads one int field per line, in hex, decimal or "name + n" form. For "int
        // app_name=0x7f0b0001;" group 1 is app_name and group 2 is 0x7f0b0001.
        Pattern field = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+|\\w+\\s*\\+\\s*\\d+)\\s*;");
        // Types sort alphabetically in the output, while each inner LinkedHashMap keeps that
        // type's fields in R.java order.
        Map<String, Map<String, Long>> byType = new TreeMap<>();
        Map<Long, String> seen = new TreeMap<>();
        List<String> errors = new ArrayList<>();
        // Holds every parsed field, including ids outside 0x7f, so a later "name + n" value can
        // resolve.
        Map<String, Long> values = new HashMap<>();
        // Null until the first nested class header and never reset when a class closes, so each
        // field joins the latest class seen.
        String type = null;
        for (String line : Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)) {
            Matcher c = cls.matcher(line);
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            Matcher f = field.matcher(line);
            if (type == null || type.equals("styleable") || !f.find()) continue;
            String v = f.group(2);
            long id;
            if (v.contains("+")) { // "other_name + n": an earlier field of the same class
                String[] sum = v.split("\\s*\\+\\s*");
                // The base is looked up within the current type: after a = 0x7f0a0001, "a + 2"
                // gives 0x7f0a0003.
                id = values.get(type + "/" + sum[0]) + Long.parseLong(sum[1]);
            } else {
                id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
            }
            values.put(type + "/" + f.group(1), id);
            // Only ids whose top byte is 0x7f are pinned; other ids stay in values for arithmetic
            // but are not written.
            if ((id >>> 24) != 0x7f) continue;
            String key = type + "/" + f.group(1);
            // The same name seen again with its own id is fine; two different names on one id are
            // an error.
            String prev = seen.put(id, key);
            if (prev != null && !prev.equals(key)) errors.add(String.format("0x%08x used by %s and %s", id, prev, key));
            // id names are pinned even when RES_DIR never declares them; every other type needs a
            // match in definedIn's set.
            if (type.equals("id") || defined.contains(key)) {
                byType.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), id);
            }
        }
        // every type must map to one type id
        for (Map.Entry<String, Map<String, Long>> t : byType.entrySet()) {
            long tid = -1;
            for (Map.Entry<String, Long> e : t.getValue().entrySet()) {
                // Bits 16–23 are the type byte, so 0x7f0a0003 gives 0x0a (10). The first entry of
                // a type fixes tid, and any later difference is an error.
                long x = (e.getValue() >>> 16) & 0xff;
                if (tid == -1) tid = x;
                else if (x != tid) errors.add("R." + t.getKey() + "." + e.getKey() + " has type byte " + x + " not " + tid);
            }
        }
        // All errors are printed before exiting with status 1, so output files from an earlier run
        // are left untouched.
        if (!errors.isEmpty()) { errors.forEach(System.err::println); System.exit(1); }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by build/RToPublic.java -->\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by build/RToPublic.java -->\n<resources>\n");
        int n = 0;
        for (Map.Entry<String, Map<String, Long>> t : byType.entrySet()) {
            for (Map.Entry<String, Long> e : t.getValue().entrySet()) {
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), e.getKey(), e.getValue()));
                // ids.xml lists only id names; the other types appear only in public.xml.
                if (t.getKey().equals("id")) ids.append(String.format("    <item type=\"id\" name=\"%s\"/>%n", e.getKey()));
                n++;
            }
        }
        pub.append("</resources>\n");
        ids.append("</resources>\n");
        Files.createDirectories(out.resolve("values"));
        Files.write(out.resolve("values/public.xml"), pub.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(out.resolve("values/ids.xml"), ids.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("RToPublic: pinned " + n + " resources in " + byType.size() + " types -> " + out);
    }

    /** "type/name" of each resource that a res folder defines: files by folder, values by element. */
    static Set<String> definedIn(File res) throws IOException {
        // Empty when res is missing or not a directory, which leaves only R.id entries pinned.
        Set<String> names = new HashSet<>();
        // string-array and integer-array come before string and integer in the alternation, so the
        // longer element name is captured; [^>]*? allows other attributes before name.
        Pattern value = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|integer|bool|attr|array|item)\\b[^>]*?\\bname=\"([^\"]+)\"([^>]*)>");
        Pattern itemType = Pattern.compile("\\btype=\"(\\w+)\"");
        File[] dirs = res.listFiles();
        if (dirs == null) return names;
        for (File dir : dirs) {
            // Qualifiers are cut at the first dash, so "drawable-xhdpi" becomes "drawable".
            String type = dir.getName().split("-")[0];
            File[] files = dir.listFiles();
            if (files == null) continue;
            for (File f : files) {
                // Everything from the first dot is dropped, so "bg.9.png" gives "bg".
                String name = f.getName().replaceFirst("\\..*$", "");
                if (!type.equals("values")) { names.add(type + "/" + name); continue; }
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Matcher m = value.matcher(text);
                while (m.find()) {
                    String t = m.group(1);
                    if (t.endsWith("-array")) t = "array";
                    if (t.equals("item")) {
                        Matcher it = itemType.matcher(m.group(0));
                        // An <item> without type=, such as a style's child item, is not a resource
                        // of its own. With the attribute, <item type="id" name="x"/> gives "id/x".
                        if (!it.find()) continue;
                        t = it.group(1);
                    }
                    // Dots become underscores as in R field names, so style "Theme.App" gives
                    // "style/Theme_App".
                    names.add(t + "/" + m.group(2).replace('.', '_'));
                }
            }
        }
        return names;
    }
}
