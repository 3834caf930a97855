package TelviNex;

/**
 * Abstract class for any graphics entity. Described methods apply to all graph
 * nodes, e.g. group or mesh entities. Notice that default state of visibility
 * is *true*.
 */
public abstract class AEGraphNode {
    /**
     * Animation modes passed to playAnim(). This base class ignores them, and AEGroup forwards
     * them unchanged to its children.
     */
    static public final byte ANIM_ONCE = 1;
    static public final byte ANIM_LOOP = 2;

    /**
     * Null for a root node. update() then copies local into world instead of multiplying by the
     * parent's world.
     */
    protected AEGroup parent = null;
    /**
     * Next sibling in the parent's singly linked child list, whose head is AEGroup.child. Null
     * ends the list.
     */
    protected AEGraphNode next;
    protected boolean isVisible = true;
    /**
     * Set when local changes. It tells update() to recompute world for this node and, through the
     * argument passed down, for its whole subtree.
     */
    protected boolean transformUpdate;
    /**
     * notifyUpdate() sets this on this node and on every ancestor, so an update() started at the
     * root descends only into branches that changed.
     */
    protected boolean pathUpdate;
    protected AETransform local = new AETransform();
    protected AETransform world = new AETransform();
    protected AEBoundingSphere boundingSphere = new AEBoundingSphere();

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Both flags start true so the first update() computes world and the bounding sphere even if
     * no transform method was ever called.
     */
    public AEGraphNode() {
        transformUpdate = true;
        pathUpdate = true;

    }

    /**
     * Prepends this node to the parent's child list. parent must be non-null. The node must not
     * already be in another child list, since only next is rewritten here. Unlike
     * AEGroup.addChild, no update flag is set.
     */
    public void setParent(AEGroup parent) {
        // First of all, insert node to parent's child list
        next = parent.child;
        parent.child = this;

        // Next set parent reference
        this.parent = parent;
    }

    /**
     * @return parent or NULL if node has no parent
     */
    public AEGroup getParent() {
        return parent;
    }

    /**
     * @return the next in the parent's child sibling list.
     */
    public AEGraphNode getNext() {
        return next;
    }

    /**
     * compute all rendering tasks before any rendering will return change nodes
     * order for optimization
     * 
     * @param camera
     *            used camera
     * @param renderer renderer
     */
    public abstract void prerender(AECamera camera, AERenderer renderer);

    /**
     * update positions, rotations, scalings or any animation
     */
    public abstract void update(boolean transformUpdate);

    /**
     * Walks up to the root, marking the path; the cost grows with the node's depth. Ancestors get
     * pathUpdate only, not transformUpdate, so their own world matrices are not recomputed.
     */
    protected void notifyUpdate() {
        pathUpdate = true;
        if (parent != null)
            parent.notifyUpdate();
    }

    /**
     * @return node's bounding sphere
     */
    public AEBoundingSphere getBoundingSphere() {
        return boundingSphere;
    }

    /**
     * return structure of tree starting from this node
     */
    public String toString() {
        return toString("", 0);
    }

    protected abstract String toString(String in, int level);

    /**
     * translate node local position relative to its parent
     * 
     * @param tx location translate in x axis
     * @param ty location translate in y axis
     * @param tz location translate in z axis
     */
    public void translate(int tx, int ty, int tz) {
        // Every mutator follows this pattern. It changes local, sets transformUpdate so the next
        // update() rebuilds world, then calls notifyUpdate() so the ancestors' update() reaches
        // this node. Skipping either step leaves world stale.
        local.translate(tx, ty, tz);
        transformUpdate = true;
        notifyUpdate();
    }

    public void translate(AEVector3D pos) {
        local.translate(pos);
        transformUpdate = true;
        notifyUpdate();
    }

    public void setTranslation(int tx, int ty, int tz) {
        local.setTranslation(tx, ty, tz);
        transformUpdate = true;
        notifyUpdate();
    }

    public void setTranslation(AEVector3D pos) {
        local.setTranslation(pos);
        transformUpdate = true;
        notifyUpdate();
    }

