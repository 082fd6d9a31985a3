/*
 * Whether a user or device is parked, driving, or not reporting.
 */
package galsavan.voyolibrary.Enumerations;

public enum DrivingState {
    PARKED,
    DRIVING,
    NOT_REPORTING
}
