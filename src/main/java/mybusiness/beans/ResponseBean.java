/*
 * Pairs a parsed DataResultBean with a raw response string, and is the type that
 * RecognitionClientListener.onResponse receives.
 */
package mybusiness.beans;

public class ResponseBean {
    private DataResultBean dataResultBean;
    private String response;

    public DataResultBean getDataResultBean() {
        return dataResultBean;
    }

    public void setDataResultBean(DataResultBean dataResultBean) {
        this.dataResultBean = dataResultBean;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
