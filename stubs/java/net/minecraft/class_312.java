// Stand-in for Minecraft's Mouse (intermediary class_312): the game's own handling of scrolls and buttons.
package net.minecraft;

public final class class_312 {
    private final class_310 field_1779;
    double cursorX;
    double cursorY;

    class_312(class_310 client) {
        this.field_1779 = client;
    }

    public void method_1598(long window, double horizontal, double vertical) {
        // Only prints; Minecraft's Mouse passes the scroll to the open screen or the hotbar.
        System.out.println("game: scroll " + vertical);
    }

    public void method_1601(long window, class_11910 input, int action) {
        if (field_1779.field_1755 != null) {
            if (action == 1) {
                field_1779.field_1755.method_25402(new class_11909(cursorX, cursorY, input), false);
            }
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(input.comp_4801());
        class_304.method_1416(key, action == 1);
        if (action == 1) {
            class_304.method_1420(key);
        }
    }
}
