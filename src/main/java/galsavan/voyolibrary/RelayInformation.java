package galsavan.voyolibrary;

/** One relay that a device reports. */
public class RelayInformation {
}
