package teltaBex;

import TelviNex.AEGeometry;
import TelviNex.AEParticleAccess;
import TelviNex.AEResourceManager;

import SyraVex.SCLevel;

import java.util.Random;

////////////////////////////////////////////////////////////////////////////////
public class SCSmokeSystem
{
/**
 * World positions as x,y,z triples, one per particle. 0x7FFF marks an empty slot.
 */
private long[] ppos;

/**
 * The eighth argument, 15, equals SMOKE_COUNT, and the sixth, 200, equals SMOKE_SIZE. The size and
 * color loops in render rely on per-particle arrays of SMOKE_COUNT entries, so the two must stay
 * equal.
 */
private AEGeometry smoke= AEGeometry.createParticleSystem(128,47,0,95,47,200,15,(byte)1);
/**
 * Index into ppos. It is always a multiple of 3, and current_smoke_id/3 gives the particle slot.
 */
private int         current_smoke_id;
private int[]       smoke_rndm;
private static final int SMOKE_COUNT=1*15;       //Number of particles
private static final int SMOKE_SIZE=200;         //Size of each particle before being affected by the random array

private boolean      stop_emitter;
private boolean      active;
private int          stop_emitter_id;

public SCSmokeSystem()
       {
        smoke.setLayer(1);
        smoke.setTexture(AEResourceManager.getTextureResource(SCResourceList.TEX_EXPLOSION));
        current_smoke_id=0;
        
        //Create a random smoke buffer
        smoke_rndm=new int[SMOKE_COUNT];
        Random rndm=new Random();
        // Each particle gets a random size bonus from 5 to 24.
        for (int i=0; i<smoke_rndm.length; i++) smoke_rndm[i]=rndm.nextInt(20)+5;
        
        ppos=new long[SMOKE_COUNT*3];  //Keeps world positions of the particles
        for (int i=0; i<ppos.length; i++) ppos[i]=0x7FFF;

        stop_emitter=true;
        active=false;
       }

/**
 * Writes one particle into the ring and advances it, wrapping from 45 back to 0 and overwriting
 * the oldest particle. It keeps the emitter alive for the next render.
 */
public void emit(long x,long y, long z)
{
ppos[current_smoke_id]=x;
ppos[current_smoke_id+1]=y;
ppos[current_smoke_id+2]=z;
current_smoke_id+=3;
if (current_smoke_id>=ppos.length) current_smoke_id=0;
active=true;
stop_emitter=false;
// Marks where retirement will stop: once a full loop of slots has been cleared, the system goes
// inactive.
stop_emitter_id=current_smoke_id;
}

public void render()
{
if (!active) return;

int[] smoke_pos=((AEParticleAccess)smoke).getPositions();

//Update the world positions every frame even if no emitting takes place
for (int i         =0; i<smoke_pos.length; i+=3)
       {
        // Only x and z get the level offset added; y stays as stored.
        smoke_pos[i    ]=(int)(ppos[i  ]+SCLevel.global_tx);
        smoke_pos[i + 1]=(int)(ppos[i+1]);
        smoke_pos[i + 2]=(int)(ppos[i+2]+SCLevel.global_tz);
       }

//Setup the size of the particles
int[] smoke_size=((AEParticleAccess)smoke).getSizes();
// Resets the newest slot to its base size. The other slots keep growing by their random bonus
// every frame, which makes older smoke larger.
smoke_size[current_smoke_id/3]=SMOKE_SIZE;
//Adjust the particle size with the affectors ( a random int buffer in this case )
for (int i=0; i<smoke_size.length; i++) smoke_size[i]+=smoke_rndm[i];
//Color the particles alpha channel
int[] smoke_color=((AEParticleAccess)smoke).getColors();
// Alpha starts at 0 for the slot at the write position and rises along the ring, so the newest
// particles are the most opaque. For example, with 15 slots the last one gets 255*14/15 = 238.
int id=current_smoke_id/3;
for (int c=0; c<smoke_color.length; c++)
    {
     int alpha=255*c/smoke_color.length;
     smoke_color[id]=(alpha<<24)|0xFFFFFF;
     if (++id>=smoke_color.length) id=0;
    }

grh.r_renderer.render(smoke);


// stop_emitter is only false if emit was called since the last render. Otherwise one particle per
// frame is moved to the empty marker.
if (stop_emitter)
   {
    ppos[current_smoke_id  ]=0x7FFF;
    ppos[current_smoke_id+1]=0x7FFF;
    ppos[current_smoke_id+2]=0x7FFF;
    current_smoke_id+=3;
    if (current_smoke_id>=ppos.length) current_smoke_id=0;
    if (current_smoke_id==stop_emitter_id) active=false;
   }

// Without another emit call before the next render, retirement starts on that frame.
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
