/*
 * Provides one Java Sound mixer whose lines are dynamic proxies that only track their own state.
 * getMixer returns a proxy Mixer, and its getLine creates a Clip proxy and appends it to clips.
 * The tests read clips for counts and for the newest clip. Each proxy keeps its own open and
 * running flags, and any method not named here returns a zero-like default.
 */
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A silent audio device for the tests, found by Java Sound through META-INF/services: it hands
 * out clips that play nothing, so MMAPI can open and start sampled sounds on a machine without
 * sound hardware. The clips it gave out are kept in order.
 */
public class SilentAudio extends MixerProvider {

    /**
     * Shared across all mixers and tests and never cleared, so the tests compare sizes before and
     * after rather than absolute counts.
     */
    public static final Vector clips = new Vector();

    /**
     * An anonymous subclass, because the constructor of Mixer.Info is protected.
     */
    private static final Mixer.Info INFO = new Mixer.Info("Silent", "tests", "a silent audio device", "1") {
    };

    /**
     * Describes a Clip with no audio format given; it is the only source line info the mixer
     * reports.
     */
    private static final Line.Info CLIP = new DataLine.Info(Clip.class, null);

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    /**
     * Every call makes a new proxy mixer, whatever info is asked for.
     */
    public Mixer getMixer(Mixer.Info info) {
        return (Mixer) line(Mixer.class);
    }

    /** a line whose state follows open, start, stop and close */
    private static Object line(final Class type) {
        return Proxy.newProxyInstance(SilentAudio.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            boolean open, running;

            public Object invoke(Object self, Method m, Object[] args) {
                String name = m.getName();
                if (name.equals("getMixerInfo"))
                    return INFO;
                if (name.equals("getSourceLineInfo"))
                    return new Line.Info[] { CLIP };
                if (name.equals("getTargetLineInfo") || name.equals("getSourceLines") || name.equals("getTargetLines"))
                    return java.lang.reflect.Array.newInstance(m.getReturnType().getComponentType(), 0);
                if (name.equals("isLineSupported"))
                    return Boolean.valueOf(((Line.Info) args[0]).getLineClass() == Clip.class);
                // Any line request gets a new Clip, whatever line info is passed.
                if (name.equals("getLine")) {
                    Object clip = line(Clip.class);
                    clips.addElement(clip);
                    return clip;
                }
                if (name.equals("getLineInfo"))
                    return type == Clip.class ? CLIP : new Line.Info(Mixer.class);
                // open, close, start and stop only set the flags, then fall through to the default
                // return, which is null for their void result.
                if (name.equals("open"))
                    open = true;
                else if (name.equals("close"))
                    open = running = false;
                else if (name.equals("start"))
                    running = true;
                else if (name.equals("stop"))
                    running = false;
                else if (name.equals("isOpen"))
                    return Boolean.valueOf(open);
                else if (name.equals("isRunning") || name.equals("isActive"))
                    return Boolean.valueOf(running);
                else if (name.equals("hashCode"))
                    return Integer.valueOf(System.identityHashCode(self));
                else if (name.equals("equals"))
                    return Boolean.valueOf(self == args[0]);
                Class r = m.getReturnType();
                if (r == boolean.class)
                    return Boolean.FALSE;
                if (r == int.class)
                    return Integer.valueOf(name.equals("getMaxLines") ? -1 : 0);
                if (r == long.class)
                    return Long.valueOf(0);
                if (r == float.class)
                    return Float.valueOf(0);
                // Reached by any other method with an object or void result.
                return null;
            }
        });
    }
}
