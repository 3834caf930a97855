/*
 * Leaf nodes recompute their world transform and culling sphere during update, but only when their
 * own transform or an ancestor's has changed; the sphere radius is the culling radius scaled by
 * the largest absolute world scaling component.
 */
package TelviNex;

/**
 * Abstract-class for graph leaf nodes.
 */
public abstract class AELeafNode extends AEGraphNode {
    protected int culling_radius = 0;

    public void update(boolean transformUpdate) {
        // Check for changes - multiplication is expensive
        if (this.transformUpdate || transformUpdate) {
            // Update transformation matrix
            if (parent != null)
                world = parent.world.multiply(local, world);
            else
                world.set(local);

            // Update bounding sphere
            int current_radius = Math.max(Math.max(
                    Math.abs(world.getScalingX()), Math.abs(world.getScalingY())),
                    Math.abs(world.getScalingZ())) * culling_radius >> 12;
            // The shift divides by 4096, so a largest scaling of 8192 with a culling radius of 100
            // gives 8192*100>>12 = 200.
            boundingSphere.set(world.getPositionX(), world.getPositionY(),
                    world.getPositionZ(), current_radius);

            // Clearing both flags lets later updates skip the multiply until this node or its
            // parent changes again.
            this.transformUpdate = false;
            pathUpdate = false;
        }
    }

    public void setCullingRadius(int culling_radius) {
        this.culling_radius = culling_radius;
    }

    public int getCullingRadius() {
        return culling_radius;
    }

    protected String toString(String in, int level) {
        for (int i = 0; i < level; i++)
            in += "  ";

        in += "LeafNode\n";

        return in;
    }
}
