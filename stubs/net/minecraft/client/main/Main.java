// Stand-in for the game that Fabric Loader starts: runs the client entrypoint, then takes GLFW key codes from standard input.
package net.minecraft.client.main;

import java.util.Scanner;

import kd.katto.keydisabledfabric.KeydisabledfabricClient;
import kd.katto.keydisabledfabric.mixin.KeyboardMixin;

import net.minecraft.client.Keyboard;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
    public static void main(String[] args) {
        // The game's logging shows INFO
        Configurator.setRootLevel(Level.INFO);
        new KeydisabledfabricClient().onInitializeClient();
        Scanner in = new Scanner(System.in);
        while (in.hasNextInt()) {
            int key = in.nextInt();
            // As Mixin weaves Keyboard.onKey: the injected head may cancel the rest
            CallbackInfo ci = new CallbackInfo("onKey", true);
            new KeyboardMixin().onKey(0, key, 0, 1, 0, ci);
            if (!ci.isCancelled()) {
                new Keyboard().onKey(0, key, 0, 1, 0);
            }
        }
    }
}
