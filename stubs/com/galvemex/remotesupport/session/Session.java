// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// a remote-support session, without its network side: started with the managers it is given, it
// asks them for the paired devices and connects, sends to, reboots and disconnects a device by a
// handle it chooses (the commands a remote fitter gives); what the connection manager reports and
// the reboots it is told of go to its listener.
package com.galvemex.remotesupport.session;

import com.galvemex.remotesupport.common.dto.PairedDevice;
import com.galvemex.remotesupport.manager.connection.ConnectionManager;
import com.galvemex.remotesupport.manager.connection.ConnectionManagerListener;
import com.galvemex.remotesupport.manager.pairing.PairingManager;
import java.util.List;

public class Session {
    public interface Listener extends ConnectionManagerListener {
        void didReboot(String serialNumber);
    }

    private final PairingManager pairing;
    private final ConnectionManager connection;
    private volatile Listener listener;

    public Session(PairingManager pairing, ConnectionManager connection) {
        this.pairing = pairing;
        this.connection = connection;
    }

    public void start(Listener listener) {
        this.listener = listener;
        connection.addListener(listener);
    }

    public List<PairedDevice> getPairedDevices() {
        return pairing.getPairedDevices();
    }

    public void connect(int deviceHandle, PairedDevice device) {
        connection.connect(deviceHandle, device.serializedPairedDeviceHandle);
    }

    public void send(int deviceHandle, byte[] data) {
        connection.send(deviceHandle, data);
    }

    public void reboot(int deviceHandle) {
        connection.rebootHd(deviceHandle);
    }

    public void disconnect(int deviceHandle) {
        connection.disconnect(deviceHandle);
    }

    /** The app tells the session that a device rebooted. */
    public void didReboot(String serialNumber) {
        Listener current = listener;
        if (current != null) {
            current.didReboot(serialNumber);
        }
    }
}
