package TelviNex;

/**
 * Quaternion in fixed point, with 4096 standing for 1.0; products are shifted right by 12 to stay
 * in that scale. w is the real part.
 */
public class AEQuaternion {
	public int x;
	public int y;
	public int z;
	public int w;

	/**
	 * Constructor, set all components equal to zero except w
	 */
	public AEQuaternion() {
		// Identity rotation: w = 4096 is 1.0.
		this(0, 0, 0, 4096);
	}

	/**
	 * Constructs a new AEQuaternion from four scalars
	 * 
	 * @param x x component
	 * @param y y component
	 * @param z z component
	 * @param w real component
	 */
	public AEQuaternion(int x, int y, int z, int w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Constructs a new AEQuaternion with the given AEQuaternion util as components
	 * 
	 * @param q quaternion util
	 */
	public AEQuaternion(AEQuaternion q) {
		this.x = q.x;
		this.y = q.y;
		this.z = q.z;
		this.w = q.w;
	}

	/**
	 * Perform Quaternion multiplication with preset AEQuaternion
	 * 
	 * @param q quaternion util
	 * @param result result of multiplication
	 * @return a reference to the result for query functions
	 */
	public AEQuaternion multiply(AEQuaternion q, AEQuaternion result) {
		// Hamilton product this × q. Each term is shifted on its own, so each int product must not
		// overflow (components up to about 46340), and truncation can cost a few units. Identity
		// times q gives q, since 4096 * q.x >> 12 = q.x. result must not be this or q, because
		// later lines read components already overwritten.
		result.w = (this.w * q.w >> 12) - (this.x * q.x >> 12) - (this.y * q.y >> 12) - (this.z * q.z >> 12);
		result.x = (this.w * q.x >> 12) + (this.x * q.w >> 12) + (this.y * q.z >> 12) - (this.z * q.y >> 12);
		result.y = (this.w * q.y >> 12) + (this.y * q.w >> 12) + (this.z * q.x >> 12) - (this.x * q.z >> 12);
		result.z = (this.w * q.z >> 12) + (this.z * q.w >> 12) + (this.x * q.y >> 12) - (this.y * q.x >> 12);
		return result;
	}

	/**
	 * Perform Quaternion multiplication with preset AEQuaternion
	 * 
	 * @param q quaternion util
	 */
	public void multiply(AEQuaternion q) {
		// Temporaries let the product be stored back into this. Writing the fields directly would
		// feed new values into the later lines.
		int rx = (this.w * q.x >> 12) + (this.x * q.w >> 12) + (this.y * q.z >> 12) - (this.z * q.y >> 12);
		int ry = (this.w * q.y >> 12) + (this.y * q.w >> 12) + (this.z * q.x >> 12) - (this.x * q.z >> 12);
		int rz = (this.w * q.z >> 12) + (this.z * q.w >> 12) + (this.x * q.y >> 12) - (this.y * q.x >> 12);
		int rw = (this.w * q.w >> 12) - (this.x * q.x >> 12) - (this.y * q.y >> 12) - (this.z * q.z >> 12);

		this.x = rx;
		this.y = ry;
		this.z = rz;
		this.w = rw;
	}

	/**
	 * Perform Quaternion multiplication with preset AEQuaternion for large values may be
	 * better than normal multiplication
	 * 
	 * @param q quaternion util
	 * @param result result of multiplication
	 * @return a reference to the result
	 */
	public AEQuaternion multiplyL(AEQuaternion q, AEQuaternion result) {
		// Sums in long and shifts once, so large components do not overflow and only one
		// truncation occurs. The result must still fit in an int. As in multiply(), result must
		// not be this or q.
		result.x = (int) ((long) this.w * q.x + (long) this.x * q.w + (long) this.y * q.z - (long) this.z * q.y >> 12);
		result.y = (int) ((long) this.w * q.y + (long) this.y * q.w + (long) this.z * q.x - (long) this.x * q.z >> 12);
		result.z = (int) ((long) this.w * q.z + (long) this.z * q.w + (long) this.x * q.y - (long) this.y * q.x >> 12);
		result.w = (int) ((long) this.w * q.w - (long) this.x * q.x - (long) this.y * q.y - (long) this.z * q.z >> 12);
		return result;
	}

	/**
	 * Perform Quaternion multiplication with preset AEQuaternion for large values may be
	 * better than normal multiplication
	 * 
	 * @param q quaternion util
	 */
	public void multiplyL(AEQuaternion q) {
		int rx = (int) ((long) this.w * q.x + (long) this.x * q.w + (long) this.y * q.z - (long) this.z * q.y >> 12);
		int ry = (int) ((long) this.w * q.y + (long) this.y * q.w + (long) this.z * q.x - (long) this.x * q.z >> 12);
		int rz = (int) ((long) this.w * q.z + (long) this.z * q.w + (long) this.x * q.y - (long) this.y * q.x >> 12);
		int rw = (int) ((long) this.w * q.w - (long) this.x * q.x - (long) this.y * q.y - (long) this.z * q.z >> 12);

		this.x = rx;
		this.y = ry;
		this.z = rz;
		this.w = rw;
	}

	/**
	 * Scale all components by given scalar
	 * 
	 * @param s scalar
	 */
	public void mul(int s) {
		// s is fixed point as well: 2048 halves each component.
		this.x = (int) ((long) s * this.x >> 12);
		this.y = (int) ((long) s * this.y >> 12);
		this.z = (int) ((long) s * this.z >> 12);
		this.w = (int) ((long) s * this.w >> 12);
	}

	/**
	 * Scale all components by given scalar
	 * 
	 * @param s scalar
	 * @param result result of scaling
	 * @return a reference to the result
	 */
	public AEQuaternion mul(int s, AEQuaternion result) {
		result.x = (int) ((long) s * this.x >> 12);
		result.y = (int) ((long) s * this.y >> 12);
		result.z = (int) ((long) s * this.z >> 12);
		result.w = (int) ((long) s * this.w >> 12);
		return result;
	}

	/**
	 * Returns the result of the dot product of this AEQuaternion with a given AEQuaternion.
	 * 
	 * @param q second operand
	 * @return the value of the dot product
	 */
	public int dot(AEQuaternion q) {
		// Same per-term shifts as multiply(). A unit quaternion dotted with itself gives about
		// 4096.
		return (this.w * q.w >> 12) + (this.x * q.x >> 12) + (this.y * q.y >> 12) + (this.z * q.z >> 12);
	}

	/**
	 * Returns the result of the dot product of this AEQuaternion with a given AEQuaternion. use it for large value as normal dot product
	 * 
	 * @param q second operand
	 * @return the value of the dot product
	 */
	public int dotL(AEQuaternion q) {
		return (int) ((long) this.x * q.x + (long) this.y * q.y + (long) this.z * q.z + (long) this.w * q.w >> 12);
	}

	/**
	 * Normalizes (scales) AEQuaternion's components to return length 1
	 * 
	 * @param result result of normalization
	 * @return a reference to the result
	 */
	public AEQuaternion normalize(AEQuaternion result) {
		// Each square is shifted on its own, so a component below 64 adds nothing: 63 * 63 >> 12
		// is 0. normalizeL() avoids that. d is applied as a 4096-scaled factor, and result may be
		// this.
		int d = AEMath.invsqrt((this.x * this.x >> 12) + (this.y * this.y >> 12) + (this.z * this.z >> 12) + (this.w * this.w >> 12));
		result.x = (this.x * d) >> 12;
		result.y = (this.y * d) >> 12;
		result.z = (this.z * d) >> 12;
		result.w = (this.w * d) >> 12;
		return result;
	}

	/**
	 * Normalizes (scales) AEQuaternion's components to return length 1 for large values if normal normalization produces zero component
	 * 
	 * @param result result of normalization
	 * @return a reference to the result
	 */
	public AEQuaternion normalizeL(AEQuaternion result) {
		// Sums the squares in long before a single shift.
		int d = AEMath.invsqrt((int) ((long) this.x * this.x + (long) this.y * this.y + (long) this.z * this.z + (long) this.w
				* this.w >> 12));
		result.x = (this.x * d) >> 12;
		result.y = (this.y * d) >> 12;
		result.z = (this.z * d) >> 12;
		result.w = (this.w * d) >> 12;
		return result;
	}

	/**
	 * Normalizes (scales) AEQuaternion's components to return length 1
	 */
	public void normalize() {
		this.normalize(this);
	}

	/**
	 * Normalizes (scales) AEQuaternion's components to return length 1 for large values if normal normalization produces zero component
	 */
	public void normalizeL() {
		this.normalizeL(this);
	}

	/**
	 * Returns the length of this AEQuaternion
	 * 
	 * @return length
	 */
	public int length() {
		// The argument is the squared length in 4096 scale; the identity gives 4096.
		return AEMath.sqrt((int) ((long) this.x * this.x + (long) this.y * this.y + (long) this.z * this.z + (long) this.w * this.w
				>> 12));
	}

	/**
	 * Returns inverse length of this AEQuaternion
	 * 
	 * @return inverse length
	 */
	public int invLength() {
		return AEMath.invsqrt((int) ((long) this.x * this.x + (long) this.y * this.y + (long) this.z * this.z + (long) this.w * this.w
				>> 12));
	}

	/**
	 * Returns conjugate of this AEQuaternion
	 * 
	 * @param result result of conjugation
	 * @return a reference to the result
	 */
	public AEQuaternion getConjugate(AEQuaternion result) {
		result.x = -this.x;
		result.y = -this.y;
		result.z = -this.z;
		result.w = this.w;
		return result;
	}

	/**
	 * Returns inverse of this AEQuaternion
	 * 
	 * @param result result of inverting
	 * @return a reference to the result
	 */
	public AEQuaternion getInverse(AEQuaternion result) {
		// Despite the name, this first holds the inverse length. The window 4050 to 4140 is about
		// 1% either side of 4096.
		int invSqrLength = invLength();
		// Nearly unit length: the conjugate is the inverse
		if (invSqrLength > 4050 && invSqrLength < 4140)
			return getConjugate(result);

		result = getConjugate(result);
		// Now the inverse squared length, scaled by 4096 twice; the shift below removes one
		// factor. A length of 8192 (2.0) gives an inverse of 2048, and 2048 * 2048 >> 12 = 1024,
		// i.e. 1/4.
		invSqrLength *= invSqrLength;
		// mul() reads each component before writing it, so result can be the same object.
		result = result.mul(invSqrLength >> 12, result);

		return result;
	}

	/**
	 * Inverts components of this AEQuaternion
	 */
	public void invert() {
		// Works in place, because the length is read before any component is written.
		getInverse(this);
	}

	/**
	 * Returns conjuagate of this AEQuaternion
	 */
	public void conjugate() {
		getConjugate(this);
	}

	/**
	 * Sets this AEQuaternion
	 * @param x x component
	 * @param y y component
	 * @param z z component
	 * @param w real component
	 */
	public void set(int x, int y, int z, int w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Sets this AEQuaternion
	 * @param vec vector part
	 * @param w real component
	 */
	public void set(AEVector3D vec, int w) {
		this.set(vec.x, vec.y, vec.z, w);
	}

	/**
	 * Sets this AEQuaternion
	 * @param q quaternion
	 */
	public void set(AEQuaternion q) {
		this.set(q.x, q.y, q.z, q.w);
	}

	public String toString() {
		return "AEQuaternion | " + this.x + ",\t" + this.y + ",\t" + this.z + ",\t" + this.w;
	}
}
