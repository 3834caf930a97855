/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
    public static final int CULL_BACK = 160;
    public static final int CULL_NONE = 162;
    public static final int SHADE_FLAT = 164;

    private int culling = CULL_BACK;
    /**
     * 0 here; M3G starts at SHADE_SMOOTH.
     */
    private int shading;
    private boolean perspectiveCorrection;

    public void setCulling(int mode) {
        culling = mode;
    }

    public void setShading(int mode) {
        shading = mode;
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
        perspectiveCorrection = enable;
    }
}
