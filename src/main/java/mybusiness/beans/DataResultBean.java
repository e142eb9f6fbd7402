package mybusiness.beans;

/**
 * Parsed recognition result, carried by ResponseBean and handed to RecognitionClientListener.
 */
public class DataResultBean {
}
