package galsavan.voyolibrary;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;

/** The parameters of one group as the device reported them together. */
public class VehicleParameterGroup implements Iterable<VehicleParameter> {
    private final VehicleParamGroupID id;
    /**
     * Keyed by id, so a later parameter with the same id replaces an earlier one. Iteration
     * follows VehicleParamID order.
     */
    private final Map<VehicleParamID, VehicleParameter> parameters = new EnumMap<>(VehicleParamID.class);
    private boolean processed = false;

    VehicleParameterGroup(VehicleParamGroupID id, Iterable<VehicleParameter> parameters) {
        this.id = id;
        for (VehicleParameter parameter : parameters)
            this.parameters.put(parameter.getID(), parameter);
    }

    public VehicleParamGroupID getID() {
        return id;
    }

    public VehicleParameter getParameter(VehicleParamID paramID) {
        // Null only when absent. A parameter without a valid reading is still returned, so use
        // getValue to treat both as missing.
        return parameters.get(paramID);
    }

    /** The parameter's value, or null when the group lacks it or it has no valid reading. */
    public Object getValue(VehicleParamID paramID) {
        VehicleParameter parameter = parameters.get(paramID);
        return parameter != null && parameter.isValid() ? parameter.getValue() : null;
    }

    /** Marks that the library has handled the group. */
    void markProcessed() {
        processed = true;
    }

    @Override
    public Iterator<VehicleParameter> iterator() {
        return parameters.values().iterator();
    }
}
