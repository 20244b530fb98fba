/*
 * Lets the user choose what kind of target an input slot of the parent WheelBindingsScreen gets.
 * Two buttons forward to ActionPickerScreen or RawInputCaptureScreen, each built with the same
 * parent and slot so it writes its result straight back to that parent. A third button clears the
 * slot with setNone and setSpec and returns to the parent at once, while back returns without
 * changing anything.
 */
package com.example.mousewheelbinds.gui;

import com.example.mousewheelbinds.config.BindingSpec;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class TargetTypeScreen extends class_437 {
    private final WheelBindingsScreen parent;
    private final WheelBindingsScreen.InputSlot slot;

    public TargetTypeScreen(WheelBindingsScreen parent, WheelBindingsScreen.InputSlot slot) {
        super(class_2561.method_43469("mousewheelbinds.target_type", parent.inputName(slot)));
        this.parent = parent;
        this.slot = slot;
    }

    @Override
    protected void method_25426() {
        int center = this.field_22789 / 2;
        // Places the button block around mid-height, but never above y 66, so it stays below the
        // title at 24 and the help line at 44.
        int y = Math.max(66, this.field_22790 / 2 - 66);
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.choose_registered_action"), button -> {
            if (this.field_22787 != null) {
                // Hands over the parent rather than this screen, so leaving the picker goes
                // straight back to the bindings list.
                this.field_22787.method_1507(new ActionPickerScreen(this.parent, this.slot, this.parent.inputName(this.slot)));
            }
        }).method_46434(center - 170, y, 340, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.capture_raw_input"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new RawInputCaptureScreen(this.parent, this.slot));
            }
        }).method_46434(center - 170, y + 30, 340, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.none"), button -> {
            // Same read-modify-write as the other screens: the spec from getSpec is changed in
            // place and then passed to setSpec.
            BindingSpec spec = this.parent.getSpec(this.slot);
            spec.setNone();
            this.parent.setSpec(this.slot, spec);
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(center - 170, y + 60, 340, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.back"), button -> method_25419())
                .method_46434(center - 100, y + 104, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0101010);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 24, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("mousewheelbinds.target_type_help"), this.field_22789 / 2, 44, 0xA0A0A0);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
