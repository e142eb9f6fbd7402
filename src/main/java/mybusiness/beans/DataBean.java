/*
 * Holds one chunk of audio with its request metadata: speaker, raw bytes with a separately stored
 * length, an end flag, sample rate, status id and a JSON parameter string.
 */
package mybusiness.beans;

import org.json.JSONObject;

public class DataBean {
    private String spk;

    private byte[] data = new byte[0];

    /**
     * This value is kept apart from data.length, and setData does not update it, so callers set
     * both.
     */
    private int dataLength = 0;

    private boolean end;

    /**
     * Unless setSamplerate is called, a new bean reports a sample rate of 16000.
     */
    private int samplerate = 16000;

    private String statusId;

    /**
     * The constructor replaces this empty JSON object, so a new bean starts with
     * {"MODEL":"KALDI"}.
     */
    private String parameters = new JSONObject().toString();

    public DataBean() {
        try {
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("MODEL", "KALDI");
            setParameters(tmpObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSpk() {
        return this.spk;
    }

    public void setSpk(String spk) {
        this.spk = spk;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * The given array is stored as a reference, so later changes to it show through this bean.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataLength() {
        return this.dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public boolean isEnd() {
        return this.end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getSamplerate() {
        return this.samplerate;
    }

    public void setSamplerate(int samplerate) {
        this.samplerate = samplerate;
    }

    public String getStatusId() {
        return this.statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getParameters() {
        return this.parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
