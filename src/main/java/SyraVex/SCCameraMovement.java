/*
 * Base for camera and vehicle motion along the course: holds the path root, vehicle node and
 * camera plus per-frame step sizes, with movement and update hooks that do nothing here. SCLevel
 * places the path root, reads the steps and the vehicle position on each update, and calls update
 * last.
 */
package SyraVex;

import TelviNex.AECamera;
import TelviNex.AEGraphNode;

public abstract class SCCameraMovement
{
    protected AEGraphNode path_group;
    protected AEGraphNode vehicle_node;
    protected AECamera camera;

    protected int step_forward, step_horizontal, step_vertical;

    public AEGraphNode getPathRoot()
    {
        return path_group;
    }

    public AEGraphNode getVehicle()
    {
        return vehicle_node;
    }

    public AECamera getCamera()
    {
        return camera;
    }

    /**
     * Each id, including the 0 to 2 that SCLevel passes for its three weapons, gets the vehicle
     * node.
     */
    public AEGraphNode getShootNode(final int id) {
        return vehicle_node;
    }

    public int getStepForward()
    {
        return step_forward;
    }

    public int getStepHorizontal()
    {
        return step_horizontal;
    }

    public int getStepVertical()
    {
        return step_vertical;
    }

    public void moveForward(final int elapsed_time) {}

    public void moveLeft(final int elapsed_time) {}

    public void moveRight(final int elapsed_time) {}

    public void moveUp(final int elapsed_time) {}

    public void moveDown(final int elapsed_time) {}

    public void update(final int elapsed_time) {}

    public boolean isIngame() {
        return true;
    }

    public void playOutro() {}
}
