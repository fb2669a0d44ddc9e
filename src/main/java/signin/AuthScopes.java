/*
 * Exposes one shared OptionsBuilder made with argument 2. The static block also builds a second
 * builder and two Scope objects that it does not keep.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import options.OptionsBuilder;

public abstract class AuthScopes {
    public static final OptionsBuilder DEFAULT_OPTIONS;

    static {
        DEFAULT_OPTIONS = new OptionsBuilder(2);
        new OptionsBuilder(3);
        new Scope("profile");
        new Scope("email");
    }
}
