/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;
    public static final int ALPHA_ADD = 65;
    public static final int REPLACE = 68;

    private int blending = REPLACE;
    private boolean depthTest = true;
    private boolean depthWrite = true;

    public void setBlending(int mode) {
        // Unlike M3G, any mode is accepted.
        blending = mode;
    }

    public void setDepthTestEnable(boolean enable) {
        depthTest = enable;
    }

    public void setDepthWriteEnable(boolean enable) {
        depthWrite = enable;
    }

}
