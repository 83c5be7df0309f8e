/*
 * Region config that decodes and bounds the whole preview, returning the given Rect object itself
 * unchanged.
 */
package scan.decode.reader.region;

import android.graphics.Rect;

import app.scan.res.decode.DecodeConfig;

public class FullFrameRegion extends DecodeConfig{
  @Override
  public Rect getDecodeRect(Rect vir){return vir;}
  @Override
  public Rect getBounds(Rect vir){return vir;}

}
