/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class KeyframeSequence extends Object3D {
    private int duration;

    public int getDuration() {
        return duration;
    }
}
