/*
 * Serves data from a rectangle inside a larger row-major byte buffer of dataWidth by dataHeight,
 * where crop pixel (x,y) sits at (top+y)*dataWidth+left+x. The constructor checks that the
 * rectangle fits. When mirroring is requested, it reverses each cropped row inside the passed
 * array itself, so the caller's buffer is changed and every later read of it sees mirrored bytes.
 */
package scan.decode;

import app.util.StringUtils;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source over a cropped area of a one-byte-per-pixel image buffer,
 * optionally mirrored horizontally.
 */
public final class CroppedLuminanceSource extends LuminanceSource {
  public final byte[] data;
  public final int dataWidth;
  public final int dataHeight;
  public final int left;
  public final int top;

public int scale=2;

  public CroppedLuminanceSource(byte[] imageData,
                                int dataWidth,
                                int dataHeight,
                                int left,
                                int top,
                                int width,
                                int height, boolean reverse) {
    super(width, height);

    // Example: dataWidth 640 with left 600 and width 50 is rejected, since 650 > 640.
    if (left + width > dataWidth || top + height > dataHeight) {
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    this.data = imageData;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;

    if(reverse){
      // Mirror every cropped row in place.
      byte []tmp=this.data;
      int offset=this.top*this.dataWidth+this.left;
      for (int y = 0; y < height; y++) {
        // For width 5 the middle is offset+2, so pairs (0,4) and (1,3) swap and the centre byte
        // stays put; an even width swaps every byte.
        int middle = offset + width / 2;
        for (int x1 = offset, x2 = offset + width - 1; x1 < middle; x1++, x2--) {
          byte temp = tmp[x1];
          tmp[x1] = tmp[x2];
          tmp[x2] = temp;
        }
        offset += this.dataWidth;
      }
    }
  }

  @Override
  public byte[] getMatrix() {
    int width = getWidth();
    int height = getHeight();
    // A full-size crop hands back the backing array itself, so writes by the caller land in this
    // source's data.
    if (width == dataWidth && height == dataHeight) {
      return data;
    }
    int area = width * height;
    byte[] matrix = new byte[area];
    int offset = this.top * this.dataWidth + this.left;
    // If the width matches the full width of the underlying data, perform a
    // single copy.
    if (width == dataWidth) {
      // Width equal to dataWidth forces left to 0 because the constructor checked left+width ≤
      // dataWidth, so the cropped rows are contiguous and one copy suffices.
      System.arraycopy(data, offset, matrix, 0, area);
      return matrix;
    }

    // Otherwise copy one cropped row at a time.
    byte[] yuv = this.data;
    for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      System.arraycopy(yuv, offset, matrix, outputOffset, width);
      offset += this.dataWidth;
    }
    return matrix;
  }

  /**
   * Masking widens each byte to 0..255 (byte -1 becomes 255) instead of a negative int; pixels
   * must hold at least width*height entries and is filled row by row.
   */
  public int[] toIntArray(int[] pixels){
    int width = getWidth();
    int height = getHeight();

    int offset = this.top * this.dataWidth + this.left;

    for(int y = 0; y < height; y++){
      int outputOffset = y * width;

      for (int x = 0; x < width; x++) {
        pixels[outputOffset + x] = data[offset + x]&0xff;
      }
      offset += this.dataWidth;
    }
    return pixels;
  }

    @Override
    public byte[] getRow(int y, byte[] row) {
      if (y < 0 || y >= getHeight()) {
        throw new IllegalArgumentException(StringUtils.concat("Requested row is outside the image: ", y));
      }
      int width = getWidth();
      // The caller's row is reused when long enough; otherwise a new one of exactly width bytes is
      // returned.
      if (row == null || row.length < width) {
        row = new byte[width];
      }
      int offset = (y + this.top) * this.dataWidth + this.left;
      System.arraycopy(this.data, offset, row, 0, width);
      return row;
    }
}
