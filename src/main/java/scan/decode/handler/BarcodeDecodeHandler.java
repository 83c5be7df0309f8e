/*
 * Decodes Code 128 barcodes from a YUV frame. The config picks a rectangle of the preview, that
 * area is binarized with a global histogram and handed to the reader, and a hit fills the
 * ScanResult with text, decode time and a repeat-based score. The factories pair a centred bottom
 * strip with the hybrid reader, or the whole frame with the global reader, both with TRY_HARDER
 * set. The last text and the repeat count carry over between frames.
 */
package scan.decode.handler;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.DecoderType;
import scan.decode.ScanResult;
import scan.decode.reader.AbstractBarcodeReader;
import scan.decode.reader.GlobalBarcodeReader;
import scan.decode.reader.HybridBarcodeReader;
import scan.decode.reader.region.CenterBottomRegion;
import scan.decode.reader.region.FullFrameRegion;
import scan.ui.ScanSettings;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BarcodeDecodeHandler extends AbstractDecodeHandler{

static final String TAG=BarcodeDecodeHandler.class.getName();
public final DecodeCallback callback2;
public final AbstractBarcodeReader reader;

/**
 * Frames with no read leave both lastResult and repeat unchanged, so a miss between two identical
 * reads keeps the run going.
 */
public String lastResult=null;
public int repeat=0;

public BarcodeDecodeHandler(DecodeCallback callback,DecodeConfig config,Map<DecodeHintType,Object>hints,AbstractBarcodeReader reader){
    super(callback,config,hints);
    this.callback2=callback;
    this.reader=reader;
    // The reader is set up with the hints once here, before any frame arrives.
    reader.initialize(hints);
}

public static BarcodeDecodeHandler createCentered(DecodeCallback callback,Map<DecodeHintType,Object>hints){
    // Writes into the caller's map, so any other user of that map sees these hints too.
    hints.put(DecodeHintType.TRY_HARDER,true);
    List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.CODE_128);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    return new BarcodeDecodeHandler(callback,new CenterBottomRegion(),hints,new HybridBarcodeReader());
}

public static BarcodeDecodeHandler createFullFrame(DecodeCallback callback,Map<DecodeHintType,Object>hints){
    hints.put(DecodeHintType.TRY_HARDER,true);
    List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.CODE_128);
    hints.put(DecodeHintType.POSSIBLE_FORMATS,formats);

    return new BarcodeDecodeHandler(callback,new FullFrameRegion(),hints,new GlobalBarcodeReader());
}

@Override
public ScanResult decode(DecodeConfig config,byte[] data,int width,int height,boolean saveBitmap){
    ScanResult res=new ScanResult(DecoderType.BARCODE,config);
    // The decode area comes from the camera preview rectangle; a null area skips decoding and
    // returns an unfound result.
    Rect vir=config.getDecodeRect(callback2.getCameraManager().getPreviewRect());
    BinaryBitmap bitmap=null;
    if(vir!=null){
        PlanarYUVLuminanceSource source=new PlanarYUVLuminanceSource(data,width,height,vir.left,vir.top,
                vir.width(),vir.height(),false);
        if(source!=null){
            if(ScanSettings.isShowDecodedImage()){
                res.pixels=null;
            }
            bitmap=new BinaryBitmap(new com.google.zxing.common.GlobalHistogramBinarizer(source));

            try{
                long dec = System.currentTimeMillis();
                Result raw=reader.decode(bitmap);
                long dec2 = System.currentTimeMillis();

                res.text = raw.getText();
                res.decodeTime = dec2-dec;
                // count how often the same text is read in a row
                if(res.text!=null&&res.text.equals(lastResult)){
                    // Integer division means the 2nd, 3rd and 6th identical reads in a row score
                    // 0, 1 and 2; a different text restarts the count at 1.
                    res.score = ++repeat/3;
                }else{repeat=1;}
                lastResult=res.text;
                res.found=true;

            }catch(ReaderException re){
                // nothing found in this frame
            }finally{
                // The reader is reset after every attempt, whether or not it found a code.
                reader.reset();
            }
        }
    }
    return res;
}

}
