/*
 * Keeps a static registry of textures and geometries, each stored as parallel arrays indexed by
 * registration order and looked up by a caller-chosen id. Registering only records a filename and
 * settings; the object is loaded on first request and cached, and loading a geometry with an
 * assigned texture also loads that texture. A resource list is built by startNewResourceList, then
 * get calls or prepareResourceList marking entries used, and finally endNewResourceList releasing
 * every loaded entry left unmarked. Requests need the matching arrays to exist, so at least one
 * resource of that kind must be registered first.
 */
package TelviNex;

public class AEResourceManager
{
  public  static final boolean VERBOSE = false;
  
  /**
   * Entry i of texture_id, texture, texture_filename and texture_used describe the same resource;
   * each add grows all four arrays together, so they keep one length.
   */
  private static int            texture_id[];
  private static AETexture      texture[];
  private static String         texture_filename[];
  private static boolean        texture_used[];
    
  /**
   * Same parallel layout for geometries; a culling radius of -1 marks a sky box, a texture id of
   * Integer.MIN_VALUE means no texture, and a layer of -1 means layer 1 on load.
   */
  private static int            geometry_id[];
  private static AEGeometry     geometry[];
  private static int            geometry_culling_radius[];
  private static String         geometry_filename[];
  private static boolean        geometry_used[];
  private static int            geometry_texture_id[];
  private static int            geometry_layer[];
    
