/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {
    private Loader() {
    }

    /** A present resource (a blank placeholder) loads as one empty World; an absent one throws. */
    public static Object3D[] load(String name) throws IOException {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null)
            throw new IOException("resource not found: " + name);
        in.close();
        return new Object3D[] { new World() };
    }
}
