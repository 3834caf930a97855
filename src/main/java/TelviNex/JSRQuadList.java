/*
 * Draws count textured quads as one mesh whose corner positions and texture coordinates the caller
 * rewrites through set. The constructor allocates the short vertex arrays and a fixed index list
 * of two triangles per quad. set copies in new data, re-uploads both vertex arrays and rebuilds
 * the Mesh. It also recomputes the culling radius from the vertex farthest from the origin. set
 * divides texture coordinates by the width that setTexture records, so the texture is set first.
 * render and renderTransp draw the whole mesh with render_matrix converted to an M3G Transform,
 * each only in the pass that matches blend_mode.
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

public class JSRQuadList extends AEGeometry implements AEQuadListAccess {

    /**
     * Scratch matrix shared by every instance, filled just before each draw.
     */
    private static Transform tmp_world = new Transform();
    private static float[] tmp_world_value = new float[16];
    private Appearance ap;
    /**
     * Shared by all instances; culling is off, so a quad shows whichever way its corners wind.
     */
    private static PolygonMode pm;
    private int count;
    private Mesh mesh;
    private VertexBuffer vb;
    private VertexArray vtx_pos;
    private VertexArray vtx_uv;
    private TriangleStripArray ib;
    private short[] pos_data;
    private short[] uv_data;
    private static float pos_bias[] = {0, 0, 0};
    private static float uv_bias[] = {0, 0};
    /**
     * Width in texels of the last texture given to setTexture, and 0 before that.
     */
    private int tex_size;
    private byte blend_mode;

    public JSRQuadList(int count, byte blend_mode) {
        this.blend_mode = blend_mode;
        ap = new Appearance();
        CompositingMode cm = new CompositingMode();
        // Same mapping as the particle system: mode 0 is opaque and writes depth, while modes 1 to
        // 3 blend without writing depth.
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
            pm.setCulling(PolygonMode.CULL_NONE);
            pm.setShading(PolygonMode.SHADE_FLAT);
            pm.setPerspectiveCorrectionEnable(false);
        }
        ap.setPolygonMode(pm);
        this.count = count;
        // Per quad: 4 vertices with 3 short coordinates and 2 short uv values each; bytes are
        // signed and could not hold texel 128 and up.
        pos_data = new short[(3 * 4) * count];
        uv_data = new short[(2 * 4) * count];
        vb = new VertexBuffer();
        // 4 * count vertices with 2-byte components, filled from the zeroed arrays until set is
        // called.
        vtx_pos = new VertexArray(4 * count, 3, 2);
        vtx_uv = new VertexArray(4 * count, 2, 2);
        vtx_pos.set(0, 4 * count, pos_data);
        vtx_uv.set(0, 4 * count, uv_data);
        vb.setPositions(vtx_pos, 1.0f, pos_bias);
        // A provisional scale of 1/256 that set replaces with 1/tex_size.
        vb.setTexCoords(0, vtx_uv, 1 / (float) 256, uv_bias);
        // Each quad adds the strips (v,v+2,v+1) and (v+3,v+2,v), with v = 4 * quad index; quad 1
        // gives 4,6,5 and 7,6,4.
        int[] tri_strip = new int[(6) * count];
        int current_id = 0;
        for (int i = 0; i < tri_strip.length;) {
            tri_strip[i] = current_id;
            tri_strip[i + 1] = current_id + 2;
            tri_strip[i + 2] = current_id + 1;
            tri_strip[i + 3] = current_id + 3;
            tri_strip[i + 4] = current_id + 2;
            tri_strip[i + 5] = current_id;
            i += 6;
            current_id += 4;
        }
        int[] tri_strip_length = new int[(2) * count];
        for (int j = 0; j < tri_strip_length.length; j++) {
            tri_strip_length[j] = 3;
        }
        ib = new TriangleStripArray(tri_strip, tri_strip_length);
        mesh = new Mesh(vb, ib, ap);
    }

    /**
     * Shares the vertex buffer, the vertex arrays and the data arrays with the source, so a set on
     * either one changes the geometry the other draws.
     */
    public JSRQuadList(JSRQuadList quadlist) {
        this.count = quadlist.count;
        this.mesh = quadlist.mesh;
        this.vb = quadlist.vb;
        this.vtx_pos = quadlist.vtx_pos;
        this.vtx_uv = quadlist.vtx_uv;
        this.ib = quadlist.ib;
        this.pos_data = quadlist.pos_data;
        this.uv_data = quadlist.uv_data;
        this.tex_size = quadlist.tex_size;
        this.culling_radius = quadlist.culling_radius;
        this.isVisible = quadlist.isVisible;
        this.layer_id = quadlist.layer_id;
        this.ap = quadlist.ap;
        this.blend_mode = quadlist.blend_mode;
    }

    public AEGraphNode copy() {
        return new JSRQuadList(this);
    }

    public void release() {
        super.release();
        ap = null;
        mesh = null;
        vb = null;
        vtx_uv = null;
        vtx_pos = null;
        ib = null;
        pos_data = null;
        uv_data = null;
    }

    public void render() {
        // no blend
        if (blend_mode == 0) {
            // Converts the float matrix into an M3G Transform through the 16-float scratch array.
            render_matrix.getMatrix4x4F(tmp_world_value);
            tmp_world.set(tmp_world_value);
            JSRDevice.device.render(mesh, tmp_world);
        }
    }

    public void renderTransp() {
        // blended modes
        if (blend_mode != 0) {
            render_matrix.getMatrix4x4F(tmp_world_value);
            tmp_world.set(tmp_world_value);
            JSRDevice.device.render(mesh, tmp_world);
        }
    }

    /**
     * positions holds x, y, z for each vertex and uv holds u, v in texels, with four vertices per
     * quad in the order the index pattern expects. Values are cut to short. A shorter input leaves
     * the earlier tail values in place.
     */
    public void set(int[] positions, int[] uv) {
        // copy positions
        for (int i = 0; i < positions.length; i++) {
            pos_data[i] = (short) positions[i];
        }
        vtx_pos.set(0, 4 * count, pos_data);
        vb.setPositions(vtx_pos, 1.0f, pos_bias);
        // copy uv coordinates
        for (int i = 0; i < uv.length; i++) {
            uv_data[i] = (short) uv[i];
        }
        vtx_uv.set(0, 4 * count, uv_data);
        // With tex_size 128, a u of 64 becomes 0.5.
        vb.setTexCoords(0, vtx_uv, 1.0f / tex_size, uv_bias);
        // rebuild mesh
        mesh = new Mesh(vb, ib, ap);
        // recalculate culling radius
        culling_radius = 0;
        // NOTE: positions vector is designed so, that there should be
        // 3 component vector
        for (int i = 0; i < positions.length; i += 3) {
            // Squared distance of each vertex from the local origin. It reads i+1 and i+2, so
            // positions must hold whole triples.
            int new_culling_radius = positions[i] * positions[i] + positions[i + 1] * positions[i + 1] + positions[i + 2] * positions[i + 2];
            if (culling_radius < new_culling_radius) {
                culling_radius = new_culling_radius;
            }
        }
        // Example: a farthest vertex at (3,4,0) gives 25, so the radius is 5. AEMath.sqrt works
        // in 4.12, so its result is divided by 64 for the plain root.
        culling_radius = AEMath.sqrt(culling_radius) >> 6;
    }

    /**
     * Modulate blending, nearest filtering and clamped edges. The image width is stored for the uv
     * scale that set uses.
     */
    public void setTexture(AETexture texture) {
        Texture2D tex = new Texture2D(((JSRTexture) texture).getData()[0].getImage());
        tex.setBlending(Texture2D.FUNC_MODULATE);
        tex.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
        tex.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
        ap.setTexture(0, tex);
        tex_size = tex.getImage().getWidth();
    }
}
