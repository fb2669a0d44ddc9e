/*
 * Serializes arbitrary Java objects to JSON through an Android JsonWriter by testing each value's
 * runtime type in a fixed order: null, Number, arrays (byte arrays as Base64 text), collections,
 * string-keyed maps, per-class object encoders, per-class value encoders, enums by name, and
 * finally the fallback encoder. The same instance is the context handed to every encoder, so the
 * addString, addLong and addObject calls made inside an encoder write into the same stream at the
 * current nesting level. Most writes first call ensureActive, which throws once the active flag is
 * false.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter jsonWriter;

    /**
     * Looked up with obj.getClass() as the exact key, so an encoder registered for a superclass or
     * interface never matches a subclass instance.
     */
    public final Map objectEncoders;

    /**
     * Also matched on the exact class, but a value encoder writes a bare value, with no
     * surrounding braces added by writeValue.
     */
    public final Map valueEncoders;

    /**
     * Used for any non-enum object that no earlier branch of writeValue handles; its output is
     * still wrapped in braces.
     */
    public final ObjectEncoder fallbackEncoder;

    // When set, fields with a null value are left out instead of written as null.
    public final boolean ignoreNullValues;
    /**
     * Checked by ensureActive; once false, any call that checks it throws IllegalStateException.
     */
    public boolean active = true;

    /**
     * The two maps and the fallback encoder are stored as given, not copied, and the final flag
     * becomes ignoreNullValues.
     */
    public JsonValueWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.jsonWriter = new JsonWriter(bufferedWriter);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNullValues = z;
    }

    @Override
    public final ValueEncoderContext addString(String str) throws IOException {
        ensureActive();
        this.jsonWriter.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext addBoolean(boolean z) throws IOException {
        ensureActive();
        this.jsonWriter.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException {
        String name = descriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        ensureActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException {
        return writeField(obj, descriptor.name);
    }

    /**
     * Writes one named member. With ignoreNullValues set, a null value emits neither name nor
     * value: field "a" holding null gives "a":null when the flag is false and nothing when it is
     * true.
     */
    public final JsonValueWriter writeField(Object obj, String str) throws IOException {
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            ensureActive();
            this.jsonWriter.name(str);
            return writeValue(obj);
        }
        ensureActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        return writeValue(obj);
    }

    /**
     * Branch order decides the output. Map is tested before the encoder maps, so an encoder
     * registered for a Map class never runs, and a registered encoder takes precedence over the
     * enum-name branch.
     */
    public final JsonValueWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else {
            if (obj.getClass().isArray()) {
                int i = 0;
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    ensureActive();
                    // Flag 2 is Base64.NO_WRAP, so the bytes become one unbroken string. This
                    // branch runs before beginArray, so no brackets surround it.
                    this.jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] ints = (int[]) obj;
                    int length = ints.length;
                    while (i < length) {
                        jsonWriter.value(ints[i]);
                        i++;
                    }
                } else if (obj instanceof long[]) {
                    long[] longs = (long[]) obj;
                    int length2 = longs.length;
                    while (i < length2) {
                        long value = longs[i];
                        ensureActive();
                        jsonWriter.value(value);
                        i++;
                    }
                } else if (obj instanceof double[]) {
                    double[] doubles = (double[]) obj;
                    int length3 = doubles.length;
                    while (i < length3) {
                        jsonWriter.value(doubles[i]);
                        i++;
                    }
                } else if (obj instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) obj;
                    int length4 = booleans.length;
                    while (i < length4) {
                        jsonWriter.value(booleans[i]);
                        i++;
                    }
                } else if (obj instanceof Number[]) {
                    Number[] numbers = (Number[]) obj;
                    int length5 = numbers.length;
                    while (i < length5) {
                        writeValue(numbers[i]);
                        i++;
                    }
                } else {
                    Object[] objects = (Object[]) obj;
                    int length6 = objects.length;
                    while (i < length6) {
                        writeValue(objects[i]);
                        i++;
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                for (Object item : (Collection) obj) {
                    writeValue(item);
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Map) {
                jsonWriter.beginObject();
                // The cast of each key to String is where a non-String key fails; that
                // ClassCastException is rethrown as an EncodingException naming the key and its
                // type.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        // Entries go through writeField, so ignoreNullValues also drops map
                        // entries whose value is null.
                        writeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                Class<?> type = obj.getClass();
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(type);
                if (objectEncoder != null) {
                    // The encoder writes only the members, usually through addObject or addLong;
                    // the braces come from here.
                    jsonWriter.beginObject();
                    objectEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                Class<?> valueType = obj.getClass();
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(valueType);
                if (valueEncoder != null) {
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    String name = ((Enum) obj).name();
                    ensureActive();
                    jsonWriter.value(name);
                    return this;
                } else {
                    jsonWriter.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

    /**
     * Guard called before most writes.
     */
    public final void ensureActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
