/*
 * Builds one square piece of a level and answers where a point at a given distance along that
 * piece's stored path lies in the world. The first constructor starts a chain with a random piece
 * at the origin, unturned. The second constructor picks a piece whose incoming edge category
 * matches the previous module's outgoing category. It then turns that piece by a quarter-turn
 * multiple and places it one tile beyond the previous module's outgoing edge. Both constructors
 * attach the piece's meshes and enemies to root and fix the walking direction. replace later moves
 * root by the level-wide offsets, and getPathSpace and getPathPosition turn a path distance into a
 * transform or a point through static scratch vectors that every instance shares.
 */
package SyraVex;

import TelviNex.AEGeometry;
import TelviNex.AEResourceManager;
import TelviNex.AEScene;
import TelviNex.AETransform;
import TelviNex.AEVector3D;

import teltaBex.SCEnemyFactory;

import java.util.Random;

public class SCModul
{
  /**
   * One tile edge in 4.12 fixed point (4096). The same value also serves as a full turn for ry, so
   * a quarter turn is TILE_SIZE/4 = 1024.
   */
  public final static int TILE_SIZE = 1 << 12;          // int4.12
  /**
   * Equals log2 of TILE_SIZE, so shifting left or right by it multiplies or divides by TILE_SIZE.
   */
  public final static int TILE_SHIFT = 12;

  /**
   * The low four bits of getConnectionInOut mark the edges a piece can be entered through.
   */
  public final static int CONNECTION_IN_LEFT = 1;
  public final static int CONNECTION_IN_TOP = 1 << 1;
  public final static int CONNECTION_IN_RIGHT = 1 << 2;
  public final static int CONNECTION_IN_BOTTOM = 1 << 3;

  /**
   * The high four bits mark the edges a piece can be left through. A single mask may hold IN and
   * OUT bits for several edges at once.
   */
  public final static int CONNECTION_OUT_LEFT = 1 << 4;
  public final static int CONNECTION_OUT_TOP = 1 << 5;
  public final static int CONNECTION_OUT_RIGHT = 1 << 6;
  public final static int CONNECTION_OUT_BOTTOM = 1 << 7;

  /**
   * Edge ids 1 to 4, in the piece's own frame. Zero means no edge: it is both the default of
   * out_connection and what getModulData returns when nothing fits.
   */
  public final static int LEFT = 1;
  public final static int TOP = 2;
  public final static int RIGHT = 3;
  public final static int BOTTOM = 4;

  /**
   * Scene node that owns every mesh, enemy geometry and explosion of this module. Its translation
   * is set only by replace.
   */
  public AEScene     root;

  /**
   * Tile position in level units, before SCLevel's global offsets are added. It is kept as long
   * and narrowed to int only after the offsets are added.
   */
  private long       tx,tz;
  /**
   * Turn about y, always 0, 1024, 2048 or 3072 because getModulDataAndPlace masks it with 0xfff
   * and only adds quarter-turn multiples.
   */
  private int      ry;
  /**
   * Edge, in this piece's own frame, through which the path leaves. The next module reads it to
   * choose its piece and its placement.
   */
  private int      out_connection;
  /**
   * Category of the outgoing edge. The next module's incoming edge must carry the same value.
   */
  private int      out_categorie;

  private SCModulData  moduldata;
  private SCEnemySet   enemy_set;

  /**
   * Shared by all instances and allocated once by createStaticFields. Every getPathSpace call
   * overwrites them, so their contents are valid only until the next call on any module.
   */
  private static AEVector3D    tmp_pos,tmp_left,tmp_up,tmp_dir;

  /**
   * Set by setPathDirection. When true, getPathPosition mirrors s against the path length;
   * getPathSpace does so when this flag differs from the caller's invert flag.
   */
  private boolean    path_direction = true;   // true=as in moduldata

  // ########################################################################

