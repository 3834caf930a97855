/*
 * Holds an affine transform in integer fixed point, where 4096 stands for 1.0. It keeps a per-axis
 * scale S, a 3x3 rotation R stored by columns (right, up, direction) and a translation T in plain
 * integer units. A point maps as R times diag(S) times the point plus T. The inverse methods undo
 * that by scaling with reciprocals, rotating by the transpose of R and applying a rotated, negated
 * translation. Euler angles are kept alongside R: setRotation rebuilds R from them using the
 * ordering in rot, and methods that change R directly only set eulerNeedsUpdate, so the angles are
 * re-derived on the next read or rotate. Most products are shifted right by 12 to stay in the 4096
 * scale, so int overflow and truncation limit input size.
 */
package TelviNex;

public class AETransform {
    
    
    /**
     * Euler ordering code, one of the ROT_ constants; it selects the branch in
     * setRotation(int,int,int) and computeRotation. A value outside 0..5 matches no case, so
     * neither method then changes R or the angles.
     */
    private short rot;
    /**
     * Per-axis scale with 4096 meaning 1.0; S[i] multiplies column i of R when points are
     * transformed. The inverse paths divide 1<<24 by each entry, so a zero entry throws
     * ArithmeticException there.
     */
    private int[] S = new int[3];
    /**
     * Rotation matrix by columns: R[0..2] is the right axis, R[3..5] up and R[6..8] direction, so
     * row r, column c sits at R[r + 3*c]. Entries use 4096 as 1.0.
     */
    private int[] R = new int[9];
    /**
     * Translation added after rotation and scale, in unscaled integer units; the float matrix
     * getters copy it without conversion.
     */
    private int[] T = new int[3];
    /** The rotation euler angles. */
    private int rx, ry, rz;
    /** Whether the euler angles need to be updated to reflect the current matrix. */
    private boolean eulerNeedsUpdate;
    
    
    
    
    /**
     * Each ordering selects one closed-form matrix in setRotation(int,int,int) and the matching
     * extraction in computeRotation.
     */
    public static final short ROT_XYZ = 0;
    public static final short ROT_XZY = 1;
    public static final short ROT_YXZ = 2;
    public static final short ROT_YZX = 3;
    public static final short ROT_ZXY = 4;
    public static final short ROT_ZYX = 5;
    
    
    /**
     * Starts as the identity with XYZ ordering; setIdentity leaves rot untouched, so it is set
     * here.
     */
    public AETransform() {
        setIdentity();
        rot = ROT_XYZ;
    }
    
    /**
     * Copies every field, including the ordering and the stale-angle flag, so the copy answers
     * angle queries as t would; the arrays are copied into this object's own arrays, not shared.
     */
    public AETransform(AETransform t) {
        System.arraycopy(t.S, 0, S, 0, S.length);
        System.arraycopy(t.R, 0, R, 0, R.length);
        System.arraycopy(t.T, 0, T, 0, T.length);
        rx = t.rx;
        ry = t.ry;
        rz = t.rz;
        rot = t.rot;
        eulerNeedsUpdate = t.eulerNeedsUpdate;
    }
    
    
    
    /**
     * Scale becomes 4096 (1.0), R the unit axes, and T and the angles zero; the angles then match
     * R, so the flag is cleared. The rotation ordering is kept.
     */
    public void setIdentity() {        
        S[2] = S[1] = S[0] = 4096;
        
        R[0] = 4096;
        R[3] = 0;
        R[6] = 0;
        
        R[1] = 0;
        R[4] = 4096;
        R[7] = 0;
        
        R[2] = 0;
        R[5] = 0;
        R[8] = 4096;
        
        T[2] = T[1] = T[0] = 0;
        rz = ry = rx = 0;
        eulerNeedsUpdate = false;
    }
    
    /**
     * Same copy as the copy constructor, into an existing instance; no array is shared with t
     * afterwards.
     */
    public void set(AETransform t) {
        System.arraycopy(t.S, 0, S, 0, S.length);
        System.arraycopy(t.R, 0, R, 0, R.length);
        System.arraycopy(t.T, 0, T, 0, T.length);
        rx = t.rx;
        ry = t.ry;
        rz = t.rz;
        rot = t.rot;
        eulerNeedsUpdate = t.eulerNeedsUpdate;
    }
    
    /**
     * Composes in place so that t's rotation is applied first and this one's after: R becomes R
     * times t.R, scales multiply per axis, and t's translation, rotated by the current R and
     * scaled row by row by the current S, is added to T. The angles no longer match R afterwards.
     */
    public void multiply(AETransform t) {
        // The old R entries are saved because R is rewritten entry by entry below while each new
        // entry still needs the old values.
        final int r0 = R[0];
        final int r3 = R[3];
        final int r6 = R[6];
        final int r1 = R[1];
        final int r4 = R[4];
        final int r7 = R[7];
        final int r2 = R[2];
        final int r5 = R[5];
        final int r8 = R[8];
        
        // T is updated first because it reads S and R before they are overwritten below. Example
        // with identity R and S: T (5, 0, 0) and t.T (0, 3, 0) give (5, 3, 0). Each R*t.T product
        // is an int, so translations of magnitude 524288 or more can overflow.
        T[0] += (S[0] * ((R[0] * t.T[0] >> 12) + (R[3] * t.T[1] >> 12) + (R[6] * t.T[2]  >> 12) ) >> 12);
        T[1] += (S[1] * ((R[1] * t.T[0] >> 12) + (R[4] * t.T[1] >> 12) + (R[7] * t.T[2]  >> 12) ) >> 12);
        T[2] += (S[2] * ((R[2] * t.T[0] >> 12) + (R[5] * t.T[1] >> 12) + (R[8] * t.T[2]  >> 12) ) >> 12);
            
        // Scales multiply per axis: 8192 (2.0) times 8192 gives 8192*8192>>12 = 16384 (4.0).
        S[0] = S[0] * t.S[0] >> 12;
        S[1] = S[1] * t.S[1] >> 12;
        S[2] = S[2] * t.S[2] >> 12;
        
        // Each new column is the current R, read from the saved values, applied to the matching
        // column of t.R.
        R[0] = (r0 * t.R[0] >> 12) + (r3 * t.R[1] >> 12) + (r6 * t.R[2] >> 12);
        R[1] = (r1 * t.R[0] >> 12) + (r4 * t.R[1] >> 12) + (r7 * t.R[2] >> 12);
        R[2] = (r2 * t.R[0] >> 12) + (r5 * t.R[1] >> 12) + (r8 * t.R[2] >> 12);
        
        R[3] = (r0 * t.R[3] >> 12) + (r3 * t.R[4] >> 12) + (r6 * t.R[5] >> 12);
        R[4] = (r1 * t.R[3] >> 12) + (r4 * t.R[4] >> 12) + (r7 * t.R[5] >> 12);
        R[5] = (r2 * t.R[3] >> 12) + (r5 * t.R[4] >> 12) + (r8 * t.R[5] >> 12);
        
        R[6] = (r0 * t.R[6] >> 12) + (r3 * t.R[7] >> 12) + (r6 * t.R[8] >> 12);
        R[7] = (r1 * t.R[6] >> 12) + (r4 * t.R[7] >> 12) + (r7 * t.R[8] >> 12);
        R[8] = (r2 * t.R[6] >> 12) + (r5 * t.R[7] >> 12) + (r8 * t.R[8] >> 12);
        
        eulerNeedsUpdate = true;
    }
    
    
    /**
     * Same composition as multiply(t), written into result and returned while this stays
     * unchanged. It reads this.R and t.R while writing result.R, so result must be a different
     * object from both. result.rot is not touched.
     */
    public AETransform multiply(AETransform t, AETransform result) {
            result.T[0] = T[0] + (S[0] * ((R[0] * t.T[0] >> 12) + (R[3] * t.T[1] >> 12) + 
                    (R[6] * t.T[2]  >> 12) ) >> 12);
            result.T[1] = T[1] + (S[1] * ((R[1] * t.T[0] >> 12) + (R[4] * t.T[1] >> 12) + 
                    (R[7] * t.T[2]  >> 12) ) >> 12);
            result.T[2] = T[2] + (S[2] * ((R[2] * t.T[0] >> 12) + (R[5] * t.T[1] >> 12) + 
                    (R[8] * t.T[2]  >> 12) ) >> 12);
            
            result.S[0] = S[0] * t.S[0] >> 12;
            result.S[1] = S[1] * t.S[1] >> 12;
            result.S[2] = S[2] * t.S[2] >> 12;
            
            result.R[0] = (R[0] * t.R[0] >> 12) + (R[3] * t.R[1] >> 12) + (R[6] * t.R[2] >> 12);
            result.R[1] = (R[1] * t.R[0] >> 12) + (R[4] * t.R[1] >> 12) + (R[7] * t.R[2] >> 12);
            result.R[2] = (R[2] * t.R[0] >> 12) + (R[5] * t.R[1] >> 12) + (R[8] * t.R[2] >> 12);
            
            result.R[3] = (R[0] * t.R[3] >> 12) + (R[3] * t.R[4] >> 12) + (R[6] * t.R[5] >> 12);
            result.R[4] = (R[1] * t.R[3] >> 12) + (R[4] * t.R[4] >> 12) + (R[7] * t.R[5] >> 12);
            result.R[5] = (R[2] * t.R[3] >> 12) + (R[5] * t.R[4] >> 12) + (R[8] * t.R[5] >> 12);
            
            result.R[6] = (R[0] * t.R[6] >> 12) + (R[3] * t.R[7] >> 12) + (R[6] * t.R[8] >> 12);
            result.R[7] = (R[1] * t.R[6] >> 12) + (R[4] * t.R[7] >> 12) + (R[7] * t.R[8] >> 12);
            result.R[8] = (R[2] * t.R[6] >> 12) + (R[5] * t.R[7] >> 12) + (R[8] * t.R[8] >> 12);
            
            result.eulerNeedsUpdate = true;
        
        return result;
    }
    
    
    
