/*
 * Three-component vector in fixed point with 12 fractional bits, so 4096 stands for 1.0. Products
 * shift right by 12 to stay in that format; the plain variants multiply in int and the L variants
 * in long. Methods that take a result argument write into it and return it, while the others
 * change this vector.
 */
package TelviNex;

public class AEVector3D
{
  public int    x;          //fixed point, 12 fractional bits
  public int    y;          //fixed point, 12 fractional bits
  public int    z;          //fixed point, 12 fractional bits


  public AEVector3D(int x, int y, int z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  
  
  public AEVector3D()
  {
    this.x = this.y = this.z = 0;
  }
  
  
  public AEVector3D(AEVector3D v)
  {
    this.x = v.x;
    this.y = v.y;
    this.z = v.z;
  }


  public void set(AEVector3D v)
  {
    x = v.x;
    y = v.y;
    z = v.z;
  }


  public void set(int x, int y, int z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  
  
  public int dot(AEVector3D v)
  {
    // Int products overflow once a product passes 2^31, e.g. two components of 46341 (about 11.3);
    // dotL avoids this. Example: (4096,0,0) dot (8192,0,0) gives 8192, i.e. 2.0.
    return (x*v.x >> 12) + (y*v.y >> 12) + (z*v.z >> 12);
  }
  
  
  public int dotL(AEVector3D v)
  {
    return (int)(((long)x*v.x >> 12) + ((long)y*v.y >> 12) + ((long)z*v.z >> 12));
  }
  
  
  public AEVector3D cross(AEVector3D v, AEVector3D result)
  {
    result.x = (y*v.z >> 12) - (z*v.y >> 12);
    result.y = (z*v.x >> 12) - (x*v.z >> 12);
    result.z = (x*v.y >> 12) - (y*v.x >> 12);
    return result;
  }
  
  
  public AEVector3D crossL(AEVector3D v, AEVector3D result)
  {
    result.x = (int)(((long)y*v.z >> 12) - ((long)z*v.y >> 12));
    result.y = (int)(((long)z*v.x >> 12) - ((long)x*v.z >> 12));
    result.z = (int)(((long)x*v.y >> 12) - ((long)y*v.x >> 12));
    return result;
  }
  
  
  public void cross(AEVector3D v)
  {
    // The old x and y are saved because both are overwritten before the lines that still need
    // them; z is overwritten only on the last line.
    int xp = x;
    int yp = y;
    
    x = (y*v.z >> 12) - (z*v.y >> 12);
    y = (z*v.x >> 12) - (xp*v.z >> 12);
    z = (xp*v.y >> 12) - (yp*v.x >> 12);
  }
  
  
  public AEVector3D add(AEVector3D v, AEVector3D result)
  {
    result.x = x + v.x;
    result.y = y + v.y;
    result.z = z + v.z;
    return result;
  }
  
  
  public void add(AEVector3D v)
  {
    x += v.x;
    y += v.y;
    z += v.z;
  }
  
  
  public AEVector3D sub(AEVector3D v, AEVector3D result)
  {
    result.x = x - v.x;
    result.y = y - v.y;
    result.z = z - v.z;
    return result;
  }
  
  
  public void sub(AEVector3D v)
  {
    x -= v.x;
    y -= v.y;
    z -= v.z;
  }
  
  
  public AEVector3D mul(int s, AEVector3D result)
  {
    // s is fixed point too, so s = 2048 halves each component.
    result.x = (int)((long)s*x >> 12);
    result.y = (int)((long)s*y >> 12);
    result.z = (int)((long)s*z >> 12);
    return result;
  }
  
  
  public void mul(int s)
  {
    x = (int)((long)s*x >> 12);
    y = (int)((long)s*y >> 12);
    z = (int)((long)s*z >> 12);
  }
  
  
  public AEVector3D div(int s, AEVector3D result)
  {
    // Shifting before dividing keeps the result in fixed point: x = 4096 divided by s = 8192 gives
    // 2048, i.e. 0.5. The shift overflows for components of 2^19 (128.0) or more, and s = 0 throws
    // ArithmeticException.
    result.x = (x << 12) / s;
    result.y = (y << 12) / s;
    result.z = (z << 12) / s;
    return result;
  }
  
  
  public void div(int s)
  {
    x = (x << 12) / s;
    y = (y << 12) / s;
    z = (z << 12) / s;
  }
  
  
  public AEVector3D normalize(AEVector3D result)
  {
    // Each component is scaled by what AEMath.invsqrt returns for the squared length; d is
    // computed before any write, so this vector can be passed as result.
    int d = AEMath.invsqrt((int)(((long)x*x >> 12) + ((long)y*y >> 12) + ((long)z*z >> 12)));

    result.x = (x * d) >> 12;
    result.y = (y * d) >> 12;
    result.z = (z * d) >> 12;
    return result;
  }

  
  public void normalize()
  {
    normalize(this);
  }
  

  public int length()
  {
    // The long sum goes to AEMath.sqrt as is, while invLength casts it to int first.
    return AEMath.sqrt((((long)x*x) >> 12) + (((long)y*y) >> 12) + (((long)z*z) >> 12));
  }


  public int invLength()
  {
    return AEMath.invsqrt((int)(((long)x*x >> 12) + ((long)y*y >> 12) + ((long)z*z >> 12)));
  }
  
  
  public String toString()
  {
    return "AEVector3D | " + x + ",\t" + y + ",\t" + z;
  }
}
