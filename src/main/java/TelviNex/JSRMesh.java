/*
 * Loads an M3G scene and sorts its renderable nodes into an opaque and a transparent list, marking
 * a node transparent when one of its submesh materials has specular color 0x00ff00. Unanimated
 * groups are flattened into their direct Mesh children, each keeping its composite transform,
 * while animated groups and meshes are kept whole and the longest keyframe duration becomes the
 * clip length. update turns elapsed time into a frame; render and renderTransp animate each node
 * to that frame and draw it through the shared Graphics3D; setTexture swaps images and sets render
 * modes per list. Copies share the node objects.
 */
package TelviNex;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.KeyframeSequence;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.Transformable;
import javax.microedition.m3g.World;

public class JSRMesh extends AEGeometry
{

    /**
     * Longest keyframe-sequence duration among the animated nodes kept. When it is 0 the mesh is
     * static, so render never calls animate and playAnim cannot start playback.
     */
    private int anim_duration;
    private int anim_start_frame;
    private int anim_stop_frame;
    private int anim_current_frame;
    /**
     * -1 means the next update takes its time as the new start; setAnimRange, playAnim and the end
     * of a non-loop clip set it that way.
     */
    private long anim_start_time;
    private boolean anim_play;
    private byte anim_mode;
    /**
     * Scratch shared by every instance: each render call refills it from render_matrix before
     * drawing.
     */
    private static Transform tmp_world = new Transform();
    private static float[] tmp_world_value = new float[16];
    /**
     * Opaque and transparent nodes in the order addNode received them. Each is null while empty,
     * and both are null after a failed load.
     */
    private Node[] node_no_transp;
    private Node[] node_transp;
    /**
     * Render state shared by all meshes and built once by createRenderModes. applyTexture assigns
     * these same objects to appearances, so changing one affects every mesh.
     */
    private static PolygonMode pmNoTransp;
    private static PolygonMode pmTransp;
    private static CompositingMode cm;

    /**
     * The shared render modes are created on first use. A load failure leaves both node lists null
     * rather than throwing.
     */
    public JSRMesh(String filename, int culling_radius)
    {
        createRenderModes();
        loadMeshFromFile(filename);
        this.culling_radius = culling_radius;
    }

    /**
     * The node arrays are copied by reference, so the copy draws the same Node objects and a
     * setTexture on either changes both. Each keeps its own animation state, and because render
     * animates each node just before drawing it, copies can still show different frames.
     */
    public JSRMesh(JSRMesh mesh)
    {
        createRenderModes();
        this.culling_radius = mesh.culling_radius;
        this.node_no_transp = mesh.node_no_transp;
        this.node_transp = mesh.node_transp;
        this.layer_id = mesh.layer_id;
        this.isVisible = mesh.isVisible;
        this.anim_duration = mesh.anim_duration;
        this.anim_start_frame = mesh.anim_start_frame;
        this.anim_stop_frame = mesh.anim_stop_frame;
        this.anim_current_frame = mesh.anim_current_frame;
        this.anim_start_time = mesh.anim_start_time;
        this.anim_play = mesh.anim_play;
        this.anim_mode = mesh.anim_mode;
    }

    /**
     * Opaque surfaces cull back faces. Transparent ones cull nothing, so both sides show, and
     * blend by alpha with depth testing but no depth writes, so a transparent surface does not
     * block one drawn after it that lies behind it.
     */
    private void createRenderModes()
    {
        if (pmNoTransp == null)
        {
            pmNoTransp = new PolygonMode();
            pmNoTransp.setCulling(PolygonMode.CULL_BACK);
            pmNoTransp.setShading(PolygonMode.SHADE_FLAT);
        }
        if (pmTransp == null)
        {
            pmTransp = new PolygonMode();
            pmTransp.setCulling(PolygonMode.CULL_NONE);
            pmTransp.setShading(PolygonMode.SHADE_FLAT);
        }
        if (cm == null)
        {
            cm = new CompositingMode();
            cm.setBlending(CompositingMode.ALPHA);
            cm.setDepthTestEnable(true);
            cm.setDepthWriteEnable(false);
        }
    }

