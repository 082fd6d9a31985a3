package galsavan.voyolibrary;

/** A driving record from the server, passed through VoyoAPI to the DrivingRecordManager. */
public class AlertInfo {
}
