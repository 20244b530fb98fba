package com.example.mousewheelbinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.mousewheelbinds.config.BindingSpec;
import com.example.mousewheelbinds.config.WheelBindingsConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job played in the stand-in client, started by the launcher in its own JVM (see README). */
class MouseWheelBindsTest {
    @TempDir
    Path dir;

    /** Starts the launcher in dir, types the commands and returns what the client prints, without Mixin's log. */
    private String play(String... commands) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher")
                .directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor());
        return out.lines().filter(line -> !line.startsWith("[")).map(line -> line + "\n").collect(Collectors.joining());
    }

    /** Writes the config file with the given slots, each "TARGET_TYPE target REACTION". */
    private void bind(String... slots) throws IOException {
        String[] names = {"scrollUp", "scrollDown", "middleClick"};
        JsonObject config = new JsonObject();
        for (int i = 0; i < slots.length; i++) {
            String[] slot = slots[i].split(" ");
            JsonObject spec = new JsonObject();
            spec.addProperty("targetType", slot[0]);
            spec.addProperty(slot[0].equals("ACTION") ? "actionId" : "rawInputKey", slot[1]);
            spec.addProperty("reaction", slot[2]);
            config.add(names[i], spec);
        }
        write(config.toString());
    }

    private void write(String config) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/mousewheelbinds.json"), config);
    }

    private JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/mousewheelbinds.json"))).getAsJsonObject();
    }

    /** A saved slot as "TARGET_TYPE target REACTION". */
    private String saved(String slot) throws IOException {
        JsonObject spec = saved().getAsJsonObject(slot);
        return spec.get("targetType").getAsString() + " " + spec.get("actionId").getAsString()
                + spec.get("rawInputKey").getAsString() + " " + spec.get("reaction").getAsString();
    }

    @Test
    void loadRegistersOpenConfigKeyAndTickHandler() throws Exception {
        assertEquals("""
                > tick
                in game
                > key f12
                in game: key.mousewheelbinds.open_config queued 1
                """, play("tick", "key f12"));
        assertTrue(Files.exists(dir.resolve("config/mousewheelbinds.json")));
    }

    @Test
    void configKeepsSetSlotsAndFillsDefaults() throws Exception {
        bind("RAW_INPUT key.keyboard.g PRESS");
        play("tick");
        assertEquals("RAW_INPUT key.keyboard.g PRESS", saved("scrollUp"));
        assertEquals("ACTION key.togglePerspective TAP", saved("scrollDown"));
        assertEquals("ACTION key.fullscreen MIRROR", saved("middleClick"));
    }

    @Test
    void brokenConfigGivesDefaultsAndLegacyIdsMigrate() throws Exception {
        write("{ not json");
        play("tick");
        assertEquals("ACTION key.hotbar.7 TAP", saved("scrollUp"));

        write("{\"scrollUpBindingId\":\"key.use\",\"scrollDownBindingId\":\" \",\"middleClickBindingId\":\"key.attack\"}");
        play("tick");
        assertEquals("ACTION key.use TAP", saved("scrollUp"));
        assertEquals("NONE  TAP", saved("scrollDown"));
        assertEquals("ACTION key.attack MIRROR", saved("middleClick"));
        assertFalse(saved().toString().contains("BindingId"));
    }

    @Test
    void scrollInGameActivatesBindingInsteadOfGame() throws Exception {
        assertEquals("""
                > tick
                in game
                > scroll 1
                in game: key.hotbar.7 down queued 1
                > scroll -1
                in game: key.togglePerspective down queued 1, key.hotbar.7 down queued 1
                """, play("tick", "scroll 1", "scroll -1"));
    }

    @Test
    void middleClickMirrorsUntilReleaseEvenAcrossScreen() throws Exception {
        assertEquals("""
                > tick
                in game
                > mouse 2 press
                in game: key.fullscreen down queued 1
                > mouse 2 release
                in game: key.fullscreen queued 1
                """, play("tick", "mouse 2 press", "mouse 2 release"));

        String out = play("tick", "mouse 2 press", "key f12", "tick", "mouse 2 release", "key escape");
        assertTrue(out.endsWith("> key escape\nin game: key.fullscreen queued 1\n"), out);
    }

    @Test
    void reactionsForActionAndRawTargets() throws Exception {
        for (String target : new String[] {"ACTION key.hotbar.", "RAW_INPUT key.keyboard."}) {
            bind(target + "1 TAP", target + "2 TOGGLE", target + "3 PRESS");
            assertEquals("""
                    > tick
                    in game
                    > scroll 1
                    in game: key.hotbar.1 down queued 1
                    > tick
                    in game: key.hotbar.1 queued 1
                    > scroll -1
                    in game: key.hotbar.1 queued 1, key.hotbar.2 down queued 1
                    > scroll -1
                    in game: key.hotbar.1 queued 1, key.hotbar.2 queued 1
                    > mouse 2 press
                    in game: key.hotbar.1 queued 1, key.hotbar.2 queued 1, key.hotbar.3 down queued 1
                    > mouse 2 release
                    in game: key.hotbar.1 queued 1, key.hotbar.2 queued 1, key.hotbar.3 down queued 1
                    """, play("tick", "scroll 1", "tick", "scroll -1", "scroll -1", "mouse 2 press", "mouse 2 release"), target);

            bind(target + "1 MIRROR", target + "1 RELEASE", target + "2 MIRROR");
            assertEquals("""
                    > tick
                    in game
                    > scroll 1
                    in game: key.hotbar.1 down queued 1
                    > tick
                    in game: key.hotbar.1 queued 1
                    > scroll 1
                    in game: key.hotbar.1 down queued 2
                    > scroll -1
                    in game: key.hotbar.1 queued 2
                    > mouse 2 press
                    in game: key.hotbar.1 queued 2, key.hotbar.2 down queued 1
                    > tick
                    in game: key.hotbar.1 queued 2, key.hotbar.2 down queued 1
                    > mouse 2 release
                    in game: key.hotbar.1 queued 2, key.hotbar.2 queued 1
                    """, play("tick", "scroll 1", "tick", "scroll 1", "scroll -1", "mouse 2 press", "tick", "mouse 2 release"), target);
        }
    }

    @Test
    void missingActionOrUnknownRawKeyIsShownAndNotHandled() throws Exception {
        bind("ACTION key.nothing TAP", "RAW_INPUT key.keyboard.zz TAP");
        String out = play("tick", "scroll 1", "scroll -1", "key f12", "tick");
        assertTrue(out.contains("> scroll 1\ngame: scroll 1.0\nin game\n> scroll -1\ngame: scroll -1.0\n"), out);
        assertTrue(out.contains("button: Scroll Up: Missing action: key.nothing 130 102 280 20\n"), out);
        assertTrue(out.contains("button: Scroll Down: Unknown input: key.keyboard.zz 130 138 280 20\n"), out);
    }

    @Test
    void f12OpensScreenAndScrollsThenReachTheGame() throws Exception {
        String out = play("tick", "key f12", "tick", "scroll 1");
        assertTrue(out.contains("> tick\nbutton: Scroll Up: key.hotbar.7 130 102 280 20\n"), out);
        assertTrue(out.contains("text: Wheel Bindings\n"), out);
        assertTrue(out.contains("> scroll 1\ngame: scroll 1.0\n"), out);
    }

    @Test
    void wheelBindingsScreenCyclesReactionsResetsAndSaves() throws Exception {
        String out = play("key f12", "tick", "click 450 182", "click 200 230", "click 450 110", "click 400 230");
        assertTrue(out.contains("> click 450 182\n") && out.contains("button: Tap 418 174 92 20\n"), out);
        assertTrue(out.contains("button: Toggle 418 102 92 20\n"), out);
        assertTrue(out.endsWith("> click 400 230\nin game\n"), out);
        assertEquals("ACTION key.hotbar.7 TOGGLE", saved("scrollUp"));
        assertEquals("ACTION key.fullscreen MIRROR", saved("middleClick"));
    }

    @Test
    void targetTypeScreenBacksOrClearsTheSlot() throws Exception {
        String out = play("key f12", "tick", "click 200 110", "click 300 225", "click 200 110", "click 200 180", "key escape", "scroll 1");
        assertTrue(out.contains("""
                button: Choose registered action 150 114 340 20
                button: Capture raw input 150 144 340 20
                button: None 150 174 340 20
                button: Back 220 218 200 20
                text: Target for Scroll Up
                """), out);
        assertTrue(out.contains("> click 300 225\nbutton: Scroll Up: key.hotbar.7 130 102 280 20\n"), out);
        assertTrue(out.contains("> click 200 180\nbutton: Scroll Up: None 130 102 280 20\n"), out);
        assertTrue(out.endsWith("> scroll 1\ngame: scroll 1.0\nin game\n"), out);
        assertEquals("NONE  TAP", saved("scrollUp"));
    }

    @Test
    void actionPickerPagesMarksAndBinds() throws Exception {
        String out = play("key f12", "tick", "click 200 110", "click 200 120", "click 400 270", "click 200 60");
        assertTrue(out.contains("""
                button: [✓] key.hotbar.7 140 230 360 20
                button: Previous 140 260 112 20 inactive
                button: Back 264 260 112 20
                button: Next 388 260 112 20
                text: Choose an action for Scroll Up
                text: Page 1 / 2
                > click 400 270
                button: key.hotbar.8 140 54 360 20
                """), out);
        assertTrue(out.contains("button: Next 388 260 112 20 inactive\ntext: Choose an action for Scroll Up\ntext: Page 2 / 2\n"), out);
        assertTrue(out.contains("> click 200 60\nbutton: Scroll Up: key.hotbar.8 130 102 280 20\n"), out);
        assertEquals("ACTION key.hotbar.8 TAP", saved("scrollUp"));
    }

    @Test
    void rawCaptureTakesKeyOrClickAndBackKeepsSlot() throws Exception {
        String out = play("key f12", "tick", "click 200 110", "click 200 150", "click 300 175", "key g",
                "click 200 145", "click 200 150", "click 300 175", "click 10 10",
                "click 200 180", "click 200 150", "click 300 175", "click 300 220");
        assertTrue(out.contains("> click 300 175\nbutton: Listening... 190 170 260 20\n"), out);
        assertTrue(out.contains("> key g\nbutton: Scroll Up: Raw: key.keyboard.g 130 102 280 20\n"), out);
        assertTrue(out.contains("> click 10 10\nbutton: Scroll Up: Raw: key.keyboard.g 130 102 280 20\n"
                + "button: Tap 418 102 92 20\nbutton: Scroll Down: Raw: key.mouse.left 130 138 280 20\n"), out);
        assertTrue(out.contains("> click 300 220\nbutton: Scroll Up"), out);
        assertEquals("RAW_INPUT key.keyboard.g TAP", saved("scrollUp"));
        assertEquals("RAW_INPUT key.mouse.left TAP", saved("scrollDown"));
        assertEquals("ACTION key.fullscreen MIRROR", saved("middleClick"));
    }

    @Test
    void everyScreenTextIsEnglish() throws Exception {
        bind("ACTION key.nothing TAP", "RAW_INPUT key.keyboard.zz TAP", "RAW_INPUT key.keyboard.a PRESS");
        String out = play("key f12", "tick", "click 450 110", "click 450 110", "click 450 110", "click 450 110",
                "click 200 110", "click 200 120", "click 400 270", "click 300 270",
                "click 200 110", "click 200 150", "click 300 175");
        assertTrue(out.contains("button: Open Wheel Bindings"), out);
        out.lines().filter(line -> line.startsWith("text:") || line.startsWith("button:"))
                .forEach(line -> assertFalse(line.contains("mousewheelbinds."), line));
    }

    @Test
    void publicCallsBesideTheScreens() {
        class_310 client = new class_310();
        class_304 hotbar1 = InputDispatcher.resolveAction(client, "key.hotbar.1");
        BindingSpec tap = BindingSpec.rawInput("key.keyboard.1");
        BindingSpec toggle = tap.copy();
        toggle.setReaction(BindingSpec.Reaction.TOGGLE);
        assertEquals(BindingSpec.Reaction.TAP, tap.reaction());

        InputDispatcher.activate(client, tap, false);
        InputDispatcher.releaseTransientInputs();
        assertEquals("key.hotbar.1 queued 1", hotbar1.toString());
        InputDispatcher.activate(client, toggle, false);
        InputDispatcher.releaseTransientInputs();
        assertEquals("key.hotbar.1 down queued 2", hotbar1.toString());
        InputDispatcher.releaseEverything();
        assertEquals("key.hotbar.1 queued 2", hotbar1.toString());
        assertNull(InputDispatcher.keyFromTranslation("key.keyboard.zz"));

        WheelBindingsConfig config = new WheelBindingsConfig();
        config.ensureDefaults(client.field_1690);
        assertEquals("key.togglePerspective", config.spec(1).actionId());
        assertEquals(BindingSpec.Reaction.MIRROR, config.spec(2).reaction());
        assertEquals(BindingSpec.TargetType.NONE, config.spec(3).targetType());
    }
}
