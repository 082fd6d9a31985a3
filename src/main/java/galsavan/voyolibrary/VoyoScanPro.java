package galsavan.voyolibrary;

/** A stored advanced diagnostic scan of a vehicle, with the vehicle it was made on. */
public class VoyoScanPro {
    /**
     * The year is kept as text, like make and model.
     */
    private String year;
    private String make;
    private String model;

    public String getYear() {
        return year;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }
}
