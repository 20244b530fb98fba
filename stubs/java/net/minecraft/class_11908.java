// Stand-in for Minecraft's KeyInput (intermediary class_11908): a keyboard key code.
package net.minecraft;

public record class_11908(int key) {
}
