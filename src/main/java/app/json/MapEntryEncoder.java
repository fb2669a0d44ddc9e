/*
 * Implements an object encoder whose behaviour is chosen by kind. Kind 1 writes a Map.Entry as two
 * members, the key under EncodingDefaults.MAP_KEY and then the value under MAP_VALUE. Every other
 * kind throws an EncodingException naming the object's class, which fits its use as a fallback for
 * types that have no encoder.
 */
package app.json;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import encoding.EncodingDefaults;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * Selects the branch in encode; only 1 produces output.
     */
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                {
                    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                    throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
                }
            case 1:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                    Charset charset = EncodingDefaults.CHARSET;
                    Object key = entry.getKey();
                    // Both members go through context.addObject, so null keys or values are
                    // handled however that context treats null fields.
                    context.addObject(EncodingDefaults.MAP_KEY, key);
                    context.addObject(EncodingDefaults.MAP_VALUE, entry.getValue());
                    return;
                }
            default:
                {
                    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                    throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
                }
        }
    }
}
