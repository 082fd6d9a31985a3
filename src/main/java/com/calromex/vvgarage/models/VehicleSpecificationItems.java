/*
 * Holds one vehicle model's service data as separate strings: oil, coolant, brake, transmission
 * and power-steering fluids, tyre sizes and pressures for front, rear and spare, and wiper blade
 * lengths for left, right and rear. There are only getters, so the values come in by
 * deserialization and stay unchanged.
 */
package com.calromex.vvgarage.models;

/**
 * Service specifications of a vehicle model.
 */
public class VehicleSpecificationItems {
    private String OilSpecification;
    private String CoolantType;
    /**
     * A string, not a number: the capacity comes as the server writes it, so compare or compute
     * only after parsing.
     */
    private String OilCapacity;
    private String TyreSizeFront;
    private String TyreSizeRear;
    private String TyreSizeSpare;
    /**
     * Each tyre position has its own size and pressure field; the three are read separately, with
     * no shared default.
     */
    private String TyrePressureFront;
    private String TyrePressureRear;
    private String TyrePressureSpare;
    private String BrakeFluidType;
    private String WiperBladeLengthRear;
    private String WiperBladeLengthLeft;
    private String WiperBladeLengthRight;
    private String TransmissionFluidType;
    private String PowerSteeringFluidType;

    public String getOilSpecification() {
        return OilSpecification;
    }

    public String getCoolantType() {
        return CoolantType;
    }

    public String getOilCapacity() {
        return OilCapacity;
    }

    public String getTyreSizeFront() {
        return TyreSizeFront;
    }

    public String getTyreSizeRear() {
        return TyreSizeRear;
    }

    public String getTyreSizeSpare() {
        return TyreSizeSpare;
    }

    public String getTyrePressureFront() {
        return TyrePressureFront;
    }

    public String getTyrePressureRear() {
        return TyrePressureRear;
    }

    public String getTyrePressureSpare() {
        return TyrePressureSpare;
    }

    public String getBrakeFluidType() {
        return BrakeFluidType;
    }

    public String getWiperBladeLengthRear() {
        return WiperBladeLengthRear;
    }

    public String getWiperBladeLengthLeft() {
        return WiperBladeLengthLeft;
    }

    public String getWiperBladeLengthRight() {
        return WiperBladeLengthRight;
    }

    public String getTransmissionFluidType() {
        return TransmissionFluidType;
    }

    public String getPowerSteeringFluidType() {
        return PowerSteeringFluidType;
    }
}