  public SCModul( Random rndm,SCTileSet tileset,long tile )
  {
    // root and enemy_set must exist before addStaticMeshes, which adds children and enemies to
    // them.
    root = new AEScene();
    enemy_set = new SCEnemySet();

    // get one of all tiles at random
    moduldata = tileset.getModuls()[rndm.nextInt( tileset.getModuls().length )];

    // tx, tz and ry keep their default 0 in this constructor, so this start module sits at the
    // origin unturned and root gets no rotation.
    addStaticMeshes( tile );

    // set ingoing/outgoing for next modul-selection
    if( (moduldata.getConnectionInOut() & CONNECTION_OUT_LEFT) != 0 )
    {
      // The OUT bits are tested in the order LEFT, TOP, RIGHT, BOTTOM, and the first set bit wins.
      // With none set, out_connection and out_categorie stay 0.
      out_connection = LEFT;
      out_categorie = moduldata.getConnectionCategoryLeft();
    }
    else if( (moduldata.getConnectionInOut() & CONNECTION_OUT_TOP) != 0 )
    {
      out_connection = TOP;
      out_categorie = moduldata.getConnectionCategoryTop();
    }
    else if( (moduldata.getConnectionInOut() & CONNECTION_OUT_RIGHT) != 0 )
    {
      out_connection = RIGHT;
      out_categorie = moduldata.getConnectionCategoryRight();
    }
    else if( (moduldata.getConnectionInOut() & CONNECTION_OUT_BOTTOM) != 0 )
    {
      out_connection = BOTTOM;
      out_categorie = moduldata.getConnectionCategoryBottom();
    }

    // Must follow the out_connection choice above, because the walking direction is derived from
    // it.
    setPathDirection();

    // Allocates the shared scratch vectors on first use. Any getPathSpace call needs at least one
    // module to have been constructed first.
    createStaticFields();
  }

  // ########################################################################
  // ########################################################################

  public SCModul( Random rndm,SCTileSet tileset,SCModul prev_modul,long tile )
  {
    // Chained constructor: prev_modul must be fully built, since its moduldata, out_connection,
    // out_categorie, ry, tx and tz are all read.
    root = new AEScene();
    enemy_set = new SCEnemySet();

    // get all data of SCModulData and the coords to place it
    getModulDataAndPlace( rndm,tileset,prev_modul );

    // Runs after getModulDataAndPlace, because moduldata is only chosen there.
    addStaticMeshes( tile );

    // ry is in the same 4096-per-turn units as TILE_SIZE. For example, 1024 turns root a quarter
    // turn.
    root.setRotation( 0,ry,0 );

    // setPathDirection uses out_connection in the piece's own frame, so the turn just applied to
    // root does not affect it.
    setPathDirection();

    createStaticFields();
  }

  // ########################################################################

  public void replace()
  {
    // Example: with tx = 8192 and global_tx = -4096, root lands at x = 4096. Until this runs, root
    // stays at its initial translation.
    root.setTranslation( (int)(tx + SCLevel.global_tx),0,(int)(tz + SCLevel.global_tz) );
    root.update( false );
  }

  // ########################################################################

  public long getTx()
  {
    // Level position of the tile without SCLevel's global offsets; replace and the path methods
    // add those offsets themselves.
    return tx;
  }

  // ########################################################################

  public long getTz()
  {
    return tz;
  }

  // ########################################################################

  public int getPathSpace( AETransform wm,int[] offset,int s,boolean invert_direction )
  {
    // The effective flag is path_direction XOR the caller's request: with path_direction true and
    // no request, s is mirrored; asking to invert then walks the stored order unmirrored.
    invert_direction = invert_direction ? !path_direction : path_direction;

    if( invert_direction )
    {
      // The last 9-int record's first value is the path length. Example: with length 1000, s = 300
      // becomes 700. s = 0 becomes 1000, fails the range test below and leaves wm untouched while
      // returning 999.
      s = moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - s;
    }

    // Only s in [0, length) gets a transform. Otherwise wm is left as it was and only the
    // remaining distance is returned, which is negative once s has run past the end.
    if( s >= 0 && s < moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] )
    {
      // blend is the fraction of the way from one record to the next, in 4.12 fixed point (0 to
      // 4095).
      long     blend;
      int    l_segment;
      int    sx1,sx2;

      // ry picks one of four fixed mappings from the piece's own x/z to world x/z. Any other ry
      // value writes nothing to the scratch vectors.
      switch( ry )
      {
        case 3072:
          // The path is a flat array of 9-int records: s, position x,y,z, left vector x,y,z, then
          // two lateral bounds. The loop stops at the first record whose s exceeds the query, so
          // records must have ascending s. The first record must hold the smallest s so a match
          // never occurs at i = 0, which would read i-9.
          for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
          {
            if( s < moduldata.getHeroPath()[i] )
            {
              // Previous s minus next s is negative for ascending records. The numerator below is
              // also zero or negative, so the quotient comes out positive.
              l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

              // Example: previous s 100, next s 200, query 150 gives ((100-150) << 12) / (100-200)
              // = 2048, which is halfway.
              blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

              // At 3072 the piece's x becomes world z and its z becomes negated world x. Each
              // component is previous + blend*(next-previous) >> 12, and the tile position plus
              // global offset is added to position only.
              tmp_pos.z = moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12) + (int)(tz + SCLevel.global_tz);
              tmp_pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
              tmp_pos.x = -(moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12)) + (int)(tx + SCLevel.global_tx);

              tmp_left.z = moduldata.getHeroPath()[i-5] + (((int)blend * (moduldata.getHeroPath()[i+4]-moduldata.getHeroPath()[i-5])) >> 12);
              tmp_left.y = moduldata.getHeroPath()[i-4] + (((int)blend * (moduldata.getHeroPath()[i+5]-moduldata.getHeroPath()[i-4])) >> 12);
              tmp_left.x = -(moduldata.getHeroPath()[i-3] + (((int)blend * (moduldata.getHeroPath()[i+6]-moduldata.getHeroPath()[i-3])) >> 12));

              // Interpolated lateral limits for the sideways offset. They may come in either
              // order, so both orders are handled below.
              sx1 = moduldata.getHeroPath()[i-2] + (((int)blend * (moduldata.getHeroPath()[i+7]-moduldata.getHeroPath()[i-2])) >> 12);
              sx2 = moduldata.getHeroPath()[i-1] + (((int)blend * (moduldata.getHeroPath()[i+8]-moduldata.getHeroPath()[i-1])) >> 12);

              // Clamps offset[0] into the interval between the two bounds and writes it back, so
              // the caller's array holds the clamped value afterwards. Example: bounds 300 and
              // -200 with offset 500 give 300.
              if( sx1 <= sx2 )
              {
                if( offset[0] < sx1 )
                  offset[0] = sx1;
                else if( offset[0] > sx2 )
                  offset[0] = sx2;
              }
              else
              {
                if( offset[0] < sx2 )
                  offset[0] = sx2;
                else if( offset[0] > sx1 )
                  offset[0] = sx1;
              }
              break;
            }
          }
          break;

