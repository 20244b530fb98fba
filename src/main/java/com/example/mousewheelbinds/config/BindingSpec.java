/*
 * Holds one slot's target (none, an action id or a raw key string) and its reaction. Both are
 * stored as plain strings and parsed on read, with fallbacks. Each setter clears the other
 * target's id, and every string passes through safe, so null becomes empty and whitespace is
 * trimmed.
 */
package com.example.mousewheelbinds.config;

public final class BindingSpec {
    public enum TargetType {
        NONE,
        ACTION,
        RAW_INPUT
    }

    public enum Reaction {
        TAP,
        TOGGLE,
        PRESS,
        RELEASE,
        MIRROR
    }

    /**
     * Stored as names so that an unknown value read from JSON falls back to NONE or TAP in the
     * accessors instead of failing; the initializers supply the defaults.
     */
    private String targetType = TargetType.NONE.name();
    private String actionId = "";
    private String rawInputKey = "";
    private String reaction = Reaction.TAP.name();

    public static BindingSpec none() {
        return new BindingSpec();
    }

    public static BindingSpec action(String actionId) {
        BindingSpec spec = new BindingSpec();
        spec.targetType = TargetType.ACTION.name();
        spec.actionId = safe(actionId);
        return spec;
    }

    public static BindingSpec rawInput(String translationKey) {
        BindingSpec spec = new BindingSpec();
        spec.targetType = TargetType.RAW_INPUT.name();
        spec.rawInputKey = safe(translationKey);
        return spec;
    }

    /**
     * The fields are immutable strings, so the copy can be changed without affecting this
     * instance.
     */
    public BindingSpec copy() {
        BindingSpec copy = new BindingSpec();
        copy.targetType = targetType;
        copy.actionId = actionId;
        copy.rawInputKey = rawInputKey;
        copy.reaction = reaction;
        return copy;
    }

    public TargetType targetType() {
        try {
            // Names are matched case-sensitively after trimming: " ACTION " parses, but "action"
            // falls back to NONE.
            return TargetType.valueOf(safe(targetType));
        } catch (IllegalArgumentException ignored) {
            return TargetType.NONE;
        }
    }

    public Reaction reaction() {
        try {
            return Reaction.valueOf(safe(reaction));
        } catch (IllegalArgumentException ignored) {
            return Reaction.TAP;
        }
    }

    public String actionId() {
        return safe(actionId);
    }

    public String rawInputKey() {
        return safe(rawInputKey);
    }

    public void setNone() {
        targetType = TargetType.NONE.name();
        actionId = "";
        rawInputKey = "";
    }

    public void setAction(String id) {
        targetType = TargetType.ACTION.name();
        actionId = safe(id);
        rawInputKey = "";
    }

    public void setRawInput(String translationKey) {
        targetType = TargetType.RAW_INPUT.name();
        rawInputKey = safe(translationKey);
        actionId = "";
    }

    public void setReaction(Reaction reaction) {
        this.reaction = (reaction == null ? Reaction.TAP : reaction).name();
    }

    public void cycleReaction() {
        Reaction[] values = Reaction.values();
        // Walks the declaration order and wraps around: MIRROR has ordinal 4, and (4 + 1) % 5 = 0,
        // so it goes back to TAP.
        int next = (reaction().ordinal() + 1) % values.length;
        setReaction(values[next]);
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
