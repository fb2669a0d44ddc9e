/*
 * Lottie JSON reader options that match the keys nm, hd and it by their index.
 */
package app.keys;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ItemKeys {

    public static final JsonReader.Options kItemKeys  = JsonReader.Options.of("nm","hd",
            "it");
}
