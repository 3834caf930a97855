/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {
    public static final int RGBA = 100;

    private final int format;
    private final int width;
    private final int height;

    /** image is an lcdui Image; its size is kept. */
    public Image2D(int format, Object image) {
        // A non-Image gives ClassCastException, not IllegalArgumentException.
        Image img = (Image) image;
        this.format = format;
        this.width = img.getWidth();
        this.height = img.getHeight();
    }

    public int getWidth() {
        return width;
    }
}