    /**
     * move node to it's local Z with step size
     * 
     * @param step
     *            step size
     */
    public void moveForward(int step) {
        local.moveForward(step);
        transformUpdate = true;
        notifyUpdate();
    }

    /**
     * Move node to it's local X with step size
     * 
     * @param step
     *            step size
     */
    public void strafe(int step) {
        local.strafe(step);
        transformUpdate = true;
        notifyUpdate();
    }

    /**
     * @param result
     *            output vector result
     * @return node position relative to parent
     */
    public AEVector3D getPosition(AEVector3D result) {
        return local.getPosition(result);
    }

    /**
     * @param result
     *            output vector result
     * @return node world position
     */
    public AEVector3D getWorldPosition(AEVector3D result) {
        // World values are only as fresh as the last update() pass. After a mutator they still
        // show the old transform until update() runs.
        return world.getPosition(result);
    }

    /**
     * @return node position relative to parent
     */
    public AEVector3D getPosition() {
        return local.getPosition();
    }

    /** @return node world position */
    public AEVector3D getWorldPosition() {
        return world.getPosition();
    }

    /**
     * @return x component of node position relative to parent
     */
    public int getPositionX() {
        return local.getPositionX();
    }

    /** @return  x component of node position */
    public int getWorldPositionX() {
        return world.getPositionX();
    }

    /**
     * @return y component of node position relative to parent
     */
    public int getPositionY() {
        return local.getPositionY();
    }

    /** @return  y component of node position */
    public int getWorldPositionY() {
        return world.getPositionY();
    }

    /**
     * @return z component of node position relative to parent
     */
    public int getPositionZ() {
        return local.getPositionZ();
    }

    /** @return  z component of node position */
    public int getWorldPositionZ() {
        return world.getPositionZ();
    }

    /**
     * @return x component of node direction relative to parent
     */
    public int getDirectionX() {
        return local.getDirectionX();
    }

    /**
     * @return y component of node direction relative to parent
     */
    public int getDirectionY() {
        return local.getDirectionY();
    }

    /**
     * @return z component of node direction relative to parent
     */
    public int getDirectionZ() {
        return local.getDirectionZ();
    }

    /** @return x component of world rotated node direction */
    public int getWorldDirectionX() {
        return world.getDirectionX();
    }

    /** @return y component of world rotated node direction */
    public int getWorldDirectionY() {
        return world.getDirectionY();
    }

    /** @return z component of world rotated node direction */
    public int getWorldDirectionZ() {
        return world.getDirectionZ();
    }

    public AEVector3D getDirection(AEVector3D result) {
        return local.getDirection(result);
    }

    public AEVector3D getWorldDirection(AEVector3D result) {
        return world.getDirection(result);
    }

    public AEVector3D getDirection() {
        return local.getDirection();
    }

    public AEVector3D getWorldDirection() {
        return world.getDirection();
    }

    public AEVector3D getUpVector(AEVector3D result) {
        return local.getUpVector(result);
    }

    public AEVector3D getWorldUpVector(AEVector3D result) {
        return world.getUpVector(result);
    }

    /**
     * @return local up vector
     */
    public AEVector3D getUpVector() {
        return local.getUpVector();
    }

    /** @return world space up vector of node */
    public AEVector3D getWorldUpVector() {
        return world.getUpVector();
    }

    /**
     * @param result
     *            output vector
     * @return local right vector
     */
    public AEVector3D getRightVector(AEVector3D result) {
        return local.getRightVector(result);
    }

    /**
     * @param result
     *            output vector
     * @return world right vector
     */
    public AEVector3D getWorldRightVector(AEVector3D result) {
        return world.getRightVector(result);
    }

    /** @return local right vector */
    public AEVector3D getRightVector() {
        return local.getRightVector();
    }

    /** @return x component of local right vector */
    public int getRightX() {
        return local.getRightX();
    }

    /** @return y component of local right vector */
    public int getRightY() {
        return local.getRightY();
    }

