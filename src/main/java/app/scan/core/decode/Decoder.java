/*
 * Builds the decode handler for the callback's scan type on a dedicated worker thread, then
 * signals the callback that decoding can begin. start launches the thread and posts run to its
 * looper. run creates the handler, copies the saved-results setting under the lock and sends the
 * ready message. setSaveResults may arrive before or after the handler exists, so the flag is held
 * in saveResults and copied on creation. stop either messages the created handler or, before one
 * exists, quits the worker directly.
 */
package app.scan.core.decode;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.zxing.DecodeHintType;

import app.scan.layout.rect.CenteredRegion;
import app.scan.layout.rect.LowerRegion;
import app.scan.layout.rect.PlainRegion;
import app.scan.layout.rect.ShiftedRegion;
import app.scan.layout.region.BottomStripRegion;
import app.scan.layout.region.CenterRegion;
import app.scan.layout.region.FullWidthRegion;
import app.scan.layout.region.LeftStripRegion;
import app.scan.layout.region.RegionBase;
import app.scan.parse.BirthDateRules;
import app.scan.parse.DkCodeParser;
import app.scan.parse.DkPassportRules;
import app.scan.parse.DocNumberRules;
import app.scan.parse.DriverRegionRules;
import app.scan.parse.DriverSerialRules;
import app.scan.parse.ExpiryDateParser;
import app.scan.parse.ExpiryDateRules;
import app.scan.parse.FieldParser;
import app.scan.parse.FuturaNumberRules;
import app.scan.parse.HelveticaFieldRules;
import app.scan.parse.SeCodeRules;
import app.scan.parse.SerialNumberParser;
import app.scan.parse.SerialNumberRules;
import app.scan.res.ScanType;
import app.scan.res.decode.DecodeCallback;
import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.handler.layout.rect.CompositeConfig;
import scan.decode.handler.AbstractDecodeHandler;
import scan.decode.handler.BarcodeDecodeHandler;
import scan.decode.handler.CompositeDecodeHandler;
import scan.decode.handler.FaceDetectHandler;
import scan.decode.handler.OcrDecodeHandler;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the decode handlers of the scan type on a worker thread. Frames are sent to handler as
 * message 1; when the handlers are ready the callback's handler gets message 2, its cue to send the
 * first frame.
 */
public class Decoder implements Runnable {
    /**
     * The looper of this thread runs run, and so hosts every handler that createHandler builds.
     */
    public final HandlerThread worker = new HandlerThread("ScanDecoder");
    public final DecodeCallback callback;
    public AbstractDecodeHandler handler;
    public boolean saveResults;

    public Decoder(DecodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Call once, since a thread cannot be started twice. Posting through a Handler on the worker's
     * looper makes run, and so createHandler, execute on the worker thread.
     */
    public void start() {
        worker.start();
        new Handler(worker.getLooper()).post(this);
    }

    @Override
    public void run() {
        AbstractDecodeHandler created = createHandler(callback, callback.getScanType());
        // The flag copy and the handler assignment share the lock that setSaveResults takes. A
        // concurrent change is therefore either read here or applied by setSaveResults to the new
        // handler, and never lost.
        synchronized (this) {
            created.keepFrame = saveResults;
            handler = created;
        }
        // The ready message goes out only after handler is assigned, so the callback never acts
        // before the handler exists.
        callback.getHandler().sendEmptyMessage(2);
    }

    /**
     * Whether found frames are kept in ScanState.
     */
    public synchronized void setSaveResults(boolean save) {
        saveResults = save;
        if (handler != null) {
            handler.keepFrame = save;
        }
    }

    public void stop() {
        // Once run has assigned a handler, message 5 goes to it and the worker is not quit here.
        // Before that, only the worker thread is quit.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        } else {
            worker.quit();
        }
    }

    /**
     * Runs on the worker thread, since each handler binds to the looper of the thread creating it.
     */
    public static AbstractDecodeHandler createHandler(DecodeCallback callback, ScanType mode) {
        // One hints map is shared by every handler built for this mode, including each part of a
        // composite.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Paired cases share a handler kind, and any type not listed falls to the DkCodeParser OCR
        // handler. Composites receive their parts in the order written here.
        switch (mode) {
            case DK_IDENTIFICATION_CARDS:
                return BarcodeDecodeHandler.createCentered(callback, hints);
            case FI_BARCODES:
                return BarcodeDecodeHandler.createFullFrame(callback, hints);
            case DK_PASSPORT:
                return createComposite(callback, new PlainRegion(), hints, new DkPassportRules(), new FullWidthRegion());
            case DK_DRIVERS_LICENSE_PRE_1997:
                return createComposite(callback, new CenteredRegion(), hints, new BirthDateRules(), new DriverRegionRules(), new DriverSerialRules(), new CenterRegion());
            case DK_DRIVERS_LICENSE_1997_TO_2013:
                return createComposite(callback, new ShiftedRegion(), hints, new ExpiryDateParser(), new FuturaNumberRules(), new SerialNumberParser(), new LeftStripRegion());
            case DK_DRIVERS_LICENSE_AFTER_2013:
                return createComposite(callback, new LowerRegion(), hints, new ExpiryDateRules(), new HelveticaFieldRules(), new SerialNumberRules(), new BottomStripRegion());
            case NO_BILLS_SINGLE_STEP:
            case NO_BILLS_THREE_STEP:
                return new OcrDecodeHandler(new DocNumberRules(), callback, hints);
            case SE_BILLS_FREE_STEPS:
            case SE_BILLS_FIXED_STEPS:
                return new OcrDecodeHandler(new SeCodeRules(), callback, hints);
            default:
                return new OcrDecodeHandler(new DkCodeParser(), callback, hints);
        }
    }

    /**
     * An OCR handler for each field parser and a face detector for each region, run in the given
     * order.
     */
    public static CompositeDecodeHandler createComposite(DecodeCallback callback, CompositeConfig config, Map<DecodeHintType, Object> hints, DecodeConfig... parts) {
        CompositeDecodeHandler composite = new CompositeDecodeHandler(callback, config, hints);
        for (DecodeConfig part : parts) {
            // Parts are split by type. FieldParser parts get an OCR handler, and every other part
            // is cast to RegionBase and gets a face detector, so a part that is neither throws
            // ClassCastException. Handlers are appended in argument order.
            if (part instanceof FieldParser) {
                composite.handlers.add(new OcrDecodeHandler((FieldParser) part, composite.callback3, hints));
            } else {
                composite.handlers.add(new FaceDetectHandler(composite.callback3, (RegionBase) part, hints, 1));
            }
        }
        return composite;
    }
}
