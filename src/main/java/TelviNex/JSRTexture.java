/*
 * Loads one PNG per name as an M3G Texture2D with replace blending and repeat wrapping, keeping
 * the textures in the same order as the names. getData returns the live array, and a null name
 * list leaves it null.
 */
package TelviNex;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

public class JSRTexture extends AETexture {

    private Texture2D[] texture;

    /**
     * Names are given without the ".png" suffix.
     */
    public JSRTexture(String[] filename) {
        if (filename != null) {
            texture = new Texture2D[filename.length];
            for (int i = 0; i < filename.length; i++) {
                try {
                    Image img = Image.createImage(filename[i] + ".png");
                    Image2D img2D = new Image2D(Image2D.RGBA, img);
                    texture[i] = new Texture2D(img2D);
                    texture[i].setBlending(Texture2D.FUNC_REPLACE);
                    texture[i].setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
                } catch (Exception e) {
                    // A failed load discards the whole array, not just the one entry.
                    texture = null;
                }
            }
        }
    }

    public Texture2D[] getData() {
        return texture;
    }

    /**
     * Clears every entry before dropping the array itself.
     */
    public void release() {
        if (texture != null) {
            for (int i = 0; i < texture.length; i++) {
                texture[i] = null;
            }
            texture = null;
        }
    }
}