    /** @return z component of local right vector */
    public int getRightZ() {
        return local.getRightZ();
    }

    /** @return right vector of node in world space */
    public AEVector3D getWorldRightVector() {
        return world.getRightVector();
    }

    /** @return x component of right vector of node in world space */
    public int getWorldRightX() {
        return world.getRightX();
    }

    /** @return y component of right vector of node in world space */
    public int getWorldRightY() {
        return world.getRightY();
    }

    /** @return z component of right vector of node in world space */
    public int getWorldRightZ() {
        return world.getRightZ();
    }

    /**
     * @return x component of up vector from transform matrix
     */
    public int getWorldUpX() {
        return world.getUpX();
    }

    /**
     * @return y component of up vector from transform matrix
     */
    public int getWorldUpY() {
        return world.getUpY();
    }

    /**
     * @return z component of up vector from transform matrix
     */
    public int getWorldUpZ() {
        return world.getUpZ();
    }

    /**
     * Set node rotation ordering. This is useful primary for character nodes.
     * 
     * @param rot new rotation ordering(AETransform.ROT_XYZ or AETransform.ROT_ZYX)
     */
    public void setRotationOrdering(short rot) {
        // Applied to both transforms so world keeps the same ordering as local. No update flag is
        // set here.
        local.setRotationOrdering(rot);
        world.setRotationOrdering(rot);
    }

    /**
     * rotate node local position relative to its parent
     * 
     * @param rx rotation component in x axis (pitch)
     * @param ry rotation component in y axis (yaw)
     * @param rz rotation component in z axis (roll)
     */
    public void rotate(int rx, int ry, int rz) {
        local.rotate(rx, ry, rz);
        transformUpdate = true;
        notifyUpdate();
    }

    public void setRotation(int rx, int ry, int rz) {
        local.setRotation(rx, ry, rz);
        transformUpdate = true;
        notifyUpdate();
    }

    /**
     * @param result
     *            output vector result
     * @return rotation of node relative to parent
     */
    public AEVector3D getRotation(AEVector3D result) {
        return local.getRotation(result);
    }

    /**
     * @return local rotation quaternion
     */
    public AEQuaternion getRotationQ() {
        return local.getRotationQ();
    }

    public AEVector3D getWorldRotation(AEVector3D result) {
        return world.getRotation(result);
    }

    /**
     * @return local rotation of node
     */
    public AEVector3D getRotation() {
        return local.getRotation();
    }

    /**
     * @return x component of local rotation of node
     */
    public int getRotationX() {
        return local.getRotationX();
    }

    /**
     * @return y component of local rotation of node
     */
    public int getRotationY() {
        return local.getRotationY();
    }

    /**
     * @return z component of local rotation of node
     */
    public int getRotationZ() {
        return local.getRotationZ();
    }

    /** @return world rotation of node */
    public AEVector3D getWorldRotation() {
        return world.getRotation();
    }

    public void setRotation(int x, int y, int z, int w) {
        local.setRotation(x, y, z, w);
        transformUpdate = true;
        notifyUpdate();
    }

    public void setRotation(AEQuaternion q) {
        local.setRotation(q);
        transformUpdate = true;
        notifyUpdate();
    }

    public AEQuaternion getRotationQ(AEQuaternion result) {
        return local.getRotationQ(result);
    }

    public AEQuaternion getWorldRotation(AEQuaternion result) {
        return world.getRotationQ(result);
    }

    /**
     * scale node relative to its parent
     * 
     * @param sx scaling component in x axis
     * @param sy scaling component in y axis
     * @param sz scaling component in z axis
     */
    public void scale(int sx, int sy, int sz) {
        local.scale(sx, sy, sz);
        transformUpdate = true;
        notifyUpdate();
    }

    public void setScaling(int sx, int sy, int sz) {
        local.setScaling(sx, sy, sz);
        transformUpdate = true;
        notifyUpdate();
    }

    public AEVector3D getScaling(AEVector3D result) {
        return local.getScaling(result);
    }

