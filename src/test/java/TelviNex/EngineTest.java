/*
 * Checks the fixed-point engine: trigonometry and roots, Euler angles read back from matrices,
 * inverse transforms and quaternions, world positions and bounding spheres in the scene graph, and
 * camera culling and projection. It also covers renderer layers, a look-at constraint, ease-in-out
 * values, resource caching and reading, animation looping and explosion lifetime. Values are fixed
 * point, with 4096 as 1.0 and 4096 as a full turn, as the sine and cosine checks show. Meshes are
 * made from the name "/missing", and only their transforms, culling radii, layers and flags are
 * checked.
 */
package TelviNex;

import static org.junit.Assert.*;

import org.junit.Test;

/** Rules of the fixed-point 3D engine that the game rests on. */
public class EngineTest {

    private static void assertNear(String what, int expected, int actual, int tolerance) {
        assertTrue(what + ": expected " + expected + " but was " + actual, Math.abs(expected - actual) <= tolerance);
    }

    @Test
    public void fixedPointMath() {
        // sin(1024) is a quarter turn, so 4096 here is 1.0; the period check below confirms that a
        // full turn is 4096.
        assertEquals(4096, AEMath.sin(1024));
        assertEquals(-4096, AEMath.sin(-1024));
        assertEquals(4096, AEMath.cos(0));
        assertEquals(-4096, AEMath.cos(2048));
        assertEquals(AEMath.sin(100), AEMath.sin(100 + 4096));
        // asin of 0.5 is 30 degrees, a twelfth of a turn: 4096 / 12 is about 341.3.
        assertNear("asin(0.5)", 341, AEMath.asin(2048), 1);
        // Inputs past -1.0 are clamped to a quarter turn down.
        assertEquals(-1024, AEMath.asin(-5000));
        // Arguments are y then x. (1, 1) gives 512, an eighth of a turn, and (1, -1) gives three
        // eighths, 1536. A point straight down gives -1024, and (0, 0) gives 0.
        assertEquals(512, AEMath.atan2(4096, 4096));
        assertEquals(1536, AEMath.atan2(4096, -4096));
        assertEquals(-1024, AEMath.atan2(-300, 0));
        assertEquals(0, AEMath.atan2(0, 0));
        // Roots work on values scaled by 4096. sqrt of 4.0 is 2.0, which is 8192, and the long
        // overload takes 9.0 to 3.0. invsqrt of 4.0 is 0.5, which is 2048, and invsqrt of zero is
        // 0.
        assertEquals(8192, AEMath.sqrt(4 * 4096));
        assertEquals(3 * 4096, AEMath.sqrt(9L * 4096));
        assertEquals(2048, AEMath.invsqrt(4 * 4096));
        assertEquals(0, AEMath.invsqrt(0));
        // A 3-4-5 vector has length 5.0 and normalizes to 0.6 and 0.8, which are 2457.6 and 3276.8
        // before rounding.
        AEVector3D v = new AEVector3D(3 * 4096, 0, 4 * 4096);
        assertEquals(5 * 4096, v.length());
        v.normalize();
        assertNear("x", 2458, v.x, 2);
        assertNear("z", 3277, v.z, 2);
    }

    @Test
    public void eulerAnglesAreReadBackFromAMatrixInEveryOrdering() {
        // For each ordering, the index of the angle applied second. Setting it to a quarter turn
        // either way puts the rotation in gimbal lock, where the angles are not unique.
        int[] middle = {1, 2, 0, 2, 0, 1};
        for (short order = AETransform.ROT_XYZ; order <= AETransform.ROT_ZYX; order++) {
            // lock -1 and 1 cover both gimbal poles and lock 0 the regular case. Matrices are
            // compared rather than angles, because locked angles can come back different yet
            // equivalent.
            for (int lock = -1; lock <= 1; lock++) {
                int[] angles = {300, -200, 100};
                if (lock != 0)
                    angles[middle[order]] = 1024 * lock;
                AETransform t = new AETransform();
                t.setRotationOrdering(order);
                t.setRotation(angles[0], angles[1], angles[2]);
                t.multiply(new AETransform());          // leaves only the matrix
                AEVector3D r = t.getRotation();
                AETransform back = new AETransform();
                back.setRotationOrdering(order);
                // Rebuilding from the angles read back must give the same matrix.
                back.setRotation(r.x, r.y, r.z);
                assertSameRotation("order " + order + " lock " + lock, t, back);
            }
        }
    }

