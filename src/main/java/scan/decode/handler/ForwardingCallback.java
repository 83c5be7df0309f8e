/*
 * Implements DecodeCallback by passing every call through to the callback of the composite handler
 * given at construction. Child handlers can therefore be handed an object that reaches the same
 * camera manager, target handler, context and result sinks as the composite.
 */
package scan.decode.handler;

import android.content.Context;
import android.os.Handler;

import app.scan.res.ScanType;
import app.scan.core.camera.CameraManager;
import app.scan.res.decode.DecodeCallback;
import scan.decode.ScanResult;

import java.util.ArrayList;

public class ForwardingCallback implements DecodeCallback{

/**
 * The composite's callback is read on each call rather than captured once.
 */
public final CompositeDecodeHandler handler;

public ForwardingCallback(CompositeDecodeHandler outer){
    handler=outer;
}

@Override
public void onTimedResult(ScanResult result,ArrayList<Long> interval){
    handler.callback.onTimedResult(result,interval);
}

@Override
public CameraManager getCameraManager(){
    return handler.callback.getCameraManager();
}

@Override
public ScanType getScanType(){
    return handler.callback.getScanType();
}

@Override
public Handler getHandler(){
    return handler.callback.getHandler();
}

@Override
public void onResult(ScanResult result){
    handler.callback.onResult(result);
}

@Override
public Context getContext(){
    return handler.callback.getContext();
}

@Override
public void showMessage(String message){
    handler.callback.showMessage(message);
}
}
