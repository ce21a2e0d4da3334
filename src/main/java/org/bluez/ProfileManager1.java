package org.bluez;

import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Variant;

/**
 * Org.Bluez.ProfileManager1'D-BUS proxy object.
 */
@DBusInterfaceName("org.bluez.ProfileManager1")
public interface ProfileManager1 extends DBusInterface {

   /**
    * Register a profile implement by the client.
    *
    * @param profilePath The profile instance path.
    * @param uuid UUID string of the profile.
    * @param options Profile configuration options.
    */
   public void RegisterProfile(DBusInterface profilePath, String uuid, Map<String, Variant<?>> options);

   /**
    * Unregister a profile. The profile path must be a valid, registered path otherwise the message will have no effect.
    *
    * @param profile The profile instance path.
    */
   public void UnregisterProfile(DBusInterface profile);
}
