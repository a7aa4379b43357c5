/*
 * Saves and restores the list of paired devices through SharedPreferences, as one JSON string
 * under the key "settings". That string holds an object whose "pairedDevices" array has one object
 * per device. storeSettings serializes the whole list and replaces what was stored, and
 * loadSettings reads the string back into new PairedDeviceInfoImpl instances, so both methods must
 * agree on every field name used here. Side and fitting type are stored as integers and turned
 * back into enums through SdkApiImpl. A JSONException in either direction is only logged.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.content.SharedPreferences;
import android.util.Log;

import com.galvemex.mobilesdk.chiavenna.HDFittingType;
import com.galvemex.mobilesdk.chiavenna.HDSide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

    /**
     * Backing store for both methods; the constructor sets it once and nothing here replaces it.
     */
    SharedPreferences preferences;

    public Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * With no stored string the result is empty. If parsing fails on some entry, the devices read
     * before it are still returned, because the catch falls through to the return.
     */
    public List<PairedDeviceInfoImpl> loadSettings() {
        List<PairedDeviceInfoImpl> pairedDevices = new ArrayList<>();

        String jsonString = preferences.getString("settings", null);
        if (jsonString != null) {
            try {
                JSONObject obj = new JSONObject(jsonString);

                JSONArray devices = obj.getJSONArray("pairedDevices");
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject device = devices.getJSONObject(i);

                    // storeSettings writes 0 for Left and 1 for any other side, so that integer is
                    // what gets mapped back here.
                    HDSide side = SdkApiImpl.getSide(device.getInt("side"));
                    String btName = device.getString("btName");
                    String productId = device.getString("productId");
                    String deviceLabel = device.getString("deviceLabel");
                    String serialNumber = device.getString("serialNumber");
                    // A missing key gives null here. storeSettings writes no key when the value is
                    // null, because JSONObject.put with a null value removes the mapping.
                    String contraSerialNumber = device.optString("contraSerialNumber", null);
                    // Follows the same absent-means-null rule as the contra serial number, so a
                    // group id comes back as an Integer or as null.
                    Integer binauralGroupId = device.has("binauralGroupId") ? device.getInt("binauralGroupId") : null;
                    HDFittingType fittingType = SdkApiImpl.getFittingType(device.getInt("fittingType"));
                    // optInt falls back to 0 when a key is absent, so records lacking these three
                    // keys still load, with 0 in their place.
                    int mainBrand = device.optInt("mainBrand");
                    int privateLabel = device.optInt("privateLabel");
                    int deviceOptions = device.optInt("deviceOptions");
                    String serializedPairedDeviceHandle = device.getString("serializedPairedDeviceHandle");
                    Log.d("SDK", "Loaded paired device: " + serialNumber);

                    pairedDevices.add(new PairedDeviceInfoImpl(side, btName, productId, deviceLabel, serialNumber,
                            contraSerialNumber, binauralGroupId, fittingType, mainBrand, privateLabel, deviceOptions, serializedPairedDeviceHandle));
                }
            } catch (JSONException e) {
                Log.e("SDK", e.toString());
            }
        }

        return pairedDevices;
    }

    public void storeSettings(List<PairedDeviceInfoImpl> pairedDevices) {
        try {
            JSONArray devices = new JSONArray();

            for (PairedDeviceInfoImpl pairedDevice : pairedDevices) {
                JSONObject device = new JSONObject();

                device.put("side", pairedDevice.getSide() == HDSide.Left ? 0 : 1);
                device.put("btName", pairedDevice.getBluetoothName());
                device.put("productId", pairedDevice.getProductId());
                device.put("deviceLabel", pairedDevice.getDeviceLabel());
                device.put("serialNumber", pairedDevice.getSerialNumber());
                device.put("contraSerialNumber", pairedDevice.getContraSerialNumber());
                device.put("binauralGroupId", pairedDevice.getBinauralGroupId());
                // Stored by ordinal, so the saved numbers depend on the declaration order of the
                // HDFittingType constants.
                device.put("fittingType", pairedDevice.getFittingType().ordinal());
                device.put("mainBrand", pairedDevice.getMainBrand());
                device.put("privateLabel", pairedDevice.getPrivateLabel());
                device.put("deviceOptions", pairedDevice.getDeviceOptions());
                device.put("serializedPairedDeviceHandle", pairedDevice.getSerializedPairedDeviceHandle());

                devices.put(device);
            }

            JSONObject obj = new JSONObject();
            obj.put("pairedDevices", devices);

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("settings", obj.toString());
            editor.apply();

        } catch (JSONException e) {
            // Nothing is written when serialization fails, so the previously stored string stays
            // in place.
            Log.e("SDK", e.toString());
        }
    }
}