    private void loadMeshFromFile(String filename)
    {
        try
        {
            // The extension is appended here: "car" loads car.m3g. Each World or Group among the
            // loaded roots is examined; other root objects are ignored.
            Object3D[] obj = Loader.load(filename + ".m3g");
            int node_anim_duration;

            for (int i = 0; i < obj.length; i++)
            {
                if (obj[i] instanceof World)
                {
                    for (int k = 0; k < ((World) obj[i]).getChildCount(); k++)
                    {
                        // Each direct child of a World is measured on its own, with the count
                        // restarting at 0.
                        Node n = ((World) obj[i]).getChild(k);
                        node_anim_duration = 0;
                        node_anim_duration = getAnimationDuration(n, node_anim_duration);
                        if (n instanceof Group)
                        {
                            // A group with no animation anywhere below it is flattened. Each
                            // direct Mesh child is detached and kept alone, its composite
                            // transform (translation, orientation, scale and matrix combined)
                            // written back as its transform. Children that are not meshes stay
                            // behind and are not added.
                            if (node_anim_duration == 0)
                            {
                                for (int l = 0; l < ((Group) n).getChildCount(); l++)
                                {
                                    Node m = ((Group) n).getChild(l);
                                    if (m instanceof Mesh)
                                    {
                                        Transform wm = new Transform();

                                        ((Transformable) m).getCompositeTransform(wm);
                                        ((Group) n).removeChild(m);
                                        l--;    // the next child moved into this slot
                                        ((Transformable) m).setTransform(wm);
                                        addNode(m);
                                    }
                                }
                            }
                            else
                            {
                                // An animated group is kept whole so its tracks keep driving its
                                // children. The clip length becomes the largest duration so far:
                                // 40 then 100 gives 100.
                                addNode(n);
                                anim_duration = anim_duration < node_anim_duration ? node_anim_duration : anim_duration;
                            }
                        }
                        else if (n instanceof Mesh)
                        {
                            // A bare Mesh is kept as it is, animated or not.
                            addNode(n);
                            anim_duration = anim_duration < node_anim_duration ? node_anim_duration : anim_duration;
                        }
                    }
                }
                else if (obj[i] instanceof Group)
                {
                    // A Group at the root level is treated the same way as a group under a World.
                    node_anim_duration = 0;
                    node_anim_duration = getAnimationDuration((Group) obj[i], node_anim_duration);
                    if (node_anim_duration == 0)
                    {
                        for (int k = 0; k < ((Group) obj[i]).getChildCount(); k++)
                        {
                            Node n = ((Group) obj[i]).getChild(k);
                            if (n instanceof Mesh)
                            {
                                Transform wm = new Transform();

                                ((Transformable) n).getCompositeTransform(wm);
                                ((Group) obj[i]).removeChild(n);
                                k--;    // the next child moved into this slot
                                ((Transformable) n).setTransform(wm);
                                addNode(n);
                            }
                        }
                    }
                    else
                    {
                        addNode((Group) obj[i]);
                        anim_duration = anim_duration < node_anim_duration ? node_anim_duration : anim_duration;
                    }
                }
            }
            // When any animation is found, the clip defaults to looping over the whole range from
            // frame 0, and its start time is fixed by the first update.
            if (anim_duration != 0)
            {
                this.anim_start_frame = 0;
                this.anim_stop_frame = anim_duration;
                this.anim_current_frame = 0;
                this.anim_start_time = -1;
                this.anim_play = true;
                this.anim_mode = ANIM_LOOP;
            }
        }
        catch (Exception e)
        {
            node_no_transp = null;
            node_transp = null;
        }
    }

    /**
     * Appends to the list chosen by isTransparent by copying into an array one longer. The order
     * kept is the order render draws in.
     */
    private void addNode(Node n)
    {
        if (isTransparent(n))
        {
            if (node_transp == null)
            {
                node_transp = new Node[1];
                node_transp[0] = n;
            }
            else
            {
                Node[] new_node_transp;

                new_node_transp = new Node[node_transp.length + 1];
                System.arraycopy(node_transp, 0, new_node_transp, 0, node_transp.length);
                new_node_transp[node_transp.length] = n;
                node_transp = new_node_transp;
            }
        }
        else
        {
            if (node_no_transp == null)
            {
                node_no_transp = new Node[1];
                node_no_transp[0] = n;
            }
            else
            {
                Node[] new_node_no_transp;

                new_node_no_transp = new Node[node_no_transp.length + 1];
                System.arraycopy(node_no_transp, 0, new_node_no_transp, 0, node_no_transp.length);
                new_node_no_transp[node_no_transp.length] = n;
                node_no_transp = new_node_no_transp;
            }
        }
    }

