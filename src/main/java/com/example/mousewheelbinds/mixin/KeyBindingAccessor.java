package com.example.mousewheelbinds.mixin;

import net.minecraft.class_304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes the key binding's pending press counter so presses can be queued directly.
@Mixin(class_304.class)
public interface KeyBindingAccessor {
	/**
	 * Getter and setter map the same field_1661, so a read-modify-write through them changes one
	 * counter.
	 */
	@Accessor("field_1661")
	int mousewheelbinds$getTimesPressed();

	@Accessor("field_1661")
	void mousewheelbinds$setTimesPressed(int value);
}
