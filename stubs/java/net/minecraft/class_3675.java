// Stand-in for Minecraft's InputUtil (intermediary class_3675): key codes and their translation keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private static final Map<String, Integer> KEYBOARD = new HashMap<>();
    private static final String[] MOUSE = {"left", "right", "middle"};

    static {
        // Only these keys have names here; Minecraft also names arrows, modifiers, keypad and
        // punctuation keys.
        KEYBOARD.put("unknown", -1);
        KEYBOARD.put("space", 32);
        KEYBOARD.put("escape", 256);
        KEYBOARD.put("enter", 257);
        KEYBOARD.put("tab", 258);
        KEYBOARD.put("backspace", 259);
        for (int digit = 0; digit <= 9; digit++) KEYBOARD.put(String.valueOf(digit), 48 + digit);
        for (char letter = 'a'; letter <= 'z'; letter++) KEYBOARD.put(String.valueOf(letter), (int) Character.toUpperCase(letter));
        for (int f = 1; f <= 25; f++) KEYBOARD.put("f" + f, 289 + f);
    }

    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.key());
    }

    /** The key of a translation key such as key.keyboard.f12 or key.mouse.middle. */
    public static class_306 method_15981(String translationKey) {
        if (translationKey.startsWith("key.keyboard.") && KEYBOARD.containsKey(translationKey.substring(13))) {
            return class_307.field_1668.method_1447(KEYBOARD.get(translationKey.substring(13)));
        }
        if (translationKey.startsWith("key.mouse.")) {
            String name = translationKey.substring(10);
            for (int button = 0; button < MOUSE.length; button++) {
                if (MOUSE[button].equals(name)) return class_307.field_1672.method_1447(button);
            }
            if (name.matches("\\d+") && Integer.parseInt(name) > MOUSE.length) {
                return class_307.field_1672.method_1447(Integer.parseInt(name) - 1);
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + translationKey);
    }

    public enum class_307 {
        field_1668,
        field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) {
            if (!keys.containsKey(code)) {
                keys.put(code, new class_306(this, code));
            }
            return keys.get(code);
        }
    }

    public static final class class_306 {
        final int code;
        private final String translationKey;

        private class_306(class_307 type, int code) {
            this.code = code;
            this.translationKey = type == class_307.field_1672 ? "key.mouse." + (code < MOUSE.length ? MOUSE[code] : String.valueOf(code + 1))
                    : "key.keyboard." + KEYBOARD.entrySet().stream().filter(entry -> entry.getValue() == code)
                    .map(Map.Entry::getKey).findFirst().orElse("unknown");
        }

        public String method_1441() {
            return translationKey;
        }

        public class_2561 method_27445() {
            // Always a translatable text, which reads as the key name itself since only mod
            // language files are loaded; Minecraft shows printable keyboard keys by their layout's
            // character.
            return class_2561.method_43471(translationKey);
        }
    }
}
