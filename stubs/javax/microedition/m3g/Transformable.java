/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private final Transform transform = new Transform();

    /** A null transform resets to identity. */
    public void setTransform(Transform transform) {
        if (transform == null)
            this.transform.setIdentity();
        else
            this.transform.set(transform);
    }

    /** Translation, orientation and scale are never set apart here, so the composite is the transform. */
    public void getCompositeTransform(Transform transform) {
        transform.set(this.transform);
    }
}
