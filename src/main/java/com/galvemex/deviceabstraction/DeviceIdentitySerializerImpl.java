/*
 * Converts a DeviceIdentityImpl to and from a JSON object holding a format version and the address
 * string. deserialize accepts only the version that serialize writes, and both methods throw
 * unchecked exceptions instead of returning null.
 */
package com.galvemex.deviceabstraction;

import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentity;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentitySerializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdentitySerializerImpl extends DeviceIdentitySerializer {

    private static final String TAG = "DeviceIdentitySerialize";
    /**
     * Written into every output and required to match exactly on input, so changing it makes
     * stored strings unreadable.
     */
    private static final String serialVersion = "1.0";

    @Override
    public String serialize(DeviceIdentity deviceIdentity) {

        // Only this package's identity type exposes its address; other subclasses are rejected,
        // and null leads to NullPointerException in the message.
        if (!(deviceIdentity instanceof DeviceIdentityImpl)) {
            throw new IllegalArgumentException("Expected an instance of type 'DeviceIdentityImpl'. Found '" + deviceIdentity.getClass().getSimpleName() + "'");
        }

        DeviceIdentityImpl impl = (DeviceIdentityImpl) deviceIdentity;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serialVersion", serialVersion);
            jsonObject.put("address", impl.getAddress());
        } catch (JSONException e) {
            throw new RuntimeException("Could not serialize DeviceIdentity", e);
        }

        return jsonObject.toString();
    }

    @Override
    public DeviceIdentity deserialize(String value) {

        try {
            JSONObject jsonObject = new JSONObject(value);

            // A missing key throws JSONException, which is wrapped below. A non-string value
            // throws ClassCastException, which is not wrapped.
            String version = (String) jsonObject.get("serialVersion");

            // Any other version, such as "2.0", throws RuntimeException directly, since only
            // JSONException is caught.
            if (!version.equals(serialVersion)) {
                throw new RuntimeException("Not supported serialization format.");
            }

            String address = (String) jsonObject.get("address");
            return new DeviceIdentityImpl(address);
        } catch (JSONException e) {
            throw new RuntimeException("Could not deserialize DeviceIdentity", e);
        }
    }
}
