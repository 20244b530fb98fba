/*
 * Turns a configured BindingSpec into simulated input, either on a resolved class_304 binding or
 * on a raw key from class_3675. activate is the entry point: canUse gates it, then the spec's
 * reaction chooses between tap, press, release, toggle and mirror handling. A tap is pressed at
 * once and queued in a release map with a due tick. tick advances the shared counter and releases
 * what is due, so a tap stays down until the next tick call. Toggle state lives in separate maps,
 * and releaseTransientInputs and releaseEverything let callers drop queued and toggled presses.
 */
package com.example.mousewheelbinds;

import com.example.mousewheelbinds.config.BindingSpec;
import com.example.mousewheelbinds.mixin.KeyBindingAccessor;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Activates existing Minecraft actions or raw keys.
 */
public final class InputDispatcher {
    /**
     * Counts tick() calls, and the due values in the release maps are compared against it.
     */
    private static long clientTick;
    /**
     * Keyed by instance identity; the value is the counter value at which tick() releases the
     * binding.
     */
    private static final Map<class_304, Long> actionReleases = new IdentityHashMap<>();
    /**
     * Raw keys are stored by their method_1441 string and turned back into a key with
     * keyFromTranslation when released.
     */
    private static final Map<String, Long> rawReleases = new LinkedHashMap<>();
    /**
     * A binding with no entry counts as toggled off.
     */
    private static final Map<class_304, Boolean> actionToggles = new IdentityHashMap<>();
    private static final Map<String, Boolean> rawToggles = new LinkedHashMap<>();

    private InputDispatcher() {
    }

    public static void tick(class_310 client) {
        clientTick++;

        // Each due entry is released and removed in one pass; a release queued at clientTick 5 is
        // due at 6, which the next tick() reaches after its increment.
        actionReleases.entrySet().removeIf(entry -> {
            if (entry.getValue() <= clientTick) {
                entry.getKey().method_23481(false);
                return true;
            }
            return false;
        });

        rawReleases.entrySet().removeIf(entry -> {
            if (entry.getValue() <= clientTick) {
                // If the stored string no longer parses, the entry is still removed so it does not
                // stay in the map.
                class_3675.class_306 key = keyFromTranslation(entry.getKey());
                if (key != null) {
                    class_304.method_1416(key, false);
                }
                return true;
            }
            return false;
        });
    }

    /** Returns true when the dispatcher consumed the source action. */
    public static boolean activate(class_310 client, BindingSpec spec, boolean sourceHasRelease) {
        // Returning false leaves the source action unconsumed.
        if (!canUse(client, spec)) {
            return false;
        }

        return switch (spec.targetType()) {
            case ACTION -> activateAction(client, spec, sourceHasRelease);
            case RAW_INPUT -> activateRaw(spec, sourceHasRelease);
            // canUse already rejects NONE; this case keeps the switch expression exhaustive.
            case NONE -> false;
        };
    }

    public static void sourceReleased(class_310 client, BindingSpec spec) {
        // Only MIRROR follows the source's release; other reactions ignore it, so a PRESS or a
        // toggled-on TOGGLE stays down.
        if (spec == null || spec.reaction() != BindingSpec.Reaction.MIRROR) {
            return;
        }

        switch (spec.targetType()) {
            case ACTION -> {
                // The binding is resolved again by id rather than remembered from the press, so a
                // null client or blank id here does nothing.
                class_304 binding = resolveAction(client, spec.actionId());
                if (binding != null) binding.method_23481(false);
            }
            case RAW_INPUT -> {
                class_3675.class_306 key = keyFromTranslation(spec.rawInputKey());
                if (key != null) class_304.method_1416(key, false);
            }
            case NONE -> {
            }
        }
    }

    private static boolean activateAction(class_310 client, BindingSpec spec, boolean sourceHasRelease) {
        class_304 binding = resolveAction(client, spec.actionId());
        if (binding == null) {
            return false;
        }

        BindingSpec.Reaction reaction = spec.reaction();
        // A source with no release event, such as a scroll step, could never end a mirrored press,
        // so MIRROR falls back to a one-tick tap.
        if (reaction == BindingSpec.Reaction.MIRROR && !sourceHasRelease) {
            reaction = BindingSpec.Reaction.TAP;
        }

        switch (reaction) {
            case TAP -> pulseAction(binding);
            case PRESS -> pressAction(binding);
            case RELEASE -> binding.method_23481(false);
            case TOGGLE -> toggleAction(binding);
            case MIRROR -> pressAction(binding);
        }
        return true;
    }

