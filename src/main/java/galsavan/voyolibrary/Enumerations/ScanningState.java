/*
 * States of the Bluetooth device scanner, as passed to OBDScannerCallback.
 */
package galsavan.voyolibrary.Enumerations;

public enum ScanningState {
    UNINITIALIZED,
    DISABLED,
    ERROR,
    NOT_SCANNING,
    PROMISCUOUS,
    LOCKED_ON,
    SELECTIVE;

    /**
     * Only the last three states count as scanning.
     */
    public boolean isScanning() {
        return this == PROMISCUOUS || this == LOCKED_ON || this == SELECTIVE;
    }
}
