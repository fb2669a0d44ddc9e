/*
 * Field-free option set exposed as a shared INSTANCE. equals accepts any AuthOptions because it
 * compares only constants, and hashCode hashes a fixed array, so every instance has the same hash.
 */
package signin;

import java.util.Arrays;

import api.ApiOptions;

public final class AuthOptions implements ApiOptions {
    public static final AuthOptions INSTANCE = new AuthOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthOptions)) {
            return false;
        }
        if (!com.bumptech.glide.c_2.j(null, null) || !com.bumptech.glide.c_2.j(null, null) || !com.bumptech.glide.c_2.j(null, null) || !com.bumptech.glide.c_2.j(null, null) || !com.bumptech.glide.c_2.j(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean valueOf = Boolean.FALSE;
        // The array holds four FALSE and five null entries, so the result is identical on every
        // call.
        return Arrays.hashCode(new Object[]{valueOf, valueOf, null, valueOf, valueOf, null, null, null, null});
    }
}
