// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** The status effects the mod uses, by name. */
public class class_1294 {
    public static final String field_5904 = "speed";
    public static final String field_5909 = "slowness";
    public static final String field_5917 = "haste";
    public static final String field_5901 = "mining_fatigue";
    public static final String field_5910 = "strength";
    public static final String field_5916 = "nausea";
    public static final String field_5907 = "resistance";
    public static final String field_5919 = "blindness";
    public static final String field_5925 = "night_vision";
    public static final String field_5911 = "weakness";
    public static final String field_5912 = "glowing";
    public static final String field_38092 = "darkness";
}
