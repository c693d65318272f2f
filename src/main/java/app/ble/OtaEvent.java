/*
 * Events and error outcomes that a BleDevice holds in its otaEvent field during connection and
 * firmware update. That field starts as null, not None, until setOtaEvent or a direct assignment
 * fills it.
 */
package app.ble;

public enum OtaEvent {
    None,
    BLENOTActive,
    BLEActive,
    LastTaskNotEnd,
    UnexpectedConnection,
    ChangeFileFail,
    UnbelievableError,
    OTAEnd,
    RESCANStart,
    RESCANDevice,
    DeviceConnecting,
    Reconnection,
    DeviceDisconnected,
    ServicesDiscovering,
    SLBOTAConfirm,
    SBHAppConfirm,
    SBHOTAConfirm,
    SLBDeviceReady,
    SBHAppDeviceReady,
    SBHOTADeviceReady,
    OTADataOver,
    OTACheckFail,
    SBHAppOver,
    SBHOTAChangeComplete,
    OnOTAUpgrade,
    OTAComplete,
    OTAServiceNotFound,
    DeviceConnectFail,
    OTAServiceConfuse,
    CharacteristicError,
    MTUConflict,
    NotifyEnableError,
    OTAResponseError,
    FirmwareCheckFailed,
    NOMACAddress
}
