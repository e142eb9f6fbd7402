package mytoolbox.media.audio;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.xiph.speex.SpeexEncoder;

public class SpeexUtil {
    /** Wideband (mode 1), 16000 Hz mono: the request payload's default rate. */
    public static MySpeexEncoder createEncoder() {
        MySpeexEncoder encoder = new MySpeexEncoder();
        encoder.setSource(new SpeexEncoder());
        // The 8 is the quality setting.
        encoder.source.init(1, 8, 16000, 1);
        return encoder;
    }

    /** Encodes the whole frames of the last call's tail and the bean's data; pads the end with silence. */
    public static byte[] encode(DataBean bean, MySpeexEncoder encoder) {
        SpeexEncoder source = encoder.source;
        // Wideband mono: 2 × 320 × 1 = 640 bytes per frame.
        int frame = 2 * source.getFrameSize() * source.getChannels();
        int total = encoder.rest.length + bean.length;
        if (bean.end) {
            // Rounds up to whole frames, so 6000 becomes 6400. With end set, no tail is left over.
            total = (total + frame - 1) / frame * frame;
        }
        // copyOf zero-fills the padding, which is silence.
        byte[] pcm = Arrays.copyOf(encoder.rest, total);
        System.arraycopy(bean.data, bean.offset, pcm, encoder.rest.length, bean.length);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] packet = new byte[frame];
        int pos = 0;
        // Bytes short of a full frame are kept for the next call.
        for (; pos + frame <= total; pos += frame) {
            source.processData(pcm, pos, frame);
            // The output buffer is one frame of PCM in size, which a compressed packet must fit.
            out.write(packet, 0, source.getProcessedData(packet, 0));
        }
        encoder.rest = Arrays.copyOfRange(pcm, pos, total);
        return out.toByteArray();
    }
}
