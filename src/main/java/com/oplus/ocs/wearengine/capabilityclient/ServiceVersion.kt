package com.oplus.ocs.wearengine.capabilityclient

import com.oplus.ocs.wearengine.common.Result

/**
 * The result of CapabilityClient.getServiceVersion().
 */
interface ServiceVersion : Result
