package mytoolbox.media.audio;

/**
 * PCM chunk data[offset, offset + length) for SpeexUtil.encode; end marks the last.
 */
public class DataBean {
    /**
     * Kept by reference. data[offset, offset + length) must lie inside the array.
     */
    byte[] data;
    int offset;
    int length;
    boolean end;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
