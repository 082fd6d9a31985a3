/*
 * States of the auto-key feature. Only DISABLED and ENABLING are defined.
 */
package galsavan.voyolibrary.Enumerations;

public enum AutoKeyState {
    DISABLED,
    ENABLING
}
