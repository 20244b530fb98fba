/*
 * Intercepts scroll and middle-button callbacks at their start and routes them to
 * MouseWheelBindsClient, cancelling the normal handling when the client reports the event handled.
 * Both hooks let events through untouched while field_1779.field_1755 is non-null, except for a
 * pending middle release. A consume flag links a handled press to its later release across
 * separate calls.
 */
package com.example.mousewheelbinds.mixin;

import com.example.mousewheelbinds.MouseWheelBindsClient;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseMixin {
	@Shadow
	@Final
	private class_310 field_1779;

	/**
	 * True only between a press that pressMiddleClick handled and the next release, so exactly
	 * that release gets consumed.
	 */
	private boolean mousewheelbinds$consumeMiddleRelease;

	// Scroll wheel outside of screens triggers the bound actions and swallows the scroll if handled.
	@Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
	private void mousewheelbinds$onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
		if (this.field_1779.field_1755 != null) {
			return;
		}
		// A zero vertical value, such as a purely horizontal scroll, reaches neither trigger and
		// is not cancelled.
		if (vertical == 0) {
			return;
		}
		boolean handled = vertical > 0
			? MouseWheelBindsClient.triggerScrollUp(this.field_1779)
			: MouseWheelBindsClient.triggerScrollDown(this.field_1779);
		if (handled) {
			ci.cancel();
		}
	}

	// Middle mouse button (button 2): a handled press also consumes its matching release,
	// and a pending release is still delivered if a screen opened in between.
	@Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
	private void mousewheelbinds$onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
		if (input.comp_4801() != 2) {
			return;
		}

		if (this.field_1779.field_1755 != null) {
			// Here the release is not cancelled, so normal handling still sees it after the
			// binding is released.
			if (action == 0 && mousewheelbinds$consumeMiddleRelease) {
				MouseWheelBindsClient.releaseMiddleClick(this.field_1779);
				mousewheelbinds$consumeMiddleRelease = false;
			}
			return;
		}

		if (action == 1) {
			// An unhandled press stores false, so its release later falls through uncancelled.
			mousewheelbinds$consumeMiddleRelease = MouseWheelBindsClient.pressMiddleClick(this.field_1779);
			if (mousewheelbinds$consumeMiddleRelease) {
				ci.cancel();
			}
		} else if (action == 0 && mousewheelbinds$consumeMiddleRelease) {
			MouseWheelBindsClient.releaseMiddleClick(this.field_1779);
			mousewheelbinds$consumeMiddleRelease = false;
			ci.cancel();
		}
	}
}
