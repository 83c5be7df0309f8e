/*
 * Base for barcode readers that keep hints and a reader list, which initialize builds with a Code
 * 128 reader. reset resets each listed reader and does nothing before initialize has run.
 * Subclasses supply decode using the stored hints.
 */
package scan.decode.reader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public abstract class AbstractBarcodeReader implements Reader{

	public Map<DecodeHintType,?> hints;
	public Reader[] readers;


	/**
	 * Each call replaces both the hints and the reader list.
	 */
	public void initialize(Map<DecodeHintType, ?> hints){
		this.hints=hints;

		Collection<Reader> readers = new ArrayList<>();
		readers.add(new com.google.zxing.oned.Code128Reader());

		this.readers = readers.toArray(new Reader[readers.size()]);
	}

	@Override
	public void reset() {
		if (readers != null) {
			for (Reader reader : readers) {
				reader.reset();
			}
		}
	}

	public abstract Result decode(BinaryBitmap image) throws NotFoundException;

}
