/*
 * Reports the device's Bluetooth adapter on/off state to the given callback, both on request and
 * as it changes. getState reads the adapter directly, while the broadcast receiver turns adapter
 * state-change extras into BleState values for the callback. startListening must run before
 * stopListening, because Android throws when unregistering a receiver that was never registered.
 */
package com.galnevo.zoniz.repository

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BluetoothClientListener(private val context: Context, val bluetoothCallback: BluetoothCallback){
    /**
     * Null on devices without Bluetooth, which getState reports as STATE_ERROR.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    interface BluetoothCallback {
        enum class BleState{
            STATE_ON, STATE_OFF, STATE_ERROR
        }
        fun onStateChanged(state: BleState)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR)
            // Transitional states such as turning on or off match no branch and trigger no
            // callback; an intent lacking the extra defaults to ERROR and is reported as
            // STATE_ERROR.
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    bluetoothCallback.onStateChanged(BluetoothCallback.BleState.STATE_OFF)
                }
                BluetoothAdapter.STATE_ON -> {
                    bluetoothCallback.onStateChanged(BluetoothCallback.BleState.STATE_ON)
                }
                BluetoothAdapter.ERROR -> {
                    bluetoothCallback.onStateChanged(BluetoothCallback.BleState.STATE_ERROR)
                }
            }
        }
    }

    fun getState(): BluetoothCallback.BleState {
        bluetoothAdapter ?: return BluetoothCallback.BleState.STATE_ERROR
        return when (bluetoothAdapter.isEnabled) {
            true -> BluetoothCallback.BleState.STATE_ON
            false -> BluetoothCallback.BleState.STATE_OFF
        }
    }

    fun startListening() = context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    fun stopListening() = context.unregisterReceiver(receiver)
}