    /**
     * Adds to the position in world units, ignoring rotation and scale; moveForward and strafe
     * move along the local axes instead.
     */
    public void translate(int tx, int ty, int tz) {
        T[0] += tx;
        T[1] += ty;
        T[2] += tz;
    }
    
    public void translate(AEVector3D pos) {
        T[0] += pos.x;
        T[1] += pos.y;
        T[2] += pos.z;
    }
    
    /**
     * Overwrites the position; rotation, scale and angles stay as they are.
     */
    public void setTranslation(int tx, int ty, int tz) {
        T[0] = tx;
        T[1] = ty;
        T[2] = tz;
    }
    
    public void setTranslation(AEVector3D pos) {
        T[0] = pos.x;
        T[1] = pos.y;
        T[2] = pos.z;
    }
    
    /**
     * Moves along the direction column R[6..8], without scale. With identity R, step 100 adds
     * 4096*100>>12 = 100 to T[2].
     */
    public void moveForward(int step) {
        T[0] += R[6] * step >> 12;
        T[1] += R[7] * step >> 12;
        T[2] += R[8] * step >> 12;
    }
    
    /**
     * Moves along the right column R[0..2], as moveForward uses the direction column.
     */
    public void strafe(int step) {
        T[0] += R[0] * step >> 12;
        T[1] += R[1] * step >> 12;
        T[2] += R[2] * step >> 12;
    }
    
    
    /**
     * Fills the caller's vector and returns it, so no object is allocated; getPosition() allocates
     * a new one.
     */
    public AEVector3D getPosition(AEVector3D result) {
        result.x = T[0];
        result.y = T[1];
        result.z = T[2];
        return result;
    }
    
    public AEVector3D getPosition() {
        return new AEVector3D(T[0], T[1], T[2]);
    }
    
    
    public int getPositionX() {
        return T[0];
    }
    
    public int getPositionY() {
        return T[1];
    }
    
    public int getPositionZ() {
        return T[2];
    }
    
    
    // direction
    public int getDirectionX() {
        // The direction getters return the third column of R as stored, in 4096 units and without
        // scale.
        return R[6];
    }
    
    public int getDirectionY() {
        return R[7];
    }
    
    public int getDirectionZ() {
        return R[8];
    }
    
    public AEVector3D getDirection(AEVector3D result) {
        result.x = R[6];
        result.y = R[7];
        result.z = R[8];
        return result;
    }
    
    public AEVector3D getDirection() {
        return new AEVector3D(R[6], R[7], R[8]);
    }
    
    
    // up
    public AEVector3D getUpVector(AEVector3D result) {
        // Up is the second column of R, unscaled.
        result.x = R[3];
        result.y = R[4];
        result.z = R[5];
        return result;
    }
    
    public AEVector3D getUpVector() {
        return new AEVector3D(R[3], R[4], R[5]);
    }
    
    public int getUpX() {
        return R[3];
    }
    
    public int getUpY() {
        return R[4];
    }
    
    public int getUpZ() {
        return R[5];
    }
    
    // right
    public AEVector3D getRightVector(AEVector3D result) {
        // Right is the first column of R, unscaled.
        result.x = R[0];
        result.y = R[1];
        result.z = R[2];
        return result;
    }
    
    public AEVector3D getRightVector() {
        return new AEVector3D(R[0], R[1], R[2]);
    }
    
    public int getRightX() {
        return R[0];
    }
    
    public int getRightY() {
        return R[1];
    }
    
    public int getRightZ() {
        return R[2];
    }
    
    
    /**
     * Changes how the current R is read as angles: R stays the same and the angles are
     * re-extracted under the new ordering. Passing the current ordering returns early, so nothing
     * is re-derived here even when eulerNeedsUpdate is set.
     */
    public void setRotationOrdering(short rot) {
        if ( this.rot == rot ) {
            return;
        }
        
        this.rot = rot;
        computeRotation();        
        // computeRotation has just made the angles match R.
        eulerNeedsUpdate = false;
    }
    
    /**
     * Adds to the Euler angles and rebuilds R from the totals, so turns accumulate in angle space
     * under the current ordering rather than by multiplying matrices.
     */
    public void rotate(int rx, int ry, int rz) {
        // If R was changed directly, the angles are first read back from it; otherwise the
        // increment would be added to stale angles and the rebuild would discard that change.
        if ( eulerNeedsUpdate ) {
            computeRotation();
            eulerNeedsUpdate = false;
        }
        
        this.rx += rx;
        this.ry += ry;
        this.rz += rz;
        
        setRotation(this.rx, this.ry, this.rz);
    }
   
