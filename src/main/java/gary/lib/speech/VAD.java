/*
 * Wraps a native voice-activity detector. The constructor loads the VAD library and keeps the
 * handle from VADInit, and every public method passes that handle to its native call until Free
 * releases it.
 */
package gary.lib.speech;

public class VAD {
  private long handle;

  native long VADInit();

  native void VADFree(long _Handle);

  native int doVAD(long _Handle, byte[] bData, int nSampleRate);

  native void VADResetChannel(long _Handle);

  native void VADSetPrintSign(long _Handle, boolean bOpen);

  public VAD() {
    // The library has to be loaded before VADInit, which is the first native call.
    System.loadLibrary("VAD");
    handle = VADInit();
    System.out.println(handle);
  }

  /**
   * The handle field keeps its old value after this call, so no method should be called once Free
   * has run.
   */
  public void Free() {
    VADFree(handle);
  }

  public int doVAD(byte[] bData, int nSampleRate) {
    return doVAD(handle, bData, nSampleRate);
  }

  public void reset() {
    VADResetChannel(handle);
  }

  public void SetPrintSign(boolean bOpen) {
    VADSetPrintSign(handle, bOpen);
  }
}
