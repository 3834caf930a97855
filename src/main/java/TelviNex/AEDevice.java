package TelviNex;

import javax.microedition.lcdui.Graphics;

/**
 * The 3D output: bound to a Graphics for a frame, flushed after each rendering layer.
 */
public abstract class AEDevice
{
  public abstract void bind(Graphics g);

  public abstract void unbind(Graphics g);

  public abstract void flush();


  /**
   * Always a JSRDevice; callers only see the abstract type.
   */
  public static AEDevice create()
  {
    return new JSRDevice();
  }
}