    /**
     * Stores the angles and overwrites R from them in closed form for the current ordering; S and
     * T are kept.
     */
    public void setRotation(int rx, int ry, int rz) {
        this.rx = rx;
        this.ry = ry;
        this.rz = rz;
        // R is rebuilt from these exact angles below, so they already match and need no
        // extraction.
        eulerNeedsUpdate = false;

        // The AEMath sin and cos results are multiplied in pairs and shifted right by 12, so they
        // are treated as 4096-scale values; a triple product is built in two such steps and
        // truncates twice.
        final int sx = AEMath.sin(rx);
        final int sy = AEMath.sin(ry);
        final int sz = AEMath.sin(rz);
        
        final int cx = AEMath.cos(rx);
        final int cy = AEMath.cos(ry);
        final int cz = AEMath.cos(rz);
        
        // There is no default case: an ordering outside the ROT_ constants leaves R unchanged
        // while the new angles are still stored.
        switch (rot) {
            case ROT_XYZ:
                {
                    
                    // Worked case with rx = rz = 0: sx and sz are 0 and cx and cz are 4096, so
                    // column 0 is (cy, 0, -sy), column 1 is (0, 4096, 0) and column 2 is (sy, 0,
                    // cy). computeRotation reads ry back from R[6] = sy.
                    R[0] = (cy*cz)>>12;
                    R[3] = -((cy*sz) >> 12);
                    R[6] = sy;
                    R[1] = (((cz*sx) >> 12)*sy>>12) + (cx*sz >> 12);
                    R[4] = (cx * cz >> 12) - ((sx * sy >> 12)*sz >> 12);
                    R[7] = -(cy * sx >> 12);
                    R[2] = -((cx * cz >> 12)*sy >> 12) + (sx * sz >> 12);
                    R[5] = (cz*sx>>12) + ((cx*sy>>12) * sz >> 12);
                    R[8] = (cx * cy >> 12);
                }
                break;
            case ROT_XZY:
                {
                    // XZY: the lone sine sits at R[3] = -sz, which computeRotation negates and
                    // takes asin of for rz.
                    R[0] = (cy*cz)>>12;
                    R[3] = -sz;
                    R[6] = cz*sy>>12;
                    R[1] = (sx * sy >> 12) + ((cx * cy >> 12) * sz >> 12);
                    R[4] = (cx * cz >> 12);
                    R[7] = -(cy * sx >> 12) + ((cx * sy >> 12) * sz >> 12);
                    R[2] = -(cx * sy >> 12) + ((cy*sx>>12)*sz>>12);
                    R[5] = cz*sx>>12;
                    R[8] = (cx * cy >> 12) + ((sx*sy>>12)*sz>>12);
                }
                break;
            case ROT_YXZ:
                {
                    // YXZ: R[7] = -sx carries the middle angle rx.
                    R[0] = ((cy*cz)>>12) + ((sx*sy>>12)*sz>>12);
                    R[3] = ((cz*sx>>12)*sy>>12) - (cy*sz>>12);
                    R[6] = ((cx*sy)>>12);
                    R[1] = ((cx*sz)>>12);
                    R[4] = (cx*cz)>>12;
                    R[7] = -sx;
                    R[2] = -((cz*sy)>>12) + ((cy*sx>>12)*sz>>12);
                    R[5] = ((cy*cz>>12)*sx>>12) + (sy*sz>>12);
                    R[8] = (cx*cy)>>12;
                }
                break;
            case ROT_YZX:
                {
                    // YZX: R[1] = sz carries the middle angle rz.
                    R[0] = (cy*cz)>>12;
                    R[3] = (sx*sy>>12) - ((cx*cy>>12)*sz>>12);
                    R[6] = (cx*sy>>12) + ((cy*sx>>12)*sz >> 12);
                    R[1] = sz;
                    R[4] = cx*cz >> 12;
                    R[7] = -(cz*sx>>12);
                    R[2] = -(cz*sy>>12);
                    R[5] = (cy*sx>>12) + ((cx*sy>>12)*sz >> 12);
                    R[8] = (cx*cy>>12) - ((sx*sy>>12)*sz>>12);
                }
                break;
            case ROT_ZXY:
                {
                    // ZXY: R[5] = sx carries the middle angle rx.
                    R[0] = (cy*cz>>12) - ((sx*sy>>12)*sz>>12);
                    R[3] = -(cx*sz>>12);
                    R[6] = (cz*sy>>12) + ((cy*sx>>12)*sz>>12);
                    R[1] = ((cz*sx>>12)*sy>>12)+((cy*sz)>>12);
                    R[4] = cx*cz>>12;
                    R[7] = -((cy*cz>>12)*sx>>12) + (sy*sz>>12);
                    R[2] = -(cx*sy>>12);
                    R[5] = sx;
                    R[8] = cx*cy>>12;
                }
                break;
            case ROT_ZYX:
                {
                    // ZYX: R[2] = -sy carries the middle angle ry.
                    R[0] = (cy*cz)>>12;
                    R[3] = ((cz*sx>>12)*sy>>12) - (cx*sz>>12);
                    R[6] = ((cx*cz>>12)*sy>>12) + ((sx*sz>>12));
                    R[1] = ((cy*sz)>>12);
                    R[4] = (cx*cz>>12) + ((sx*sy>>12)*sz>>12);
                    R[7] = -(cz*sx>>12) + ((cx*sy>>12)*sz>>12);
                    R[2] = -sy;
                    R[5] = (cy*sx)>>12;
                    R[8] = (cx*cy)>>12;
                }
                break;
        }
    }
    
    
    /**
     * Returns the angles, first re-deriving them from R if R changed since they were last set; the
     * values then follow the current ordering.
     */
    public AEVector3D getRotation(AEVector3D result) {
        if ( eulerNeedsUpdate ) {
            computeRotation();
            eulerNeedsUpdate = false;
        }
        
        result.x = rx;
        result.y = ry;
        result.z = rz;
        
        return result;
    }
    
    /**
     * Each single-angle getter repeats the same lazy refresh, so any of them can be called first.
     */
    public int getRotationX() {
        if ( eulerNeedsUpdate ) {
            computeRotation();
            eulerNeedsUpdate = false;
        }
        
        return rx;
    }
    
    public int getRotationY() {
        if ( eulerNeedsUpdate ) {
            computeRotation();
            eulerNeedsUpdate = false;
        }
        
        return ry;
    }
    
    public int getRotationZ() {
        if ( eulerNeedsUpdate ) {
            computeRotation();
            eulerNeedsUpdate = false;
        }
        
        return rz;
    }
    
    
    /**
     * Allocating form of getRotation(result).
     */
    public AEVector3D getRotation() {
        return getRotation(new AEVector3D());
    }

