// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** The blocks the mod and the example use, named by their field; hardness below 0 is unbreakable. */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0.0F);
    /** Stone, the plain breakable block the example fills with. */
    public static final class_2248 field_10340 = new class_2248("stone", 1.5F);
    /** Bedrock. */
    public static final class_2248 field_9987 = new class_2248("bedrock", -1.0F);
    public static final class_2248 field_10398 = new class_2248("field_10398", -1.0F);
    public static final class_2248 field_10027 = new class_2248("field_10027", -1.0F);
    public static final class_2248 field_10499 = new class_2248("field_10499", -1.0F);
    public static final class_2248 field_10458 = new class_2248("field_10458", 1.8F);
}
