/*
 * Abstract texture whose create factory always builds a JSRTexture from the filenames.
 */
package TelviNex;


public abstract class AETexture
{
  abstract public void        release();


  public static AETexture create(String filename[])
  {
    return new JSRTexture(filename);
  }
}
