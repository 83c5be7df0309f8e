/*
 * Decodes by trying each listed reader in turn with the stored hints and returning the first
 * result. When all of them fail, or the list is absent, it throws NotFoundException.
 */
package scan.decode.reader;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.Map;

public class HybridBarcodeReader extends AbstractBarcodeReader{

public final Result decodeWithReaders(BinaryBitmap image) throws NotFoundException{
  Reader[] readers = this.readers;
  if (readers != null) {
    for (Reader reader : readers) {
      try {
        return reader.decode(image, hints);
      } catch (ReaderException re) {
        // continue
      }
    }
  }
  throw NotFoundException.getNotFoundInstance();
}

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException{
    // Passing hints rebuilds the reader list and replaces the stored hints for all later calls.
    initialize(hints);
    return decodeWithReaders(image);
  }

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException{
    // Without hints, the list is built on first use with null hints.
    if(readers==null)initialize(null);
    return decodeWithReaders(image);
  }

}
