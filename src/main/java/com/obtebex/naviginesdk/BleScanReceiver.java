/*
 * Takes batched Bluetooth LE scan results delivered by broadcast and passes each device's name,
 * address, signal strength and raw advertisement bytes to the current navigation thread. Results
 * are dropped when no navigation thread exists.
 */
package com.obtebex.naviginesdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class BleScanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int callbackType = intent.getIntExtra("android.bluetooth.le.extra.CALLBACK_TYPE", -1);
        // A missing callback type extra yields -1, and the intent is then ignored.
        if (callbackType != -1) {
            ArrayList<ScanResult> scanResults = intent.getParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
            for (ScanResult result : scanResults) {
                // Because each result has its own try, a failing result, such as one without a
                // scan record, is logged and the rest are still delivered.
                try {
                    BluetoothDevice device = result.getDevice();
                    NavigationThread thread = SdkUtils.getNavigationThread();
                    if (thread != null) thread.storeMeasurement(device.getName(), device.getAddress(), result.getRssi(), result.getScanRecord().getBytes());
                } catch (Throwable e) {
                    DebugLog.log("OBTEBEX_SDK.BLEBroadcastReceiver", 1, Log.getStackTraceString(e));
                }
            }
        }
    }
}
