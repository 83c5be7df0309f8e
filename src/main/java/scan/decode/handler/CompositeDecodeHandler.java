/*
 * Runs a list of child handlers on the same frame in order and merges their results with
 * ResultMerger under the composite config. Children are invoked directly through decode, not by
 * messages, so they run on this handler's thread. callback3 routes every callback call back to
 * this handler's own callback.
 */
package scan.decode.handler;

import com.google.zxing.DecodeHintType;

import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.FrameListener;
import app.scan.res.decode.ResultMerger;
import scan.decode.ScanResult;
import app.scan.res.decode.handler.layout.rect.CompositeConfig;
import app.scan.parse.ValidatingRules;

import java.util.ArrayList;
import java.util.Map;

public class CompositeDecodeHandler extends AbstractDecodeHandler{

public DecodeCallback callback3;
public ArrayList<AbstractDecodeHandler> handlers=new ArrayList<>();

public CompositeDecodeHandler(DecodeCallback callback,CompositeConfig config,Map<DecodeHintType,Object>hints){
    super(callback,config,hints);
    callback3=new ForwardingCallback(this);
}

@Override
public ScanResult decode(DecodeConfig config,byte[] data,int width,int height,boolean saveBitmap){
    CompositeConfig conf=(CompositeConfig)config;

    ArrayList<ScanResult>res=new ArrayList<>(handlers.size());
    for(AbstractDecodeHandler handler:handlers){
        ScanResult one=handler.decode(handler.getConfig(),data,width,height,saveBitmap);
        res.add(one);
        final DecodeConfig conf1=handler.getConfig();
        // unless all handlers must run, stop at the first one that does not pass
        if(!conf.decodeAll&&((conf1 instanceof ValidatingRules)?!((ValidatingRules)conf1).isValid():!one.found))
        {break;}
    }

    return ResultMerger.merge(conf,res);
}

@Override
public void setListener(FrameListener listener){
    if(running){
        pendingListener = listener;
        listenerPending = true;
    }
}

}
