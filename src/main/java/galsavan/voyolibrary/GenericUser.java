/*
 * Represents a user identifier that carries a name, a permission and an avatar image. Its
 * connection- and driving-state notifiers start at DISCONNECTED and NOT_REPORTING, with this user
 * as their source. The package constructor requests the avatar asynchronously and signals an
 * update at once, then again when the image arrives. Most vehicle-related accessors answer with
 * fixed values: zero, null, or the same states the notifiers start with.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class GenericUser extends BasicIdentifier
{
	private final static String TAG = GenericUser.class.getSimpleName();
	private int imageId;
	private Bitmap avatar;
	private String name;
	private Permission permission;
	private VoyoNotifier<ConnectionState,BasicIdentifier> connectionStateNotifier = new VoyoNotifier<>(ConnectionState.DISCONNECTED,this);
	private VoyoNotifier<DrivingState,BasicIdentifier> drivingStateNotifier = new VoyoNotifier<>(DrivingState.NOT_REPORTING, this);

	/**
	 * Only the name is set here, so permission and avatar stay null, imageId stays 0 and no image
	 * fetch starts.
	 */
	public GenericUser(String name)
	{
		this.name = name;
	}

	GenericUser(String username, int permission, int imageId)
	{
		this.name = username;
		this.permission = Permission.fromInt(permission);
		this.imageId = imageId;
		VehicleImageClient.fetchImageAsync(imageId, new ImageListener() {
			@Override
			public void imageReceived(int id, Bitmap image)
			{
				// The delivered image is assigned even when its id differs from imageId; the
				// mismatch is only logged, and listeners are still told of the update.
				if (id != GenericUser.this.imageId)
					MyLog.w(TAG, "Received wrong imageID for " + GenericUser.this.name);
				GenericUser.this.avatar = image;
				GenericUser.this.notifyUpdated(VoyoError.SUCCESS);

			}
		});
		// Listeners hear of the user before the fetched image is assigned, so getAvatar can still
		// return null at this point.
		this.notifyUpdated(VoyoError.SUCCESS);
	}



	@Override
	public Bitmap getAvatar()
	{
		return avatar;
	}

	@Override
	public ConnectionState getConnectionState()
	{
		// Returns DISCONNECTED whatever value the connection notifier holds.
		return ConnectionState.DISCONNECTED;
	}

	@Override
	public VoyoNotifier<ConnectionState,BasicIdentifier> getConnectionStateNotifier()
	{
		return connectionStateNotifier;
	}

	@Override
	public DrivingAggregate getDailyAggregate() {
		return null;
	}

	@Override
	public DrivingState getDrivingState()
	{
		return DrivingState.NOT_REPORTING;
	}
	@Override
	public VoyoNotifier<DrivingState,BasicIdentifier> getDrivingStateNotifier()
	{
		return drivingStateNotifier;
	}

	@Override
	public int getId() { return 0; }


	@Override
	public BasicIdentifier getLastPairing() {
		return null;
	}
    @Override
    public LocationMonitor getLocationMonitor() {
        return null;
    }
	@Override
	public String getName() {
		return name;
	}

	public Permission getPermission() {
		return permission;
	}

	@Override
	public IdentifierType getType() {
		return IdentifierType.USER;
	}

	@Override
	public String toString()
	{
		return "GenericUser {username=" + name + ", permission=" + permission + ", image=" + imageId + "}";
	}

	@Override
	public void updateLastLocation() {
	}


}
