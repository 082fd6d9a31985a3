/*
 * Turns Bluetooth GATT callback events into broadcast intents and keeps the GATT handle for the
 * current connection. The gattCallback records connection changes in connectionState and gatt,
 * asks for service discovery once connected, and sends characteristic reads and notifications out
 * through broadcastUpdate. close releases the stored handle, and onUnbind calls it.
 */
package galsavan.voyolibrary.Bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import galsavan.voyolibrary.Helpers.MyLog;

class OBDBluetoothService extends Service {
    private static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    private static final String TAG = OBDBluetoothService.class.getSimpleName();
    /**
     * Starts at 0 and only ever takes the values 0 or 2, written by onConnectionStateChange.
     */
    private int connectionState = 0;
    /**
     * Assigned only when a connection comes up; null before that and after close.
     */
    private BluetoothGatt gatt;
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are broadcast without any status check, unlike reads.
            OBDBluetoothService.this.broadcastUpdate(OBDBluetoothService.ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only reads with status 0 are broadcast; a read with any other status sends nothing.
            if (status == 0) {
                OBDBluetoothService.this.broadcastUpdate(OBDBluetoothService.ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState 2 and 0 are handled; any other value leaves connectionState and gatt
            // unchanged.
            if (newState == 2) {
                OBDBluetoothService.this.connectionState = 2;
                OBDBluetoothService.this.broadcastAction(OBDBluetoothService.ACTION_GATT_CONNECTED);
                MyLog.i(OBDBluetoothService.TAG, "Connected to GATT server.");
                OBDBluetoothService.this.gatt = gatt;
                // The handle is stored before discoverServices is called on it, and the log
                // records whether the discovery request was accepted.
                MyLog.i(OBDBluetoothService.TAG, "Attempting to start service discovery:" + OBDBluetoothService.this.gatt.discoverServices());
            } else if (newState == 0) {
                // gatt is kept on disconnect, so close is still needed to release it.
                OBDBluetoothService.this.connectionState = 0;
                MyLog.i(OBDBluetoothService.TAG, "Disconnected from GATT server.");
                OBDBluetoothService.this.broadcastAction(OBDBluetoothService.ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == 0) {
                OBDBluetoothService.this.broadcastAction(OBDBluetoothService.ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // With a nonzero status this is only logged, so listeners receive no broadcast for
                // a failed discovery.
                MyLog.w(OBDBluetoothService.TAG, "onServicesDiscovered received: " + status);
            }
        }
    };
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
    }

    private void broadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            // The capacity is only a starting size; the builder grows to three characters per
            // byte.
            StringBuilder hexStringBuilder = new StringBuilder(data.length);
            int length = data.length;
            for (int i = 0; i < length; i++) {
                Object[] formatArgs = new Object[1];
                formatArgs[0] = Byte.valueOf(data[i]);
                hexStringBuilder.append(String.format("%02X ", formatArgs));
            }
            // For a value {0x4F, 0x4B} the extra is "OK\n4F 4B ": the bytes decoded as text, then
            // a newline, then each byte as two uppercase hex digits and a space, including a
            // trailing space. A null or empty value sends the intent with no extra.
            intent.putExtra(EXTRA_DATA, new String(data) + "\n" + hexStringBuilder.toString());
        }
        sendBroadcast(intent);
    }

    public void close() {
        if (this.gatt != null) {
            this.gatt.close();
            // Clearing the field makes a second call to close do nothing.
            this.gatt = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The handle is released before super.onUnbind, so the connection does not outlive the
        // unbind.
        close();
        return super.onUnbind(intent);
    }
}
