/* Stand-in for the M3G (JSR 184) renderer: keeps what is set and reads it back, draws nothing. */
package javax.microedition.m3g;

public class AnimationTrack extends Object3D {
    private final KeyframeSequence sequence;

    AnimationTrack(KeyframeSequence sequence) {
        this.sequence = sequence;
    }

    public KeyframeSequence getKeyframeSequence() {
        return sequence;
    }
}
