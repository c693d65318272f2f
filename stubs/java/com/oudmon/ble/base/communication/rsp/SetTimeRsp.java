// Stand-in for the deviceType 1 ring SDK (com.oudmon.ble, not served): called members only, answered
// by the stand-in ring (standin.ring.StandInRing).
package com.oudmon.ble.base.communication.rsp;

/** The ring's answer to a time set: which measurements it supports. */
public class SetTimeRsp extends BaseRspCmd {
    public boolean mSupportHrv;
    public boolean mSupportTemperature;
    public boolean mSupportBloodOxygen;
    public boolean mSupportBloodPressure;
}
