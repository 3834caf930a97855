/*
 * Draws a scene loaded from an M3G file as a sky box around the camera. prerender stores only the
 * inverse camera matrix, so the node's own world transform is ignored. render removes the
 * translation so that only the camera's rotation applies. setTexture walks the loaded group tree,
 * clears each material, turns off depth testing and writing, and swaps in textures chosen by each
 * mesh's user ID. The culling radius stays 0 in both constructors.
 */
package TelviNex;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

public class JSRSkyBox extends AEGeometry {

    private static Transform tmp_world = new Transform();
    private static float[] tmp_world_value = new float[16];
    private Node node;
    /**
     * Created by the first constructor: no depth test or write, so whatever is drawn later covers
     * the sky box.
     */
    private static CompositingMode cm;

    /**
     * filename is given without the ".m3g" suffix.
     */
    public JSRSkyBox(String filename) {
        loadMeshFromFile(filename);
        culling_radius = 0;
        if (cm == null) {
            cm = new CompositingMode();
            cm.setDepthTestEnable(false);
            cm.setDepthWriteEnable(false);
        }
    }

    /**
     * Shares the loaded node, so retexturing either copy affects both.
     */
    public JSRSkyBox(JSRSkyBox skybox) {
        culling_radius = 0;
        this.node = skybox.node;
        this.layer_id = skybox.layer_id;
        this.isVisible = skybox.isVisible;
    }

    /**
     * Keeps the first Group found among the loaded objects; with no Group node stays null, and any
     * exception sets it to null.
     */
    private void loadMeshFromFile(String filename) {
        try {
            Object3D[] obj = Loader.load(filename + ".m3g");
            for (int i = 0; i < obj.length; i++) {
                if (obj[i] instanceof Group) {
                    node = (Node) obj[i];
                    return;
                }
            }
        } catch (Exception e) {
            node = null;
        }
    }

    public void render() {
        render_matrix.getMatrix4x4F(tmp_world_value);
        // drop the translation so the sky box stays centred on the camera
        tmp_world_value[3] = tmp_world_value[7] = tmp_world_value[11] = 0;
        tmp_world.set(tmp_world_value);
        // a sky box whose model failed to load draws nothing
        if (node != null)
            JSRDevice.device.render(node, tmp_world);
    }

    public void prerender(AECamera camera, AERenderer renderer) {
        if (isVisible) {
            render_matrix = camera.world.getInverse(render_matrix);
            renderer.add2Layer(layer_id, this);
        }
    }

    public AEGraphNode copy() {
        return new JSRSkyBox(this);
    }

    public void setTexture(AETexture texture) {
        //
        // NOTE: not all of models which comply to a skybox
        // have only one submesh per Mesh. So, code below
        // should handle it properly
        //
        if (node != null)
            applyTexture((Group) node, ((JSRTexture) texture).getData());
    }

    /**
     * Recurses through nested groups. Every submesh loses its material and gets the depth-free
     * mode. A submesh that already has a texture in unit 0 receives tex[user_id], or tex[0] when
     * the ID is out of range; with three textures, ID 2 picks tex[2], and with two it picks
     * tex[0]. When tex is null, those textures are cleared instead.
     */
    private void applyTexture(Group g, Texture2D[] tex) {
        for (int i = 0; i < g.getChildCount(); i++) {
            Node n = g.getChild(i);
            if (n instanceof Mesh) {
                int user_id = ((Mesh) n).getUserID();
                for (int k = 0; k < ((Mesh) n).getSubmeshCount(); k++) {
                    Appearance ap = ((Mesh) n).getAppearance(k);
                    ap.setMaterial(null);
                    ap.setCompositingMode(cm);
                    if (ap.getTexture(0) != null) {
                        if (tex != null) {
                            if (user_id < tex.length) {
                                ap.setTexture(0, tex[user_id]);
                            } else {
                                ap.setTexture(0, tex[0]);
                            }
                        } else {
                            ap.setTexture(0, null);
                        }
                    }
                }
            } else if (n instanceof Group) {
                applyTexture((Group) n, tex);
            }
        }
    }

    public void release() {
        super.release();
    }
}
