/*
 * Shows each entry of field_22787.field_1690.field_1839 that has a non-blank id as a paged list of
 * buttons, nine per page, so one can be chosen as the action for a single input slot of the parent
 * WheelBindingsScreen. method_25426 collects and sorts the entries, clamps the page, and builds
 * the rows plus previous, back and next buttons. The paging buttons change page and then call
 * method_41843 to run that setup again. Choosing a row writes the id into the slot's BindingSpec
 * through the parent's getSpec and setSpec, then passes the parent to method_1507.
 */
package com.example.mousewheelbinds.gui;

import com.example.mousewheelbinds.config.BindingSpec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ActionPickerScreen extends class_437 {
    /**
     * Both totalPages and the slice in method_25426 divide by this value, and the footer position
     * reserves room for 9 rows of 22 pixels each.
     */
    private static final int ROWS_PER_PAGE = 9;

    private final WheelBindingsScreen parent;
    private final WheelBindingsScreen.InputSlot slot;
    private final class_2561 inputName;
    /**
     * Starts empty so totalPages returns 1 before the first setup; each run of method_25426
     * replaces it with an immutable sorted copy.
     */
    private List<class_304> bindings = List.of();
    /**
     * Zero-based page index; it is kept across runs of method_25426 and clamped there if the list
     * has shrunk.
     */
    private int page;

    public ActionPickerScreen(WheelBindingsScreen parent, WheelBindingsScreen.InputSlot slot, class_2561 inputName) {
        super(class_2561.method_43469("mousewheelbinds.choose_for", inputName));
        this.parent = parent;
        this.slot = slot;
        this.inputName = inputName;
    }

    @Override
    protected void method_25426() {
        // Without field_1690 there is nothing to list, so no widgets are added at all, not even
        // the back button.
        if (this.field_22787 == null || this.field_22787.field_1690 == null) {
            return;
        }
        List<class_304> collected = new ArrayList<>();
        for (class_304 mapping : this.field_22787.field_1690.field_1839) {
            // Entries with a null or blank id are dropped, because the id is both the source of
            // the sort key and the value stored on selection.
            if (mapping != null && mapping.method_1431() != null && !mapping.method_1431().isBlank()) {
                collected.add(mapping);
            }
        }
        // Sorts by translated display text, ignoring case, so the order follows what the user
        // reads rather than the raw ids.
        collected.sort(Comparator.comparing(mapping -> class_2561.method_43471(mapping.method_1431()).getString(), String.CASE_INSENSITIVE_ORDER));
        this.bindings = List.copyOf(collected);

        int pages = totalPages();
        // Clamps a stale page; for example, if the list drops from 20 entries (3 pages) to 9, a
        // page index of 2 becomes 0.
        if (this.page >= pages) {
            this.page = Math.max(0, pages - 1);
        }

        int left = this.field_22789 / 2 - 180;
        int top = 54;
        // Slice for this page: with page 1 and 20 entries, start is 9 and end is min(20, 18) = 18.
        int start = this.page * ROWS_PER_PAGE;
        int end = Math.min(this.bindings.size(), start + ROWS_PER_PAGE);
        for (int i = start; i < end; i++) {
            class_304 mapping = this.bindings.get(i);
            int row = i - start;
            class_2561 label = decorateSelection(class_2561.method_43471(mapping.method_1431()), mapping.method_1431());
            this.method_37063(class_4185.method_46430(label, button -> selectAndReturn(mapping.method_1431()))
                    .method_46434(left, top + row * 22, 360, 20)
                    .method_46431());
        }

        // The footer sits 8 pixels below the ninth row slot (54 + 9 * 22 + 8 = 260), or 48 pixels
        // above the bottom edge when that is higher.
        int footerY = Math.min(this.field_22790 - 48, top + ROWS_PER_PAGE * 22 + 8);
        class_4185 previous = this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.previous"), button -> {
            if (this.page > 0) {
                this.page--;
                this.method_41843();
            }
        }).method_46434(this.field_22789 / 2 - 180, footerY, 112, 20).method_46431());
        // field_22763 is true only past the first page, and the callback's own page check enforces
        // the same bound.
        previous.field_22763 = this.page > 0;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.back"), button -> method_25419())
                .method_46434(this.field_22789 / 2 - 56, footerY, 112, 20)
                .method_46431());
        class_4185 next = this.method_37063(class_4185.method_46430(class_2561.method_43471("mousewheelbinds.next"), button -> {
            // Recomputes totalPages at press time instead of reusing the pages value captured
            // during setup.
            if (this.page + 1 < totalPages()) {
                this.page++;
                this.method_41843();
            }
        }).method_46434(this.field_22789 / 2 + 68, footerY, 112, 20).method_46431());
        next.field_22763 = this.page + 1 < pages;
    }

    // Marks the action currently bound to this slot with a check mark.
    private class_2561 decorateSelection(class_2561 label, String id) {
        BindingSpec current = this.parent.getSpec(this.slot);
        // Only an ACTION spec can match; any other target type marks nothing, even if actionId
        // still holds this id.
        if (current.targetType() == BindingSpec.TargetType.ACTION && id.equals(current.actionId())) {
            return class_2561.method_43470("[✓] " + label.getString());
        }
        return label;
    }

    /**
     * Changes the spec returned by getSpec in place, stores it back with setSpec, and only then
     * returns to the parent.
     */
    private void selectAndReturn(String id) {
        BindingSpec spec = this.parent.getSpec(this.slot);
        spec.setAction(id);
        this.parent.setSpec(this.slot, spec);
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Ceiling division with a minimum of one page: 0 entries give 1, 9 give 1, and 10 give 2.
     */
    private int totalPages() {
        return Math.max(1, (this.bindings.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0101010);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        // The heading is rebuilt from inputName on every frame, using the same key that the
        // constructor passes as the title.
        context.method_27534(this.field_22793, class_2561.method_43469("mousewheelbinds.choose_for", this.inputName), this.field_22789 / 2, 18, 0xFFFFFF);
        // Passes a 1-based page number and the total, so the first of 3 pages is shown with
        // arguments 1 and 3.
        context.method_27534(this.field_22793, class_2561.method_43469("mousewheelbinds.page", this.page + 1, totalPages()), this.field_22789 / 2, 36, 0xA0A0A0);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
