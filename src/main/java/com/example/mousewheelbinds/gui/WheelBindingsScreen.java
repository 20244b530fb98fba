/*
 * Top-level screen for three input slots: scroll up, scroll down and middle click. Each row shows
 * the input name with its current target next to a reaction button. The target button opens
 * TargetTypeScreen, whose child screens read and write the slot through getSpec and setSpec, which
 * map each InputSlot to the matching getter or setter of MouseWheelBindsClient.CONFIG. Reaction
 * presses and the reset button call method_41843 so the labels are rebuilt from the config.
 * method_25419 saves the config before returning to the screen that was passed in.
 */
package com.example.mousewheelbinds.gui;

import com.example.mousewheelbinds.InputDispatcher;
import com.example.mousewheelbinds.MouseWheelBindsClient;
import com.example.mousewheelbinds.config.BindingSpec;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class WheelBindingsScreen extends class_437 {
    /**
     * The screen passed to method_1507 on close; whatever the caller supplied, including null.
     */
    private final class_437 parent;

    public enum InputSlot {
        SCROLL_UP,
        SCROLL_DOWN,
        MIDDLE_CLICK
    }

    public WheelBindingsScreen(class_437 parent) {
        super(class_2561.method_43471("mousewheelbinds.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Without field_1690 no widgets are built, since both ensureDefaults and resetDefaults
        // take it.
        if (this.field_22787 == null || this.field_22787.field_1690 == null) {
            return;
        }
        // Runs on every setup, including rebuilds from method_41843, before any getSpec call reads
        // the slots.
        MouseWheelBindsClient.CONFIG.ensureDefaults(this.field_22787.field_1690);
        int center = this.field_22789 / 2;
        // Rows are 36 pixels apart and the bottom buttons sit 118 below the first row; the top
        // stays at least at 58 to clear the title at 20 and the help line at 38.
        int y = Math.max(58, this.field_22790 / 2 - 78);
        addBindingRow(center, y, InputSlot.SCROLL_UP);
        addBindingRow(center, y + 36, InputSlot.SCROLL_DOWN);
        addBindingRow(center, y + 72, InputSlot.MIDDLE_CLICK);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.reset_defaults"), button -> {
            // Resets through CONFIG and rebuilds the labels; the result is only written out when
            // method_25419 calls save.
            MouseWheelBindsClient.CONFIG.resetDefaults(this.field_22787.field_1690);
            this.method_41843();
        }).method_46434(center - 152, y + 118, 146, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.done"), button -> method_25419())
                .method_46434(center + 6, y + 118, 146, 20)
                .method_46431());
    }

    private void addBindingRow(int center, int y, InputSlot slot) {
        class_2561 inputName = inputName(slot);
        BindingSpec spec = getSpec(slot);
        // The label is flattened into one literal string, with the input name and target label
        // joined by ": ".
        this.method_37063(class_4185.method_46430(class_2561.method_43470(inputName.getString() + ": " + targetLabel(spec).getString()), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new TargetTypeScreen(this, slot));
            }
        }).method_46434(center - 190, y, 280, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(reactionLabel(spec.reaction()).getString()), button -> {
            // Fetches the spec again at press time rather than reusing the one captured for the
            // label.
            BindingSpec current = getSpec(slot);
            current.cycleReaction();
            setSpec(slot, current);
            this.method_41843();
        }).method_46434(center + 98, y, 92, 20).method_46431());
    }

    public class_2561 inputName(InputSlot slot) {
        return switch (slot) {
            case SCROLL_UP -> class_2561.method_43471("mousewheelbinds.scroll_up");
            case SCROLL_DOWN -> class_2561.method_43471("mousewheelbinds.scroll_down");
            case MIDDLE_CLICK -> class_2561.method_43471("mousewheelbinds.middle_click");
        };
    }

    public BindingSpec getSpec(InputSlot slot) {
        return switch (slot) {
            case SCROLL_UP -> MouseWheelBindsClient.CONFIG.scrollUp();
            case SCROLL_DOWN -> MouseWheelBindsClient.CONFIG.scrollDown();
            case MIDDLE_CLICK -> MouseWheelBindsClient.CONFIG.middleClick();
        };
    }

    public void setSpec(InputSlot slot, BindingSpec spec) {
        switch (slot) {
            case SCROLL_UP -> MouseWheelBindsClient.CONFIG.setScrollUp(spec);
            case SCROLL_DOWN -> MouseWheelBindsClient.CONFIG.setScrollDown(spec);
            case MIDDLE_CLICK -> MouseWheelBindsClient.CONFIG.setMiddleClick(spec);
        }
    }

    /**
     * Chooses the text by target type: null or NONE gives the none key; ACTION gives the resolved
     * action's own translation, or missing_action with the stored id. Any other type is treated as
     * raw input resolved through keyFromTranslation, falling back to missing_raw with the stored
     * key string.
     */
    public class_2561 targetLabel(BindingSpec spec) {
        if (spec == null || spec.targetType() == BindingSpec.TargetType.NONE) {
            return class_2561.method_43471("mousewheelbinds.none");
        }
        if (spec.targetType() == BindingSpec.TargetType.ACTION) {
            class_304 action = InputDispatcher.resolveAction(this.field_22787, spec.actionId());
            if (action != null) {
                return class_2561.method_43471(action.method_1431());
            }
            return class_2561.method_43469("mousewheelbinds.missing_action", spec.actionId());
        }
        class_3675.class_306 key = InputDispatcher.keyFromTranslation(spec.rawInputKey());
        if (key != null) {
            return class_2561.method_43469("mousewheelbinds.raw_prefix", key.method_27445());
        }
        return class_2561.method_43469("mousewheelbinds.missing_raw", spec.rawInputKey());
    }

    /**
     * Needs no screen state; because the switch expression has no default, adding a Reaction value
     * without a label here stops compilation.
     */
    public static class_2561 reactionLabel(BindingSpec.Reaction reaction) {
        return switch (reaction) {
            case TAP -> class_2561.method_43471("mousewheelbinds.reaction.tap");
            case TOGGLE -> class_2561.method_43471("mousewheelbinds.reaction.toggle");
            case PRESS -> class_2561.method_43471("mousewheelbinds.reaction.press");
            case RELEASE -> class_2561.method_43471("mousewheelbinds.reaction.release");
            case MIRROR -> class_2561.method_43471("mousewheelbinds.reaction.mirror");
        };
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Uses 0xD0101010 for the backdrop, where the child screens use 0xE0101010.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0101010);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("mousewheelbinds.full_help_v2"), this.field_22789 / 2, 38, 0xA0A0A0);
    }

    @Override
    public void method_25419() {
        // This is the only place the screens call save, so edits from the child screens and resets
        // are written when this screen closes.
        MouseWheelBindsClient.CONFIG.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
