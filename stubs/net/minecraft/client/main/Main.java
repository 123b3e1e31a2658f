// Stand-in for the game that Fabric Loader starts: runs the client entrypoint, then reads key codes until standard input ends.
package net.minecraft.client.main;

import java.util.Scanner;

import kd.katto.keydisabledfabric.KeydisabledfabricClient;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class Main {
    public static void main(String[] args) {
        // The game's logging shows INFO
        Configurator.setRootLevel(Level.INFO);
        new KeydisabledfabricClient().onInitializeClient();
        Scanner in = new Scanner(System.in);
        while (in.hasNext()) {
            in.next();
        }
    }
}
