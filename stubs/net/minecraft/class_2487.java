// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An NBT compound. A child compound is returned itself, not copied; a missing key reads as 0,
 * false, 0.0, "" or a new empty compound that is not stored.
 */
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Only an int stored under the key reads back here, unlike Minecraft, whose getter also
     * converts any other stored number.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Double value ? value : 0.0D;
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public float method_10583(String key) {
        return values.get(key) instanceof Float value ? value : 0.0F;
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    /**
     * Keys come back in insertion order here, unlike Minecraft's compound, which keeps them in a
     * hash map.
     */
    public Set<String> method_10541() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
