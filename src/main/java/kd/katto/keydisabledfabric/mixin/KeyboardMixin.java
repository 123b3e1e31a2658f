/*
 * Cancels Keyboard.onKey at its head whenever the pressed key's translation key is in the client's
 * disabledKeys set, so the game never sees that key.
 */
package kd.katto.keydisabledfabric.mixin;

import kd.katto.keydisabledfabric.KeydisabledfabricClient;

import net.minecraft.client.Keyboard;
import net.minecraft.client.util.InputUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Keyboard.class)
public class KeyboardMixin {
    // Drops a disabled key before the game handles it
    @Inject(method = "onKey", at = @At("HEAD"), cancellable = true)
    public void onKey(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // The action is not checked, so presses, repeats and releases of a disabled key are all
        // dropped.
        if (KeydisabledfabricClient.disabledKeys.contains(InputUtil.fromKeyCode(key, scancode).getTranslationKey())) {
            ci.cancel();
        }
    }
}
