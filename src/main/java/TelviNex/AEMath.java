package TelviNex;

/**
 * Fixed-point math in 4.12, where 4096 stands for 1.0. Angles are given in 4096ths of a full
 * turn, so 1024 is a quarter turn (90 degrees).
 */
public class AEMath
{
  /** sin over one full turn, one entry per angle unit, in 4.12 */
  private static final int SIN[] = new int[4096];

  static
  {
    for(int i = 0; i < 4096; i++)
    {
      // Rounded to nearest: SIN[1024] is 4096, SIN[512] is 2896.
      SIN[i] = (int)Math.floor(Math.sin(i * Math.PI / 2048) * 4096 + 0.5);
    }
  }


  public static int sin(int angle)
  {
    // & 4095 wraps any angle, negative ones too: -1024 reads 3072.
    return SIN[angle & 4095];
  }


  public static int cos(int angle)
  {
    return SIN[(angle + 1024) & 4095];
  }


  /**
   * @param value sine in 4.12, clamped to -4096..4096
   * @return angle in -1024..1024
   */
  public static int asin(int value)
  {
    int v = value < 0 ? -value : value;
    if(v >= 4096)
    {
      return value < 0 ? -1024 : 1024;
    }
    // smallest angle of the first quarter whose sine is not below v
    int low = 0, high = 1024;
    // Binary search over the first quarter, where the table rises.
    while(low < high)
    {
      int mid = (low + high) >> 1;
      if(SIN[mid] < v)
        low = mid + 1;
      else
        high = mid;
    }
    // The lower neighbour wins when v is closer to it.
    if(low > 0 && v - SIN[low - 1] < SIN[low] - v)
    {
      low--;
    }
    return value < 0 ? -low : low;
  }


  /**
   * @return angle of the vector (x, y) in -2048..2048; 0 for (0, 0)
   */
  public static int atan2(int y, int x)
  {
    long ax = x < 0 ? -(long)x : x;
    long ay = y < 0 ? -(long)y : y;
    if(ax == 0 && ay == 0)
    {
      return 0;
    }
    int angle;
    if(ay <= ax)
    {
      // Keeping the ratio at most 1 stays in atan's 0..512 range; steep vectors use the
      // complement.
      angle = atan((ay << 12) / ax);
    }
    else
    {
      angle = 1024 - atan((ax << 12) / ay);
    }
    if(x < 0)
    {
      angle = 2048 - angle;
    }
    return y < 0 ? -angle : angle;
  }


  /** angle in 0..512 of a tangent in 0..4096 */
  private static int atan(long tan)
  {
    int low = 0, high = 512;
    while(low < high)
    {
      int mid = (low + high) >> 1;
      if(tan(mid) < tan)
        low = mid + 1;
      else
        high = mid;
    }
    if(low > 0 && tan - tan(low - 1) < tan(low) - tan)
    {
      low--;
    }
    return low;
  }


  /** tangent in 4.12 of an angle in 0..512 */
  private static long tan(int angle)
  {
    // SIN[1024 - a] is cos(a); at 512 both match and the tangent is 4096.
    return ((long)SIN[angle] << 12) / SIN[1024 - angle];
  }


  /**
   * @return square root in 4.12 of a 4.12 value; 0 for values below 0
   */
  public static int sqrt(int value)
  {
    // 16384 (4.0) gives 8192 (2.0).
    return (int)isqrt((long)value << 12);
  }


  public static int sqrt(long value)
  {
    return (int)isqrt(value << 12);
  }


  /**
   * @return 1 / sqrt(value) in 4.12; 0 for values of 0 or below
   */
  public static int invsqrt(int value)
  {
    long root = isqrt((long)value << 12);
    // 1 << 24 over a 4.12 root stays in 4.12: 16384 gives 2048 (0.5).
    return root == 0 ? 0 : (int)((1L << 24) / root);
  }


  /** integer square root, rounded down */
  private static long isqrt(long n)
  {
    if(n <= 0)
    {
      return 0;
    }
    long result = 0;
    long bit = 1L << 62;
    while(bit > n)
    {
      bit >>= 2;
    }
    while(bit != 0)
    {
      if(n >= result + bit)
      {
        n -= result + bit;
        result = (result >> 1) + bit;
      }
      else
      {
        result >>= 1;
      }
      bit >>= 2;
    }
    return result;
  }
}