    /**
     * Compares the full 4x4 float matrices entry by entry, within 3/4096, that is three steps of
     * the fixed-point scale.
     */
    private static void assertSameRotation(String what, AETransform a, AETransform b) {
        float[] ma = new float[16], mb = new float[16];
        a.getMatrix4x4F(ma);
        b.getMatrix4x4F(mb);
        for (int i = 0; i < 16; i++)
            assertEquals(what + " [" + i + "]", ma[i], mb[i], 3 / 4096f);
    }

    @Test
    public void inverseUndoesTheTransform() {
        // Rotation, translation and a uniform scale of 2.0 must bring a point back to within 4
        // units along every inverse path.
        AETransform t = new AETransform();
        t.setRotation(300, -200, 700);
        t.setTranslation(1000, -500, 250);
        t.setScaling(8192, 8192, 8192);
        AEVector3D p = t.getTransformed(new AEVector3D(120, 456, -790), new AEVector3D());
        AEVector3D back = t.getInverse().getTransformed(p, new AEVector3D());
        assertNear("x", 120, back.x, 4);
        assertNear("y", 456, back.y, 4);
        assertNear("z", -790, back.z, 4);
        AEVector3D inPlace = t.inverseTransform(new AEVector3D(p));
        // Inverting in place must give exactly the result of applying getInverse().
        assertEquals(back.toString(), inPlace.toString());

        AETransform stretched = new AETransform(t);
        stretched.setScaling(8192, 4096, 12288);        // a different scale on every axis
        // Scales of 2.0, 1.0 and 3.0 check that the inverse divides each axis by its own scale.
        p = stretched.getTransformed(new AEVector3D(120, 456, -790), new AEVector3D());
        // Three inverse routes, in place, into a target and on an array; each must bring back the
        // original point.
        for (AEVector3D r : new AEVector3D[] { stretched.inverseTransform(new AEVector3D(p)),
                stretched.getInverseTransformed(p, new AEVector3D()),
                stretched.getInverseTransformed(new AEVector3D[] { new AEVector3D(p) })[0] }) {
            assertNear("x", 120, r.x, 4);
            assertNear("y", 456, r.y, 4);
            assertNear("z", -790, r.z, 4);
        }

        // The rotation as a quaternion must have unit length, 4096 within 8.
        AEQuaternion q = t.getRotationQ();
        assertNear("unit quaternion", 4096, q.length(), 8);
        AETransform fromQ = new AETransform();
        fromQ.setRotation(q);
        fromQ.setScaling(8192, 8192, 8192);
        float[] a = new float[16], b = new float[16];
        t.getMatrix4x3F(a);
        fromQ.getMatrix4x3F(b);
        // Only entries with i % 4 != 3 are compared; fromQ is given rotation and scale but no
        // translation.
        for (int i = 0; i < 12; i++)
            if (i % 4 != 3)
                assertEquals(a[i], b[i], 0.005f);

        AETransform halfTurn = new AETransform();
        halfTurn.setRotation(0, 2040, 0);               // just short of half a turn: no positive trace
        AETransform fromHalfTurn = new AETransform();
        // 2040 is 8 short of 2048, which is half a turn about Y, so the matrix trace 1 + 2 cos is
        // close to -1, and the quaternion must come out of the branch for a trace that is not
        // positive.
        fromHalfTurn.setRotation(halfTurn.getRotationQ());
        assertSameRotation("the quaternion turns the same way", halfTurn, fromHalfTurn);
    }

    @Test
    public void aCopyKeepsTheEulerOrdering() {
        // ZYX ordering, so a copy that used another ordering would rebuild a different matrix from
        // the same angles.
        AETransform t = new AETransform();
        t.setRotationOrdering(AETransform.ROT_ZYX);
        t.setRotation(300, -200, 100);
        AETransform set = new AETransform();
        set.set(t);
        for (AETransform copy : new AETransform[] { new AETransform(t), set }) {
            copy.rotate(0, 0, 0);                       // decodes and rebuilds the matrix
            assertSameRotation("copy", t, copy);
        }
    }

