package TelviNex;

/**
 * The look at constraint makes the specified graph node aim at any other
 * graph node taking it in the world space.
 */
public class AELookAtConstraint implements AEConstraint {
    protected AEGraphNode target;
    protected AEGraphNode target_root;
    protected AEGraphNode node;
    /**
     * Shared by all instances, so update() calls of different constraints must not run at the same
     * time.
     */
    protected static AEVector3D tmp1,tmp2,tmp3;
    protected AEVector3D upVector;
    protected boolean isActive;

    /** 
     * Constructs the default look at constraint 
     * for the given node
     *  
     * @param target the node which will be targeted by this constraint
     * @param node the node which should be constrained
     */
    public AELookAtConstraint(AEGraphNode target, AEGraphNode node) {
        this(target, node, null);
    }

    /**
     * Constructs the upVectored look at constraint 
     * for the given node
     * 
     * @param target the node which will be targeted by this constraint
     * @param node the node which should be constrained
     * @param upVector a constant upVector which has to be uniform in all world
     */
    public AELookAtConstraint(AEGraphNode target, AEGraphNode node,
            AEVector3D upVector) {
        this.target = target;
        this.node = node;
        isActive = true;
        this.upVector = upVector;
        // Normalizes the caller's vector object itself, because the field holds the same
        // reference. setUpVector() does the same.
        if (upVector != null)
            this.upVector.normalize();
        if (tmp1 == null)
            tmp1 = new AEVector3D();
        if (tmp2 == null)
            tmp2 = new AEVector3D();
        if (tmp3 == null)
            tmp3 = new AEVector3D();

        // Find and update target's roots
        if (target != null) {
            target_root = target;
            while (target_root.getParent() != null)
                target_root = target_root.getParent();
        }

        // Target root needs no separate update when node shares it
        AEGraphNode node_root = node;
        // node must be non-null; it is dereferenced here even when target is null.
        while (node_root.getParent() != null)
            node_root = node_root.getParent();
        if (node_root == target_root)
            target_root = null;
    }

    /**
     * Sets the target to which this look at constraint gets looking
     * 
     * @param target the node which will be targeted
     */
    public void setTarget(AEGraphNode target) {
        // target_root is computed only in the constructor. Neither this method nor setNode()
        // changes it.
        this.target = target;
    }

    /**
     * Sets a node which will be looking on the target
     * 
     * @param node the node which should be looked
     */
    public void setNode(AEGraphNode node) {
        this.node = node;
    }

    /**
     * Sets a vectored upVector which has always to be orthogonal to the 
     * view vector and has to define the same angles to target up vector
     * 
     * @param upVector up vector, or null for the default one
     */
    public void setUpVector(AEVector3D upVector) {
        this.upVector = upVector;
        if (upVector != null)
            this.upVector.normalize();
    }

    /**
     * Gets the target of this look at constraint
     * @return target node
     */
    public AEGraphNode getTarget() {
        return target;
    }

    /**
     * Gets the node which would be constrained
     * @return node
     */
    public AEGraphNode getNode() {
        return node;
    }

    public void update() {
        // An inactive constraint, or one with no target, leaves the node untouched.
        if (isActive && target != null) {
            // Update target with other roots
            if (target_root != null)
                target_root.update(false);

            // Get target position in node's parent coordinates space
            tmp1 = target.getWorldPosition(tmp1);
            // node must have a parent. The target is brought into the parent's space because the
            // rotation set below is the node's local one.
            tmp1 = node.getParent().getWorldTransform().inverseTransform(tmp1);

            // Get direction Z
            tmp2 = node.getPosition(tmp2);
            // Z points from the target to the node. It is zero if both positions coincide.
            tmp2.sub(tmp1);
            tmp2.normalize();

            // Use upVector
            if (upVector != null)
                tmp3.set(upVector);
            else
                tmp3.set(0, 4096, 0);

            // Get direction X
            tmp1 = tmp3.cross(tmp2, tmp1);
            // X is up × Z, and it is zero when Z is parallel to up. With an upVector, Y stays that
            // vector and Z is rebuilt as X × up. Otherwise Z keeps pointing along the target line
            // and Y is rebuilt as Z × X.
            tmp1.normalize();

            // Get direction Y
            if (upVector != null)
                tmp2 = tmp1.cross(tmp3, tmp2);
            else
                tmp3 = tmp2.cross(tmp1, tmp3);

            // Set rotation
            node.setRotationMatrix(tmp1, tmp3, tmp2);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
