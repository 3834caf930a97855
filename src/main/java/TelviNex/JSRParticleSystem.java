/*
 * Draws a set of particles as copies of one textured unit quad, each placed at its own position,
 * size and colour. The constructor builds the shared quad mesh and its blend state. prerender
 * combines the inverse camera matrix with the node's world matrix into render_matrix and queues
 * the node on its layer. The renderer then calls render for the opaque pass and renderTransp for
 * the blended pass. Only the pass that matches blend_mode draws, and it issues one device draw per
 * particle. Callers animate the particles by writing into the live arrays returned by
 * getPositions, getColors and getSizes.
 */
package TelviNex;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class JSRParticleSystem extends AEGeometry implements AEParticleAccess {

    /**
     * Scratch objects shared by every instance, so two particle systems must not render at the
     * same time.
     */
    private static Transform tmp_particle_pos = new Transform();
    private static AEVector3D ppos = new AEVector3D();
    private Appearance ap;
    /**
     * Created by the first constructor and then shared by all instances' appearances: back faces
     * culled, flat shading.
     */
    private static PolygonMode pm;
    private int count;
    private Mesh mesh;
    /**
     * Three ints per particle (x, y, z), in the node's local space.
     */
    private int pos[];
    private int color[];
    /**
     * While null, every particle is scaled by single_size; getSizes allocates this array on
     * demand.
     */
    private int size[];
    /**
     * Half the constructor's size, because the unit quad spans -1..1; size 16 gives 8, so the quad
     * spans -8..8.
     */
    private float single_size;
    private byte blend_mode;

    public JSRParticleSystem(int tex_size, int u1, int v1, int u2, int v2, int size, int count, byte blend_mode) {
        this.blend_mode = blend_mode;
        ap = new Appearance();
        CompositingMode cm = new CompositingMode();
        // Mode 0 writes depth and is drawn by render. Modes 1, 2 and 3 test depth but do not write
        // it, so blended particles never hide one another, and renderTransp draws them. Any other
        // value keeps the CompositingMode defaults.
        switch (blend_mode) {
            case 0: // no blend
                cm.setBlending(CompositingMode.REPLACE);
                cm.setDepthWriteEnable(true);
                cm.setDepthTestEnable(true);
                break;
            case 1:
            case 3: // alpha blend
                cm.setBlending(CompositingMode.ALPHA);
                cm.setDepthWriteEnable(false);
                cm.setDepthTestEnable(true);
                break;
            case 2: // additive blend
                cm.setBlending(CompositingMode.ALPHA_ADD);
                cm.setDepthWriteEnable(false);
                cm.setDepthTestEnable(true);
                break;
        }
        ap.setCompositingMode(cm);
        if (pm == null) {
            pm = new PolygonMode();
            pm.setCulling(PolygonMode.CULL_BACK);
            pm.setShading(PolygonMode.SHADE_FLAT);
            pm.setPerspectiveCorrectionEnable(false);
        }
        ap.setPolygonMode(pm);
        this.count = count;
        pos = new int[3 * count];
        color = new int[count];
        // Opaque white, so an untouched particle shows the texture untinted.
        for (int i = 0; i < color.length; i++) {
            color[i] = 0xffffffff;
        }
        VertexBuffer vb = new VertexBuffer();
        // Four corners of the unit quad, three signed-byte components each.
        VertexArray vtx_pos = new VertexArray(4, 3, 1);
        VertexArray vtx_uv = new VertexArray(4, 2, 2);
        byte[] vtx_pos_data = {-1, 1, 0, 1, 1, 0, 1, -1, 0, -1, -1, 0};
        vtx_pos.set(0, 4, vtx_pos_data);
        // Texture coordinates in texels, scaled by 1/tex_size below; with tex_size 64, u1 0 and u2
        // 32, u runs from 0 to 0.5.
        short[] vtx_uv_data = {(short) u1, (short) v1, (short) u2, (short) v1, (short) u2, (short) v2, (short) u1, (short) v2};
        vtx_uv.set(0, 4, vtx_uv_data);
        float[] pos_bias = {0, 0, 0};
        vb.setPositions(vtx_pos, 1, pos_bias);
        float[] uv_bias = {0, 0};
        vb.setTexCoords(0, vtx_uv, 1.0f / tex_size, uv_bias);
        // Two strips of three indices each, giving the triangles (0,2,1) and (3,2,0) that together
        // cover the quad.
        int[] tri_strip = {0, 2, 1, 3, 2, 0};
        int[] tri_strip_length = {3, 3};
        TriangleStripArray ib = new TriangleStripArray(tri_strip, tri_strip_length);
        mesh = new Mesh(vb, ib, ap);

        // The culling radius equals the half-size, which matches the quad's extent.
        culling_radius = (size >> 1);
        single_size = (size >> 1);
        this.size = null;
    }

    /**
     * The mesh and appearance are shared with the source, so setTexture on either one retextures
     * both. The position, colour and size arrays are copied so the two systems animate
     * independently.
     */
    public JSRParticleSystem(JSRParticleSystem psystem) {
        this.count = psystem.count;
        this.pos = new int[3 * count];
        this.color = new int[count];
        System.arraycopy(psystem.color, 0, this.color, 0, this.color.length);
        System.arraycopy(psystem.pos, 0, this.pos, 0, this.pos.length);
        this.mesh = psystem.mesh;
        this.ap = psystem.ap;
        this.blend_mode = psystem.blend_mode;
        this.culling_radius = psystem.culling_radius;
        this.single_size = psystem.single_size;
        this.isVisible = psystem.isVisible;
        this.layer_id = psystem.layer_id;
        if (psystem.size != null) {
            this.size = new int[count];
            System.arraycopy(psystem.size, 0, this.size, 0, this.size.length);
        }
    }

    public AEGraphNode copy() {
        return new JSRParticleSystem(this);
    }

    public void release() {
        super.release();
        ap = null;
        mesh = null;
        pos = null;
        color = null;
        size = null;
    }

    /**
     * render_matrix maps the local particle positions into camera space; invisible systems are not
     * queued.
     */
    public void prerender(AECamera camera, AERenderer renderer) {
        if (isVisible) {
            render_matrix = camera.world.getInverse(render_matrix);
            render_matrix.multiply(world);
            renderer.add2Layer(layer_id, this);
        }
    }

    public void render() {
        // no blend
        if (blend_mode == 0) {
            // Steps through pos three ints at a time, in step with i.
            int pos_indx = 0;
            for (int i = 0; i < count; i++) {
                ppos.set(pos[pos_indx], pos[pos_indx + 1], pos[pos_indx + 2]);
                ppos = render_matrix.transform(ppos);
                tmp_particle_pos.setIdentity();
                // postScale multiplies on the right, so the scale acts on the quad's corners
                // before the translation and never moves the particle's centre.
                tmp_particle_pos.postTranslate(ppos.x, ppos.y, ppos.z);
                if (size != null) {
                    // Halved like single_size; size 10 gives a quad spanning -5..5, and odd sizes
                    // round down.
                    tmp_particle_pos.postScale((size[i] >> 1), (size[i] >> 1), (size[i] >> 1));
                } else {
                    tmp_particle_pos.postScale(single_size, single_size, single_size);
                }
                // The vertex buffer has no colour array, so the default colour tints the whole
                // quad; it is set before every draw so each particle gets its own colour.
                mesh.getVertexBuffer().setDefaultColor(color[i]);
                JSRDevice.device.render(mesh, tmp_particle_pos);
                pos_indx += 3;
            }
        }
    }

    /**
     * Same per-particle loop as render, but it runs only for the blended modes 1, 2 and 3.
     */
    public void renderTransp() {
        // blended modes
        if (blend_mode != 0) {
            int pos_indx = 0;
            for (int i = 0; i < count; i++) {
                ppos.set(pos[pos_indx], pos[pos_indx + 1], pos[pos_indx + 2]);
                ppos = render_matrix.transform(ppos);
                tmp_particle_pos.setIdentity();
                tmp_particle_pos.postTranslate(ppos.x, ppos.y, ppos.z);
                if (size != null) {
                    tmp_particle_pos.postScale((size[i] >> 1), (size[i] >> 1), (size[i] >> 1));
                } else {
                    tmp_particle_pos.postScale(single_size, single_size, single_size);
                }
                mesh.getVertexBuffer().setDefaultColor(color[i]);
                JSRDevice.device.render(mesh, tmp_particle_pos);
                pos_indx += 3;
            }
        }
    }

    /**
     * Uses only the first image of the texture and replaces the texture on the shared appearance.
     */
    public void setTexture(AETexture texture) {
        Texture2D tex = new Texture2D(((JSRTexture) texture).getData()[0].getImage());
        ap.setTexture(0, tex);
    }

    /**
     * Returns the live array, so writes show up on the next render.
     */
    public int[] getPositions() {
        return pos;
    }

    public int[] getColors() {
        return color;
    }

    /**
     * The first call switches from one uniform size to per-particle sizes. It fills each entry
     * with twice single_size so the look does not change: 8 becomes 16, and render halves it back
     * to 8.
     */
    public int[] getSizes() {
        if (size == null) {
            size = new int[count];
            for (int i = 0; i < size.length; i++) {
                size[i] = (int) single_size << 1;   // the full size, which render halves
            }
        }
        return size;
    }
}
