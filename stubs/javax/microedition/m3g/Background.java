/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class Background extends Object3D {
    private boolean colorClear = true;
    private boolean depthClear = true;

    public void setColorClearEnable(boolean enable) {
        colorClear = enable;
    }

    public void setDepthClearEnable(boolean enable) {
        depthClear = enable;
    }
}
