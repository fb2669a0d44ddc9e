/*
 * Callback contract, layered on ApiClient, that receives a sign-in result and a sign-out notice.
 */
package signin;

import auth.AuthResult;

import api.ApiClient;

public interface AuthListener extends ApiClient {

    void onSignInResult(AuthResult result);

    void onSignedOut();
}
