// Stand-in for Minecraft 1.20.1 under its intermediary names: not the real game, only what the mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** A packet buffer over netty's bytes. */
public class class_2540 {
    private final ByteBuf bytes;

    public class_2540(ByteBuf bytes) {
        this.bytes = bytes;
    }

    public void writeInt(int value) {
        bytes.writeInt(value);
    }

    public int readInt() {
        return bytes.readInt();
    }

    public void writeBoolean(boolean value) {
        bytes.writeBoolean(value);
    }

    public boolean readBoolean() {
        return bytes.readBoolean();
    }

    public void writeDouble(double value) {
        bytes.writeDouble(value);
    }

    public double readDouble() {
        return bytes.readDouble();
    }
}