    /**
     * Inverse of the setRotation(rx, ry, rz) cases. The middle angle comes from asin of a single
     * entry. Once that angle reaches +1024 or -1024, the other two angles cannot be told apart, so
     * the code derives one of them from a different pair of entries and sets the last to 0.
     */
    private void computeRotation() {
        // Each case mirrors the matching setRotation case: the middle angle is asin of the lone
        // sine entry, and the outer two come from atan2 of entry pairs that share a cosine factor,
        // which cancels. For example, in XYZ atan2(-R[7], R[8]) is atan2(cy*sx, cx*cy). Results
        // overwrite rx, ry and rz; callers clear eulerNeedsUpdate afterwards.
        switch(rot) {
            case ROT_XYZ:
                {
                    ry = AEMath.asin(R[6]);
                    // At or above +1024 the lock branch below is taken; at or below -1024 the
                    // inner else branch is taken with the sign flipped.
                    if ( ry < 1024 ) {
                            if ( ry > -1024) {		    
                                rx = AEMath.atan2(-R[7],R[8]);
                                rz = AEMath.atan2(-R[3],R[0]);
                            } else {
                                rx = -AEMath.atan2(R[1],R[4]);
                                rz = 0;
                            }
                    } else {
                        rx = AEMath.atan2(R[1],R[4]);
                        rz = 0;
                    }
                }
                break;

            case ROT_XZY:
                {
                    // At or above 1024, rx comes from atan2(R[2], R[8]) and ry is 0; at or below
                    // -1024 that rx is negated.
                    rz = AEMath.asin(-R[3]);
                    if ( rz < 1024 ) {
                            if ( rz > -1024 ) {
                                rx = AEMath.atan2(R[5],R[4]);
                                ry = AEMath.atan2(R[6],R[0]);
                            } else {
                                rx = -AEMath.atan2(R[2],R[8]);
                                ry = 0;
                            }
                    } else {
                        rx = AEMath.atan2(R[2],R[8]);
                        ry = 0;
                    }
                }
                break;

            case ROT_YXZ:
                {
                    // Once locked, ry comes from atan2(R[3], R[0]), negated at the lower limit,
                    // and rz is 0.
                    rx = AEMath.asin(-R[7]);
                    if ( rx < 1024 ) {
                            if ( rx > -1024 ) {
                                    ry = AEMath.atan2(R[6],R[8]);
                                    rz = AEMath.atan2(R[1],R[4]);
                            } else {
                                    ry = -AEMath.atan2(R[3],R[0]);
                                    rz = 0;
                            }		
                    } else {
                            ry = AEMath.atan2(R[3],R[0]);
                            rz = 0;
                    }
                }
                break;

            case ROT_YZX:
                {
                    // Once locked, ry comes from atan2(R[5], R[8]), negated at the lower limit,
                    // and rx is 0.
                    rz = AEMath.asin(R[1]);
                    if ( rz < 1024 ) {
                            if ( rz > -1024 ) {
                                ry = AEMath.atan2(-R[2],R[0]);		    
                                rx = AEMath.atan2(-R[7],R[4]);
                            } else  {
                                ry = -AEMath.atan2(R[5],R[8]);
                                rx = 0;
                            }
                    } else {
                        ry = AEMath.atan2(R[5],R[8]);
                        rx = 0;
                    }
                }
                break;

            case ROT_ZXY:
                {
                    // Once locked, rz comes from atan2(R[6], R[0]), negated at the lower limit,
                    // and ry is 0.
                    rx = AEMath.asin(R[5]);
                    if ( rx < 1024 ) {
                            if ( rx > -1024 ) {
                                    rz = AEMath.atan2(-R[3],R[4]);
                                    ry = AEMath.atan2(-R[2],R[8]);      	    
                            } else {
                                    rz = -AEMath.atan2(R[6],R[0]);
                                    ry = 0;
                            }
                    } else {
                        rz = AEMath.atan2(R[6],R[0]);
                        ry = 0;
                    }
                }
                break;

            case ROT_ZYX:
                {
                    // Both locked branches here take rz from atan2 with -R[3] as first argument
                    // and differ only in the sign of R[6]; rx is 0.
                    ry = AEMath.asin(-R[2]);
                    if ( ry < 1024 ) {
                            if ( ry > -1024 ) {
                                    rz = AEMath.atan2(R[1],R[0]);
                                    rx = AEMath.atan2(R[5],R[8]);	    	    
                            } else {
                                    rz = AEMath.atan2(-R[3],-R[6]);
                                    rx = 0;
                            }
                    } else {
                        rz = AEMath.atan2(-R[3],R[6]);
                        rx = 0;
                    }
                }
                break;
        }
    }
    
    
    /**
     * Builds R from a quaternion whose components use 4096 as 1.0, using the unit-quaternion
     * formula, so a non-unit input gives a non-orthonormal R. The identity (0, 0, 0, 4096) yields
     * 4096 on the diagonal and 0 elsewhere. The angles are marked stale and re-derived on demand.
     */
    public void setRotation(int x, int y, int z, int w) {
        R[0] = (4096 - (2*y*y>>12) - ((2*z*z)>>12));
        R[3] = ((2*x*y)>>12) - ((2*w*z)>>12);
        R[6] = ((2*x*z)>>12) + ((2*w*y)>>12);
        R[1] = ((2*x*y)>>12) + ((2*w*z)>>12);
        R[4] = (4096 - ((2*x*x)>>12) - ((2*z*z)>>12));
        R[7] = ((2*y*z)>>12) - ((2*w*x)>>12);
        R[2] = ((2*x*z)>>12) - ((2*w*y)>>12);
        R[5] = (((2*w*x)>>12) + ((2*y*z)>>12));
        R[8] = (4096 - ((2*x*x)>>12) - ((2*y*y)>>12));
        
        eulerNeedsUpdate = true;
    }
    
    public void setRotation(AEQuaternion q) {
        setRotation(q.x, q.y, q.z, q.w);
    }
    
    
    /**
     * Next axis in cyclic order: 0 to 1, 1 to 2, 2 to 0.
     */
    private int getColumn(int val) {
        return (val < 2)?(val+1):0;
    }
    
    
    /**
     * Converts R to a quaternion with 4096 as 1.0. If 4096 plus the diagonal sum is positive, w
     * comes from its root. Otherwise the largest diagonal entry picks which of x, y and z comes
     * from a root. Only R is read, so scale does not affect the result.
     */
    public AEQuaternion getRotationQ(AEQuaternion result) {
        int trace = 4096 + R[0] + R[4] + R[8];
        // Holds x, y and z by axis index, so the else branch can write them through col, temp and
        // temp2; only that branch uses it.
        int[] q = new int[3]; // for storage    
        if ( trace > 0 ) {
            // w is s>>1. 8388608 is 4096*4096/2, so the division turns s into one over twice s in
            // 4096 scale, the factor for the off-diagonal differences. For the identity the trace
            // is 16384 and every difference is 0, so x, y and z are 0.
            int s = AEMath.sqrt(trace);
            result.w = s>>1;
            s = 8388608 / s;
            result.x = ((R[5] - R[7])*s) >> 12;
            result.y = ((R[6] - R[2])*s) >> 12;
            result.z = ((R[1] - R[3])*s) >> 12;
        } else {
            int col = 0;
            
            // col ends on the largest diagonal entry; R[col*4] is the diagonal entry of column col
            // (indices 0, 4, 8). Ties keep the lower index.
            if ( R[4] > R[0] ) {
                col = 1;
            }
            if ( R[8] > R[col*4]) {
                col = 2;
            }
            
            // temp and temp2 are the other two axes, in cyclic order after col.
            int temp = getColumn(col);
            int temp2 = getColumn(temp);
            
            int s = AEMath.sqrt(4096 + R[col*4] - R[temp*4] - R[temp2*4]);
            q[col] = s>>1;
            // When s is 0, the division is skipped and s stays 0, so the other three components
            // all come out 0.
            if ( s != 0 ) {
                s = 8388608 / s;
            }
            // R[a + b*3] is row a, column b, so these are sums of mirrored off-diagonal pairs; w
            // below uses their difference instead.
            q[temp] = ((R[col + temp*3] + R[temp + col*3]) * s) >> 12;
            q[temp2] = ((R[col + temp2*3] + R[temp2 + col*3]) * s) >> 12;
            result.w = ((R[temp2 + temp*3] - R[temp + temp2*3]) * s) >> 12;            
            result.x = q[0];
            result.y = q[1];
            result.z = q[2];
        }
        
        return result;
    }
    
