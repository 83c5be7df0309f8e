package app.scan.res.decode;

/**
 * Receives the next decoded preview frame of a decode handler.
 */
public interface FrameListener {
}
