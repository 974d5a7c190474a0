// Stand-in for Google sign-in, which can't run here. The sign-in screen, which only Google has,
// returns data whose extra "googleSignInAccount" names the account; that account then is the last
// signed-in one, kept in memory.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (!data.hasExtra("googleSignInAccount")) {
            return new GoogleSignInResult(null);
        }
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount();
        return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount);
    }
}