    private static boolean activateRaw(BindingSpec spec, boolean sourceHasRelease) {
        class_3675.class_306 key = keyFromTranslation(spec.rawInputKey());
        if (key == null) {
            return false;
        }

        BindingSpec.Reaction reaction = spec.reaction();
        if (reaction == BindingSpec.Reaction.MIRROR && !sourceHasRelease) {
            reaction = BindingSpec.Reaction.TAP;
        }

        switch (reaction) {
            case TAP -> pulseRaw(key);
            case PRESS -> pressRaw(key);
            case RELEASE -> class_304.method_1416(key, false);
            case TOGGLE -> toggleRaw(key);
            case MIRROR -> pressRaw(key);
        }
        return true;
    }

    private static void pulseAction(class_304 binding) {
        // Tapping again before the release overwrites the due value with the new clientTick + 1,
        // which extends the hold.
        pressAction(binding);
        actionReleases.put(binding, clientTick + 1L);
    }

    private static void pressAction(class_304 binding) {
        KeyBindingAccessor accessor = (KeyBindingAccessor) binding;
        // The counter rises by one on each call, so two taps within one tick add two.
        accessor.mousewheelbinds$setTimesPressed(accessor.mousewheelbinds$getTimesPressed() + 1);
        binding.method_23481(true);
    }

    private static void toggleAction(class_304 binding) {
        // Any pending tap release is dropped first, so tick() cannot undo a toggle that has just
        // gone on.
        actionReleases.remove(binding);
        // On the first toggle of a binding the missing entry reads as false, so the binding turns
        // on and is pressed.
        boolean next = !actionToggles.getOrDefault(binding, false);
        actionToggles.put(binding, next);
        if (next) {
            pressAction(binding);
        } else {
            binding.method_23481(false);
        }
    }

    private static void pulseRaw(class_3675.class_306 key) {
        pressRaw(key);
        // Keyed by string, so two key objects with the same method_1441 value share one pending
        // release.
        rawReleases.put(key.method_1441(), clientTick + 1L);
    }

    private static void pressRaw(class_3675.class_306 key) {
        class_304.method_1420(key);
        class_304.method_1416(key, true);
    }

    private static void toggleRaw(class_3675.class_306 key) {
        String id = key.method_1441();
        // As in toggleAction, a pending tap release is cancelled first.
        rawReleases.remove(id);
        boolean next = !rawToggles.getOrDefault(id, false);
        rawToggles.put(id, next);
        if (next) {
            pressRaw(key);
        } else {
            class_304.method_1416(key, false);
        }
    }

    public static void releaseTransientInputs() {
        // Queued taps are released at once instead of waiting for tick(); toggle state is kept.
        for (class_304 binding : actionReleases.keySet()) binding.method_23481(false);
        actionReleases.clear();
        for (String raw : rawReleases.keySet()) {
            class_3675.class_306 key = keyFromTranslation(raw);
            if (key != null) class_304.method_1416(key, false);
        }
        rawReleases.clear();
    }

    public static void releaseEverything() {
        releaseTransientInputs();
        // Only entries marked on are released, and then all toggle state is forgotten, so the next
        // toggle turns on again.
        for (var entry : actionToggles.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) entry.getKey().method_23481(false);
        }
        actionToggles.clear();
        for (var entry : rawToggles.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                class_3675.class_306 key = keyFromTranslation(entry.getKey());
                if (key != null) class_304.method_1416(key, false);
            }
        }
        rawToggles.clear();
    }

    public static class_304 resolveAction(class_310 client, String id) {
        if (client == null || client.field_1690 == null || id == null || id.isBlank()) {
            return null;
        }

        // A match by method_1431 among the options' field_1839 entries wins; only if none matches
        // is method_65807 asked with the same id.
        for (class_304 binding : client.field_1690.field_1839) {
            if (binding != null && id.equals(binding.method_1431())) {
                return binding;
            }
        }
        return class_304.method_65807(id);
    }

    public static class_3675.class_306 keyFromTranslation(String translationKey) {
        if (translationKey == null || translationKey.isBlank()) {
            return null;
        }
        try {
            // Any RuntimeException from the lookup counts as an unknown key, so activate returns
            // false for that spec instead of throwing.
            return class_3675.method_15981(translationKey);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static boolean canUse(class_310 client, BindingSpec spec) {
        // If any check fails, activate returns false without touching a binding.
        return client != null
            && client.field_1690 != null
            && client.field_1755 == null
            && spec != null
            && spec.targetType() != BindingSpec.TargetType.NONE;
    }
}
