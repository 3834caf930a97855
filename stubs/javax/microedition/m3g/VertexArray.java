/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class VertexArray extends Object3D {
    private final int components;
    private final byte[] bytes;
    private final short[] shorts;

    /** componentSize is 1 for byte and 2 for short values. */
    public VertexArray(int numVertices, int numComponents, int componentSize) {
        components = numComponents;
        // M3G rejects other sizes; here both arrays stay null.
        bytes = componentSize == 1 ? new byte[numVertices * numComponents] : null;
        shorts = componentSize == 2 ? new short[numVertices * numComponents] : null;
    }

    public void set(int firstVertex, int numVertices, byte[] values) {
        System.arraycopy(values, 0, bytes, firstVertex * components, numVertices * components);
    }

    public void set(int firstVertex, int numVertices, short[] values) {
        System.arraycopy(values, 0, shorts, firstVertex * components, numVertices * components);
    }
}
