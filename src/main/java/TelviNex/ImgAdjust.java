/*
 * Scales coordinates and images laid out for a 176x220 screen to the size given to initialize, and
 * loads resources as images or raw bytes. initialize must run first, because adjustX, adjustY and
 * getAdjustImage all read the stored size or factors. getAdjustImage loads through getCypherImage
 * and, when the size differs from the reference, resamples the pixels with filterData.
 */
package TelviNex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ImgAdjust 
{

	private static final boolean CYPHER = false;
	/**
	 * Screen-to-reference ratios; both are 0 until initialize runs, so adjustX and adjustY return
	 * 0 before then.
	 */
	private static float handset_Factor_x;
	private static float handset_Factor_y;
	static private int w, h;
	
	public static void initialize(int width, int height)
	{
		w = width;
		h = height;
		handset_Factor_x = w / 176f;
		handset_Factor_y = h / 220f;
	}

	/**
	 * The cast truncates toward zero: with width 240 the factor is about 1.364, so adjustX(10)
	 * gives 13.
	 */
	public static int adjustX(int x)
	{
		return (int)(handset_Factor_x * x);
	}

	public static int adjustY(int y)
	{
		return (int)(handset_Factor_y * y);
	}

	/**
	 * Fills the caller's array from the resource and returns that same array. It returns null if
	 * opening or reading throws, or if the resource ends before the array is full.
	 */
	public byte[] readTexture(byte[] texture, String texName)
	{
		DataInputStream dis;
        InputStream is;

        try
        {
		    is = getClass().getResourceAsStream(texName);
            
		    dis = new DataInputStream(is);
            
            dis.readFully(texture, 0, texture.length);
		    dis.close();
		    
            return texture;
        }
        catch (Exception e)
        {
            return null;
        }
	}
	
	public static Image getAdjustImage(String filename)
	{
		int imgWidth = 0;
		int imgHeight = 0;
		int[] rgbData;
		int[] rgbDataNew;
		float fact_x, fact_y;
		Image orig = null;
		try
		{
			orig = getCypherImage(filename);
			
			// At exactly 176x220 the image is returned unscaled. Example: a 240x320 screen turns a
			// 100x50 image into 136x72, each product truncated per axis.
			if((w != 176) || (h != 220))
			{
				fact_x = w / 176f;
				fact_y = h / 220f;
				imgWidth = orig.getWidth();
				imgHeight = orig.getHeight();
				rgbData = new int[imgWidth * imgHeight];
				rgbDataNew = new int[(int)(imgWidth * fact_x) * (int)(imgHeight * fact_y)];
				orig.getRGB(rgbData, 0, imgWidth, 0, 0, imgWidth, imgHeight);
	
				rgbDataNew = ImgAdjust.filterData(rgbData, 
						rgbDataNew, 
						imgWidth, 
						(int)(imgWidth * fact_x));
	
				orig = Image.createRGBImage(rgbDataNew, 
						(int)((imgWidth) * fact_x),
						(int)((imgHeight) * fact_y), true);
	
				rgbData = null;
				rgbDataNew = null;
	
				System.gc();
			}
		}
		catch (Exception e)
		{
			// Any failure, including a null image from getCypherImage, is printed, and whatever
			// orig holds at that point is returned, possibly null.
			e.printStackTrace();
		}
		return orig;
	}

	/**
	 * Nearest-neighbour resampling: target pixel (x, y) copies source pixel (x*(srcW-1)/(newW-1),
	 * y*(srcH-1)/(newH-1)) by integer division, so corners map to corners. Example: source width
	 * 100, new width 136, x 68 reads column 6732/135 = 49. Heights come from array length divided
	 * by scan length.
	 */
	public static int[] filterData(int[] origData, int[] newData, int scanlength_orig, int scanlength_new)
	{
		int x = 0;
		int y = 0;
		int height_orig = origData.length / scanlength_orig;
		int height_new = newData.length / scanlength_new;
		int xCorr = 0;
		int yCorr = 0;

		for (x = 0; x < scanlength_new; x++)
		{
			for (y = 0; y < height_new; y++)
			{
				xCorr = (int)Math.floor((x * (scanlength_orig - 1)) / (scanlength_new - 1)); 
				yCorr = (int)Math.floor((y * (height_orig - 1)) / (height_new - 1)); 

				// Only fully opaque pure white is keyed out; its replacement has zero alpha.
				if(origData[xCorr + (yCorr * scanlength_orig)] == 0xffffffff)
					newData[x + (y * scanlength_new)] = 16777215; // transparent white
				else
					newData[x + (y * scanlength_new)] = origData[xCorr + (yCorr * scanlength_orig)];
			}
		}

		return newData;
	}

	public static Image getCypherImage(String filename)
	{
		Image img = null;
		
		try
		{
			// Any exception from createImage, such as a missing resource, yields null.
			img = Image.createImage(filename);
		}
		catch(Exception e)
		{
		}
		
		return img;
	}

	public static byte[] getCypherBytes(String filename)
	{
		InputStream is;
		DataInputStream dis;
		byte[] data = null;
		try
		{
			is = ImgAdjust.class.getResourceAsStream(filename);
			dis = new DataInputStream(is);
			
			// available() may report only part of a jar resource, so the stream is read to its end
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
					
			// The loop stops once read returns -1 or 0.
			for (int n; (n = dis.read(buffer)) > 0; )
				all.write(buffer, 0, n);
			data = all.toByteArray();

			dis.close();
		}
		catch (Exception e)
		{
			// On any failure, including a missing resource, a message is printed and null is
			// returned.
			System.out.println("Image " + filename + " ist nicht verschl\u00fcsselt!");
		}
		return data;
	}
}
