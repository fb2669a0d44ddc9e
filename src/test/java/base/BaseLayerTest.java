/*
 * Covers two pieces of the base layer: how JsonValueWriter handles nulls and byte arrays, and how
 * MultiKeyAead picks a key by the ciphertext's prefix. The cipher test replaces the real
 * primitives with TagCipher, which marks its output with one tag byte, so the test can see which
 * key sealed or opened a text.
 */
package base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.json.JsonValueWriter;
import app.json.MapEntryEncoder;
import app.media.ValueHolder;
import cipher.AuthenticatedCipher;
import cipher.PrimitiveEntry;
import crypto.MultiKeyAead;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the base layer: the JSON writer and the multi-key cipher. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * The writer sits on a BufferedWriter, so the flush is needed before reading the StringWriter;
     * without it buffered text may be missing.
     */
    private static String json(Object value, boolean ignoreNullValues) throws Exception {
        StringWriter out = new StringWriter();
        BufferedWriter buffered = new BufferedWriter(out);
        JsonValueWriter writer = new JsonValueWriter(buffered, new HashMap(), new HashMap(), new MapEntryEncoder(0), ignoreNullValues);
        writer.writeValue(value);
        writer.jsonWriter.flush();
        return out.toString();
    }

    @Test
    public void jsonWriterLeavesOutNullsOnlyWhenAskedAndWritesBytesAsBase64() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("x", new int[] {1, 2});
        map.put("y", null);
        map.put("z", new byte[] {1, 2, 3});
        // The bytes 1,2,3 encode to "AQID" in Base64, and the int array is written as a JSON
        // array. With ignoreNullValues set, the y entry is dropped.
        assertEquals("{\"x\":[1,2],\"z\":\"AQID\"}", json(map, true));
        assertEquals("{\"x\":[1,2],\"y\":null,\"z\":\"AQID\"}", json(map, false));
    }

    /** A cipher that only opens what it sealed itself: it appends its own tag byte. */
    private static final class TagCipher implements AuthenticatedCipher {
        private final byte tag;

        TagCipher(int tag) {
            this.tag = (byte) tag;
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) {
            // The output is the plaintext plus one trailing tag byte; the associated data is
            // ignored.
            byte[] out = Arrays.copyOf(plaintext, plaintext.length + 1);
            out[plaintext.length] = tag;
            return out;
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Empty input, or a last byte that is not this cipher's tag, fails with
            // GeneralSecurityException.
            if (ciphertext.length == 0 || ciphertext[ciphertext.length - 1] != tag) {
                throw new GeneralSecurityException("not mine");
            }
            return Arrays.copyOf(ciphertext, ciphertext.length - 1);
        }
    }

    @Test
    public void multiKeyCipherPrefixesWithThePrimaryAndFallsBackToUnprefixedKeys() throws Exception {
        byte[] prefix = {1, 0, 0, 0, 7};
        PrimitiveEntry primary = new PrimitiveEntry(new TagCipher(9), prefix);
        PrimitiveEntry raw = new PrimitiveEntry(new TagCipher(4), new byte[0]);
        ValueHolder set = new ValueHolder(13);
        // The key set's list holds both entries, and the primary is set on its own below.
        set.first = Arrays.asList(primary, raw);
        set.second = primary;
        MultiKeyAead aead = new MultiKeyAead(set);

        byte[] sealed = aead.encrypt(new byte[] {5, 6}, null);
        // The result is the primary's five-byte prefix followed by TagCipher 9's output: {5,6}
        // plus the tag 9.
        assertArrayEquals(new byte[] {1, 0, 0, 0, 7, 5, 6, 9}, sealed);
        assertArrayEquals(new byte[] {5, 6}, aead.decrypt(sealed, null));
        // sealed by the unprefixed key: its whole text goes to that key
        assertArrayEquals(new byte[] {3, 3, 3, 3, 3, 3}, aead.decrypt(new byte[] {3, 3, 3, 3, 3, 3, 4}, null));
        // The text carries the primary's prefix but ends in 1 rather than 9, so the test expects
        // decryption to fail.
        assertThrows(GeneralSecurityException.class, () -> aead.decrypt(new byte[] {1, 0, 0, 0, 7, 5, 1}, null));
    }
}