    public AEQuaternion getRotationQ() {
        return getRotationQ(new AEQuaternion());
    }
    
    
    // scale
    public void scale(int sx, int sy, int sz) {
        // Multiplies the current scale: 4096 leaves an axis unchanged and 2048 halves it.
        S[0] = S[0] * sx >> 12;
        S[1] = S[1] * sy >> 12;
        S[2] = S[2] * sz >> 12;
    }
    
    /**
     * Replaces the scale outright; the inverse methods divide by these values, so a zero throws
     * ArithmeticException there.
     */
    public void setScaling(int sx, int sy, int sz) {
        S[0] = sx;
        S[1] = sy;
        S[2] = sz;
    }
    
    public AEVector3D getScaling(AEVector3D result) {
        result.x = S[0];
        result.y = S[1];
        result.z = S[2];
        return result;
    }
    
    public int getScalingX() {
        return S[0];
    }
    
    public int getScalingY() {
        return S[1];
    }
    
    public int getScalingZ() {
        return S[2];
    }
    
    
    public AEVector3D getScaling() {
        return getScaling(new AEVector3D());
    }
    
    
    /**
     * Writes the inverse into result and returns it: reciprocal scales, transposed R and the
     * matching translation. It reads this while writing result, so result must not be this;
     * invert() works in place. result.rot is not set, and result's angles are marked for
     * re-derivation.
     */
    public AETransform getInverse(AETransform result) {
        // (1<<24)/S is 4096*4096/S, the reciprocal in 4096 scale: S 8192 (2.0) gives 2048 (0.5). A
        // zero scale throws ArithmeticException.
        result.S[0] = (1<<24) / S[0];
        result.S[1] = (1<<24) / S[1];
        result.S[2] = (1<<24) / S[2];
        
        result.R[0] = R[0];
        result.R[3] = R[1];
        result.R[6] = R[2];
            
        result.R[1] = R[3];
        result.R[4] = R[4];
        result.R[7] = R[5];
            
        result.R[2] = R[6];
        result.R[5] = R[7];
        result.R[8] = R[8];
        
        // The translation is the negated transposed rotation of T, scaled row by row by the
        // reciprocals. Example with identity R and S: T (10, 0, 0) gives (-10, 0, 0).
        result.T[0] = (result.S[0] * (-((result.R[0] * T[0] >> 12) + (result.R[3] * T[1] >> 12) + (result.R[6] * T[2] >> 12))) >> 12);
        result.T[1] = (result.S[1] * (-((result.R[1] * T[0] >> 12) + (result.R[4] * T[1] >> 12) + (result.R[7] * T[2] >> 12))) >> 12);
        result.T[2] = (result.S[2] * (-((result.R[2] * T[0] >> 12) + (result.R[5] * T[1] >> 12) + (result.R[8] * T[2] >> 12))) >> 12);
        
        result.eulerNeedsUpdate = true;
        
        return result;
    }
    
    
    /**
     * Starts from a copy, so rot carries over before getInverse overwrites S, R and T.
     */
    public AETransform getInverse() {
        return getInverse(new AETransform(this));
    }
    
    
    /**
     * Inverts in place with the same formulas as getInverse, swapping off-diagonal pairs of R to
     * transpose it.
     */
    public void invert() {
        S[0] = (1<<24) / S[0];
        S[1] = (1<<24) / S[1];
        S[2] = (1<<24) / S[2];
        
        int t1 = R[1];
        R[1] = R[3];
        R[3] = t1;
        
        t1 = R[2];
        R[2] = R[6];
        R[6] = t1;
        
        t1 = R[5];
        R[5] = R[7];
        R[7] = t1;
        
        // Old T[0] and T[1] are saved because both are overwritten before the later rows, which
        // still need the old values, are computed.
        t1 = T[0];
        int t2 = T[1];
        T[0] = (S[0] * (-((R[0] * T[0] >> 12) + (R[3] * T[1] >> 12) + (R[6] * T[2] >> 12))) >> 12);
        T[1] = (S[1] * (-((R[1] * t1 >> 12) + (R[4] * T[1] >> 12) + (R[7] * T[2] >> 12))) >> 12);
        T[2] = (S[2] * (-((R[2] * t1 >> 12) + (R[5] * t2 >> 12) + (R[8] * T[2] >> 12))) >> 12);
        
        eulerNeedsUpdate = true;
    }
    
    /**
     * Sets the three columns of R as given, so the vectors should be in 4096 scale and mutually
     * perpendicular unit vectors, since the inverse methods undo R by its transpose.
     */
    public void setRotationMatrix(AEVector3D right, AEVector3D up, AEVector3D dir) {
        R[0] = right.x;
        R[3] = up.x;
        R[6] = dir.x;
        
        R[1] = right.y;
        R[4] = up.y;
        R[7] = dir.y;
        
        R[2] = right.z;
        R[5] = up.z;
        R[8] = dir.z;
        
        eulerNeedsUpdate = true;
    }
    
    /**
     * Gets this 4 by 3 transformation in fixed-point integer form.
     * @param matrix The array to store the matrix in
     * @throws ArrayIndexOutOfBoundsException When the array is of an
     *          insufficient length.
     */
    public void getMatrix4x3I(int[] matrix) {
        // Row-major 3x4: each row holds the scaled row of R, then the translation. Rows 1 and 2
        // are negated, translation included, which flips the output's y and z axes.
        matrix[0] = (S[0] * R[0] >> 12);
        matrix[1] = (S[1] * R[3] >> 12);
        matrix[2] = (S[2] * R[6] >> 12);
        matrix[3] = T[0];

        matrix[4] = -(S[0] * R[1] >> 12);
        matrix[5] = -(S[1] * R[4] >> 12);
        matrix[6] = -(S[2] * R[7] >> 12);
        matrix[7] = -T[1];

        matrix[8] = -(S[0] * R[2] >> 12);
        matrix[9] = -(S[1] * R[5] >> 12);
        matrix[10] = -(S[2] * R[8] >> 12);
        matrix[11] = -T[2];
    }

