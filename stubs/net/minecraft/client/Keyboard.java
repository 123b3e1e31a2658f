// Stand-in for the game's keyboard handler: prints each key that reaches the game.
package net.minecraft.client;

import net.minecraft.client.util.InputUtil;

public class Keyboard {
    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        System.out.println("Key pressed: " + InputUtil.fromKeyCode(key, scancode).getTranslationKey());
    }
}
