package com.oplus.ocs.wearengine.capabilityclient

import com.oplus.ocs.wearengine.common.Result

/**
 * The result of CapabilityClient.getBindDeviceList().
 */
interface BindDeviceList : Result
