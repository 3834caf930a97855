package TelviNex;

/**
 * A value between min and max that eases in and out: a position from 0 to 4096 moves linearly
 * with time, and the value follows it along the smooth curve 3p^2 - 2p^3. Its rest position is
 * where a straight line from min to max crosses 0 (the middle of a range symmetric around 0), or
 * the bound nearest to 0; it starts there.
 */
public class AEEaseInOut
{
  private int min;
  private int max;
  private int position;
  private int rest;


  public AEEaseInOut(int min, int max)
  {
    this.min = min;
    this.max = max;
    // min -100 and max 300 give rest = (100 << 12) / 400 = 1024.
    rest = min >= 0 ? 0 : max <= 0 ? 4096 : (int)(((long)-min << 12) / (max - min));
    position = rest;
  }


  /** moves the value towards max by time units of position */
  public void increase(int time)
  {
    position = position + time > 4096 ? 4096 : position + time;
  }


  /** moves the value towards min by time units of position */
  public void decrease(int time)
  {
    position = position - time < 0 ? 0 : position - time;
  }


  /** moves the value back towards its rest by time units of position */
  public void runOut(int time)
  {
    if(position > rest)
      position = position - time < rest ? rest : position - time;
    else
      position = position + time > rest ? rest : position + time;
  }


  public int getValue()
  {
    long p = position;
    // 3p^2 - 2p^3 with p in 4.12
    long curve = (3 * p * p >> 12) - (2 * p * p * p >> 24);
    return min + (int)((max - min) * curve >> 12);
  }
}
