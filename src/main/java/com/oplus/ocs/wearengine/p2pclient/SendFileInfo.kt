package com.oplus.ocs.wearengine.p2pclient

import com.oplus.ocs.wearengine.common.Result

/**
 * The result of P2pClient.sendFile.
 */
interface SendFileInfo : Result
