/*
 * Keeps the specs for the scroll-up, scroll-down and middle-click slots and persists them as
 * pretty-printed JSON in the loader's config directory. load runs once for the client's static
 * CONFIG and may leave slots null. ensureDefaults is called each tick, but it fills those slots
 * only on its first call with game options, taking any *BindingId string fields into account and
 * then clearing them. Every setter and reset writes the whole object back with save.
 */
package com.example.mousewheelbinds.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_315;

/**
 * mousewheelbinds.json dosyasını okur/yazar. Üç slot için (Scroll Up, Scroll
 * Down, Middle Click) birer bağlama tutar.
 */
public final class WheelBindingsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("mousewheelbinds.json");

    private BindingSpec scrollUp;
    private BindingSpec scrollDown;
    private BindingSpec middleClick;

    /**
     * Bare action-id strings; when present they seed the matching slot in ensureDefaults and are
     * then set to null, which Gson's default settings leave out of the saved file.
     */
    private String scrollUpBindingId;
    private String scrollDownBindingId;
    private String middleClickBindingId;

    /**
     * transient keeps the flag out of JSON, so every loaded or new config starts with it false.
     */
    private transient boolean defaultsEnsured;

    public static WheelBindingsConfig load() {
        if (Files.isRegularFile(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH)) {
                // An empty file makes fromJson return null, which falls through to a new config,
                // just as a parse failure does.
                WheelBindingsConfig config = GSON.fromJson(reader, WheelBindingsConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (Exception ignored) {
                // Bozuk konfig varsayılanlara döner.
            }
        }
        return new WheelBindingsConfig();
    }

    public void ensureDefaults(class_315 options) {
        if (defaultsEnsured || options == null) {
            return;
        }
        // Set as soon as options exist, so later ticks return at once even when nothing needed
        // filling.
        defaultsEnsured = true;

        boolean changed = false;
        if (scrollUp == null) {
            // The scroll-up default is the method_1431 id of field_1852[6]; the other slots use
            // field_1824 and field_1836.
            scrollUp = migrateOrDefault(scrollUpBindingId, options.field_1852[6].method_1431());
            changed = true;
        }
        if (scrollDown == null) {
            scrollDown = migrateOrDefault(scrollDownBindingId, options.field_1824.method_1431());
            changed = true;
        }
        if (middleClick == null) {
            middleClick = migrateOrDefault(middleClickBindingId, options.field_1836.method_1431());
            // Middle click is the slot whose source has a release, so it defaults to MIRROR; the
            // scroll slots keep TAP.
            middleClick.setReaction(BindingSpec.Reaction.MIRROR);
            changed = true;
        }

        // Clearing all three together and saving drops these fields from the file after the first
        // migration.
        if (scrollUpBindingId != null || scrollDownBindingId != null || middleClickBindingId != null) {
            scrollUpBindingId = null;
            scrollDownBindingId = null;
            middleClickBindingId = null;
            changed = true;
        }

        if (changed) {
            save();
        }
    }

    private static BindingSpec migrateOrDefault(String legacyId, String defaultId) {
        if (legacyId != null) {
            // A present but blank id yields no binding, while a null id falls back to the default.
            return legacyId.isBlank() ? BindingSpec.none() : BindingSpec.action(legacyId);
        }
        return BindingSpec.action(defaultId);
    }

    public BindingSpec scrollUp() {
        // A null slot yields a fresh none() that is not stored, so changes made to it are not
        // kept.
        return scrollUp == null ? BindingSpec.none() : scrollUp;
    }

    public BindingSpec scrollDown() {
        return scrollDown == null ? BindingSpec.none() : scrollDown;
    }

    public BindingSpec middleClick() {
        return middleClick == null ? BindingSpec.none() : middleClick;
    }

    /**
     * Slot numbers 0 to 2 map to scroll up, scroll down and middle click; any other number yields
     * none().
     */
    public BindingSpec spec(int slotOrdinal) {
        return switch (slotOrdinal) {
            case 0 -> scrollUp();
            case 1 -> scrollDown();
            case 2 -> middleClick();
            default -> BindingSpec.none();
        };
    }

    public void setScrollUp(BindingSpec spec) {
        // Null is stored as none(), and the file is rewritten on every set.
        scrollUp = safe(spec);
        save();
    }

    public void setScrollDown(BindingSpec spec) {
        scrollDown = safe(spec);
        save();
    }

    public void setMiddleClick(BindingSpec spec) {
        middleClick = safe(spec);
        save();
    }

    private static BindingSpec safe(BindingSpec spec) {
        return spec == null ? BindingSpec.none() : spec;
    }

    public void resetDefaults(class_315 options) {
        if (options == null) {
            return;
        }
        // Unlike ensureDefaults, this ignores the *BindingId fields and overwrites every slot.
        scrollUp = BindingSpec.action(options.field_1852[6].method_1431());
        scrollDown = BindingSpec.action(options.field_1824.method_1431());
        middleClick = BindingSpec.action(options.field_1836.method_1431());
        middleClick.setReaction(BindingSpec.Reaction.MIRROR);
        save();
    }

    public void save() {
        try {
            Files.createDirectories(PATH.getParent());
            // newBufferedWriter truncates the existing file, so each save replaces the whole
            // config.
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
            // Disk veya izin hatasında oyun yeni yapılandırmayla çalışmaya devam eder.
        }
    }
}
