/*
 * Declares an empty class with no members, parameters or behaviour.
 */
package com.syrozo.hrv.bluetoothring.manager

class OldSleepData
