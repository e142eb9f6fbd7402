/*
 * Declares native Opus encode and decode calls: each New call returns a long handle that the
 * matching Buffer calls take and that the matching Free call releases.
 */
package gary.lib.speech;

public class Opus  {
    public native long  EncodeNew (int sample_rate, int channel_count);
    public native byte[] EncodeBuffer (long lEncoder, byte[] sample_data, int length); 
    public native void  EncodeFree(long  lEncoder);

    public native long  DecodeNew (int sample_rate, int channel_count);
    public native byte[] DecodeBuffer (long lDecoder, byte[] in_data, int length);
    public native void  DecodeFree(long  lDecoder);
  
}