    @Test
    public void childWorldFollowsParentAndGroupSphereHoldsChildren() {
        AEGroup root = new AEGroup();
        AEGroup arm = new AEGroup();
        root.addChild(arm);
        AEGeometry a = AEGeometry.createMesh("/missing", 100);
        AEGeometry b = AEGeometry.createMesh("/missing", 50);
        arm.addChild(a);
        arm.addChild(b);
        arm.setRotation(0, 1024, 0);                    // a quarter turn about Y
        arm.setTranslation(1000, 0, 0);
        a.setTranslation(0, 0, 500);
        b.setTranslation(0, 0, -500);
        b.setScaling(8192, 8192, 8192);
        root.update(false);

        assertEquals(1500, a.getWorldPositionX());      // local +Z turned onto world +X
        // b sits at local z -500, which is turned onto world x 1000 - 500.
        assertEquals(500, b.getWorldPositionX());
        assertEquals(100, b.getBoundingSphere().radius); // culling radius times the largest scale

        // a spans x 1400 to 1600 and b spans 400 to 600, each with radius 100, so the group's
        // sphere is centred at 1000 with radius 600.
        AEBoundingSphere s = arm.getBoundingSphere();
        assertNear("centre", 1000, s.x, 2);
        assertNear("radius", 600, s.radius, 2);
        // The root also holds its origin at 0, so its sphere spans 0 to 1600: centre 800, radius
        // 800.
        assertNear("root holds its own origin too", 800, root.getBoundingSphere().radius, 2);

        // Adding a sphere that is already inside leaves the radius as it is; adding one around
        // everything takes that sphere's radius, 5000.
        AEBoundingSphere inside = new AEBoundingSphere();
        inside.set(1000, 0, 0, 10);
        s.add(inside);
        assertNear("unchanged", 600, s.radius, 2);
        AEBoundingSphere around = new AEBoundingSphere();
        around.set(1000, 0, 0, 5000);
        s.add(around);
        assertEquals(5000, s.radius);
    }

    @Test
    public void cameraCullsAndProjects() {
        AECamera cam = AECamera.create(360, 640, 1024, 10, 4096); // 90 degrees vertically
        cam.update(false);
        AEBoundingSphere s = new AEBoundingSphere();
        // Near plane 10 and far plane 4096: a sphere at depth 1000 is in, and one at depth 5000 is
        // out unless its radius of 1000 reaches back to 4000.
        s.set(0, 0, -1000, 10);
        assertTrue("ahead", cam.isInFrustum(s));
        s.set(0, 0, 1000, 10);
        assertFalse("behind", cam.isInFrustum(s));
        s.set(0, 0, -5000, 10);
        assertFalse("beyond far", cam.isInFrustum(s));
        s.set(0, 0, -5000, 1000);
        assertTrue("reaching into the far plane", cam.isInFrustum(s));
        // At depth 1000 a 90 degree vertical view reaches 1000 up, so y 1200 is out. The width is
        // 360/640 of that, 562.5, so x 800 is out and x 500 is in.
        s.set(0, 1200, -1000, 10);
        assertFalse("above", cam.isInFrustum(s));
        s.set(800, 0, -1000, 10);
        assertFalse("beside: narrower than high", cam.isInFrustum(s));
        s.set(500, 0, -1000, 10);
        assertTrue(cam.isInFrustum(s));

        // A point straight ahead lands in the screen centre, 180, 320. A point at y 500 and depth
        // 1000 is half the half-height up, so its y is 320 - 160.
        AEVector3D p = new AEVector3D(0, 0, -1000);
        assertTrue(cam.getScreenPosition(p));
        assertEquals(180, p.x);
        assertEquals(320, p.y);
        p.set(0, 500, -1000);                            // half way up the view
        assertTrue(cam.getScreenPosition(p));
        assertEquals(160, p.y);
        // A point behind the camera reports false.
        assertFalse(cam.getScreenPosition(new AEVector3D(0, 0, 1000)));

        cam.setRotation(-1024, 0, 0);                    // pitched to look straight down
        cam.update(false);
        s.set(0, -1000, 0, 10);
        assertTrue(cam.isInFrustum(s));
    }

