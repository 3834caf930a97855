package TelviNex;

/**
 * child class of node interface for holding group of objects
 */
public class AEGroup extends AEGraphNode {
    // A child with 'next'
    protected AEGraphNode child = null;

    /**
     * Add new children to this group. This is better method then using
     * 'setParent' from child node.
     * 
     * @param child group member
     */
    public void addChild(AEGraphNode child) {
        // A null child is ignored. Children are prepended, so iteration runs from newest to
        // oldest. The child must not already be in any child list, since only its next field is
        // rewritten.
        if (child != null) {
            // Set this as parent
            child.parent = this;

            // Add children to list
            child.next = this.child;
            this.child = child;

            // Notify update
            transformUpdate = true;
            // Setting this group's transformUpdate makes the next update() pass true to every
            // child, so the new child recomputes world against this parent.
            notifyUpdate();
        }
    }

    /**
     * Remove a children from child list
     * 
     * @param child group member
     */
    public void removeChild(AEGraphNode child) {
        // Does nothing for null, an empty list, or a node that is not a child here. No update is
        // flagged, so the bounding sphere keeps the removed child's extent until this group
        // updates again.
        if (child == null || this.child == null)
            return;

        if (child == this.child) {
            this.child = this.child.next;

            // Remove parent reference and next...
            child.parent = null;
            child.next = null;
        } else {
            for (AEGraphNode n = this.child; n != null; n = n.next) {
                if (n.next == child) {
                    n.next = n.next.next;

                    // Remove parent reference and next...
                    child.parent = null;
                    child.next = null;
                    return;
                }
            }
        }
    }

    /**
     * Get linked list of all children in this group
     * 
     * @return linked list of children
     */
    public AEGraphNode getChild() {
        return child;
    }

    /**
     * Compute all rendering tasks before any rendering will return change nodes
     * order for optimization
     * 
     * @param camera
     *            used camera
     * @param renderer renderer
     */
    public void prerender(AECamera camera, AERenderer renderer) {
        // An invisible group, or one whose sphere is outside the frustum, skips its whole subtree.
        // The group's sphere therefore has to enclose all its children.
        if (isVisible && camera.isInFrustum(boundingSphere))
            for (AEGraphNode n = child; n != null; n = n.next)
                n.prerender(camera, renderer);
    }

    /**
     * Update translation, rotation, scaling.
     * 
     * @param transformUpdate parent changed transform or not 
     */
    public void update(boolean transformUpdate) {
        // Check for changes in hierarchy
        if (pathUpdate || transformUpdate) {
            // Check for changes - multiplication is expensive
            if (this.transformUpdate || transformUpdate) {
                // Update transformation matrix
                if (parent != null)
                    world = parent.world.multiply(local, world);
                else
                    world.set(local);
            }

            // Update all my children
            for (AEGraphNode n = child; n != null; n = n.next)
                n.update(this.transformUpdate || transformUpdate);

            // Update my bounding sphere
            boundingSphere.set(world.getPositionX(), world.getPositionY(),
                    world.getPositionZ(), 0);

            // Compute bounding sphere radius from children spherees
            for (AEGraphNode n = child; n != null; n = n.next)
                boundingSphere.add(n.boundingSphere);

            // Reset path update flag
            pathUpdate = false;
            // Cleared only after the children loop, which reads this flag to decide whether the
            // children recompute world. The sphere above is built from children already updated in
            // that loop.
            this.transformUpdate = false;
        }
    }

    protected String toString(String in, int level) {
        for (int i = 0; i < level; i++)
            in += "  ";

        in += "group\n";

        // Children are printed one indent level deeper than the group.
        level++;

        // List all children
        for (AEGraphNode n = child; n != null; n = n.next)
            in = n.toString(in, level);

        return in;
    }

    /**
     * Set animation range
     * 
     * @param start_frame start frame number
     * @param stop_frame final frame number
     */
    public void setAnimRange(int start_frame, int stop_frame) {
        for (AEGraphNode n = child; n != null; n = n.next)
            n.setAnimRange(start_frame, stop_frame);
    }

    /**
     * Start animation. Function doesn't restart animation but continue
     * @param mode animation mode ANIM_ONCE or ANIM_LOOP
     */
    public void playAnim(byte mode) {
        for (AEGraphNode n = child; n != null; n = n.next)
            n.playAnim(mode);
    }

    /**
     * Stop animation update when animation update isn't playing this function
     * do noting
     */
    public void stopAnim() {
        for (AEGraphNode n = child; n != null; n = n.next)
            n.stopAnim();
    }

    public void stopAnim(int frame) {
        for (AEGraphNode n = child; n != null; n = n.next)
            n.stopAnim(frame);
    }

    /**
     * Check any animation status
     * 
     * @return true when animation is running otherwise false
     */
    public boolean isPlaying() {
        // Visits every child instead of stopping at the first playing one. Returns false for an
        // empty group.
        boolean result = false;

        // Check all nodes
        for (AEGraphNode n = child; n != null; n = n.next)
            result |= n.isPlaying();

        return result;
    }

    public void release() {
        // super.release() first frees the following siblings, then the children below are freed;
        // both paths recurse.
        super.release();

        // Release children
        if (child != null)
            child.release();
        child = null;
    }
}
