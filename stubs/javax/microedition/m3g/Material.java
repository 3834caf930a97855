/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class Material extends Object3D {
    public static final int SPECULAR = 8192;

    /** No colour is ever set here, so each reads back as black. */
    public int getColor(int target) {
        return 0;
    }
}
