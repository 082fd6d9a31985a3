/*
 * Pairs one vehicle parameter id with its reading, held as a Comparable of any type so that
 * numbers, strings and the nested enums all fit; a null reading marks the parameter as not valid.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VehicleParamID;

/** One value read from the vehicle; a parameter without a reading (null value) is not valid. */
public class VehicleParameter {

    public enum EngineRunning { OFF, RUNNING, KILLED }

    public enum KeyPosition { OFF, ON, START }

    public enum DataBuffering { LIVE }

    public enum SleepState { FULL_SLEEP }

    public enum ConfigState { NULL }

    public enum Control { AVAILABLE, AVAILABLE_INDEPENDENT }

    private final VehicleParamID id;
    private final Comparable<?> value;

    VehicleParameter(VehicleParamID id, Comparable<?> value) {
        this.id = id;
        this.value = value;
    }

    public VehicleParamID getID() {
        return id;
    }

    public Comparable<?> getValue() {
        return value;
    }

    public boolean isValid() {
        return value != null;
    }

    @Override
    public String toString() {
        // Prints as id=value, and string concatenation shows a missing reading as "null".
        return id + "=" + value;
    }
}
