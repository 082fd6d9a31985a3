/*
 * Stages of a vehicle, from fully off through key on to moving.
 */
package galsavan.voyolibrary.Enumerations;

public enum VehicleState {
    OFF,
    KEY_ON,
    ENGINE_OFF,
    ENGINE_RUNNING,
    MOVING
}
