// Stand-in for Minecraft 1.20.1: PacketByteBuf (a growable byte buffer with the game's UUID and text encodings).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[32];
    private int readIndex, writeIndex;

    private ByteBuffer forWrite(int size) {
        if (writeIndex + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + size));
        ByteBuffer buffer = ByteBuffer.wrap(bytes, writeIndex, size);
        writeIndex += size;
        return buffer;
    }
    private ByteBuffer forRead(int size) {
        if (readIndex + size > writeIndex) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") + length(" + size + ") exceeds writerIndex(" + writeIndex + ")");
        ByteBuffer buffer = ByteBuffer.wrap(bytes, readIndex, size);
        readIndex += size;
        return buffer;
    }
    public int readableBytes() { return writeIndex - readIndex; }
    public class_2540 writeFloat(float v) { forWrite(4).putFloat(v); return this; }
    public float readFloat() { return forRead(4).getFloat(); }
    public class_2540 writeBoolean(boolean v) { forWrite(1).put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return forRead(1).get() != 0; }
    public class_2540 writeLong(long v) { forWrite(8).putLong(v); return this; }
    public long readLong() { return forRead(8).getLong(); }
    public class_2540 method_10797(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID method_10790() { return new UUID(readLong(), readLong()); }
    /**
     * No length limit here; Minecraft refuses strings over 32767 characters when writing and
     * reading.
     */
    public class_2540 method_10814(String s) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        for (int v = utf.length; ; v >>>= 7) {
            if ((v & ~0x7F) == 0) { forWrite(1).put((byte) v); break; }
            forWrite(1).put((byte) (v & 0x7F | 0x80));
        }
        forWrite(utf.length).put(utf);
        return this;
    }
    public String method_19772() {
        int length = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = forRead(1).get();
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) break;
        }
        ByteBuffer buffer = forRead(length);
        return new String(bytes, buffer.position(), length, StandardCharsets.UTF_8);
    }
    /** Text goes as its JSON form: {"translate": key, "with": [...]} or {"text": literal}. */
    public class_2540 method_10805(class_2561 text) { return method_10814(toJson(text).toString()); }
    public class_2561 method_10808() { return fromJson(JsonParser.parseString(method_19772())); }
    /**
     * Only the translate key, arguments and literal string are written; Minecraft's text
     * serializer also writes style and siblings, omits an empty "with" array and writes non-text
     * arguments as plain strings.
     */
    private static JsonElement toJson(Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof class_5250 text && text.key() != null) {
            json.addProperty("translate", text.key());
            JsonArray with = new JsonArray();
            for (Object arg : text.args()) with.add(toJson(arg));
            json.add("with", with);
        } else {
            json.addProperty("text", value instanceof class_2561 t ? t.getString() : String.valueOf(value));
        }
        return json;
    }
    private static class_2561 fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        if (json.has("text")) return class_2561.method_43470(json.get("text").getAsString());
        JsonArray with = json.getAsJsonArray("with");
        Object[] args = new Object[with.size()];
        for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
        return class_2561.method_43469(json.get("translate").getAsString(), args);
    }
    public class_2540 copy() {
        class_2540 copy = new class_2540();
        copy.bytes = Arrays.copyOfRange(bytes, readIndex, Math.max(writeIndex, readIndex + 1));
        copy.writeIndex = writeIndex - readIndex;
        return copy;
    }
}
