/*
 * Returns each input array unchanged; it keeps no state, so init and finish do nothing.
 */
package mybusiness.fileformat;

public class WAVEncoder implements FileEncoder {
    @Override
    public void init() {
    }

    @Override
    public byte[] encode(byte[] input, boolean isEnd) {
        return input;
    }

    @Override
    public void finish() {
    }

}
