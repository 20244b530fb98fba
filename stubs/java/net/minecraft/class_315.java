// Stand-in for Minecraft's GameOptions (intermediary class_315): a few of the game's key bindings.
package net.minecraft;

public final class class_315 {
    public final class_304[] field_1852 = new class_304[9];
    public final class_304 field_1824 = binding("key.togglePerspective", class_3675.class_307.field_1668, 294);
    public final class_304 field_1836 = binding("key.fullscreen", class_3675.class_307.field_1668, 300);
    public class_304[] field_1839;

    public class_315() {
        for (int slot = 0; slot < 9; slot++) {
            field_1852[slot] = binding("key.hotbar." + (slot + 1), class_3675.class_307.field_1668, 49 + slot);
        }
        field_1839 = new class_304[] {
            binding("key.attack", class_3675.class_307.field_1672, 0),
            binding("key.use", class_3675.class_307.field_1672, 1),
            binding("key.pickItem", class_3675.class_307.field_1672, 2),
            field_1824, field_1836,
            field_1852[0], field_1852[1], field_1852[2], field_1852[3], field_1852[4],
            field_1852[5], field_1852[6], field_1852[7], field_1852[8]
        };
    }

    private static class_304 binding(String id, class_3675.class_307 type, int code) {
        return new class_304(id, type, code, class_304.class_11900.field_62556);
    }
}
