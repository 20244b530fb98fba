/*
 * Registers the settings key binding and a per-tick hook. It also exposes the entry points through
 * which scroll and middle-click events reach InputDispatcher with the three configured specs. On
 * each tick it fills config defaults once options exist, advances the dispatcher's release timer,
 * and then drains presses of the settings key.
 */
package com.example.mousewheelbinds;

import com.example.mousewheelbinds.config.WheelBindingsConfig;
import com.example.mousewheelbinds.gui.WheelBindingsScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class MouseWheelBindsClient implements ClientModInitializer {
    /**
     * Loaded when the class initialises; defaults that need game options are added later by
     * ensureDefaults.
     */
    public static final WheelBindingsConfig CONFIG = WheelBindingsConfig.load();

    private static class_304 openSettingsKey;
    /**
     * Remembers whether the last middle press was consumed, so that its release can be paired with
     * it.
     */
    private static boolean middleConsumed;

    @Override
    public void onInitializeClient() {
        openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.mousewheelbinds.open_config",
            class_3675.class_307.field_1668,
            301,
            class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1690 != null) {
                CONFIG.ensureDefaults(client.field_1690);
            }
            InputDispatcher.tick(client);

            // Drains every queued press; each one opens the screen only if field_1755 is null at
            // that moment.
            while (openSettingsKey.method_1436()) {
                if (client.field_1755 == null) {
                    // Queued taps are released before the screen opens, so none of them waits for
                    // a later tick().
                    InputDispatcher.releaseTransientInputs();
                    try {
                        client.method_1507(new WheelBindingsScreen(null));
                    } catch (Throwable t) {
                        // Ekran açılamazsa nedeni sohbette göster.
                        if (client.field_1724 != null) {
                            client.field_1724.method_7353(class_2561.method_43470(
                                    "[Mouse Wheel Bindings] Ayar ekranı açılamadı: " + t.getClass().getSimpleName()), false);
                        }
                    }
                }
            }
        });
    }

    public static boolean triggerScrollUp(class_310 client) {
        // Passing false marks scrolling as having no release, which turns a MIRROR spec into a
        // tap.
        return InputDispatcher.activate(client, CONFIG.scrollUp(), false);
    }

    public static boolean triggerScrollDown(class_310 client) {
        return InputDispatcher.activate(client, CONFIG.scrollDown(), false);
    }

    public static boolean pressMiddleClick(class_310 client) {
        middleConsumed = InputDispatcher.activate(client, CONFIG.middleClick(), true);
        return middleConsumed;
    }

    public static void releaseMiddleClick(class_310 client) {
        // A release whose press was not consumed is ignored, so a press that was let through
        // cannot trigger a mirrored release.
        if (!middleConsumed) {
            return;
        }
        InputDispatcher.sourceReleased(client, CONFIG.middleClick());
        middleConsumed = false;
    }
}
