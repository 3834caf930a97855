/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
    private VertexArray positions;
    private float positionScale;
    private float[] positionBias;
    private final VertexArray[] texCoords = new VertexArray[2];
    private final float[] texCoordScale = new float[2];
    private int defaultColor = 0xffffffff;

    public void setPositions(VertexArray positions, float scale, float[] bias) {
        this.positions = positions;
        this.positionScale = scale;
        this.positionBias = bias;
    }

    /**
     * The bias argument is ignored here; real M3G keeps it and reads it back.
     */
    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
        this.texCoords[index] = texCoords;
        this.texCoordScale[index] = scale;
    }

    public void setDefaultColor(int argb) {
        defaultColor = argb;
    }
}
