/*
 * Process-wide store of BLE scan and connection state, reached through a lazily created singleton.
 * It holds five maps. Four are keyed by java.util.UUID: Android devices, BleModels peripherals,
 * and connecting and connected GATT handles. The fifth maps device address strings to
 * BleModels.UUID. Getters return the live maps, so a change made through one holder is seen by
 * every other holder.
 */
package com.torririx.ap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.torririx.ap.models.BleModels;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SharedDiscoveredPeripherals
{

   /**
    * volatile lets the double-checked lock in getInstance hand other threads a fully built object.
    */
   private static volatile SharedDiscoveredPeripherals instance;
   private Map<UUID, BluetoothDevice> scannedDevices = new HashMap<>();
   /**
    * The only map keyed by an address string instead of a java.util.UUID.
    */
   private Map<String, BleModels.UUID> deviceAddressToUUID = new HashMap<>();
   private Map<UUID, BleModels.BLEPeripheral> scannedPeripherals = new HashMap<>();
   private Map<UUID, BluetoothGatt> connectingPeripherals = new HashMap<>();
   private Map<UUID, BluetoothGatt> connectedPeripherals = new HashMap<>();

   public static SharedDiscoveredPeripherals getInstance()
   {
      if (instance == null)
      {
         // The second null check inside the lock stops two threads that both saw null from each
         // creating an instance.
         synchronized (SharedDiscoveredPeripherals.class)
         {
            if (instance == null)
            {
               instance = new SharedDiscoveredPeripherals();
            }
         }
      }
      return instance;
   }

   private SharedDiscoveredPeripherals()
   {

   }

   public Map<UUID, BluetoothGatt> getConnectedPeripherals()
   {
      return connectedPeripherals;
   }

   public Map<UUID, BluetoothGatt> getConnectingPeripherals()
   {
      return connectingPeripherals;
   }

   public Map<String, BleModels.UUID> getDeviceAddressToUUID()
   {
      return deviceAddressToUUID;
   }

   public Map<UUID, BluetoothDevice> getScannedDevices()
   {
      return scannedDevices;
   }

   public Map<UUID, BleModels.BLEPeripheral> getScannedPeripherals()
   {
      return scannedPeripherals;
   }

   /**
    * Each setter replaces the map reference itself, so a map fetched earlier from a getter is no
    * longer the stored one.
    */
   public void setConnectedPeripherals(Map<UUID, BluetoothGatt> connectedPeripherals)
   {
      this.connectedPeripherals = connectedPeripherals;
   }

   public void setConnectingPeripherals(Map<UUID, BluetoothGatt> connectingPeripherals)
   {
      this.connectingPeripherals = connectingPeripherals;
   }

   public void setDeviceAddressToUUID(Map<String, BleModels.UUID> deviceAddressToUUID)
   {
      this.deviceAddressToUUID = deviceAddressToUUID;
   }

   public void setScannedDevices(Map<UUID, BluetoothDevice> scannedDevices)
   {
      this.scannedDevices = scannedDevices;
   }

   public void setScannedPeripherals(Map<UUID, BleModels.BLEPeripheral> scannedPeripherals)
   {
      this.scannedPeripherals = scannedPeripherals;
   }
}