  /**
   * Equals Integer.MIN_VALUE, the value the geometry code tests for as no texture.
   */
  public static final int   NO_TEXTURE = -2147483648;
    
  
  public static void addTextureResource(int id, String filename)
  {
    //if no array exists, create it
    if(texture_filename == null)
    {
      texture_filename = new String[1]; texture_filename[0] = filename;
      texture          = new AETexture[1];
      texture_id       = new int[1]; texture_id[0] = id;
      texture_used     = new boolean[1]; texture_used[0] = false;
    }
    else  //array exists
    {
      // Each array is copied into one a slot longer; the texture slot is left null so the file is
      // read only when first requested. Ids are not checked for duplicates, and lookups stop at
      // the first match.
      String new_texture_filename[] = new String[texture_filename.length+1];
      System.arraycopy(texture_filename, 0, new_texture_filename, 0, texture_filename.length);
      new_texture_filename[texture_filename.length] = filename;
      texture_filename = new_texture_filename;
      
      AETexture new_texture[] = new AETexture[texture.length+1];
      System.arraycopy(texture, 0, new_texture, 0, texture.length);
      texture = new_texture;
      
      int new_texture_id[] = new int[texture_id.length+1];
      System.arraycopy(texture_id, 0, new_texture_id, 0, texture_id.length);
      new_texture_id[texture_id.length] = id;
      texture_id = new_texture_id;
      
      boolean new_texture_used[] = new boolean[texture_used.length+1];
      System.arraycopy(texture_used, 0, new_texture_used, 0, texture_used.length);
      new_texture_used[texture_used.length] = false;
      texture_used = new_texture_used;
    }
  }
    
  
  public static void addGeometryResource(int id, String filename, int cullingradius, int texture_resource_id)
  {
    // Layer -1 makes a loaded mesh go to layer 1.
    addGeometryResource(id, filename, cullingradius, texture_resource_id, -1);
  }

  
  public static void addGeometryResource(int id, String filename, int cullingradius, int texture_resource_id, int layer)
  {
    //if no array exists, create it
    if(geometry_filename == null)
    {
      geometry_filename       = new String[1];      geometry_filename[0] = filename;
      geometry_culling_radius = new int[1];         geometry_culling_radius[0] = cullingradius;
      geometry                = new AEGeometry[1];
      geometry_id             = new int[1];         geometry_id[0] = id;
      geometry_used           = new boolean[1];     geometry_used[0] = false;
      geometry_texture_id     = new int[1];         geometry_texture_id[0] = texture_resource_id;
      geometry_layer          = new int[1];         geometry_layer[0] = layer;
    }
    else  //array exists
    {
      String new_geometry_filename[] = new String[geometry_filename.length+1];
      System.arraycopy(geometry_filename, 0, new_geometry_filename, 0, geometry_filename.length);
      new_geometry_filename[geometry_filename.length] = filename;
      geometry_filename = new_geometry_filename;

      int new_geometry_culling_radius[] = new int[geometry_culling_radius.length+1];
      System.arraycopy(geometry_culling_radius, 0, new_geometry_culling_radius, 0, geometry_culling_radius.length);
      new_geometry_culling_radius[geometry_culling_radius.length] = cullingradius;
      geometry_culling_radius = new_geometry_culling_radius;
      
      AEGeometry new_geometry[] = new AEGeometry[geometry.length+1];
      System.arraycopy(geometry, 0, new_geometry, 0, geometry.length);
      geometry = new_geometry;

      int new_geometry_id[] = new int[geometry_id.length+1];
      System.arraycopy(geometry_id, 0, new_geometry_id, 0, geometry_id.length);
      new_geometry_id[geometry_id.length] = id;
      geometry_id = new_geometry_id;
      
      boolean new_geometry_used[] = new boolean[geometry_used.length+1];
      System.arraycopy(geometry_used, 0, new_geometry_used, 0, geometry_used.length);
      new_geometry_used[geometry_used.length] = false;
      geometry_used = new_geometry_used;
      
      int new_geometry_texture_id[] = new int[geometry_texture_id.length+1];
      System.arraycopy(geometry_texture_id, 0, new_geometry_texture_id, 0, geometry_texture_id.length);
      new_geometry_texture_id[geometry_texture_id.length] = texture_resource_id;
      geometry_texture_id = new_geometry_texture_id;
      
      int new_geometry_layer[] = new int[geometry_layer.length+1];
      System.arraycopy(geometry_layer, 0, new_geometry_layer, 0, geometry_layer.length);
      new_geometry_layer[geometry_layer.length] = layer;
      geometry_layer = new_geometry_layer;
    }
  }
    
    
  public static void addGeometryResource(int id, String filename, int cullingradius)
  {
    // Integer.MIN_VALUE as texture id leaves the geometry untextured.
    addGeometryResource(id, filename, cullingradius, Integer.MIN_VALUE);
  }
  
  
  public static void addSkyBoxResource(int id, String filename, int texture_resource_id)
  {
    // A culling radius of -1 is what makes the geometry getters load this entry as a sky box
    // instead of a mesh.
    addGeometryResource(id, filename, -1, texture_resource_id);
  }
  
  public static void addSkyBoxResource(int id, String filename)
  {
    addGeometryResource(id, filename, -1);
  }
  
  
  public static AETexture getTextureResource(int id)
  {
    for(int i = 0; i < texture_id.length; i++)
    {
      if(id == texture_id[i])
      {
        // Marked used even when already loaded, so the entry survives the next endNewResourceList;
        // an unknown id returns null and marks nothing.
        texture_used[i] = true;
        if(texture[i] == null)
        {
          // AETexture.create takes an array of filenames, so the single name is wrapped in a
          // one-element array.
          String tmp[] = new String[1];
          tmp[0] = texture_filename[i];
          texture[i] = AETexture.create(tmp);
          return texture[i];
        }
        else
        {
          return texture[i];
        }
      }
    }
    return null;
  }
  
  
  public static AEGeometry getGeometryResource(int id)
  {
    for(int i = 0; i < geometry_id.length; i++)
    {
      if(id == geometry_id[i])
      {
        // The first request loads and returns the cached object itself; every later request
        // returns a copy made by copy().
        geometry_used[i] = true;
        if(geometry[i] == null)
        {
          if(geometry_culling_radius[i] == -1)
          {
            geometry[i] = AEGeometry.createSkyBox(geometry_filename[i]);
          }
          else
          {
            geometry[i] = AEGeometry.createMesh(geometry_filename[i], geometry_culling_radius[i]);
            // The layer is set only for meshes, not sky boxes, and only if loading produced an
            // object.
            if(geometry[i] != null)
            {
              if(geometry_layer[i] == -1)
              {
                geometry[i].setLayer(1);
              }
              else
              {
                geometry[i].setLayer(geometry_layer[i]);
              }
            }
          }
          //if geometry else not loaded correctly
          if(geometry[i] != null)
          {
            if(geometry_texture_id[i] != Integer.MIN_VALUE)
            {
              // Goes through getTextureResource, which loads the texture if needed and marks it
              // used.
              geometry[i].setTexture(getTextureResource(geometry_texture_id[i]));
            }
          }
          return geometry[i];
        }
        else
        {
          // its texture is still in use, so a resource list keeps it too
          if(geometry_texture_id[i] != Integer.MIN_VALUE)
          {
            getTextureResource(geometry_texture_id[i]);
          }
          return (AEGeometry)geometry[i].copy();
        }
      }
    }
    return null;
  }
  
  
  
