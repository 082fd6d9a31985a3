package galsavan.voyolibrary;

import java.util.EnumSet;
import java.util.Set;

import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * The on/off settings of one device, and the messages that carry a setting to the server: the
 * device serial as four values, the setting id, then the value. The server's message id for them
 * is not known to this build, so the messages are left unframed.
 */
public class DeviceIdentity {
    final int serial;
    /**
     * Guarded by this object's lock; setSetting and getSetting are synchronized.
     */
    private final Set<DeviceSetting> settingsOn = EnumSet.noneOf(DeviceSetting.class);

    DeviceIdentity(int serial) {
        this.serial = serial;
    }

    /** Returns true only if the setting changed. */
    synchronized boolean setSetting(DeviceSetting setting, boolean on) {
        // Set.add and remove report whether the set changed, so switching on a setting that is
        // already on gives false.
        return on ? settingsOn.add(setting) : settingsOn.remove(setting);
    }

    synchronized boolean getSetting(DeviceSetting setting) {
        return settingsOn.contains(setting);
    }

    boolean settingChanged(DeviceSetting setting, DeviceIdentity oldIdentity) {
        // True when the setting differs between the two identities, e.g. on here and off in
        // oldIdentity.
        return getSetting(setting) != oldIdentity.getSetting(setting);
    }

    ServerMessage buildSettingMessage(DeviceSetting setting) {
        ServerMessage message = settingHeader(setting.getID());
        message.appendMessageArray(getSetting(setting));
        return message;
    }

    ServerMessage buildSettingValueMessage(int settingId, String value) {
        ServerMessage message = settingHeader(settingId);
        // The length goes before the text so the reader knows where it ends, e.g. 3 for "Car".
        // value must not be null.
        message.appendMessageArray(value.length());
        message.appendMultiple(value);
        return message;
    }

    private ServerMessage settingHeader(int settingId) {
        ServerMessage message = new ServerMessage();
        // Every setting message starts with the serial and then the setting id; callers append the
        // value after this header.
        message.appendMultiple(message.longToFourIntegers(serial));
        message.appendMessageArray(settingId);
        return message;
    }
}
