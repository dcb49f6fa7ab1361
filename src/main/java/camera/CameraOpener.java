package camera;

import android.hardware.Camera;
import android.util.Log;

import com.google.zxing.client.android.camera.open.CameraFacing;

/**
 * Opens either the requested camera or, without a request, the first back-facing
 * camera, falling back to camera #0 if no camera faces back.
 */
public final class CameraOpener {

    private static final String TAG = "da.b";

    /**
     * @param index The index of camera to open, or a negative value to open the
     *              first back-facing camera. If index is no valid camera index,
     *              then the open will fail.
     * @return {@link OpenCamera} object representing the camera, or {@code null}
     *         if no camera could be opened
     */
    public static OpenCamera open(final int index) {
        // With zero cameras this returns null before any lookup, so every later branch may assume
        // camera 0 exists.
        final int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }
        // Any negative index means no explicit request. Zero and above is used as given.
        final boolean explicitRequest = index >= 0;
        int index2Open;
        Camera.CameraInfo cameraInfo = null;
        if (!explicitRequest) {
            // No explicit request for a camera. Search for the first back-facing one
            index2Open = 0;
            // Stops at the first back-facing camera. If none faces back, index2Open ends equal to
            // numCameras, which selects the camera 0 fallback below.
            while (index2Open < numCameras) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index2Open, cameraInfo);
                // Maps the platform facing value to the enum by ordinal, so the enum order must
                // match those values.
                if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                    break;
                }
                index2Open++;
            }
        } else {
            // Explicit request for a specific camera. will fail if it doesn't exist.
            index2Open = index;
            // An index at or past numCameras leaves cameraInfo null. The branch below then sets
            // camera to null, so cameraInfo is never read.
            if (index < numCameras) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
            }
        }
        final Camera camera;
        if (index2Open < numCameras) {
            Log.i(TAG, "Opening camera #" + index2Open);
            camera = Camera.open(index2Open);
        } else {
            if (explicitRequest) {
                Log.w(TAG, "Requested camera does not exist: " + index);
                camera = null;
            } else {
                Log.i(TAG, "No camera facing " + CameraFacing.BACK +
                        "; returning camera #0");
                camera = Camera.open(0);
                // Reloads cameraInfo so the returned facing and orientation describe camera 0.
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
            }
        }
        // This is only reached with null when an explicit index was out of range.
        if (camera == null) {
            return null;
        }
        return new OpenCamera(index2Open,
                camera,
                CameraFacing.values()[cameraInfo.facing],
                cameraInfo.orientation);
    }

}
