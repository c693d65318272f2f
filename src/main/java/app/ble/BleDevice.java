/*
 * Holds the state of one Bluetooth LE peripheral: its name and address, connection state, GATT
 * handle, timeout timer, worker thread, and firmware update progress and packet data. Every field
 * is public and most also have accessors, so callers may read or write state either way, and
 * nothing here checks values or synchronizes access. The constructor sets only the name, device,
 * address, auto-reconnect flag and retry count. Everything else keeps its Java default (null, zero
 * or false) until a setter or a direct assignment fills it.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.CountDownTimer;
import android.os.HandlerThread;

public class BleDevice {

    /**
     * Reads the name and address from the given BluetoothDevice once, so it must not be null. A
     * null or empty name becomes "Unknown device", so deviceName is never null right after
     * construction, although setDeviceName can store any value later.
     */
    public BleDevice(BluetoothDevice device, boolean autoReconnect, int retryCount) {
        deviceName = device.getName() != null && !device.getName().isEmpty() ? device.getName() : "Unknown device";
        this.device = device;
        address = device.getAddress();
        this.autoReconnect = autoReconnect;
        this.retryCount = retryCount;
    }

    /**
     * The initializer runs before the constructor body, and the constructor always overwrites it.
     */
    public String deviceName = "Unknown device";
    public String address;
    public int mtu;
    /**
     * progress and percent are separate floats with their own setters, and setting one never
     * changes the other.
     */
    public float progress;
    /**
     * Stays null rather than NOT_CONNECTED until setConnectionState runs, so readers must handle
     * null.
     */
    public ConnectionState connectionState;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public CountDownTimer timeoutTimer;
    public OtaEvent otaEvent;
    /**
     * autoReconnect and retryCount have no accessors and are reached only through the public
     * fields.
     */
    public boolean autoReconnect;
    public boolean busy;
    public float percent;
    public float averageSpeed;
    public int retryCount;
    public TransferInfo transferInfo;
    /**
     * firmwareVersion and path have setters but no getters here, so they are read through the
     * public fields.
     */
    public String firmwareVersion;
    public String path;
    public OtaPacket packetInfo;
    public HandlerThread workerThread;
    public String firmwareName;

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getMtu() {
        return mtu;
    }

    public float getProgress() {
        return progress;
    }

    public String getFirmwareName(){
        return firmwareName;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Replacing the device does not refresh address or deviceName, so those need setAddress and
     * setDeviceName.
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setTimeoutTimer(CountDownTimer timeoutTimer) {
        this.timeoutTimer = timeoutTimer;
    }

    public void setOtaEvent(OtaEvent otaEvent) {
        this.otaEvent = otaEvent;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }


    public void setTransferInfo(TransferInfo transferInfo) {
        this.transferInfo = transferInfo;
    }

    public void setPacketInfo(OtaPacket packetInfo) {
        this.packetInfo = packetInfo;
    }

    public void setWorkerThread(HandlerThread workerThread) {
        this.workerThread = workerThread;
    }


    public BluetoothGatt getGatt() {
        return this.gatt;
    }

    public String getAddress() {
        return this.address;
    }

    public CountDownTimer getTimeoutTimer() {
        return timeoutTimer;
    }

    public OtaEvent getOtaEvent() {
        return otaEvent;
    }

    public float getPercent() {
        return percent;
    }

    public TransferInfo getTransferInfo() {
        return transferInfo;
    }

    public OtaPacket getPacketInfo() {
        return packetInfo;
    }

    public HandlerThread getWorkerThread(){
        return workerThread;
    }

    public float getAverageSpeed(){
        return averageSpeed;
    }


    public boolean isBusy() {
        return busy;
    }
}