  /**
   * Unlike getGeometryResource, every request returns the one cached object, so all callers share
   * the same instance.
   */
  public static AEGeometry getGeometryInstanceResource(int id)
  {
    for(int i = 0; i < geometry_id.length; i++)
    {
      if(id == geometry_id[i])
      {
        geometry_used[i] = true;
        if(geometry[i] == null)
        {
          if(geometry_culling_radius[i] == -1)
          {
            geometry[i] = AEGeometry.createSkyBox(geometry_filename[i]);
          }
          else
          {
            geometry[i] = AEGeometry.createMesh(geometry_filename[i], geometry_culling_radius[i]);
            
            if(geometry[i] != null)
            {
              if(geometry_layer[i] == -1)
              {
                geometry[i].setLayer(1);
              }
              else
              {
                geometry[i].setLayer(geometry_layer[i]);
              }
            }
          }
          //if geometry else not loaded correctly
          if(geometry[i] != null)
          {
            if(geometry_texture_id[i] != Integer.MIN_VALUE)
            {
              geometry[i].setTexture(getTextureResource(geometry_texture_id[i]));
            }
          }
          return geometry[i];
        }
        else
        {
          if(geometry_texture_id[i] != Integer.MIN_VALUE)
          {
            getTextureResource(geometry_texture_id[i]);
          }
          return geometry[i];
        }
      }
    }
    return null;
  }
  

  
  public static void releaseAllResources()
  {
  }
  

  /**
   * Releases and clears every loaded entry with this id, so the next request reloads from file;
   * the registration and its used flag stay as they are.
   */
  public static void releaseGeometryResource(int id)
  {
    for(int i = 0; i < geometry_id.length; i++)
    {
      if(id == geometry_id[i])
      {
        if(geometry[i] != null)
        {
          geometry[i].release();
          geometry[i] = null;
        }
      }
    }
  }
  

