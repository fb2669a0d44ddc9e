/*
 * Lottie JSON reader options for six keys, which the reader matches by their index in the listed
 * order.
 */
package app.keys;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class PrefKeys {

    public static final JsonReader.Options kPrefKeys = JsonReader.Options.of("nm",
            "c",
            "o",
            "fillEnabled","r","hd");
}
