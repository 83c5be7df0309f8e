package scan.decode.reader.region;

import android.graphics.Rect;

import app.scan.res.decode.DecodeConfig;

public class CenterBottomRegion extends DecodeConfig{
  // Strip two fifths of the width wide, centred horizontally, covering the bottom quarter.
  public final Rect centerBottomStrip(Rect rect){
    int centerView;
    centerView = rect.width()*2/5;

    int left = rect.left + (rect.width() - centerView)/2;

    int shift = rect.height() /4;
    int top = rect.bottom - shift;

    return(new Rect(left,top,left+centerView,rect.bottom));
  }

  @Override
  public Rect getDecodeRect(Rect vir){return centerBottomStrip(vir);}
  @Override
  public Rect getBounds(Rect vir){return centerBottomStrip(vir);}
}