        // At 2048 both x and z are negated, a half turn.
        case 2048:
          for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
          {
            if( s < moduldata.getHeroPath()[i] )
            {
              l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

              blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

              tmp_pos.x = -(moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12)) + (int)(tx + SCLevel.global_tx);
              tmp_pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
              tmp_pos.z = -(moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12)) + (int)(tz + SCLevel.global_tz);

              tmp_left.x = -(moduldata.getHeroPath()[i-5] + (((int)blend * (moduldata.getHeroPath()[i+4]-moduldata.getHeroPath()[i-5])) >> 12));
              tmp_left.y = moduldata.getHeroPath()[i-4] + (((int)blend * (moduldata.getHeroPath()[i+5]-moduldata.getHeroPath()[i-4])) >> 12);
              tmp_left.z = -(moduldata.getHeroPath()[i-3] + (((int)blend * (moduldata.getHeroPath()[i+6]-moduldata.getHeroPath()[i-3])) >> 12));

              sx1 = moduldata.getHeroPath()[i-2] + (((int)blend * (moduldata.getHeroPath()[i+7]-moduldata.getHeroPath()[i-2])) >> 12);
              sx2 = moduldata.getHeroPath()[i-1] + (((int)blend * (moduldata.getHeroPath()[i+8]-moduldata.getHeroPath()[i-1])) >> 12);

