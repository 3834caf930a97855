/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class Appearance extends Object3D {
    private CompositingMode compositingMode;
    private PolygonMode polygonMode;
    private Material material;
    /**
     * Two texture units are fixed here; real M3G sizes this by the device's maxTextureUnits
     * property.
     */
    private final Texture2D[] textures = new Texture2D[2];

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }

    public Texture2D getTexture(int index) {
        return textures[index];
    }
}