    @Test
    public void rendererLayersOnlyTheVisibleGeometryInView() {
        // Every geometry is put on layer 1, and render caches only the one that is both visible
        // and inside the frustum: behind is culled and hidden is invisible.
        AERenderer renderer = new AERenderer(AEDevice.create());
        renderer.addLayer(false);
        AECamera cam = AECamera.create(360, 640, 1024, 10, 4096);
        renderer.setCamera(cam);
        AEScene scene = new AEScene();
        AEGeometry ahead = AEGeometry.createMesh("/missing", 10);
        ahead.setLayer(1);
        ahead.setTranslation(0, 0, -1000);
        AEGeometry behind = AEGeometry.createMesh("/missing", 10);
        behind.setLayer(1);
        behind.setTranslation(0, 0, 1000);
        AEGeometry hidden = AEGeometry.createMesh("/missing", 10);
        hidden.setLayer(1);
        hidden.setTranslation(0, 0, -1000);
        hidden.setVisible(false);
        scene.addChild(ahead);
        scene.addChild(behind);
        scene.addChild(hidden);
        renderer.setScene(scene);
        renderer.render();
        assertEquals(1, renderer.getLayer(1).used);
        assertSame(ahead, renderer.getLayer(1).cache[0]);
        assertEquals(0, renderer.getDefaultLayer().used);
        // Clearing the caches sets the used count back to 0.
        renderer.clearLayerCaches();
        assertEquals(0, renderer.getLayer(1).used);
    }

    @Test
    public void lookAtConstraintTurnsTheNodeToItsTarget() {
        AEScene scene = new AEScene();
        AEGroup holder = new AEGroup();
        AEGroup turret = new AEGroup();
        AEGroup target = new AEGroup();
        holder.addChild(turret);
        scene.addChild(holder);
        scene.addChild(target);
        // The target sits at x 1000 and the turret at the origin, so the turret must aim along
        // world +X.
        target.setTranslation(1000, 0, 0);
        scene.addConstraint(new AELookAtConstraint(target, turret));
        scene.update(false);
        scene.update(false);
        // the constrained axis Z points from the target to the node, so -Z aims at the target
        assertNear("dir x", -4096, turret.getWorldDirectionX(), 8);
        assertNear("up y", 4096, turret.getWorldUpY(), 8);
    }

    @Test
    public void easeInOutMovesSmoothlyBetweenItsBoundsAndRunsOutToRest() {
        // Bounds of -96 and 96 with rest at 0. Two increases of 1024 reach the bound, and the
        // first already goes past half way, which shows the easing out.
        AEEaseInOut strafe = new AEEaseInOut(-96, 96);
        assertEquals(0, strafe.getValue());
        strafe.increase(1024);
        int quarter = strafe.getValue();
        strafe.increase(1024);
        assertEquals(96, strafe.getValue());
        assertTrue("eases out near the bound", 96 - quarter < quarter);
        // Further increases clamp at the bound. runOut(1024) goes back to the quarter value, a
        // larger runOut reaches 0, and a large decrease clamps at -96.
        strafe.increase(5000);
        assertEquals(96, strafe.getValue());
        strafe.runOut(1024);
        assertEquals(quarter, strafe.getValue());
        strafe.runOut(5000);
        assertEquals(0, strafe.getValue());
        strafe.decrease(9000);
        assertEquals(-96, strafe.getValue());

        // Here the rest value is the lower bound, 0. A first increase of 1000 moves by less than
        // 1000, so the value eases in.
        AEEaseInOut speed = new AEEaseInOut(0, 4096);
        assertEquals(0, speed.getValue());
        speed.increase(1000);
        assertTrue(speed.getValue() > 0 && speed.getValue() < 1000);
    }

    @Test
    public void resourcesLoadOnceAndHandOutCopiesOnTheirLayer() {
        // Id 7 ends up on layer 1, while id 8, given NO_TEXTURE and 0, ends up on layer 0.
        AEResourceManager.addGeometryResource(7, "/missing", 100);
        AEResourceManager.addGeometryResource(8, "/missing", 100, AEResourceManager.NO_TEXTURE, 0);
        AEResourceManager.addSkyBoxResource(9, "/missing");
        // Each get hands out a new copy, while getGeometryInstanceResource returns the first one
        // loaded. An unknown id gives null.
        AEGeometry first = AEResourceManager.getGeometryResource(7);
        AEGeometry copy = AEResourceManager.getGeometryResource(7);
        assertNotSame(first, copy);
        assertEquals(1, first.layer_id);
        assertEquals(1, copy.layer_id);
        assertEquals(100, copy.getCullingRadius());
        assertSame(first, AEResourceManager.getGeometryInstanceResource(7));
        assertEquals(0, AEResourceManager.getGeometryResource(8).layer_id);
        assertTrue(AEResourceManager.getGeometryResource(9) instanceof JSRSkyBox);
        assertNull(AEResourceManager.getGeometryResource(99));

        AEResourceManager.addTextureResource(70, "/missing");
        AEResourceManager.addGeometryResource(71, "/missing", 100, 70, -1);
        AEResourceManager.getGeometryResource(71);
        AETexture texture = AEResourceManager.getTextureResource(70);
        // A new resource list is started around a request for a geometry that is already loaded,
        // and its texture must be the same object afterwards.
        AEResourceManager.startNewResourceList();
        AEResourceManager.getGeometryResource(71);       // loaded already: a copy with the same texture
        AEResourceManager.endNewResourceList();
        assertSame("the texture stays", texture, AEResourceManager.getTextureResource(70));
    }

