/*
 * Draws a fading smoke trail from a ring of 40 particles. emit stores a world position in the next
 * ring slot and marks the trail active. render, called each frame, shifts the stored positions by
 * SCLevel.global_tx and global_tz, sets sizes and alpha, and draws. On frames with no emit, render
 * clears one slot per call until the ring returns to where the last emit stopped, then goes
 * inactive.
 */
package teltaBex;

import TelviNex.AEGeometry;
import TelviNex.AEParticleAccess;
import TelviNex.AEResourceManager;

import SyraVex.SCLevel;

import java.util.Random;

////////////////////////////////////////////////////////////////////////////////
public class SCSmokeTrail
{
/**
 * Three longs per particle (x, y, z). Slots not yet written, or already cleared, hold 0x7FFF on
 * each axis.
 */
private long[] ppos;

/**
 * The 24 and 40 passed here match SMOKE_SIZE and SMOKE_COUNT.
 */
private AEGeometry smoke= AEGeometry.createParticleSystem(128,47,0,95,47,24,40,(byte)1);
private int         current_smoke_id;
private int[]       smoke_rndm;
private static final int SMOKE_COUNT=1*40;       //Number of particles
private static final int SMOKE_SIZE=24;         //Size of each particle before being affected by the random array

private boolean      stop_emitter;
private boolean      active;
private int          stop_emitter_id;


public SCSmokeTrail()
       {
        smoke.setLayer(1);
        smoke.setTexture(AEResourceManager.getTextureResource(SCResourceList.TEX_EXPLOSION));
        current_smoke_id=0;
        
        //Create a random smoke buffer
        smoke_rndm=new int[SMOKE_COUNT];
        Random rndm=new Random();
        // Size offsets of 1 or 2, added to each particle's size on every render.
        for (int i=0; i<smoke_rndm.length; i++) smoke_rndm[i]=rndm.nextInt(2)+1;
        
        ppos=new long[SMOKE_COUNT*3];
        for (int i=0; i<ppos.length; i++) ppos[i]=0x7FFF;

        
        stop_emitter=true;
        active=false;
       }

/**
 * Clears the positions only; current_smoke_id and the active flags keep their values.
 */
public void reinit()
{
for (int i=0; i<ppos.length; i++) ppos[i]=0x7FFF;
}

public void emit(long x,long y, long z)
{
ppos[current_smoke_id]=x;
ppos[current_smoke_id+1]=y;
ppos[current_smoke_id+2]=z;
// With 40 particles the index runs 0, 3, …, 117 and then wraps to 0. stop_emitter_id marks where a
// later clearing pass ends.
current_smoke_id+=3;
if (current_smoke_id>=ppos.length) current_smoke_id=0;
active=true;
stop_emitter=false;
stop_emitter_id=current_smoke_id;
}

public void render()
{
if (!active) return;

int[] smoke_pos=((AEParticleAccess)smoke).getPositions();

//Update the world positions every frame even if no emitting takes place
for (int i         =0; i<smoke_pos.length; i+=3)
       {
        smoke_pos[i    ]=(int)(ppos[i  ]+SCLevel.global_tx);
        smoke_pos[i + 1]=(int)(ppos[i+1]);
        smoke_pos[i + 2]=(int)(ppos[i+2]+SCLevel.global_tz);
       }

//Setup the size of the particles
int[] smoke_size=((AEParticleAccess)smoke).getSizes();
smoke_size[current_smoke_id/3]=SMOKE_SIZE;
//Adjust the particle size with the affectors ( a random int buffer in this case )
for (int i=0; i<smoke_size.length; i++) smoke_size[i]+=smoke_rndm[i];
//Color the particles alpha channel
int[] smoke_color=((AEParticleAccess)smoke).getColors();
int id=current_smoke_id/3;
// Alpha rises around the ring from the oldest slot: the slot at current_smoke_id gets 0, and the
// one just emitted gets 255*39/40 = 248.
for (int c=0; c<smoke_color.length; c++)
    {
     int alpha=255*c/smoke_color.length;
     smoke_color[id]=(alpha<<24)|0xFFFFFF;
     if (++id>=smoke_color.length) id=0;
    }

grh.r_renderer.render(smoke);


if (stop_emitter)
   {
    ppos[current_smoke_id  ]=0x7FFF;
    ppos[current_smoke_id+1]=0x7FFF;
    ppos[current_smoke_id+2]=0x7FFF;
    current_smoke_id+=3;
    if (current_smoke_id>=ppos.length) current_smoke_id=0;
    if (current_smoke_id==stop_emitter_id) active=false;

   }

// Reset every frame, so the trail starts fading unless emit is called again before the next
// render.
stop_emitter=true;

}

public void release()
{
ppos=null;
if (smoke!=null) smoke.release();
smoke=null;
smoke_rndm=null;
}

}
////////////////////////////////////////////////////////////////////////////////
