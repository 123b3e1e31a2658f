/*
 * Drives the client through its config file on disk: one start writes the default, then each test
 * rewrites the file, waits, and checks the shared static disabledKeys set. Every test first edits
 * in the keys it checks, so test order does not matter.
 */
package kd.katto.keydisabledfabric;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import kd.katto.keydisabledfabric.mixin.KeyboardMixin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Each start adds a watcher to the static state, so the client starts once for all tests
public class KeydisabledfabricClientTest {
    private static final File CONFIG = new File("config/keydisabled.json");
    private static long edits;

    @BeforeClass
    public static void startWritesDefault() throws Exception {
        CONFIG.delete();
        new KeydisabledfabricClient().onInitializeClient();
        assertEquals("{\n  \"disabledKeys\": [],\n  \"consoleLogs\": false\n}", Files.readString(CONFIG.toPath()));
    }

    // Gives each edit its own modification time and the watcher time to load it
    private static void edit(String json) throws Exception {
        Files.writeString(CONFIG.toPath(), json);
        // Times run 1000, 2000, 3000 ms, and so on, each later than the one before.
        CONFIG.setLastModified(++edits * 1000);
        Thread.sleep(2500);
    }

    @Test
    public void reloadsEdits() throws Exception {
        edit("{\"disabledKeys\": [\"key.keyboard.q\", 5, null, [\"x\"]], \"consoleLogs\": true}");
        // Only the string and the number, kept as "5", survive; null and the nested array are
        // dropped.
        assertEquals(Set.of("key.keyboard.q", "5"), KeydisabledfabricClient.disabledKeys);
        edit("{\"disabledKeys\": [");
        // Unparseable JSON keeps the previous set.
        assertEquals(Set.of("key.keyboard.q", "5"), KeydisabledfabricClient.disabledKeys);
    }

    @Test
    public void mixinDropsDisabledKeys() throws Exception {
        edit("{\"disabledKeys\": [\"key.keyboard.q\"]}");
        // Codes 81 and 87 name key.keyboard.q and key.keyboard.w.
        assertTrue(cancelled(81));
        assertFalse(cancelled(87));
    }

    @Test
    public void wrongTypedValueLeavesKeysAndWatcher() throws Exception {
        edit("{\"disabledKeys\": [\"key.keyboard.w\"]}");
        edit("{\"disabledKeys\": \"x\"}");
        edit("{\"disabledKeys\": [], \"consoleLogs\": null}");
        // A non-array disabledKeys or a null consoleLogs leaves the set as it was.
        assertEquals(Set.of("key.keyboard.w"), KeydisabledfabricClient.disabledKeys);
        edit("{}");
        // An empty object clears the set, which shows the watcher still runs after the bad edits.
        assertEquals(Set.of(), KeydisabledfabricClient.disabledKeys);
    }

    private static boolean cancelled(int key) {
        CallbackInfo ci = new CallbackInfo("onKey", true);
        new KeyboardMixin().onKey(0, key, 0, 1, 0, ci);
        return ci.isCancelled();
    }
}
