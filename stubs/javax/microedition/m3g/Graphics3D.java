/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class Graphics3D {
    private static Graphics3D instance;
    private Object target;
    private Camera camera;
    private final Transform cameraTransform = new Transform();

    private Graphics3D() {
    }

    public static Graphics3D getInstance() {
        if (instance == null)
            instance = new Graphics3D();
        return instance;
    }

    /** Binds an lcdui Graphics; a second bind before releaseTarget is refused. */
    public void bindTarget(Object target) {
        if (target == null)
            throw new NullPointerException("target");
        if (this.target != null)
            throw new IllegalStateException("a target is already bound");
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void clear(Background background) {
        if (target == null)
            throw new IllegalStateException("no target bound");
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        if (transform == null)
            cameraTransform.setIdentity();
        else
            cameraTransform.set(transform);
    }

    /** Draws nothing. */
    public void render(Node node, Transform transform) {
        // Unlike M3G, which throws IllegalStateException, this accepts a call with no target
        // bound.
        if (node == null)
            throw new NullPointerException("node");
    }
}
