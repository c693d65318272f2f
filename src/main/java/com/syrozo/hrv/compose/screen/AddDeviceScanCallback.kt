/*
 * BLE scan callback with no overrides; only code in the same module can construct it.
 */
package com.syrozo.hrv.compose.screen

import android.bluetooth.le.ScanCallback

class AddDeviceScanCallback internal constructor() : ScanCallback()
