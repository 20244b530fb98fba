// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client, in game with a player,
// run from typed commands in place of a window (see README).
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    /**
     * Never null here; in Minecraft the player is null whenever no world is loaded.
     */
    public final class_746 field_1724 = new class_746();
    public final class_312 field_1729 = new class_312(this);
    public class_437 field_1755;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            // Always 640 by 360, and the old screen's removed hook is skipped; Minecraft sizes
            // screens to the scaled window and calls removed on the one replaced.
            screen.init(this, 640, 360);
        }
    }

    /** Runs one command a line until the end of input, showing after each what a player would see. */
    public void run(BufferedReader input) throws IOException {
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            String[] words = line.trim().split("\\s+");
            try {
                command(words);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (field_1755 != null) {
                field_1755.method_25394(new class_332(), (int) field_1729.cursorX, (int) field_1729.cursorY, 0);
            } else {
                String active = class_304.active();
                System.out.println("in game" + (active.isEmpty() ? "" : ": " + active));
            }
        }
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "tick" -> {
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
                }
            }
            case "key" -> {
                class_3675.class_306 key = class_3675.method_15981("key.keyboard." + words[1]);
                if (field_1755 != null) {
                    field_1755.method_25404(new class_11908(key.code));
                } else {
                    class_304.method_1416(key, true);
                    class_304.method_1420(key);
                    class_304.method_1416(key, false);
                }
            }
            case "scroll" -> field_1729.method_1598(0L, 0, Double.parseDouble(words[1]));
            case "mouse" -> field_1729.method_1601(0L, new class_11910(Integer.parseInt(words[1]), 0), words[2].equals("press") ? 1 : 0);
            case "click" -> {
                field_1729.cursorX = Double.parseDouble(words[1]);
                field_1729.cursorY = Double.parseDouble(words[2]);
                field_1729.method_1601(0L, new class_11910(0, 0), 1);
                field_1729.method_1601(0L, new class_11910(0, 0), 0);
            }
            default -> System.out.println("unknown command: " + words[0]);
        }
    }
}
