/*
 * Immutable holder pairing an opened Camera with the index it was opened under, its facing and its
 * orientation, as CameraOpener.open builds it. Only the camera, facing and orientation have
 * getters; the index shows up only in toString.
 */
package camera;

import android.hardware.Camera;

import com.google.zxing.client.android.camera.open.CameraFacing;

/**
 * Encapsulates data about a camera, including parameters about its relationship
 * to the device.
 */
public final class OpenCamera {

    private final int id;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(final int id,
                      final Camera camera,
                      final CameraFacing facing,
                      final int orientation) {
        this.id = id;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // Yields text such as "Camera #0 : BACK,90".
        return "Camera #" + id + " : " + facing + ',' + orientation;
    }

}
