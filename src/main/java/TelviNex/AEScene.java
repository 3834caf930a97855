/*
 * A scene node that, besides its inherited group behaviour, holds a list of constraints that run
 * after its transforms are brought up to date. update rebuilds the world transform from the parent
 * or the local matrix, updates the children and rebuilds the bounds from theirs. With constraints
 * present it does this, runs the active constraints, and then repeats the transform step.
 */
package TelviNex;

/*

	The AEScene class represents the root node in a tree graph. Updating a scene's
	transform updates the transforms of all child-nodes.
	
	The scene handles memory release.
*/

public class AEScene extends AEGroup
{
  /**
   * Grows by one per addConstraint and stays null until the first is added.
   */
  protected AEConstraint constraint[] = null;    //list of constraints in the scene
  
  
  public AEScene()
  {
  }


  // Adds an AEConstraint object to the scene 
  public void addConstraint(AEConstraint constraint)
  {
    if(this.constraint == null)
    {
      this.constraint = new AEConstraint[1];
      this.constraint[0] = constraint;
    }
    else
    {
      AEConstraint new_constraint[] = new AEConstraint[this.constraint.length+1];
      System.arraycopy(this.constraint, 0, new_constraint, 0, this.constraint.length);
      new_constraint[this.constraint.length] = constraint;
      this.constraint = new_constraint;
    }
  }

  

  public void update(boolean transformUpdate)
  {
    int i;

    if(constraint != null)
    {
      if(pathUpdate || transformUpdate)
      {
        // The world matrix is rebuilt only when this node or the caller flagged its transform; a
        // pure path update refreshes only children and bounds.
        if(this.transformUpdate || transformUpdate)
        {
          if(parent != null)
            world = parent.world.multiply(local, world);
          else
            world.set(local);
        }

        for(AEGraphNode n = child; n != null; n = n.next)
          n.update(this.transformUpdate || transformUpdate);

        // Bounds restart at the node's world position and grow by each child's sphere, so children
        // must be updated first, as the loop above does.
        boundingSphere.set(world.getPositionX(), world.getPositionY(), world.getPositionZ(), 0);
        
        for(AEGraphNode n = child; n != null; n = n.next)
          boundingSphere.add(n.boundingSphere);

        // Flags are cleared here, so the repeat below runs again only if they are set anew or the
        // caller passed true.
        pathUpdate = false;
        this.transformUpdate = false;
      }


      // update constraints
      for(i = constraint.length-1; i >= 0; i--)       // in reverse order
      {
        if(constraint[i].isActive())    // only execute active constraints
        {
          constraint[i].update();
        }
      }
    }


    
    if(pathUpdate || transformUpdate)
    {
      if(this.transformUpdate || transformUpdate)
      {
        if(parent != null)
          world = parent.world.multiply(local, world);
        else
          world.set(local);
      }

      for(AEGraphNode n = child; n != null; n = n.next)
        n.update(this.transformUpdate || transformUpdate);

      boundingSphere.set(world.getPositionX(), world.getPositionY(), world.getPositionZ(), 0);
      
      for(AEGraphNode n = child; n != null; n = n.next)
        boundingSphere.add(n.boundingSphere);

      pathUpdate = false;
      this.transformUpdate = false;
    }
  }
  
  
  /**
   * Left empty, so this call never gives a scene a parent.
   */
  public void setParent(AEGroup parent)
  {
  }
  
  

  public void release()
  {
    super.release();
    
    if(constraint != null)
    {
      for(int i = 0; i < constraint.length; i++)
      {
        constraint[i] = null;
      }
    }
    constraint = null;
  }
}
