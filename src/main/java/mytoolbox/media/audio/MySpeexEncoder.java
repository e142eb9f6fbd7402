package mytoolbox.media.audio;

import org.xiph.speex.SpeexEncoder;

/**
 * A JSpeex encoder and the PCM left short of a frame; setSource(null) releases it.
 */
public class MySpeexEncoder {
    SpeexEncoder source;
    /**
     * Starts empty and holds fewer bytes than one frame between calls.
     */
    byte[] rest = new byte[0];

    public void setSource(SpeexEncoder source) {
        this.source = source;
    }
}
