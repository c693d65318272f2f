/*
 * Event carrying a connect flag; open so subclasses can extend it.
 */
package com.syrozo.hrv.event

open class BluetoothEvent(val connect: Boolean)