              if( sx1 <= sx2 )
              {
                if( offset[0] < sx1 )
                  offset[0] = sx1;
                else if( offset[0] > sx2 )
                  offset[0] = sx2;
              }
              else
              {
                if( offset[0] < sx2 )
                  offset[0] = sx2;
                else if( offset[0] > sx1 )
                  offset[0] = sx1;
              }
              break;
            }
          }
          break;

        // At 1024 the piece's x becomes negated world z and its z becomes world x.
        case 1024:
          for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
          {
            if( s < moduldata.getHeroPath()[i] )
            {
              l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

              blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

              tmp_pos.z = -(moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12)) + (int)(tz + SCLevel.global_tz);
              tmp_pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
              tmp_pos.x = moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12) + (int)(tx + SCLevel.global_tx);

              tmp_left.z = -(moduldata.getHeroPath()[i-5] + (((int)blend * (moduldata.getHeroPath()[i+4]-moduldata.getHeroPath()[i-5])) >> 12));
              tmp_left.y = moduldata.getHeroPath()[i-4] + (((int)blend * (moduldata.getHeroPath()[i+5]-moduldata.getHeroPath()[i-4])) >> 12);
              tmp_left.x = moduldata.getHeroPath()[i-3] + (((int)blend * (moduldata.getHeroPath()[i+6]-moduldata.getHeroPath()[i-3])) >> 12);

              sx1 = moduldata.getHeroPath()[i-2] + (((int)blend * (moduldata.getHeroPath()[i+7]-moduldata.getHeroPath()[i-2])) >> 12);
              sx2 = moduldata.getHeroPath()[i-1] + (((int)blend * (moduldata.getHeroPath()[i+8]-moduldata.getHeroPath()[i-1])) >> 12);

              if( sx1 <= sx2 )
              {
                if( offset[0] < sx1 )
                  offset[0] = sx1;
                else if( offset[0] > sx2 )
                  offset[0] = sx2;
              }
              else
              {
                if( offset[0] < sx2 )
                  offset[0] = sx2;
                else if( offset[0] > sx1 )
                  offset[0] = sx1;
              }
              break;
            }
          }
          break;

        // With no turn the piece's coordinates pass through unchanged, apart from the added tile
        // position.
        case 0:
          for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
          {
            if( s < moduldata.getHeroPath()[i] )
            {
              l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

              blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

              tmp_pos.x = moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12) + (int)(tx + SCLevel.global_tx);
              tmp_pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
              tmp_pos.z = moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12) + (int)(tz + SCLevel.global_tz);

              tmp_left.x = moduldata.getHeroPath()[i-5] + (((int)blend * (moduldata.getHeroPath()[i+4]-moduldata.getHeroPath()[i-5])) >> 12);
              tmp_left.y = moduldata.getHeroPath()[i-4] + (((int)blend * (moduldata.getHeroPath()[i+5]-moduldata.getHeroPath()[i-4])) >> 12);
              tmp_left.z = moduldata.getHeroPath()[i-3] + (((int)blend * (moduldata.getHeroPath()[i+6]-moduldata.getHeroPath()[i-3])) >> 12);

              sx1 = moduldata.getHeroPath()[i-2] + (((int)blend * (moduldata.getHeroPath()[i+7]-moduldata.getHeroPath()[i-2])) >> 12);
              sx2 = moduldata.getHeroPath()[i-1] + (((int)blend * (moduldata.getHeroPath()[i+8]-moduldata.getHeroPath()[i-1])) >> 12);

              if( sx1 <= sx2 )
              {
                if( offset[0] < sx1 )
                  offset[0] = sx1;
                else if( offset[0] > sx2 )
                  offset[0] = sx2;
              }
              else
              {
                if( offset[0] < sx2 )
                  offset[0] = sx2;
                else if( offset[0] > sx1 )
                  offset[0] = sx1;
              }
              break;
            }
          }
          break;
      }

      // offset[1] is a plain height added to y, with no clamping.
      tmp_pos.y += offset[1];

      // Products with tmp_left are shifted right by 12 below, so its components are treated as
      // 4.12 fixed-point factors.
      tmp_left.normalize();

      // Moves the point sideways along the left vector. The sign flips with the walking direction
      // so a positive offset stays on the same side relative to travel.
      if( invert_direction )
      {
        tmp_pos.x -= (offset[0] * tmp_left.x) >> 12;
        tmp_pos.y -= (offset[0] * tmp_left.y) >> 12;
        tmp_pos.z -= (offset[0] * tmp_left.z) >> 12;
      }
      else
      {
        tmp_pos.x += (offset[0] * tmp_left.x) >> 12;
        tmp_pos.y += (offset[0] * tmp_left.y) >> 12;
        tmp_pos.z += (offset[0] * tmp_left.z) >> 12;
      }

      // The frame is built from left and world up. dir = left × up gives the forward axis in the
      // horizontal plane.
      tmp_up.set( 0,TILE_SIZE,0 );
      tmp_dir.set( tmp_left );
      tmp_dir.cross( tmp_up );
      tmp_dir.normalize();

      // correct 'up'-vector
      tmp_up.set( tmp_dir );
      // Recomputing up as dir × left makes it perpendicular to both, even when left tilts out of
      // the horizontal plane.
      tmp_up.cross( tmp_left );

      // Negating dir and left together while keeping up is a half turn about up. This gives the
      // frame for the opposite walking direction without mirroring it.
      if( !invert_direction )
      {
        tmp_dir.x = -tmp_dir.x;
        tmp_dir.y = -tmp_dir.y;
        tmp_dir.z = -tmp_dir.z;
        tmp_left.x = -tmp_left.x;
        tmp_left.y = -tmp_left.y;
        tmp_left.z = -tmp_left.z;
      }

      // The axes are passed as left, up, dir; the order must match what setRotationMatrix expects
      // for its columns or rows.
      wm.setRotationMatrix( tmp_left,tmp_up,tmp_dir );

      wm.setTranslation( tmp_pos );
      // The return value is the distance left until this module's path ends, in the caller's
      // direction, minus one. Walking against the stored order, s was mirrored and is that distance.
      if( invert_direction )
        return s - 1;
      else
        return moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - s - 1;
    }
    else if( invert_direction )
      return s - 1;
    else
      return moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - s - 1;
  }

  // ########################################################################

  public int getPathPosition( AEVector3D pos,int s )
  {
    // Same 9-int record walk as getPathSpace, but only the position is produced, with no sideways
    // offset, height offset or frame.
    long     blend;
    int    l_segment;

    if( path_direction )
    {
      // The path is read in the same 9-int records as getPathSpace; only s and the position are
      // used. The last record's s is again the total length. s is clamped into [0, length-1]
      // instead of being rejected.
      s = moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - s;
      // Only the lower bound is clamped here. A mirrored s equal to the length, from s = 0,
      // matches no record and leaves pos as it was.
      if( s < 0 )
        s = 0;
    } else {
      // In this branch only the upper bound is clamped, to length-1. A negative s is kept and
      // matches the first record whose s exceeds it.
      if( s >= moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] )
        s = moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - 1;
    }

    // Uses the same four ry mappings as getPathSpace. pos is overwritten only when a record
    // matches.
    switch( ry )
    {
      case 3072:
        for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
        {
          if( s < moduldata.getHeroPath()[i] )
          {
            l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

            blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

            pos.z = moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12) + (int)(tz + SCLevel.global_tz);
            pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
            pos.x = -(moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12)) + (int)(tx + SCLevel.global_tx);
            break;
          }
        }
        break;

      case 2048:
        for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
        {
          if( s < moduldata.getHeroPath()[i] )
          {
            l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

            blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

            pos.x = -(moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12)) + (int)(tx + SCLevel.global_tx);
            pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
            pos.z = -(moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12)) + (int)(tz + SCLevel.global_tz);
            break;
          }
        }
        break;

      case 1024:
        for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
        {
          if( s < moduldata.getHeroPath()[i] )
          {
            l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

            blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

            pos.z = -(moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12)) + (int)(tz + SCLevel.global_tz);
            pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
            pos.x = moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12) + (int)(tx + SCLevel.global_tx);
            break;
          }
        }
        break;

      case 0:
        for( int i=0;i < moduldata.getHeroPath().length;i+=9 )
        {
          if( s < moduldata.getHeroPath()[i] )
          {
            l_segment = moduldata.getHeroPath()[i-9] - moduldata.getHeroPath()[i];

            blend = ((moduldata.getHeroPath()[i-9] - s) << 12) / l_segment;

            pos.x = moduldata.getHeroPath()[i-8] + (((int)blend * (moduldata.getHeroPath()[i+1]-moduldata.getHeroPath()[i-8])) >> 12) + (int)(tx + SCLevel.global_tx);
            pos.y = moduldata.getHeroPath()[i-7] + (((int)blend * (moduldata.getHeroPath()[i+2]-moduldata.getHeroPath()[i-7])) >> 12);
            pos.z = moduldata.getHeroPath()[i-6] + (((int)blend * (moduldata.getHeroPath()[i+3]-moduldata.getHeroPath()[i-6])) >> 12) + (int)(tz + SCLevel.global_tz);
            break;
          }
        }
        break;
    }

    // The same remaining-distance result as getPathSpace with no invert request. Example: length
    // 1000, unmirrored s 250 returns 749.
    if( path_direction )
      return s - 1;
    else
      return moduldata.getHeroPath()[moduldata.getHeroPath().length - 9] - s - 1;
  }

  // ########################################################################

  public SCEnemySet getEnemies()
  {
    return enemy_set;
  }

  // ########################################################################

  private void createStaticFields()
  {
    // Lazily creating static vectors means every module shares one set. A path call on any module
    // replaces what an earlier call stored in them.
    if( tmp_pos == null ) tmp_pos = new AEVector3D();
    if( tmp_left == null ) tmp_left = new AEVector3D();
    if( tmp_up == null ) tmp_up = new AEVector3D();
    if( tmp_dir == null ) tmp_dir = new AEVector3D();
  }

  // ########################################################################

  private void setPathDirection()
  {
    // determine the movement direction of the hero along the path
    switch( out_connection )
    {
      // Index 1 is the first record's x and length-8 is the last record's x. LEFT sets the flag
      // when x grows along the stored order, RIGHT when it shrinks.
      case LEFT:
        if( moduldata.getHeroPath()[1] < moduldata.getHeroPath()[moduldata.getHeroPath().length - 8] )
          path_direction = true;
        else
          path_direction = false;
        break;

      case RIGHT:
        if( moduldata.getHeroPath()[1] > moduldata.getHeroPath()[moduldata.getHeroPath().length - 8] )
          path_direction = true;
        else
          path_direction = false;
        break;

      // Index 3 is the first record's z and length-6 is the last record's z. TOP and BOTTOM
      // compare z the same way. When out_connection is 0, no case runs and the flag keeps its
      // earlier value.
      case TOP:
        if( moduldata.getHeroPath()[3] < moduldata.getHeroPath()[moduldata.getHeroPath().length - 6] )
          path_direction = true;
        else
          path_direction = false;
        break;

      case BOTTOM:
        if( moduldata.getHeroPath()[3] > moduldata.getHeroPath()[moduldata.getHeroPath().length - 6] )
          path_direction = true;
        else
          path_direction = false;
        break;
    }
  }

  // ########################################################################

  private void getModulDataAndPlace( Random rndm,SCTileSet tileset,SCModul prev_modul )
  {
    // get moduldata with right ingoing edge
    switch( getModulData( rndm,tileset,prev_modul ) )
    {
      case LEFT:
        // set rotation-y
        switch( prev_modul.out_connection )
        {
          case LEFT:
            ry = TILE_SIZE / 4 * 2;
            break;
          case TOP:
            ry = TILE_SIZE / 4 * 1;
            break;
          case RIGHT:
            ry = TILE_SIZE / 4 * 0;
            break;
          case BOTTOM:
            ry = TILE_SIZE / 4 * 3;
            break;
        }
        break;

      case TOP:
        // set rotation-y
        switch( prev_modul.out_connection )
        {
          case LEFT:
            ry = TILE_SIZE / 4 * 3;
            break;
          case TOP:
            ry = TILE_SIZE / 4 * 2;
            break;
          case RIGHT:
            ry = TILE_SIZE / 4 * 1;
            break;
          case BOTTOM:
            ry = TILE_SIZE / 4 * 0;
            break;
        }
        break;

      case RIGHT:
        // set rotation-y
        switch( prev_modul.out_connection )
        {
          case LEFT:
            ry = TILE_SIZE / 4 * 0;
            break;
          case TOP:
            ry = TILE_SIZE / 4 * 3;
            break;
          case RIGHT:
            ry = TILE_SIZE / 4 * 2;
            break;
          case BOTTOM:
            ry = TILE_SIZE / 4 * 1;
            break;
        }
        break;

      case BOTTOM:
        // set rotation-y
        switch( prev_modul.out_connection )
        {
          case LEFT:
            ry = TILE_SIZE / 4 * 1;
            break;
          case TOP:
            ry = TILE_SIZE / 4 * 0;
            break;
          case RIGHT:
            ry = TILE_SIZE / 4 * 3;
            break;
          case BOTTOM:
            ry = TILE_SIZE / 4 * 2;
            break;
        }
        break;
    }

    // correct rotation-y
    ry += prev_modul.ry;
    ry &= 0xfff;    // = modulo(4096), 4096 is int4.12

    // place next to the outgoing edge of the previous modul
    switch( prev_modul.out_connection )
    {
      // The neighbour's offset is the previous outgoing edge turned by the previous ry. With ry 0,
      // LEFT is -x and RIGHT is +x; at 1024, RIGHT maps to -z, matching the 1024 mapping in
      // getPathSpace.
      case LEFT:
        switch( prev_modul.ry )
        {
          case 0:
            tx = prev_modul.tx - TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case TILE_SIZE/4:
            tz = prev_modul.tz + TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case 2*(TILE_SIZE/4):
            tx = prev_modul.tx + TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case 3*(TILE_SIZE/4):
            tz = prev_modul.tz - TILE_SIZE;
            tx = prev_modul.tx;
            break;
        }
        break;

      // With ry 0, TOP is -z and BOTTOM is +z. Each quarter turn rotates these four offsets one
      // step.
      case TOP:
        switch( prev_modul.ry )
        {
          case 0:
            tz = prev_modul.tz - TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case TILE_SIZE/4:
            tx = prev_modul.tx - TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case 2*(TILE_SIZE/4):
            tz = prev_modul.tz + TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case 3*(TILE_SIZE/4):
            tx = prev_modul.tx + TILE_SIZE;
            tz = prev_modul.tz;
            break;
        }
        break;

      case RIGHT:
        switch( prev_modul.ry )
        {
          case 0:
            tx = prev_modul.tx + TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case TILE_SIZE/4:
            tz = prev_modul.tz - TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case 2*(TILE_SIZE/4):
            tx = prev_modul.tx - TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case 3*(TILE_SIZE/4):
            tz = prev_modul.tz + TILE_SIZE;
            tx = prev_modul.tx;
            break;
        }
        break;

      case BOTTOM:
        switch( prev_modul.ry )
        {
          case 0:
            tz = prev_modul.tz + TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case TILE_SIZE/4:
            tx = prev_modul.tx + TILE_SIZE;
            tz = prev_modul.tz;
            break;

          case 2*(TILE_SIZE/4):
            tz = prev_modul.tz - TILE_SIZE;
            tx = prev_modul.tx;
            break;

          case 3*(TILE_SIZE/4):
            tx = prev_modul.tx - TILE_SIZE;
            tz = prev_modul.tz;
            break;
        }
        break;
    }
  }

  // ########################################################################

  private int getModulData( Random rndm,SCTileSet tileset,SCModul prev_modul )
  {
    // The random start index and random first edge spread the choice when several pieces fit; the
    // loops below still try every piece and every edge.
    int indx = rndm.nextInt( tileset.getModuls().length );
    // Gives one of LEFT..BOTTOM (1 to 4).
    int edge_indx = rndm.nextInt( 4 ) + LEFT;

    // indx wraps to 0, so each piece is visited exactly once, starting at the random index.
    for( int i=0;i < tileset.getModuls().length;i++,indx++ )
    {
      if( indx >= tileset.getModuls().length )
        indx = 0;
      // Writes the field directly. If no piece fits, moduldata is left on the last piece examined.
      moduldata = tileset.getModuls()[indx];

      // edge_indx advances four times per piece and wraps, so it returns to its starting value and
      // every piece is tried from the same first edge.
      for( int k=0;k < 4;k++ )
      {
        switch( edge_indx )
        {
          case LEFT:     // new Modul is left
            // A piece fits on this edge when it can be entered there, the edge category equals the
            // previous outgoing category, and it is not the same piece object as the previous
            // module's, so a piece never directly follows itself.
            if(
              (moduldata.getConnectionInOut() & CONNECTION_IN_LEFT) != 0 &&
              moduldata.getConnectionCategoryLeft() == prev_modul.out_categorie &&
              prev_modul.moduldata != moduldata )
            {
              // set the outgoing connection of the new modul
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_TOP) != 0 )
              {
                // These checks do not stop at the first match, so the last set OUT bit in this
                // order wins. The order differs per case and from the first constructor's
                // first-match rule.
                out_connection = TOP;
                out_categorie = moduldata.getConnectionCategoryTop();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_RIGHT) != 0 )
              {
                out_connection = RIGHT;
                out_categorie = moduldata.getConnectionCategoryRight();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_BOTTOM) != 0 )
              {
                out_connection = BOTTOM;
                out_categorie = moduldata.getConnectionCategoryBottom();
              }
              // Returns the edge of the new piece that receives the connection.
              // getModulDataAndPlace turns it into a rotation.
              return LEFT;
            }
            break;

          // Same rule with TOP as the incoming edge. The other three OUT bits are checked in the
          // order LEFT, RIGHT, BOTTOM, and the last set one wins.
          case TOP:     // new Modul is top
            if(
              (moduldata.getConnectionInOut() & CONNECTION_IN_TOP) != 0 &&
              moduldata.getConnectionCategoryTop() == prev_modul.out_categorie &&
              prev_modul.moduldata != moduldata )
            {
              // set the outgoing connection of the new modul
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_LEFT) != 0 )
              {
                out_connection = LEFT;
                out_categorie = moduldata.getConnectionCategoryLeft();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_RIGHT) != 0 )
              {
                out_connection = RIGHT;
                out_categorie = moduldata.getConnectionCategoryRight();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_BOTTOM) != 0 )
              {
                out_connection = BOTTOM;
                out_categorie = moduldata.getConnectionCategoryBottom();
              }
              return TOP;
            }
            break;

          // RIGHT as the incoming edge. OUT bits are checked in the order TOP, LEFT, BOTTOM.
          case RIGHT:     // new Modul is right
            if(
              (moduldata.getConnectionInOut() & CONNECTION_IN_RIGHT) != 0 &&
              moduldata.getConnectionCategoryRight() == prev_modul.out_categorie &&
              prev_modul.moduldata != moduldata )
            {
              // set the outgoing connection of the new modul
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_TOP) != 0 )
              {
                out_connection = TOP;
                out_categorie = moduldata.getConnectionCategoryTop();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_LEFT) != 0 )
              {
                out_connection = LEFT;
                out_categorie = moduldata.getConnectionCategoryLeft();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_BOTTOM) != 0 )
              {
                out_connection = BOTTOM;
                out_categorie = moduldata.getConnectionCategoryBottom();
              }
              return RIGHT;
            }
            break;

          // BOTTOM as the incoming edge. OUT bits are checked in the order TOP, RIGHT, LEFT.
          case BOTTOM:     // new Modul is bottom
            if(
              (moduldata.getConnectionInOut() & CONNECTION_IN_BOTTOM) != 0 &&
              moduldata.getConnectionCategoryBottom() == prev_modul.out_categorie &&
              prev_modul.moduldata != moduldata )
            {
              // set the outgoing connection of the new modul
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_TOP) != 0 )
              {
                out_connection = TOP;
                out_categorie = moduldata.getConnectionCategoryTop();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_RIGHT) != 0 )
              {
                out_connection = RIGHT;
                out_categorie = moduldata.getConnectionCategoryRight();
              }
              if( (moduldata.getConnectionInOut() & CONNECTION_OUT_LEFT) != 0 )
              {
                out_connection = LEFT;
                out_categorie = moduldata.getConnectionCategoryLeft();
              }
              return BOTTOM;
            }
            break;
        }

        // Wraps from BOTTOM (4) back to LEFT (1).
        edge_indx++;
        if( edge_indx > BOTTOM )
          edge_indx = LEFT;
      }
    }

    // ERROR: there is no matching modul
    return 0;
  }

  // ########################################################################

  private void addStaticMeshes( long tile )
  {
    AEGeometry  tmp_mesh;

    // add modul geometries
    for( int i=0;moduldata.getStaticObjectIds() != null && i < moduldata.getStaticObjectIds().length;i++ )
    {
      // Each object takes three entries in the translation, rotation and scaling arrays, at i*3 to
      // i*3+2. The loop condition skips everything when the id array is null.
      tmp_mesh = AEResourceManager.getGeometryResource( moduldata.getStaticObjectIds()[i] );
      // Ids with no geometry resource are skipped, and that object's array entries are left
      // unread.
      if( tmp_mesh != null )
      {
        tmp_mesh.setTranslation( moduldata.getStaticObjectTrans()[i*3],moduldata.getStaticObjectTrans()[i*3+1],moduldata.getStaticObjectTrans()[i*3+2] );
        tmp_mesh.setRotation( moduldata.getStaticObjectRots()[i*3],moduldata.getStaticObjectRots()[i*3+1],moduldata.getStaticObjectRots()[i*3+2] );
        tmp_mesh.setScaling( moduldata.getStaticObjectScales()[i*3],moduldata.getStaticObjectScales()[i*3+1],moduldata.getStaticObjectScales()[i*3+2] );
        // Meshes become children of root, so replace and the root rotation move them with the
        // tile.
        root.addChild( tmp_mesh );
      }
    }

    // add modul enemies
    for( int i=0;moduldata.getPointEnemyIds() != null && i < moduldata.getPointEnemyIds().length;i++ )
    {
      SCEnemy   enemy;

      // Enemy position and rotation come from flat triples like the meshes. root and tile are
      // passed on to the factory.
      enemy = SCEnemyFactory.getPointEnemy(
        moduldata.getPointEnemyIds()[i],
        moduldata.getPointEnemyTrans()[i*3], moduldata.getPointEnemyTrans()[i*3+1], moduldata.getPointEnemyTrans()[i*3+2],
        moduldata.getPointEnemyRots()[i*3],moduldata.getPointEnemyRots()[i*3+1],moduldata.getPointEnemyRots()[i*3+2],
        root,tile );
      // A null result is skipped. A kept enemy is registered in enemy_set and both its geometry
      // and explosion hang under root.
      if( enemy != null )
      {
        enemy_set.addEnemy( enemy );
        root.addChild( enemy.getGeometry() );
        root.addChild( enemy.getExplosion() );
      }
    }
  }

  // ########################################################################

  public boolean hasCollide()
  {
    // Always reports no collision, whatever the module holds.
    return false;
  }

  // ########################################################################

  public void release()
  {
    // Drops the piece data and enemies but keeps root. After this, the path methods and
    // setPathDirection must not be called because moduldata is null.
    moduldata = null;
    if( enemy_set != null )
      enemy_set.removeAllEnemies();
    enemy_set = null;
  }

  // ########################################################################

  public void finalRelease()
  {
    // Runs release first, then releases and drops root. Nothing of the module stays usable
    // afterwards.
    release();
    if( root != null )
      root.release();
    root = null;
  }
}
