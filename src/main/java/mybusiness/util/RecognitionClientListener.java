/*
 * Callback interface for a recognition client on a WebSocket session, with one method for each
 * event: open, result message, full response, error and close.
 */
package mybusiness.util;

import javax.websocket.CloseReason;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import mybusiness.beans.DataResultBean;
import mybusiness.beans.ResponseBean;

public interface RecognitionClientListener {

    void onOpen(Session session, EndpointConfig endpointConfig);

    void onMessage(DataResultBean dataResultBean);

    /**
     * Unlike onMessage, this receives a ResponseBean, which can also carry the raw response
     * string.
     */
    void onResponse(ResponseBean bean);

    void onError(Session session, Throwable throwable);

    void onClose(Session session, CloseReason closeReason);
}
