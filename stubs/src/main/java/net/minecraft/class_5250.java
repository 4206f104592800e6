// Stand-in for Minecraft 1.20.1: MutableText, a translation key with its arguments (or a literal).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String key;
    private final Object[] args;

    class_5250(String key, Object[] args) { this.key = key; this.args = args; }
    public String key() { return key; }
    public Object[] args() { return args.clone(); }

    @Override public String getString() {
        if (key == null) return String.valueOf(args[0]);
        String pattern = translation(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String arg;
            if (m.group(2).equals("%")) arg = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object value = index < args.length ? args[index] : "";
                arg = value instanceof class_2561 text ? text.getString() : String.valueOf(value);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(arg));
        }
        return m.appendTail(out).toString();
    }

    /** The key's text in the lang file of the namespace the key names (its second part), else the key. */
    private static String translation(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        // Only the lang file named by the key's second part is searched, whereas Minecraft merges
        // every namespace's language file into one table.
        JsonObject lang = LANGUAGES.computeIfAbsent(parts[1], ns -> {
            var in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) return new JsonObject();
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        return lang.has(key) ? lang.get(key).getAsString() : key;
    }

    @Override public boolean equals(Object o) { return o instanceof class_5250 t && java.util.Objects.equals(t.key, key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return java.util.Objects.hashCode(key) * 31 + Arrays.hashCode(args); }
    @Override public String toString() { return getString(); }
}
