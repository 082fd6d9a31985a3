/*
 * Tells whether a BasicIdentifier stands for a user or a device.
 */
package galsavan.voyolibrary.Enumerations;

public enum IdentifierType {
    USER,
    DEVICE
}
