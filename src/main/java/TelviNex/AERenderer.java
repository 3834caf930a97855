/*
 * Draws a scene graph through a camera into an ordered list of layers that share one device. A
 * frame has two phases: render updates the scene and the camera's top ancestor, then passes the
 * camera and this renderer to the scene's prerender. drawLayers then renders each layer, flushes
 * the device where that layer's clear flag is set, and empties the layer's cache. setCamera must
 * run before render or getScreenPosition, and addLayer keeps the layer and clear-flag arrays at
 * equal length.
 */
package TelviNex;

public class AERenderer
{
  private AEGraphNode      root;
  private AECamera         current_camera   = null;
  private AEGraphNode      current_camera_root;
  private AELayer          layer[];
  /**
   * Parallel to layer: entry i says whether the device is flushed after layer i is drawn.
   */
  private boolean          layer_clear_enable[];
  private AEDevice         device;


    public AERenderer(AEDevice device)
    {
      root             = null;
      layer            = new AELayer[1];
      // Layer 0 always exists, because layers are only ever added, so getDefaultLayer has a target
      // on a fresh renderer.
      layer[0]         = new AELayer();
      layer_clear_enable = new boolean[1];
      layer_clear_enable[0] = true;
      this.device      = device;
    }

    public void setScene(AEGraphNode root)
    {
      this.root = root;
    }
    
    public void setCamera(AECamera camera)
    {
      this.current_camera = camera;
      this.current_camera.setCamera();
      this.current_camera_root = current_camera;
      // Walks up from the camera to its topmost ancestor, so render can refresh the whole branch
      // the camera hangs in, which need not be the scene given to setScene.
      while(current_camera_root.getParent() != null)
      {
        current_camera_root = current_camera_root.getParent();
      }
    }


    public void render()
    {
      try
      {
        // Does nothing until both a scene and a camera are set; any exception is printed, not
        // passed to the caller.
        if(root != null && layer != null && current_camera != null)
        {
          // The scene is updated before the camera branch, and prerender then receives both the
          // camera and this renderer.
          root.update(false);
          if(current_camera_root != null)
          {
           current_camera_root.update(false);
          }
          else
          {
            current_camera.update(false);
          }
          root.prerender(current_camera, this);
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    
    
    /**
     * Same steps as render() but on the given node; the stored scene is left unchanged.
     */
    public void render(AEGraphNode scene)
    {
      try
      {
        if(scene != null && layer != null && current_camera != null)
        {
          scene.update(false);
          if(current_camera_root != null)
          {
           current_camera_root.update(false);
          }
          else
          {
            current_camera.update(false);
          }
          scene.prerender(current_camera, this);
        }
      } catch(Exception e)
      {
        e.printStackTrace();
      }
    }


    public void drawLayers()
    {
      for(int i = 0; i < layer.length; i++)
      {
        layer[i].render();
        // Clearing the cache after each draw means every layer starts the next frame empty.
        if(layer_clear_enable[i])
        {
          device.flush();
        }
        layer[i].clearCache();
      }
    }
    
    public void drawLayers(long current_time)
    {
      for(int i = 0; i < layer.length; i++)
      {
        // Only this variant advances each layer with the given time before drawing it.
        layer[i].update(current_time);
        layer[i].render();
        if(layer_clear_enable[i])
        {
          device.flush();
        }
        layer[i].clearCache();
      }
    }

    public void clearLayerCaches()
    {
      for(int i = 0; i < layer.length; i++)
      {
        layer[i].clearCache();
      }
    }


    public void addLayer(boolean enable_layer_clear)
    {
      // Both arrays grow by one together; the new layer's index is the old length, e.g. 1 after
      // the first call on a fresh renderer.
      AELayer new_layer[] = new AELayer[layer.length+1];
      System.arraycopy(layer, 0, new_layer, 0, layer.length);
      new_layer[layer.length] = new AELayer();
      layer = new_layer;

      boolean new_layer_clear_enable[] = new boolean[layer_clear_enable.length+1];
      System.arraycopy(layer_clear_enable, 0, new_layer_clear_enable, 0, layer_clear_enable.length);
      new_layer_clear_enable[layer_clear_enable.length] = enable_layer_clear;
      layer_clear_enable = new_layer_clear_enable;
    }
    
    
    public void addLayer()
    {
      addLayer(true);
    }

    
    public AELayer getLayer(int layer_id)
    {
      // Only an id at or past the layer count gives null; any other id indexes the array directly.
      if(layer_id >= layer.length)
      {
        return null;
      }
      return layer[layer_id];
    }
    
    public AELayer[] getLayers()
    {
      // Returns the live array, not a copy; a later addLayer swaps in a new array that this
      // reference does not see.
      return layer;
    }
    
    public AELayer getDefaultLayer()
    {
      return layer[0];
    }
    
    public void add2Layer(int id, AEGeometry geometry)
    {
      layer[id].add2Cache(geometry);
    }
    
    /**
     * Delegates to the camera set by setCamera, so one must be set first.
     */
    public boolean getScreenPosition(AEVector3D pos)
    {
      return current_camera.getScreenPosition(pos);
    }
    
}
