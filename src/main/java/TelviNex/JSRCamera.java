/*
 * Wraps an M3G Camera for the engine's camera base class: setPerspective forwards the settings to
 * the base and builds the Camera's projection, and setCamera hands the camera to the shared
 * Graphics3D.
 */
package TelviNex;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public class JSRCamera extends AECamera
{
    public Camera cam;
    private static Transform t = new Transform();
    
    public JSRCamera(int dWidth, int dHeight, int fov, int near, int far)
    {
        super(dWidth, dHeight, fov, near, far);
    }

    public JSRCamera(int dWidth, int dHeight)
    {
        super(dWidth, dHeight);
    }

    public void setPerspective(int fov, int near, int far)
    {
        float aspectRatio = 0.8f;

        super.setPerspective(fov, near, far);
        if (cam == null)
        {
            cam = new Camera();
        }
        if (dWidth != 0 && dHeight != 0)
        {
            aspectRatio = (dWidth / (float)dHeight);
        }
        // Camera takes degrees, so fov is scaled by 0.087890625: 512 gives 45. The aspect falls
        // back to 0.8 when either stored dimension is 0.
        cam.setPerspective(fov * .087890625f, aspectRatio, near, far);
    }

    /**
     * cam stays null until setPerspective runs. t is an unmodified Transform shared by all
     * instances, and nothing happens before a JSRDevice exists.
     */
    public void setCamera()
    {
        if (JSRDevice.device != null)
        {
            JSRDevice.device.setCamera(cam, t);
        }
    }
}
