/*
 * Exposes one shared ScopeList built with argument 1. The static block creates profile and email
 * Scope objects but stores neither.
 */
package signin;

import com.google.android.gms.common.api.Scope;

import scopes.ScopeList;

public abstract class SignInScopes {
    public static final ScopeList SCOPE_LIST = new ScopeList(1);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
