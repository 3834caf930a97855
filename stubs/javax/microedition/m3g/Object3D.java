/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public abstract class Object3D {
    private int userID;

    public int getUserID() {
        return userID;
    }

    /** No track is ever added here, so a loaded object has none. */
    public int getAnimationTrackCount() {
        return 0;
    }

    public AnimationTrack getAnimationTrack(int index) {
        throw new IndexOutOfBoundsException("no animation track " + index);
    }

    /** Nothing is animated: the object keeps its state. */
    public int animate(int worldTime) {
        return 0;
    }
}
