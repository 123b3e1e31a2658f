// Stand-in for the game's InputUtil: names the GLFW codes of letters and digits, which are their ASCII.
package net.minecraft.client.util;

public class InputUtil {
    public static Key fromKeyCode(int keyCode, int scanCode) {
        // Unlike the game, only letters and digits get names here.
        boolean named = keyCode >= 'A' && keyCode <= 'Z' || keyCode >= '0' && keyCode <= '9';
        return new Key("key.keyboard." + (named ? "" + Character.toLowerCase((char) keyCode) : "unknown"));
    }

    public record Key(String getTranslationKey) {
    }
}
