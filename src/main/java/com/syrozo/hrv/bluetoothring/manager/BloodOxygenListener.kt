/*
 * Implements IQ2Listener with every callback body empty, so waveform, result, progress, success
 * and error events are received and ignored.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.lm.sdk.inter.IQ2Listener

class BloodOxygenListener : IQ2Listener{

    override fun waveformData(
        entity: Byte,
        data0: Byte,
        ppg: String
    ) {
    }

    override fun resultData(bo: Int, pps: Int, pi: Int) {

    }

    override fun success() {

    }

    override fun progress(progress: Int) {
    }

    override fun error(code: Int) {


    }
}
