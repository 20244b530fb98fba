// Stand-in for Minecraft's Text (intermediary class_2561): literal and translatable texts, resolved
// from each mod's assets/<mod id>/lang/en_us.json on the class path (the game's own texts are not carried).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.launch.Launcher;

public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        for (JsonObject mod : Launcher.mods()) {
            String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            try (InputStream in = class_2561.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
                            .entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        if (args == null || !LANGUAGE.containsKey(key)) {
            return key;
        }
        // String.format accepts every Java conversion and throws on a bad pattern, while
        // Minecraft's translatable text parses only %s, %n$s and %%.
        return String.format(LANGUAGE.get(key), Arrays.stream(args)
                .map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray());
    }
}
