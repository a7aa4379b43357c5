// Stand-in for the data store interface of libRemoteControlJni's Java binding (the maker's native
// remote-control core, not to be had): the key-value storage the core keeps its state in. The app
// side implements it (DataStoreImpl); getLargeBinary and getString give the default when the key is
// absent, and getConfiguredFor gives null while no device serial was stored.
package com.galvemex.remotecontrol;

public interface DataStore {
    BinauralOptionalDeviceSerial getConfiguredFor();

    void setConfiguredFor(BinauralOptionalDeviceSerial configuredFor);

    /** The store of the keys under the given name. */
    DataStore getSubStore(String name);

    byte[] getLargeBinary(String key, byte[] defaultValue);

    void setLargeBinary(String key, byte[] value);

    String getString(String key, String defaultValue);

    void setString(String key, String value);

    void remove(String key);
}
