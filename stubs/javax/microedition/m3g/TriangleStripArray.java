/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class TriangleStripArray extends Object3D {
    private final int[] indices;
    private final int[] stripLengths;

    public TriangleStripArray(int[] indices, int[] stripLengths) {
        this.indices = (int[]) indices.clone();
        this.stripLengths = (int[]) stripLengths.clone();
    }
}