    /**
     * Same values as getMatrix4x3I, but in each row the second and third entries trade places, so
     * index 1 holds the scaled direction term and index 2 the scaled up term. The last row is 0,
     * 0, 0, 4096, and the array needs 16 entries.
     */
    public void getMatrix4x4I(int[] matrix) {
        matrix[0] = (S[0] * R[0] >> 12);
        matrix[2] = (S[1] * R[3] >> 12);
        matrix[1] = (S[2] * R[6] >> 12);
        matrix[3] = T[0];

        matrix[4] = -(S[0] * R[1] >> 12);
        matrix[6] = -(S[1] * R[4] >> 12);
        matrix[5] = -(S[2] * R[7] >> 12);
        matrix[7] = -T[1];

        matrix[8] = -(S[0] * R[2] >> 12);
        matrix[10] = -(S[1] * R[5] >> 12);
        matrix[9] = -(S[2] * R[8] >> 12);
        matrix[11] = -T[2];

        matrix[12] = 0;
        matrix[14] = 0;
        matrix[13] = 0;
        matrix[15] = 4096;
    }
    
    
    /**
     * Gets this 4 by 3 transformation in floating point form.
     * @param matrix The array to store the matrix in.
     * @throws ArrayIndexOutOfBoundsException If the array is of insufficient length.
     */
    public void getMatrix4x3F(float[] matrix) {
        // S*R is a product of two 4096-scale values, so multiplying by 5.9604645e-08, which is
        // 1/(4096*4096), gives a float where 1.0 means one. The int product is formed first and
        // overflows past 2^31. Unlike the integer form, no row is negated.
        matrix[0] = S[0]*R[0]*5.9604645e-08f;
        matrix[1] = S[1]*R[3]*5.9604645e-08f;
        matrix[2] = S[2]*R[6]*5.9604645e-08f;
        // Translation is copied in integer units without scaling.
        matrix[3] = T[0];

        matrix[4] = S[0]*R[1]*5.9604645e-08f;
        matrix[5] = S[1]*R[4]*5.9604645e-08f;
        matrix[6] = S[2]*R[7]*5.9604645e-08f;
        matrix[7] = T[1];

        matrix[8] = S[0]*R[2]*5.9604645e-08f;
        matrix[9] = S[1]*R[5]*5.9604645e-08f;
        matrix[10] = S[2]*R[8]*5.9604645e-08f;
        matrix[11] = T[2];
    }
    
    
    /**
     * Gets this 4 by 4 transformation matrix in floating-point form.
     * @param matrix  The array to store the matrix in
     * @throws ArrayIndexOutOfBoundsException When the array is of an
     *          insufficient length.
     */
    public void getMatrix4x4F(float[] matrix) {
        // Same layout as getMatrix4x3F plus a bottom row of 0, 0, 0, 1; the array needs 16
        // entries.
        matrix[0] = S[0]*R[0]*5.9604645e-08f;
        matrix[1] = S[1]*R[3]*5.9604645e-08f;
        matrix[2] = S[2]*R[6]*5.9604645e-08f;
        matrix[3] = T[0];

        matrix[4] = S[0]*R[1]*5.9604645e-08f;
        matrix[5] = S[1]*R[4]*5.9604645e-08f;
        matrix[6] = S[2]*R[7]*5.9604645e-08f;
        matrix[7] = T[1];

        matrix[8] = S[0]*R[2]*5.9604645e-08f;
        matrix[9] = S[1]*R[5]*5.9604645e-08f;
        matrix[10] = S[2]*R[8]*5.9604645e-08f;
        matrix[11] = T[2];

        matrix[12] = 0;
        matrix[13] = 0;
        matrix[14] = 0;
        matrix[15] = 1;
    }
    
    
    /**
     * Returns a string-formatted 4 by 3 transformation matrix.
     * @return a String containing the transformation matrix.
     */
    public String toString() {
        String result = "";

        // Three text rows of scaled R and translation, matching getMatrix4x3I except that no row
        // is negated.
        result += "|\t" + ((S[0] * R[0]) >> 12) +
            ",\t" + ((S[1] * R[3]) >> 12) +
            ",\t" + ((S[2] * R[6]) >> 12) +
            ",\t" + T[0] + "\t|\n" +
            "|\t" + ((S[0] * R[1]) >> 12) +
            ",\t" + ((S[1] * R[4]) >> 12) +
            ",\t" + ((S[2] * R[7]) >> 12) +
            ",\t" + T[1] + "\t|\n" +
            "|\t" + ((S[0] * R[2]) >> 12) +
            ",\t" + ((S[1] * R[5]) >> 12) +
            ",\t" + ((S[2] * R[8]) >> 12) +
            ",\t" + T[2] + "\t|\n";

        return result;
    }
    
    
    
    
    
    /**
     * Computes R times diag(S) times v plus T. v and result must be different objects, since v.x
     * is read again after result.x is written. Example: identity R and S with T (10, 0, 0) map v
     * (4096, 0, 0) to (4106, 0, 0).
     */
    public AEVector3D getTransformed(AEVector3D v, AEVector3D result) {
        result.x = ((S[0] * R[0] >> 12)*v.x>> 12)
            + ((S[1] * R[3] >> 12)*v.y >> 12)
            + ((S[2] * R[6] >> 12)*v.z >> 12) + T[0];
        result.y = ((S[0] * R[1] >> 12)*v.x >> 12)
            + ((S[1] * R[4] >> 12)*v.y >> 12)
            + ((S[2] * R[7] >> 12)*v.z >> 12) + T[1];
        result.z = ((S[0] * R[2] >> 12)*v.x >> 12)
            + ((S[1] * R[5] >> 12)*v.y >> 12)
            + ((S[2] * R[8] >> 12)*v.z >> 12) + T[2];
        return result;
    }

    // rotation only
    public AEVector3D getRotated(AEVector3D v, AEVector3D result) {
        // Rotation only: scale and translation are ignored. Each R*v product is an int, so with
        // entries near 4096, coordinates of magnitude 524288 or more overflow; getRotatedL avoids
        // that.
        result.x = (R[0] * v.x >> 12)
            + (R[3] * v.y >> 12)
            + (R[6] * v.z >> 12);
        result.y = (R[1] * v.x >> 12)
            + (R[4] * v.y >> 12)
            + (R[7] * v.z >> 12);
        result.z = (R[2] * v.x >> 12)
            + (R[5] * v.y >> 12)
            + (R[8] * v.z >> 12);

        return result;
    }


    // rotation only
    public AEVector3D getRotatedL(AEVector3D v, AEVector3D result) {
        // Widening to long keeps each product exact: 4096 * 600000 is 2457600000, past the int
        // range, but fits here. The cast back to int wraps if a final sum itself exceeds int.
        long x = (((long)R[0] * v.x) >> 12)
            + (((long)R[3] * v.y) >> 12)
            + (((long)R[6] * v.z) >> 12);
        
        long y = (((long)R[1] * v.x) >> 12)
            + (((long)R[4] * v.y) >> 12)
            + (((long)R[7] * v.z) >> 12);

        long z = (((long)R[2] * v.x) >> 12)
            + (((long)R[5] * v.y) >> 12)
            + (((long)R[8] * v.z) >> 12);

        result.x = (int) x;
        result.y = (int) y;
        result.z = (int) z;

        return result;
    }


    public AEVector3D transform(AEVector3D result) {
        // In-place form of getTransformed: the inputs are saved first because result.x is
        // overwritten before y and z are computed.
        int x = result.x, y = result.y, z = result.z;

        result.x = ((S[0] * R[0] >> 12)*x>> 12)
            + ((S[1] * R[3] >> 12)*y >> 12)
            + ((S[2] * R[6] >> 12)*z >> 12) + T[0];
        result.y = ((S[0] * R[1] >> 12)*x >> 12)
            + ((S[1] * R[4] >> 12)*y >> 12)
            + ((S[2] * R[7] >> 12)*z >> 12) + T[1];
        result.z = ((S[0] * R[2] >> 12)*x >> 12)
            + ((S[1] * R[5] >> 12)*y >> 12)
            + ((S[2] * R[8] >> 12)*z >> 12) + T[2];

        return result;
    }

