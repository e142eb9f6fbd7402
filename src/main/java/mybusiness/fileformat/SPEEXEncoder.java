/*
 * Adapts a SpeexUtil encoder to FileEncoder. init creates the encoder. Each encode call wraps the
 * whole input array in a DataBean with offset zero and the caller's end flag. finish detaches the
 * encoder's source and drops it.
 */
package mybusiness.fileformat;

import mytoolbox.media.audio.DataBean;
import mytoolbox.media.audio.MySpeexEncoder;
import mytoolbox.media.audio.SpeexUtil;

public class SPEEXEncoder implements FileEncoder {
    private MySpeexEncoder encoder = null;

    @Override
    public void init() {
        encoder = SpeexUtil.createEncoder();
    }

    @Override
    public byte[] encode(byte[] input, boolean isEnd) {
        // Each call builds a new bean, so the encoder is the only state carried between chunks.
        DataBean bean = new DataBean();
        bean.setData(input);
        bean.setOffset(0);
        bean.setLength(input.length);
        bean.setEnd(isEnd);

        return SpeexUtil.encode(bean, encoder);
    }

    @Override
    public void finish() {
        // With this null check, calling finish before init or calling it twice has no effect.
        if (encoder != null) {
            encoder.setSource(null);
            encoder = null;
        }
    }
}