    @Test
    public void resourcesAreReadToTheirEndFromAJar() throws Exception {
        String name = "/org/microemu/device/default/normal.png"; // an image in MicroEmulator's jar
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        java.io.InputStream in = EngineTest.class.getResourceAsStream(name);
        // Read byte by byte to the end of the stream, as the reference for both engine readers.
        for (int b; (b = in.read()) != -1; )
            all.write(b);
        byte[] expected = all.toByteArray();
        assertArrayEquals(expected, ImgAdjust.getCypherBytes(name));
        // readTexture gets a buffer of exactly the resource's length and must fill all of it.
        assertArrayEquals(expected, new ImgAdjust().readTexture(new byte[expected.length], name));
    }

    @Test
    public void animationsLoopInsideTheirRange() throws Exception {
        JSRMesh mesh = (JSRMesh) AEGeometry.createMesh("/missing", 100);
        // anim_duration and anim_current_frame are private, so they are set and read by
        // reflection.
        java.lang.reflect.Field duration = JSRMesh.class.getDeclaredField("anim_duration");
        duration.setAccessible(true);
        duration.setInt(mesh, 300);                     // what a model with 300 frames sets
        java.lang.reflect.Field frame = JSRMesh.class.getDeclaredField("anim_current_frame");
        frame.setAccessible(true);
        mesh.setAnimRange(200, 250);
        mesh.playAnim((byte) 2);
        // Frames advance one per 32 ms of the time passed to update, as the 60 * 32 step shows.
        mesh.update(1000);
        assertEquals(200, frame.getInt(mesh));
        mesh.update(1000 + 60 * 32);                    // 60 frames on: 10 past the stop
        // 200 + 60 is 260, which is 10 past 250 and wraps to 210, so the loop length is 50.
        assertEquals(210, frame.getInt(mesh));
        // Seventy frames from the start gives 270, which wraps to 220.
        mesh.update(1000 + 70 * 32);
        assertEquals("the loop runs on from there", 220, frame.getInt(mesh));
        // A range of one frame stays on that frame whatever the time.
        mesh.setAnimRange(100, 100);
        mesh.playAnim((byte) 2);
        mesh.update(5000);
        mesh.update(5100);
        assertEquals(100, frame.getInt(mesh));
    }

    @Test
    public void explosionPlaysForItsLifetimeThenHides() {
        AEExplosion explosion = new AEExplosion(5, null, 128, 96, 48, 128, 80, 256, 500, 1000);
        AEGeometry particles = explosion.getParticleSystem();
        assertFalse(explosion.isActive());
        assertFalse(particles.isVisible());
        explosion.start();
        assertTrue(explosion.isActive());
        assertTrue(particles.isVisible());
        // Two updates of 250 end the explosion's life. The first one is the halfway point that the
        // size check expects.
        explosion.update(250);
        int[] pos = ((AEParticleAccess) particles).getPositions();
        assertEquals("first particle rises", 250, pos[1]);
        assertEquals("second flies out", 250, pos[3]);
        assertEquals("half the size at half time", 128, ((AEParticleAccess) particles).getSizes()[0]);
        // A separate particle system checks that a particle other than the first also starts at
        // the full size, 16.
        AEGeometry sparks = AEGeometry.createParticleSystem(128, 0, 0, 47, 47, 16, 2, (byte) 1);
        assertEquals("sizes start at the full size", 16, ((AEParticleAccess) sparks).getSizes()[1]);
        explosion.update(250);
        // Once its lifetime has run out, the explosion turns inactive and hides its particles.
        assertFalse(explosion.isActive());
        assertFalse(particles.isVisible());
    }
}
