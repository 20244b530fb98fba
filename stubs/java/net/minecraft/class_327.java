// Stand-in for Minecraft's TextRenderer (intermediary class_327): only its type is used.
package net.minecraft;

public final class class_327 {
}
