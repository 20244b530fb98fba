// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): a label, a rectangle and an action.
package net.minecraft;

import java.util.function.Consumer;

public final class class_4185 {
    public boolean field_22763 = true;
    final class_2561 label;
    final Consumer<class_4185> onPress;
    int x;
    int y;
    int width;
    int height;

    private class_4185(class_2561 label, Consumer<class_4185> onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 label, Consumer<class_4185> onPress) {
        // Size starts at zero here, so a button built without method_46434 can't be clicked;
        // Minecraft's builder defaults to 150 by 20.
        return new class_7840(new class_4185(label, onPress));
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public String toString() {
        return "button: " + label.getString() + " " + x + " " + y + " " + width + " " + height + (field_22763 ? "" : " inactive");
    }

    public static final class class_7840 {
        private final class_4185 button;

        private class_7840(class_4185 button) {
            this.button = button;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
