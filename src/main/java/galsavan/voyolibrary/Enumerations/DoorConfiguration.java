/*
 * Door layouts of a vehicle. FourDoor is the only layout defined.
 */
package galsavan.voyolibrary.Enumerations;

public enum DoorConfiguration {
    FourDoor
}
