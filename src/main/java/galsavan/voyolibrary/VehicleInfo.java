package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.VoyoError;

/**
 * Make, model and year of a vehicle with the ids of its supported features; callbacks hear of each
 * change, with this object as value.
 */
public class VehicleInfo extends VoyoNotifier<VehicleInfo, VoyoError> {
    private final VoyoDevice device;
    private String make;
    private String model;
    private int year;
    private final List<Integer> featureIds = new ArrayList<>();

    VehicleInfo(VoyoDevice device) {
        this.device = device;
    }

    VehicleInfo(String make, String model, int year) {
        this.device = null;
        this.make = make;
        this.model = model;
        this.year = year;
    }

    /** Sets the feature id at index, growing the list as needed. */
    synchronized void setFeature(int index, int featureId) {
        // Gaps fill with 0, e.g. setting index 3 on an empty list gives [0, 0, 0, featureId].
        while (featureIds.size() <= index)
            featureIds.add(0);
        featureIds.set(index, featureId);
        // Callbacks run while this object's lock is held.
        notifyListeners(this, VoyoError.SUCCESS);
    }

    void updateFrom(VehicleInfo other) {
        // Copies under the lock, then notifies outside it, so callbacks do not run holding it.
        synchronized (this) {
            make = other.make;
            model = other.model;
            year = other.year;
            featureIds.clear();
            featureIds.addAll(other.featureIds);
        }
        notifyListeners(this, VoyoError.SUCCESS);
    }

    /** True once make, model and year are all known. */
    public boolean isComplete() {
        // Year 0, the unset default, counts as unknown.
        return make != null && model != null && year > 0;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public int getYear() {
        return year;
    }
}
