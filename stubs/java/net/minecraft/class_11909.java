// Stand-in for Minecraft's Click (intermediary class_11909): a mouse button at a cursor position.
package net.minecraft;

public record class_11909(double x, double y, class_11910 input) {
    public int method_74245() {
        return input.comp_4801();
    }
}
