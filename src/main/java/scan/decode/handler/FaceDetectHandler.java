/*
 * Detects faces in the config's region of a frame. The region's luminance is widened to ints and
 * made into an RGB_565 bitmap for Android's FaceDetector, and the config judges the face count and
 * the first face's confidence to decide whether the frame counts as found. The pixel buffer and
 * detector are sized once here from the region, so each frame's region must keep that size.
 */
package scan.decode.handler;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.google.zxing.DecodeHintType;

import scan.decode.CroppedLuminanceSource;
import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.DecoderType;
import scan.decode.ScanResult;
import app.scan.layout.region.RegionBase;
import scan.ui.ScanSettings;

import java.util.Arrays;
import java.util.Map;

public class FaceDetectHandler extends AbstractDecodeHandler{

public FaceDetector detector=null;
public FaceDetector.Face[]faces=null;
public int[]pixels=null;

public FaceDetectHandler(DecodeCallback callback,RegionBase config,
                         Map<DecodeHintType,Object>hints,int maxFaces){
    super(callback,config,hints);
    // Without a camera manager and an open camera no detector is built, and decode then returns
    // only unfound results.
    if(callback!=null&&callback.getCameraManager()!=null&&
    callback.getCameraManager().camera!=null){
        Rect vir=config.getDecodeRect(
        callback.getCameraManager().getPreviewRect());
        pixels=new int[vir.width()*vir.height()];
        detector=new FaceDetector(vir.width(),vir.height(),maxFaces);
        faces=new FaceDetector.Face[maxFaces];
    }
}

@Override
public ScanResult decode(DecodeConfig config,byte[] data,int width,int height,boolean saveBitmap){
    ScanResult res=new ScanResult(DecoderType.FACE_DETECTOR,(RegionBase) config);

    if(detector!=null){
        Rect vir=((RegionBase)config).getDecodeRect(
        callback.getCameraManager().getPreviewRect());

        long dec = System.currentTimeMillis();
        CroppedLuminanceSource source=callback.getCameraManager().buildLuminanceSource(config,data,width,height);
        source.toIntArray(pixels);

        if(ScanSettings.isShowDecodedImage()){
            res.pixels=Arrays.copyOf(pixels,pixels.length);
        }

        // eye defaults to confidence 0 when no face is found, so isAccepted always receives a
        // value.
        int find=0;float[]eye=new float[]{0f};
        Bitmap bitmap=Bitmap.createBitmap(pixels,
        vir.width(),vir.height(),Bitmap.Config.RGB_565);
        if(bitmap!=null) {
            find=detector.findFaces(bitmap,faces);
            // Only the first face's confidence is used, however many faces were found.
            if(find>0){eye=new float[]{faces[0].confidence()};}
        }
        long dec2 = System.currentTimeMillis();
        if(((RegionBase)config).isAccepted(find,eye[0])) {
            res.found = true;
            res.text = ((RegionBase) config).getLabel();
            res.score = eye[0];
            res.decodeTime = (dec2 - dec);
        }
        // Recycling releases the bitmap's pixel memory on every frame instead of waiting for
        // collection.
        bitmap.recycle();
    }

    return res;
}


}
