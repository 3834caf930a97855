/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

/** A 4x4 matrix, row by row. */
public class Transform {
    private final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++)
            m[i] = (i % 5 == 0) ? 1 : 0;
    }

    public void set(Transform transform) {
        System.arraycopy(transform.m, 0, m, 0, 16);
    }

    public void set(float[] matrix) {
        System.arraycopy(matrix, 0, m, 0, 16);
    }

    /** this = this * T(tx, ty, tz) */
    public void postTranslate(float tx, float ty, float tz) {
        for (int r = 0; r < 16; r += 4)
            m[r + 3] += m[r] * tx + m[r + 1] * ty + m[r + 2] * tz;
    }

    /** this = this * S(sx, sy, sz) */
    public void postScale(float sx, float sy, float sz) {
        for (int r = 0; r < 16; r += 4) {
            m[r] *= sx;
            m[r + 1] *= sy;
            m[r + 2] *= sz;
        }
    }
}
