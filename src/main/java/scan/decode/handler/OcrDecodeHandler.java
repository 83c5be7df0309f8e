/*
 * Runs OCR on the config's region of each frame. The luminance is widened into an int buffer sized
 * once from the preview rectangle, the engine returns text, and the field parser decides whether
 * that text is supported, which sets found. The engine's segmenter supplies the image kept when
 * decoded images are shown, and on preview frames a drawing of its segments is saved as PNG. The
 * score is the count in the ScanState the engine uses as its history.
 */
package scan.decode.handler;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.DecodeHintType;

import scan.decode.CroppedLuminanceSource;
import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.DecoderType;
import scan.decode.ScanResult;
import app.scan.core.ImageUtils;
import app.scan.core.ScanState;
import app.scan.image.ImageSegmenter;
import app.scan.image.OcrEngine;
import app.scan.parse.FieldParser;
import scan.ui.ScanSettings;

import java.util.Arrays;
import java.util.Map;

public class OcrDecodeHandler extends AbstractDecodeHandler{

public FieldParser ocrConfig;
public OcrEngine ocrDecoder;
public final ScanState resultHolder;
public int bitmapWidth,bitmapHeight;
public int []pixels;
public DecodeCallback callback4;

public OcrDecodeHandler(FieldParser config,DecodeCallback callback,Map<DecodeHintType,Object>hints){
    super(callback,config,hints);
    callback4=callback;
    ocrConfig=config;
    resultHolder=new ScanState();

    ocrDecoder=new OcrEngine(callback.getContext(),config);
    // The engine writes into this holder, and decode reads its count as the score.
    ocrDecoder.history=resultHolder;

    Rect vir=config.getDecodeRect(
    callback.getCameraManager().getPreviewRect());
    bitmapWidth=vir.width();
    bitmapHeight= vir.height();
    pixels=new int[bitmapWidth*bitmapHeight];
}

@Override
public ScanResult decode(DecodeConfig config,byte[] data,int width,int height,boolean saveBitmap){
    FieldParser conf=(FieldParser)config;
    ScanResult res=new ScanResult(DecoderType.OCR,conf);
    final CroppedLuminanceSource lum=callback4.getCameraManager().buildLuminanceSource(conf,data,width,height);

    long dec = System.currentTimeMillis();
    String text=ocrDecoder.recognizePixels(
    lum.toIntArray(pixels),bitmapWidth,bitmapHeight);
    res.found=ocrConfig.isSupported(text);
    long dec2 = System.currentTimeMillis();

    if(ScanSettings.isShowDecodedImage()){
        res.pixels=Arrays.copyOf(
        ocrDecoder.segmenter.pixels,
        ocrDecoder.segmenter.pixels.length);
    }

    // saveBitmap is the base handler's pending-preview flag, so a PNG is written only for frames
    // that are also being previewed.
    if(saveBitmap){
        ImageSegmenter img=ocrDecoder.segmenter;
        Bitmap s=img.drawSegments(true);
        int w=img.width,h=img.height;
        int [] pix=new int[w*h];
        s.getPixels(pix,0,w,0,0,w,h);
        ImageUtils.saveToPng(pix,w,h);
    }

    ocrConfig.normalize(text);
    res.text=text;
    res.decodeTime = (dec2 - dec);

    ImageSegmenter imag = ocrDecoder.segmenter;
    if(imag!=null){
        int fSize=16;
        // Room is made for 16 floats per segment, and each segment's feature array is copied
        // directly after the previous one.
        float []vector=new float[imag.segments.size()*fSize];
        int p=0;
        for(int n=0;n<imag.segments.size();++n){
            float [] tmp=imag.segments.get(n).getFeature().toArray();
            System.arraycopy(tmp,0,vector,p,tmp.length);
            p+=tmp.length;
        }
    }

    res.score = resultHolder.count;
    return res;
}

}