    // rotation only
    public AEVector3D rotate(AEVector3D result) {
        // Rotation only, in place; the inputs are saved for the same reason as in transform.
        int x = result.x, y = result.y, z = result.z;

        result.x = (R[0] * x >> 12)
            + (R[3] * y >> 12)
            + (R[6] * z >> 12);
        result.y = (R[1] * x >> 12)
            + (R[4] * y >> 12)
            + (R[7] * z >> 12);
        result.z = (R[2] * x >> 12)
            + (R[5] * y >> 12)
            + (R[8] * z >> 12);

        return result;
    }

    /**
     * Array form of getTransformed: the scaled matrix is built once, then each result[i] gets that
     * matrix times v[i] plus T. The loop covers result.length, so v needs at least that many
     * entries, and result[i] must differ from v[i]. Each m entry is truncated before the per-point
     * multiply, as in the single-vector form.
     */
    public AEVector3D[] getTransformed(AEVector3D[] v, AEVector3D[] result) {

        // compute transformation matrix elements
        int m0 = S[0] * R[0] >> 12;
        int m3 = S[1] * R[3] >> 12;
        int m6 = S[2] * R[6] >> 12;

        int m1 = S[0] * R[1] >> 12;
        int m4 = S[1] * R[4] >> 12;
        int m7 = S[2] * R[7] >> 12;

        int m2 = S[0] * R[2] >> 12;
        int m5 = S[1] * R[5] >> 12;
        int m8 = S[2] * R[8] >> 12;

        // Runs from the last index down; the order has no effect because each index is
        // independent.
        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            result[i].x = (m0 * v[i].x >> 12) + (m3 * v[i].y >> 12) + (m6 * v[i].z >> 12) + T[0];
            result[i].y = (m1 * v[i].x >> 12) + (m4 * v[i].y >> 12) + (m7 * v[i].z >> 12) + T[1];
            result[i].z = (m2 * v[i].x >> 12) + (m5 * v[i].y >> 12) + (m8 * v[i].z >> 12) + T[2];
        }

