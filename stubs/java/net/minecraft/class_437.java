// Stand-in for Minecraft's Screen (intermediary class_437): buttons, Esc to close, clicks on buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client when the screen is shown. */
    final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    protected void method_41843() {
        buttons.clear();
        method_25426();
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        buttons.forEach(System.out::println);
    }

    public boolean method_25404(class_11908 input) {
        // Only Escape is handled, always closing; Minecraft also checks shouldCloseOnEsc and moves
        // focus with Tab.
        if (input.key() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 button : List.copyOf(buttons)) {
            // Any mouse button presses here; Minecraft's buttons answer only the left button.
            if (button.field_22763 && button.contains(click.x(), click.y())) {
                button.onPress.accept(button);
                return true;
            }
        }
        return false;
    }
}
