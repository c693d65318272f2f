package com.lm.sdk.inter;

/**
 * 蓝牙断开连接
 */
public interface BluetoothConnectCallback {

    /**
     * 蓝牙断开连接
     * @param mac 断开的mac地址
     */
    public void onConnectReceived(String mac);
}
