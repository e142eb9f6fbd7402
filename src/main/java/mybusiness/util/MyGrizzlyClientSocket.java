/*
 * Overrides how the Tyrus Grizzly client container opens sockets, so that the timeout can be set.
 * Reflection gets GrizzlyClientSocket's declared constructor that takes a timeout, an engine and
 * properties, and makes it accessible. The code then builds the socket and connects it. TIMEOUT is
 * static and shared by all instances, so setTimeout should run before openClientSocket.
 */
package mybusiness.util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.DeploymentException;

import org.glassfish.tyrus.container.grizzly.client.GrizzlyClientContainer;
import org.glassfish.tyrus.container.grizzly.client.GrizzlyClientSocket;
import org.glassfish.tyrus.spi.ClientEngine;

public class MyGrizzlyClientSocket extends GrizzlyClientContainer {
    /**
     * Default value, passed as the first argument to the socket constructor.
     */
    private static long TIMEOUT = 30000;

    @Override
    public void openClientSocket(ClientEndpointConfig cec, Map properties, ClientEngine clientEngine)
            throws DeploymentException, IOException {
        try {
            Constructor<GrizzlyClientSocket> constructor = GrizzlyClientSocket.class
                    .getDeclaredConstructor(long.class, ClientEngine.class, Map.class);
            constructor.setAccessible(true);

            GrizzlyClientSocket client = constructor.newInstance(TIMEOUT, clientEngine, properties);
            client.connect();
        } catch (DeploymentException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * The new value applies to every later openClientSocket call on any instance.
     */
    public static void setTimeout(long timeout) {
        TIMEOUT = timeout;
    }
}