    public AEVector3D getWorldScaling(AEVector3D result) {
        return world.getScaling(result);
    }

    public AEVector3D getScaling() {
        return local.getScaling();
    }

    public AEVector3D getWorldScaling() {
        return world.getScaling();
    }

    /**
     * Returns the node's own transform object. Changing it directly sets no update flags, so world
     * keeps its old value until some mutator or a parent change triggers update().
     */
    public AETransform getLocalTransform() {
        return local;
    }

    public AETransform getWorldTransform() {
        return world;
    }

    /**
     * The local object is kept and only its contents are set from transform, so references from
     * getLocalTransform() still point at the live transform.
     */
    public void setLocalTransform(AETransform transform) {
        local.set(transform);
        transformUpdate = true;
        notifyUpdate();
    }

    public AETransform getInverse(AETransform result) {
        return local.getInverse(result);
    }

    public AETransform getWorldInverse(AETransform result) {
        return world.getInverse(result);
    }

    public AETransform getInverse() {
        return local.getInverse();
    }

    public AETransform getWorldInverse() {
        return world.getInverse();
    }

    public void setRotationMatrix(AEVector3D right, AEVector3D up, AEVector3D dir) {
        local.setRotationMatrix(right, up, dir);
        transformUpdate = true;
        notifyUpdate();
    }

    /**
     * Get transform matrix of this node
     * 
     * @param matrix
     *            int array for matrix result (size 12)
     */
    public void getMatrix4x3I(int[] matrix) {
        // Matrix getters without "World" in the name read the transform relative to the parent.
        // The getWorldMatrix variants read the result of the last update().
        local.getMatrix4x3I(matrix);
    }

    public void getMatrix4x4I(int[] matrix) {
        local.getMatrix4x4I(matrix);
    }

    public void getMatrix4x3F(float[] matrix) {
        local.getMatrix4x3F(matrix);
    }

    public void getMatrix4x4F(float[] matrix) {
        local.getMatrix4x4F(matrix);
    }

    public void getWorldMatrix4x3I(int[] matrix) {
        world.getMatrix4x3I(matrix);
    }

    public void getWorldMatrix4x4I(int[] matrix) {
        world.getMatrix4x4I(matrix);
    }

    public void getWorldMatrix4x3F(float[] matrix) {
        world.getMatrix4x3F(matrix);
    }

    public void getWorldMatrix4x4F(float[] matrix) {
        world.getMatrix4x4F(matrix);
    }

    /**
     * set animation range
     * 
     * @param start_frame start frame number
     * @param stop_frame final frame number
     */
    public void setAnimRange(int start_frame, int stop_frame) {}

    /**
     * Start animation with current range set by setAnimRange()
     * @param mode animation mode ANIM_ONCE or ANIM_LOOP
     */
    public void playAnim(byte mode) {}

    /**
     * stop animation update when animation update isn't playing this function do
     * noting
     */
    public void stopAnim() {}

    /**
     * A no-op like stopAnim(); AEGroup forwards the frame to every child.
     */
    public void stopAnim(int frame) {}

    /**
     * Check animation status
     * 
     * @return TRUE when animation is running otherwise FALSE
     */
    public boolean isPlaying() {
        // Nodes without animation report not playing and frame 0. The animation methods above do
        // nothing unless a subclass overrides them.
        return false;
    }

    /**
     * Return current animation frame
     * 
     * @return actual frame
     */
    public int getCurrentFrame() {
        return 0;
    }

    /**
     * After release the node cannot be used: local, world and boundingSphere are null, so any
     * transform call throws NullPointerException. It also releases every following sibling through
     * next, recursively, so the recursion depth grows with the number of siblings after this node.
     * The parent's child field is not touched.
     */
    public void release() {
        // Release bounding sphere
        boundingSphere = null;

        // Release matrices
        local = null;
        world = null;

        // Disconnect from parent as a child
        parent = null;

        // Delete list of neighbours
        if (next != null)
            next.release();
        next = null;
    }
}
