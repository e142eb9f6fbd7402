/*
 * Declares an init, encode and finish lifecycle for byte-array encoders that take no end flag.
 */
package mybusiness.fileformat;

public interface AnalysisFileEncoder {
	public void init();

	public byte[] encode(byte[] input);

	public void finish();
}
