// Stand-in for Google sign-in, which can't run here: signed out until GoogleSignInApi takes a
// successful result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
