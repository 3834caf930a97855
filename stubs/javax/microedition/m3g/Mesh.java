/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class Mesh extends Node {
    private final VertexBuffer vertices;
    private final TriangleStripArray triangles;
    private final Appearance[] appearances;

    public Mesh(VertexBuffer vertices, TriangleStripArray triangles, Appearance appearance) {
        if (vertices == null || triangles == null)
            throw new NullPointerException();
        this.vertices = vertices;
        this.triangles = triangles;
        this.appearances = new Appearance[] { appearance };
    }

    public int getSubmeshCount() {
        return appearances.length;
    }

    public Appearance getAppearance(int index) {
        return appearances[index];
    }

    public void setAppearance(int index, Appearance appearance) {
        appearances[index] = appearance;
    }

    public VertexBuffer getVertexBuffer() {
        return vertices;
    }
}
