/*
 * Holds the M3G Graphics3D singleton in a static field that the camera and mesh classes render
 * through. It also keeps one Background, reused by every instance, which clears only depth and
 * leaves 2D content already on the target.
 */
package TelviNex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;

public class JSRDevice extends AEDevice
{
    public static Graphics3D device;
    private static Background bg;

    public JSRDevice()
    {
        device = Graphics3D.getInstance();
        if (bg == null)
        {
            bg = new Background();
            bg.setColorClearEnable(false);
            bg.setDepthClearEnable(true);
        }
    }

    public void bind(Graphics g)
    {
        try
        {
            // If binding throws, releaseTarget is called and the exception is not passed on.
            device.bindTarget(g);
        }
        catch (Exception e)
        {
            device.releaseTarget();
        }
    }

    public void flush()
    {
        try
        {
            // Graphics3D.clear needs a bound target; any exception here is ignored.
            device.clear(bg);
        }
        catch (Exception e)
        {
        }
    }

    public void unbind(Graphics g)
    {
        device.releaseTarget();
    }
}
