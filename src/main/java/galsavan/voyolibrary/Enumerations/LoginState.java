/*
 * Sign-in state, with two values: logged out or logged in.
 */
package galsavan.voyolibrary.Enumerations;

public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN
}