        return result;
    }



    /**
     * Rotation-only array form; the same length and distinct-object rules as getTransformed(v,
     * result) apply.
     */
    public AEVector3D[] getRotated(AEVector3D[] v, AEVector3D[] result) {
        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            result[i].x = (R[0] * v[i].x >> 12) + (R[3] * v[i].y >> 12) + (R[6] * v[i].z >> 12);
            result[i].y = (R[1] * v[i].x >> 12) + (R[4] * v[i].y >> 12) + (R[7] * v[i].z >> 12);
            result[i].z = (R[2] * v[i].x >> 12) + (R[5] * v[i].y >> 12) + (R[8] * v[i].z >> 12);
        }

        return result;
    }

    /**
     * In-place array form: each point's coordinates are saved before they are overwritten.
     */
    public AEVector3D[] getTransformed(AEVector3D[] result) {

        // compute transformation matrix elements
        int m0 = S[0] * R[0] >> 12;
        int m3 = S[1] * R[3] >> 12;
        int m6 = S[2] * R[6] >> 12;

        int m1 = S[0] * R[1] >> 12;
        int m4 = S[1] * R[4] >> 12;
        int m7 = S[2] * R[7] >> 12;

        int m2 = S[0] * R[2] >> 12;
        int m5 = S[1] * R[5] >> 12;
        int m8 = S[2] * R[8] >> 12;

        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            int x = result[i].x, y = result[i].y, z = result[i].z;
            result[i].x = (m0 * x >> 12) + (m3 * y >> 12) + (m6 * z >> 12) + T[0];
            result[i].y = (m1 * x >> 12) + (m4 * y >> 12) + (m7 * z >> 12) + T[1];
            result[i].z = (m2 * x >> 12) + (m5 * y >> 12) + (m8 * z >> 12) + T[2];
        }

        return result;
    }



    /**
     * Rotates every vector of the array in place, saving its coordinates first.
     */
    public AEVector3D[] getRotated(AEVector3D[] result) {
        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            int x = result[i].x, y = result[i].y, z = result[i].z;

            result[i].x = (R[0] * x >> 12) + (R[3] * y >> 12) + (R[6] * z >> 12);
            result[i].y = (R[1] * x >> 12) + (R[4] * y >> 12) + (R[7] * z >> 12);
            result[i].z = (R[2] * x >> 12) + (R[5] * y >> 12) + (R[8] * z >> 12);
        }

        return result;
    }

    /**
     * Transform a vector by the inverse of this transform.
     * @param result the AEVector3D containing the vector to transform.
     * @return the result vector.
     */
    public AEVector3D inverseTransform(AEVector3D result) {
        // compute inverse scale
        int sx = (1<<24) / S[0];
        int sy = (1<<24) / S[1];
        int sz = (1<<24) / S[2];

        // compute inverse translate
        int tx = (sx * (-((R[0] * T[0] >> 12) + (R[1] * T[1] >> 12) + (R[2] * T[2] >> 12))) >> 12);
        int ty = (sy * (-((R[3] * T[0] >> 12) + (R[4] * T[1] >> 12) + (R[5] * T[2] >> 12))) >> 12);
        int tz = (sz * (-((R[6] * T[0] >> 12) + (R[7] * T[1] >> 12) + (R[8] * T[2] >> 12))) >> 12);

        // transform
        int x = result.x;
        int y = result.y;
        int z = result.z;
        
        // Applies the reciprocal scales to the transposed rotation of (v - T). Example: identity
        // R, unit scale, T (10, 0, 0) and v (110, 0, 0): sx is 4096, tx is -10 and x becomes 110 -
        // 10 = 100.
        result.x = ((sx * R[0] >> 12)*x>> 12)
            + ((sx * R[1] >> 12)*y >> 12)
            + ((sx * R[2] >> 12)*z >> 12) + tx;
        
        result.y = ((sy * R[3] >> 12)*x >> 12)
            + ((sy * R[4] >> 12)*y >> 12)
            + ((sy * R[5] >> 12)*z >> 12) + ty;
            
        result.z = ((sz * R[6] >> 12)*x >> 12)
            + ((sz * R[7] >> 12)*y >> 12)
            + ((sz * R[8] >> 12)*z >> 12) + tz;


        return result;
    }

    /**
     * Transform a vector by the inverse of this transform and store the
     * transformation in the result vector.
     * @param v the Vector3D containing the vector to transform
     * @param result the transformed Vector3D
     * @return the transformed result.
     */
    public AEVector3D getInverseTransformed(AEVector3D v, AEVector3D result) {
        // compute inverse scale
        int sx = (1<<24) / S[0];
        int sy = (1<<24) / S[1];
        int sz = (1<<24) / S[2];

        // compute inverse translate
        int tx = (sx * (-((R[0] * T[0] >> 12) + (R[1] * T[1] >> 12) + (R[2] * T[2] >> 12))) >> 12);
        int ty = (sy * (-((R[3] * T[0] >> 12) + (R[4] * T[1] >> 12) + (R[5] * T[2] >> 12))) >> 12);
        int tz = (sz * (-((R[6] * T[0] >> 12) + (R[7] * T[1] >> 12) + (R[8] * T[2] >> 12))) >> 12);

        // Same inverse mapping as inverseTransform, reading from v; v and result must be different
        // objects because v.x is read after result.x is written.
        result.x = ((sx * R[0] >> 12)*v.x>> 12)
            + ((sx * R[1] >> 12)*v.y >> 12)
            + ((sx * R[2] >> 12)*v.z >> 12) + tx;
        
        result.y = ((sy * R[3] >> 12)*v.x >> 12)
            + ((sy * R[4] >> 12)*v.y >> 12)
            + ((sy * R[5] >> 12)*v.z >> 12) + ty;
            
        result.z = ((sz * R[6] >> 12)*v.x >> 12)
            + ((sz * R[7] >> 12)*v.y >> 12)
            + ((sz * R[8] >> 12)*v.z >> 12) + tz;

        return result;
    }

    /**
     * Transform a series of vectors by the inverse of this transform and store
     * the transformation in the result array of vectors.
     * @param result the Vector3D[] containing the vectors to transform
     * @return the transformed vectors
     */
    public AEVector3D[] getInverseTransformed(AEVector3D[] result) {
        // compute inverse scale
        int sx = (1<<24) / S[0];
        int sy = (1<<24) / S[1];
        int sz = (1<<24) / S[2];

        // compute transformation matrix
        int m0 = sx * R[0] >> 12;
        int m3 = sy * R[3] >> 12;
        int m6 = sz * R[6] >> 12;
        int m1 = sx * R[1] >> 12;
        int m4 = sy * R[4] >> 12;
        int m7 = sz * R[7] >> 12;
        int m2 = sx * R[2] >> 12;
        int m5 = sy * R[5] >> 12;
        int m8 = sz * R[8] >> 12;

        // tx, ty and tz below do not depend on i, so every point gets the same offset that
        // inverseTransform computes once.
        for ( int i  = result.length - 1 ; i >= 0 ; i-- ) {

            int x = result[i].x, y = result[i].y, z = result[i].z;
            
            int tx = (sx * (-((R[0] * T[0] >> 12) + (R[1] * T[1] >> 12) + (R[2] * T[2] >> 12))) >> 12);
            int ty = (sy * (-((R[3] * T[0] >> 12) + (R[4] * T[1] >> 12) + (R[5] * T[2] >> 12))) >> 12);
            int tz = (sz * (-((R[6] * T[0] >> 12) + (R[7] * T[1] >> 12) + (R[8] * T[2] >> 12))) >> 12);

            // m1 appears in the x row because the inverse reads R by rows, the transpose, with
            // each row scaled by its own reciprocal.
            result[i].x = (m0 * x >> 12) + (m1 * y >> 12) + (m2 * z >> 12) + tx;
            result[i].y = (m3 * x >> 12) + (m4 * y >> 12) + (m5 * z >> 12) + ty;
            result[i].z = (m6 * x >> 12) + (m7 * y >> 12) + (m8 * z >> 12) + tz;

        }

        return result;
    }


    /**
     * Transform a series of vectors by the inverse of this transform and store
     * the transformation in a result array of vectors.
     * @param v the Vector3D[] containing the vectors to transform
     * @param result the Vector3D[] that the transformed vectors will be placed
     *               into.
     * @return the transformed vectors
     */
    public AEVector3D[] getInverseTransformed(AEVector3D[] v, AEVector3D[] result) {
        // compute inverse scale
        int sx = (1<<24) / S[0];
        int sy = (1<<24) / S[1];
        int sz = (1<<24) / S[2];

        // compute transformation matrix
        int m0 = sx * R[0] >> 12;
        int m3 = sy * R[3] >> 12;
        int m6 = sz * R[6] >> 12;
        int m1 = sx * R[1] >> 12;
        int m4 = sy * R[4] >> 12;
        int m7 = sz * R[7] >> 12;
        int m2 = sx * R[2] >> 12;
        int m5 = sy * R[5] >> 12;
        int m8 = sz * R[8] >> 12;

        // Same per-point mapping as the in-place array form; v needs at least result.length
        // entries and v[i] must differ from result[i].
        for ( int i  = result.length - 1 ; i >= 0 ; i-- ) {
            int tx = (sx * (-((R[0] * T[0] >> 12) + (R[1] * T[1] >> 12) + (R[2] * T[2] >> 12))) >> 12);
            int ty = (sy * (-((R[3] * T[0] >> 12) + (R[4] * T[1] >> 12) + (R[5] * T[2] >> 12))) >> 12);
            int tz = (sz * (-((R[6] * T[0] >> 12) + (R[7] * T[1] >> 12) + (R[8] * T[2] >> 12))) >> 12);
            
            result[i].x = (m0 * v[i].x >> 12) + (m1 * v[i].y >> 12) + (m2 * v[i].z >> 12) + tx;
            result[i].y = (m3 * v[i].x >> 12) + (m4 * v[i].y >> 12) + (m5 * v[i].z >> 12) + ty;
            result[i].z = (m6 * v[i].x >> 12) + (m7 * v[i].y >> 12) + (m8 * v[i].z >> 12) + tz;
        }

        return result;
    }

    // rotation only
    public AEVector3D inverseRotate(AEVector3D result) {
        // Applies the transpose of R, which undoes getRotated when R is orthonormal; scale and
        // translation are ignored, and the inputs are saved before being overwritten.
        int x = result.x, y = result.y, z = result.z;

        result.x = (R[0] * x >> 12)
            + (R[1] * y >> 12)
            + (R[2] * z >> 12);
        result.y = (R[3] * x >> 12)
            + (R[4] * y >> 12)
            + (R[5] * z >> 12);
        result.z = (R[6] * x >> 12)
            + (R[7] * y >> 12)
            + (R[8] * z >> 12);

        return result;
    }

    /**
     * Transposed rotation from v into result; they must be different objects.
     */
    public AEVector3D getInverseRotated(AEVector3D v, AEVector3D result) {
        result.x = (R[0] * v.x >> 12)
            + (R[1] * v.y >> 12)
            + (R[2] * v.z >> 12);
        
        result.y = (R[3] * v.x >> 12)
            + (R[4] * v.y >> 12)
            + (R[5] * v.z >> 12);
        
        result.z = (R[6] * v.x >> 12)
            + (R[7] * v.y >> 12)
            + (R[8] * v.z >> 12);

        return result;
    }

    /**
     * In-place transposed rotation of each array element.
     */
    public AEVector3D[] getInverseRotated(AEVector3D[] result) {
        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            int x = result[i].x, y = result[i].y, z = result[i].z;
            result[i].x = (R[0] * x >> 12)
                + (R[1] * y >> 12)
                + (R[2] * z >> 12);
            result[i].y = (R[3] * x >> 12)
                + (R[4] * y >> 12)
                + (R[5] * z >> 12);
            result[i].z = (R[6] * x >> 12)
                + (R[7] * y >> 12)
                + (R[8] * z >> 12);
        }

        return result;
    }

    /**
     * Transposed rotation of v[i] into result[i] for every index of result.
     */
    public AEVector3D[] getInverseRotated(AEVector3D[] v, AEVector3D[] result) {
        for ( int i = result.length - 1 ; i >= 0 ; i-- ) {
            result[i].x = (R[0] * v[i].x >> 12)
                + (R[1] * v[i].y >> 12)
                + (R[2] * v[i].z >> 12);
            result[i].y = (R[3] * v[i].x >> 12)
                + (R[4] * v[i].y >> 12)
                + (R[5] * v[i].z >> 12);
            result[i].z = (R[6] * v[i].x >> 12)
                + (R[7] * v[i].y >> 12)
                + (R[8] * v[i].z >> 12);
        }

        return result;
    }

    
    
}
