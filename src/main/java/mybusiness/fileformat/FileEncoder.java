/*
 * Declares an init, encode and finish lifecycle for chunked encoders whose encode takes an
 * end-of-stream flag.
 */
package mybusiness.fileformat;

public interface FileEncoder {
    public void init();

    public byte[] encode(byte[] input, boolean isEnd);

    public void finish();
}
