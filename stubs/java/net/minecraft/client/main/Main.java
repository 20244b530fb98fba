// Stand-in for Minecraft's client start: creates the client, calls every mod's client entrypoint,
// then plays it from commands typed on standard input (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class Main {
    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.run(new BufferedReader(new InputStreamReader(System.in)));
    }
}