  public static void startNewResourceList()
  {
    // Needs both the texture and geometry arrays to exist, since both lengths are read.
    for(int i = 0; i < geometry_used.length; i++)
    {
      geometry_used[i] = false;
    }
    for(int i = 0; i < texture_used.length; i++)
    {
      texture_used[i] = false;
    }
  }
  
  
  public static void endNewResourceList()
  {
    // Registrations are kept; only loaded objects are released and their slots nulled, so a later
    // request loads them again.
    for(int i = 0; i < geometry_used.length; i++)
    {
      if(geometry_used[i] == false)
      { 
        if(geometry[i] != null)
        { 
          geometry[i].release();
        }
        geometry[i] = null;
      }
    }
    for(int i = 0; i < texture_used.length; i++)
    {
      if(texture_used[i] == false)
      {
        if(texture[i] != null)
        {
          texture[i].release();
        }
        texture[i] = null;
      }
    }
  }
  
  
  /**
   * Marks entries from the given id lists instead of by requesting them, then releases the rest;
   * nothing is loaded here. Each registered entry is matched against the whole list, so several
   * entries sharing an id are all kept. Example: registered textures 1, 2 and 3 with list {2} keep
   * texture 2 and release 1 and 3 if loaded.
   */
  public static void prepareResourceList(int texture_resource_id[], int geometry_resource_id[])
  {
    startNewResourceList();
    
    for(int i = 0; i < texture.length; i++)
    {
      for(int k = 0; k < texture_resource_id.length; k++)
      {
        if(texture_id[i] == texture_resource_id[k])
        {
          texture_used[i] = true;
          break;
        }
      }
    }
    
    for(int i = 0; i < geometry.length; i++)
    {
      for(int k = 0; k < geometry_resource_id.length; k++)
      {
        if(geometry_id[i] == geometry_resource_id[k])
        {
          geometry_used[i] = true;
          break;
        }
      }
    }
          
    endNewResourceList();
  }
  
  
  public static String getString()
  {
    // Builds a readable dump of every registration with its used and loaded state, textures first,
    // then geometries.
    String result = "\n\t------------------- AEResourceManager -------------------\n";
    for(int i = 0; i < texture.length; i++)
    {
      result += "\t*\tTEXTURE: \"" +  texture_filename[i] + "\"\n";
      result += "\t\t id: " + texture_id[i] + 
                "\tused: " + texture_used[i] + 
                "\tloaded: " + (texture[i] != null) + "\n";
    }
    result += "\t---------------------------------------------------------\n";
    for(int i = 0; i < geometry.length; i++)
    {
      result += "\t*\tGEOMETRY: \"" +  geometry_filename[i] + "\" | culling-radius: " + geometry_culling_radius[i] + "\n";
      result += "\t\t id: " + geometry_id[i] + 
                "\tused: " + geometry_used[i] + 
                "\tloaded: " + (geometry[i] != null) + "\n";
      // Integer.MIN_VALUE is printed as no assigned texture rather than as an id.
      if(geometry_texture_id[i] == Integer.MIN_VALUE)
      {
        result += "\t\t no texture-resource assigned.\n";
      }
      else
      {
        result += "\t\t texture-resource " + geometry_texture_id[i] + " assigned.\n";
      }
    }
    result += "\t------------------- AEResourceManager -------------------\n\n";

    return result;
  }
  
  
  /**
   * Checks every geometry pair once, with k starting after i, for a shared filename or a shared
   * id; textures are not checked.
   */
  public static String getDuplicates()
  {
    boolean error = false;
    String result = "\n\t------------------- AEResourceManager | Duplicates -------------------\n";
    
    for(int i = 0; i < geometry.length; i++)
    {
      for(int k = i + 1; k < geometry.length; k++)
      {
        // Reference equality first also matches two null filenames, which equals alone would not.
        // Example: ids 5 and 7 both registered with "a" add the line a with id: 5 and id: 7.
        if(geometry_filename[i] == geometry_filename[k]
           || (geometry_filename[i] != null && geometry_filename[i].equals(geometry_filename[k])))
        {
          result += geometry_filename[i] + " with id: " + geometry_id[i] + " and id: " + geometry_id[k] + "\n";
          error = true;
        }
        if(geometry_id[i] == geometry_id[k])
        {
          result += geometry_id[i] + " with file: " + geometry_filename[i] + " and file: " + geometry_filename[k] + "\n";
          error = true;
        }
      }
    }

    result += "\n\t------------------- AEResourceManager | Duplicates -------------------\n";

    // An empty string is returned when no pair matched, so any non-empty result means a duplicate
    // was found.
    if(error)
    {
      return result;
    }
    else
    {
      return "";
    }
  }
  
}
