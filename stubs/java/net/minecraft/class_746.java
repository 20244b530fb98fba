// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): chat messages are printed.
package net.minecraft;

public final class class_746 {
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("chat: " + message.getString());
    }
}
