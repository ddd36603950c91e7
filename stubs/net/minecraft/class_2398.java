// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

/** The particle kinds the mod uses. */
public class class_2398 {
    public static final class_2394 field_11215 = new class_2394();
    public static final class_2394 field_11207 = new class_2394();
    public static final class_2394 field_11216 = new class_2394();
    public static final class_2394 field_11248 = new class_2394();
    public static final class_2394 field_11240 = new class_2394();
    public static final class_2394 field_11239 = new class_2394();
    public static final class_2394 field_11214 = new class_2394();
    public static final class_2394 field_11221 = new class_2394();
}
