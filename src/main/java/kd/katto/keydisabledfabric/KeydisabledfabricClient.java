/*
 * Keeps a shared set of disabled key names in sync with a JSON file in the Fabric config
 * directory. At client start it writes a default file if none exists, loads it, then starts a
 * daemon thread that polls the file's modification time each second and reloads on change. Each
 * successful load replaces the set's contents and records the timestamp that the watcher compares
 * against.
 */
package kd.katto.keydisabledfabric;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KeydisabledfabricClient implements ClientModInitializer {
    /**
     * Written by the watcher thread while readable from other threads, so a concurrent set.
     */
    public static final Set<String> disabledKeys = ConcurrentHashMap.newKeySet();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "keydisabled.json");
    /**
     * Timestamp of the last successful load; a failed load leaves it unchanged, so the watcher
     * retries the file on every poll until it parses.
     */
    private static long lastModified;
    private static boolean consoleLogs = false;
    private static final Logger LOGGER = LogManager.getLogger("KeyDisabled");

    @Override
    public void onInitializeClient() {
        loadConfig();
        startConfigWatcher();
    }

    private static void loadConfig() {
        if (!CONFIG_FILE.exists()) {
            createDefaultConfig();
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonObject config = new Gson().fromJson(reader, JsonObject.class);
            if (config == null) {
                // An empty file parses to null; treat it as an empty config
                config = new JsonObject();
            }

            // Null when the key is absent, which is why it is only used under the has check below;
            // a non-array value throws and abandons the load.
            JsonArray keys = config.getAsJsonArray("disabledKeys");
            // A missing consoleLogs key means logging is off; a null, array or object value fails
            // the load as a malformed file does.
            consoleLogs = config.has("consoleLogs") && config.get("consoleLogs").getAsBoolean();

            // Clearing before refilling lets other threads briefly see an empty or partial set
            // during a reload.
            disabledKeys.clear();
            if (config.has("disabledKeys")) {
                keys.forEach(keyElement -> {
                    // Strings, numbers and booleans are kept in string form; nested arrays and
                    // objects are skipped.
                    if (!keyElement.isJsonNull() && keyElement.isJsonPrimitive()) {
                        disabledKeys.add(keyElement.getAsString());
                    }
                });
            }

            if (consoleLogs) {
                LOGGER.info("Configuration loaded: " + disabledKeys);
            }

            lastModified = CONFIG_FILE.lastModified();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static void createDefaultConfig() {
        JsonObject config = new JsonObject();
        // An empty string array becomes an empty JSON array, so the default disables nothing.
        config.add("disabledKeys", new Gson().toJsonTree(new String[]{}));
        config.addProperty("consoleLogs", false);

        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Polls the config file once a second and reloads it when it has changed
    private static void startConfigWatcher() {
        Thread watcherThread = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(1000);
                    // A deleted file triggers no reload, so the last loaded keys stay in effect
                    // and no default is recreated.
                    if (CONFIG_FILE.exists() && CONFIG_FILE.lastModified() != lastModified) {
                        if (consoleLogs) {
                            LOGGER.info("Configuration changed, reloading...");
                        }
                        loadConfig();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        // Daemon status keeps this endless loop from holding the JVM open at exit.
        watcherThread.setDaemon(true);
        watcherThread.start();
    }
}
