/*
 * Captures one raw key or mouse button for an input slot of the parent WheelBindingsScreen.
 * Pressing the start button sets armed and calls method_41843, so the button is rebuilt with the
 * listening label. While armed, the next key, or the next mouse click that no widget consumed,
 * becomes a class_3675.class_306. Its method_1441 string is stored in the slot's BindingSpec
 * through the parent's setSpec, and the parent is passed to method_1507.
 */
package com.example.mousewheelbinds.gui;

import com.example.mousewheelbinds.config.BindingSpec;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class RawInputCaptureScreen extends class_437 {
    private final WheelBindingsScreen parent;
    private final WheelBindingsScreen.InputSlot slot;
    /**
     * False until the start button is pressed; as a field it survives the rebuild from
     * method_41843, which is how the button label switches.
     */
    private boolean armed;

    public RawInputCaptureScreen(WheelBindingsScreen parent, WheelBindingsScreen.InputSlot slot) {
        super(class_2561.method_43469("mousewheelbinds.raw_capture_title", parent.inputName(slot)));
        this.parent = parent;
        this.slot = slot;
    }

    @Override
    protected void method_25426() {
        int center = this.field_22789 / 2;
        int y = this.field_22790 / 2 - 10;
        this.method_37063(class_4185.method_46430(class_2561.method_43471(this.armed ? "mousewheelbinds.listening" : "mousewheelbinds.start_capture"), button -> {
            this.armed = true;
            this.method_41843();
        }).method_46434(center - 130, y, 260, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.back"), button -> method_25419())
                .method_46434(center - 100, y + 42, 200, 20)
                .method_46431());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (this.armed) {
            class_3675.class_306 key = class_3675.method_15985(input);
            // Null and the field_16237 constant are not stored; they fall through to the default
            // handling like any input received while not armed.
            if (key != null && key != class_3675.field_16237) {
                saveKey(key);
                return true;
            }
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Widgets see the click first, so pressing start or back is never recorded as the captured
        // input.
        if (super.method_25402(click, doubled)) {
            return true;
        }
        // A click not consumed by a widget is captured as the mouse button input.
        if (this.armed) {
            // The click's button number is converted through class_307.field_1672.method_1447;
            // when not armed, an unconsumed click returns false.
            saveKey(class_3675.class_307.field_1672.method_1447(click.method_74245()));
            return true;
        }
        return false;
    }

    /**
     * Shared by the keyboard and mouse paths: stores the key's method_1441 string as the raw
     * input, writes the spec back, and returns to the parent.
     */
    private void saveKey(class_3675.class_306 key) {
        BindingSpec spec = this.parent.getSpec(this.slot);
        spec.setRawInput(key.method_1441());
        this.parent.setSpec(this.slot, spec);
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0101010);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 28, 0xFFFFFF);
        // The help line and its colour follow armed: the waiting text in 0xFFFF80 while listening,
        // otherwise the help text in 0xA0A0A0.
        context.method_27534(this.field_22793, class_2561.method_43471(this.armed
                ? "mousewheelbinds.raw_capture_waiting"
                : "mousewheelbinds.raw_capture_help"), this.field_22789 / 2, 50, this.armed ? 0xFFFF80 : 0xA0A0A0);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
