// Stand-in for Minecraft's KeyBinding (intermediary class_304): the host program can't be had here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String id;
    /**
     * Fixed for the binding's life; Minecraft's binding can be rebound from the options.
     */
    private final class_3675.class_306 key;
    private boolean pressed;
    private int field_1661;

    /**
     * The category is ignored; Minecraft's KeyBinding keeps it and lists the binding under it in
     * the controls screen.
     */
    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.key = type.method_1447(code);
        ALL.add(this);
    }

    public String method_1431() {
        return id;
    }

    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        ALL.stream().filter(binding -> binding.key == key).forEach(binding -> binding.pressed = pressed);
    }

    public static void method_1420(class_3675.class_306 key) {
        ALL.stream().filter(binding -> binding.key == key).forEach(binding -> binding.field_1661++);
    }

    public static class_304 method_65807(String id) {
        return ALL.stream().filter(binding -> binding.id.equals(id)).findFirst().orElse(null);
    }

    /** The bindings that are down or have queued presses, as the stand-in client prints them. */
    static String active() {
        return ALL.stream().filter(binding -> binding.pressed || binding.field_1661 > 0)
                .map(Object::toString).collect(Collectors.joining(", "));
    }

    @Override
    public String toString() {
        return id + (pressed ? " down" : "") + (field_1661 > 0 ? " queued " + field_1661 : "");
    }

    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }
}
