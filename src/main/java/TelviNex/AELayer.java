package TelviNex;

/**
 * Layer is used to trigger rendering at some point. Geometry is stored in cache
 * and rendered at render() call. You can use this as rendering management.
 * Geometry will be rendered in order as added via add2Cache(AEGeometry)
 */
public class AELayer {
    protected AEGeometry[] cache = null;
    protected int used = 0;

    /**
     * Add geometry to rendering layer. Geometry will be rendered in order as
     * added via add2Cache(AEGeometry)
     * 
     * @param geometry geometry object
     */
    public void add2Cache(AEGeometry geometry) {
        // Grow cache by one slot when it is full
        if (cache == null) {
            cache = new AEGeometry[1];
            cache[0] = geometry;
            used = 1;
        } else if (used == cache.length) {
            // Grows by exactly one slot and copies the whole array, so a first frame with 10
            // geometries allocates arrays of size 1 to 10. clearCache() keeps the array, so later
            // frames with no more geometry allocate nothing.
            AEGeometry[] new_cache = new AEGeometry[cache.length + 1];
            System.arraycopy(cache, 0, new_cache, 0, cache.length);
            new_cache[cache.length] = geometry;
            cache = new_cache;
            used++;
        } else {
            cache[used] = geometry;
            used++;
        }
    }

    /** mark all objects in layer as removed */
    public void clearCache() {
        // The array and the references in it are kept for reuse; only the count is reset.
        used = 0;
    }

    /**
     * mark all objects as removed and remove all references to objects added to
     * layer
     */
    public void deleteCache() {
        used = 0;
        cache = null;
    }

    /**
     * Update any geometry interpolation
     * 
     * @param current_time current rendering time
     */
    public void update(long current_time) {
        for (int i = 0; i < used; i++)
            cache[i].update(current_time);
    }

    /**
     * render all object in layer first pass render objects without
     * transparencies and second pass render objects with transpareny if object
     * transparency isn't fully opaque
     */
    public void render() {
        // The opaque pass runs over all geometry before any transparent pass, each in insertion
        // order. A null geometry must not be added.
        for (int i = 0; i < used; i++)
            cache[i].render();
        for (int i = 0; i < used; i++)
            cache[i].renderTransp();
    }
}