    /**
     * For a Mesh, checks its submeshes; for a Group, checks only its direct Mesh children, not
     * deeper levels. Submeshes without a Material never mark a node transparent.
     */
    private boolean isTransparent(Node n)
    {
        if (n instanceof Group)
        {
            for (int i = 0; i < ((Group) n).getChildCount(); i++)
            {
                Node m = ((Group) n).getChild(i);
                if (m instanceof Mesh)
                {
                    Appearance ap;
                    Material mat;

                    for (int k = 0; k < ((Mesh) m).getSubmeshCount(); k++)
                    {
                        ap = ((Mesh) m).getAppearance(k);
                        mat = ap.getMaterial();
                        if (mat != null && mat.getColor(Material.SPECULAR) == 0x00ff00)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        else if (n instanceof Mesh)
        {
            for (int i = 0; i < ((Mesh) n).getSubmeshCount(); i++)
            {
                Appearance ap = ((Mesh) n).getAppearance(i);
                Material mat = ap.getMaterial();

                if (mat != null && mat.getColor(Material.SPECULAR) == 0x00ff00)
                {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Returns the largest of the passed-in duration and every keyframe-sequence duration on the
     * node, its children and, by recursion, deeper groups. Example: no tracks on the node, a child
     * mesh at 60 and a mesh inside a nested group at 90 give 90.
     */
    private int getAnimationDuration(Node node, int duration)
    {
        for (int k = 0; k < ((Object3D) node).getAnimationTrackCount(); k++)
        {
            KeyframeSequence ks = ((Object3D) node).getAnimationTrack(k).getKeyframeSequence();
            if (ks.getDuration() > duration)
            {
                duration = ks.getDuration();
            }
        }
        if (node instanceof Group)
        {
            for (int i = 0; i < ((Group) node).getChildCount(); i++)
            {
                Node n = ((Group) node).getChild(i);
                for (int k = 0; k < ((Object3D) n).getAnimationTrackCount(); k++)
                {
                    KeyframeSequence ks = ((Object3D) n).getAnimationTrack(k).getKeyframeSequence();
                    if (ks.getDuration() > duration)
                    {
                        duration = ks.getDuration();
                    }
                }
                if (n instanceof Group)
                {
                    duration = getAnimationDuration((Group) n, duration);
                }
            }
        }
        return duration;
    }

    public void render()
    {
        if (node_no_transp != null)
        {
            // render_matrix is copied into the shared Transform before drawing, so each call uses
            // this mesh's own placement.
            render_matrix.getMatrix4x4F(tmp_world_value);
            tmp_world.set(tmp_world_value);
            if (anim_duration > 0)
            {
                // The current frame number is passed to animate as the world time, so keyframe
                // times are read in frame units.
                for (int i = 0; i < node_no_transp.length; i++)
                {
                    ((Object3D) node_no_transp[i]).animate(anim_current_frame);
                    JSRDevice.device.render(node_no_transp[i], tmp_world);
                }
            }
            else
            {
                for (int i = 0; i < node_no_transp.length; i++)
                {
                    JSRDevice.device.render(node_no_transp[i], tmp_world);
                }
            }
        }
    }

    public void renderTransp()
    {
        if (node_transp != null)
        {
            // Same steps as render, over the transparent list.
            render_matrix.getMatrix4x4F(tmp_world_value);
            tmp_world.set(tmp_world_value);
            if (anim_duration > 0)
            {
                for (int i = 0; i < node_transp.length; i++)
                {
                    ((Object3D) node_transp[i]).animate(anim_current_frame);
                    JSRDevice.device.render(node_transp[i], tmp_world);
                }
            }
            else
            {
                for (int i = 0; i < node_transp.length; i++)
                {
                    JSRDevice.device.render(node_transp[i], tmp_world);
                }
            }
        }
    }

    /**
     * Frames advance one per 32 time units, from the shift by 5. Example: start frame 0, anchored
     * at 1000, time 1320 gives frame 10. Past the stop frame the clip loops or stops, as below.
     */
    public void update(long current_time)
    {
        if (anim_play)
        {
            if (anim_start_time == -1)
            {
                anim_start_time = current_time;
            }
            anim_current_frame = anim_start_frame + (int) ((current_time - anim_start_time) >> 5);
            if (anim_current_frame > anim_stop_frame)
            {
                if (anim_mode == ANIM_LOOP)
                {
                    // Loop mode wraps the frame back into the range. Example: start 0, stop 100,
                    // frame 250 gives 0 + 250 % 100 = 50; a range of one frame stays on it.
                    int range = anim_stop_frame - anim_start_frame;
                    anim_current_frame = anim_start_frame + (range > 0 ? (anim_current_frame - anim_start_frame) % range : 0);
                    // Moves the start time back by the wrapped frame count times 32, so later
                    // updates continue from the wrapped frame; frame 50 anchors 1600 units before
                    // now.
                    anim_start_time = current_time - ((anim_current_frame - anim_start_frame) << 5);
                }
                else
                {
                    // Any mode other than ANIM_LOOP plays once and then holds the stop frame.
                    anim_play = false;
                    anim_current_frame = anim_stop_frame;
                    anim_start_time = -1;
                }
            }
        }
    }

    /**
     * Out-of-range bounds fall back to the full clip: with duration 100, setAnimRange(-5, 150)
     * gives 0 to 100. The current frame is clamped into the new range and timing restarts on the
     * next update.
     */
    public void setAnimRange(int start_frame, int stop_frame)
    {
        anim_start_frame = start_frame >= 0 && start_frame <= anim_duration ? start_frame : 0;
        anim_stop_frame = stop_frame >= 0 && stop_frame <= anim_duration ? stop_frame : anim_duration;
        anim_current_frame = anim_current_frame < anim_start_frame ? anim_start_frame : anim_current_frame > anim_stop_frame ? anim_stop_frame : anim_current_frame;
        anim_start_time = -1;
    }

    /**
     * Playback starts only if the mesh is animated. With the start time at -1, the next update
     * anchors at its own time and so returns to the range's start frame.
     */
    public void playAnim(byte mode)
    {
        anim_mode = mode;
        anim_start_time = -1;
        anim_play = anim_duration > 0;
    }

    public void stopAnim()
    {
        anim_play = false;
    }

    public void stopAnim(int frame)
    {
        // A frame outside 0 to the duration becomes 0. render keeps animating nodes to this frame,
        // while update leaves it unchanged.
        anim_current_frame = frame >= 0 && frame <= anim_duration ? frame : 0;
        anim_play = false;
    }

    public boolean isPlaying()
    {
        return anim_play;
    }

    public int getCurrentFrame()
    {
        return anim_current_frame;
    }

    public AEGraphNode copy()
    {
        return new JSRMesh(this);
    }

    /**
     * The texture must be a JSRTexture. Each opaque node gets the opaque modes and each
     * transparent node the blended modes.
     */
    public void setTexture(AETexture texture)
    {
        if (node_no_transp != null)
        {
            for (int i = 0; i < node_no_transp.length; i++)
            {
                applyTexture(node_no_transp[i], ((JSRTexture) texture).getData(), false);
            }
        }
        if (node_transp != null)
        {
            for (int i = 0; i < node_transp.length; i++)
            {
                applyTexture(node_transp[i], ((JSRTexture) texture).getData(), true);
            }
        }
    }

    /**
     * For each submesh, sets the list's render modes, drops any material without animation tracks,
     * then fills texture unit 0 if one exists. The texture index is the mesh's user ID, falling
     * back to 0 past the end: user ID 3 with two textures uses tex[0]. Groups recurse into every
     * child.
     */
    private void applyTexture(Node n, Texture2D[] tex, boolean setTransparent)
    {
        if (n instanceof Mesh)
        {
            int user_id = ((Mesh) n).getUserID();

            for (int k = 0; k < ((Mesh) n).getSubmeshCount(); k++)
            {
                Appearance ap = ((Mesh) n).getAppearance(k);

                if (setTransparent)
                {
                    ap.setCompositingMode(cm);
                    ap.setPolygonMode(pmTransp);
                }
                else
                {
                    ap.setCompositingMode(null);
                    ap.setPolygonMode(pmNoTransp);
                }
                if (ap.getMaterial() != null)
                {
                    if (((Object3D) ap.getMaterial()).getAnimationTrackCount() < 1)
                    {
                        ap.setMaterial(null);
                    }
                }
                // A static texture on a material-free appearance is replaced outright. If the
                // texture is animated or an animated material remains, only its image is swapped,
                // so the existing Texture2D object and anything animating it are kept.
                if (ap.getTexture(0) != null && tex != null)
                {
                    if (((Object3D) ap.getTexture(0)).getAnimationTrackCount() <= 0 &&
                            ap.getMaterial() == null)
                    {
                        if (user_id < tex.length)
                        {
                            ap.setTexture(0, tex[user_id]);
                        }
                        else
                        {
                            ap.setTexture(0, tex[0]);
                        }
                    }
                    else
                    {
                        if (user_id < tex.length)
                        {
                            ap.getTexture(0).setImage(tex[user_id].getImage());
                        }
                        else
                        {
                            ap.getTexture(0).setImage(tex[0].getImage());
                        }
                    }
                }
                ((Mesh) n).setAppearance(k, ap);
            }
        }
        else if (n instanceof Group)
        {
            for (int i = 0; i < ((Group) n).getChildCount(); i++)
            {
                Node m = ((Group) n).getChild(i);
                applyTexture(m, tex, setTransparent);
            }
        }
    }

    /**
     * Passes each Group entry to the group overload at level 0; World is a Group subclass, so it
     * counts too. A null array ends the loop at once.
     */
    private void printScene(Object3D[] node)
    {
        for (int i = 0; node != null && i < node.length; i++)
        {
            if (node[i] instanceof Group || node[i] instanceof World)
            {
                printScene((Group) node[i], 0);
            }
        }
    }

    private void printScene(Node[] node)
    {
    }

    private void printScene(Group g, int level)
    {
    }
}
