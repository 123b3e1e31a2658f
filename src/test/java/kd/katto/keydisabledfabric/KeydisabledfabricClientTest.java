package kd.katto.keydisabledfabric;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

// The client keeps static state and starts a watcher on each call, so it is started once for all tests
public class KeydisabledfabricClientTest {
    private static final File CONFIG = new File("config/keydisabled.json");
    private static String defaultConfig;
    private static long edits;

    @BeforeClass
    public static void start() throws Exception {
        CONFIG.delete();
        new KeydisabledfabricClient().onInitializeClient();
        defaultConfig = Files.readString(CONFIG.toPath());
    }

    // Gives each edit its own modification time and the watcher time to load it
    private static void edit(String json) throws Exception {
        Files.writeString(CONFIG.toPath(), json);
        CONFIG.setLastModified(++edits * 1000);
        Thread.sleep(2500);
    }

    @Test
    public void writesDefaultAndReloadsEdits() throws Exception {
        assertEquals("{\n  \"disabledKeys\": [],\n  \"consoleLogs\": false\n}", defaultConfig);
        edit("{\"disabledKeys\": [\"key.keyboard.q\", 5, null, [\"x\"]], \"consoleLogs\": true}");
        assertEquals(Set.of("key.keyboard.q", "5"), KeydisabledfabricClient.disabledKeys);
        edit("{\"disabledKeys\": [");
        assertEquals(Set.of("key.keyboard.q", "5"), KeydisabledfabricClient.disabledKeys);
    }
}
