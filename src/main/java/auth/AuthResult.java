package auth;

/**
 * The outcome of a sign-in attempt.
 */
public class AuthResult {
}
