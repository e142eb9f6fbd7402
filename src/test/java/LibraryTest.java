/*
 * Checks the library's parts with JUnit: the file encoders and default payload parameters, the
 * WebSocket client against an in-process Tyrus echo server and a socket that never answers, the
 * voice detector on silence and a tone, and the Opus wrapper's frame round trip. Only the reply
 * queue is shared between tests.
 */
import static org.junit.Assert.*;

import java.net.*;
import java.util.Arrays;
import java.util.concurrent.*;
import javax.websocket.*;
import javax.websocket.server.ServerEndpoint;
import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.server.Server;
import org.json.JSONObject;
import org.junit.Test;
import org.xiph.speex.SpeexDecoder;
import gary.lib.speech.*;
import mybusiness.beans.DataBean;
import mybusiness.fileformat.*;
import mybusiness.util.MyGrizzlyClientSocket;

public class LibraryTest {
    @Test
    public void encodersAndPayload() throws Exception {
        byte[] pcm = new byte[6000];
        // The WAV encoder hands back the very array it was given.
        assertSame(pcm, new WAVEncoder().encode(pcm, true));
        assertEquals("KALDI", new JSONObject(new DataBean().getParameters()).get("MODEL"));
        // The fixed seed makes the Speex output the same on every run.
        new java.util.Random(1).nextBytes(pcm);
        FileEncoder encoder = new SPEEXEncoder();
        encoder.init();
        byte[] whole = encoder.encode(pcm, true);
        encoder.finish();
        // After finish, init starts a fresh stream. Splitting at 1001, which is not a frame
        // boundary, shows that leftover bytes carry over between calls, since the two parts must
        // join to match the one-call output.
        encoder.init();
        byte[] first = encoder.encode(Arrays.copyOf(pcm, 1001), false);
        assertArrayEquals(first, Arrays.copyOf(whole, first.length));
        assertArrayEquals(Arrays.copyOfRange(whole, first.length, whole.length),
                encoder.encode(Arrays.copyOfRange(pcm, 1001, 6000), true));

        SpeexDecoder decoder = new SpeexDecoder();
        decoder.init(1, 16000, 1, false);
        // Ten equal packets decode to 640 bytes each, so 6400 bytes means the 6000 input bytes
        // were padded up to ten whole frames.
        int packet = whole.length / 10, decoded = 0;
        for (int i = 0; i < whole.length; i += packet) {
            decoder.processData(whole, i, packet);
            decoded += decoder.getProcessedData(new byte[640], 0);
        }
        assertEquals(10 * 640, decoded);
    }

    @ServerEndpoint("/echo")
    public static class Echo {
        @OnMessage
        public String echo(String message) {
            return message;
        }
    }

    /**
     * Static so that the anonymous endpoint's handler and the test thread share it.
     */
    static final BlockingQueue<String> replies = new LinkedBlockingQueue<>();

    static void connect(String url) throws Exception {
        ClientManager.createClient(MyGrizzlyClientSocket.class.getName()).connectToServer(new Endpoint() {
            public void onOpen(Session session, EndpointConfig config) {
                session.addMessageHandler(String.class, replies::add);
                session.getAsyncRemote().sendText("hello");
            }
        }, URI.create(url + "/echo"));
    }

    @Test
    public void webSocketEchoesAndTimesOut() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then reports.
        Server server = new Server("localhost", 0, "/", null, Echo.class);
        server.start();
        connect("ws://localhost:" + server.getPort());
        assertEquals("hello", replies.poll(10, TimeUnit.SECONDS));
        server.stop();

        // The TLS handshake waits on a silent socket until the timeout.
        MyGrizzlyClientSocket.setTimeout(1000);
        long start = System.currentTimeMillis();
        // The silent socket accepts the TCP connection but never answers, so only the timeout ends
        // the attempt; the 10 s bound shows it was applied.
        try (ServerSocket silent = new ServerSocket(0)) {
            connect("wss://localhost:" + silent.getLocalPort());
            fail();
        } catch (DeploymentException | java.io.IOException e) {
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    /** A 300 Hz tone at 16000 Hz. */
    static byte[] tone() {
        // 12800 bytes are 6400 samples, or 400 ms at 16 kHz; only every second byte is set, at
        // most 10 in size.
        byte[] pcm = new byte[12800];
        for (int i = 1; i < pcm.length; i += 2) {
            pcm[i] = (byte) (10 * Math.sin(i * 0.06));
        }
        return pcm;
    }

    @Test
    public void vadTellsVoiceFromSilence() {
        VAD vad = new VAD();
        assertEquals(0, vad.doVAD(new byte[6400], 16000));
        assertEquals(1, vad.doVAD(tone(), 16000));
        // The detector answers -1 for a rate it does not take.
        assertEquals(-1, vad.doVAD(tone(), 44100));
        vad.reset();
        assertEquals(0, vad.doVAD(new byte[6400], 16000));
        vad.Free();
    }

    @Test
    public void opusRoundTripsFrames() {
        System.loadLibrary("Opus");
        Opus opus = new Opus();
        // An unsupported rate yields a 0 handle rather than an exception.
        assertEquals(0, opus.EncodeNew(44100, 1));
        long encoder = opus.EncodeNew(16000, 1), decoder = opus.DecodeNew(16000, 1);
        byte[] packet = opus.EncodeBuffer(encoder, tone(), 640);
        assertTrue(packet.length < 200);
        assertEquals(640, opus.DecodeBuffer(decoder, packet, packet.length).length);
        // 600 bytes is not a whole 640-byte frame, so no packet comes back.
        assertNull(opus.EncodeBuffer(encoder, tone(), 600));
        opus.EncodeFree(encoder);
        opus.DecodeFree(decoder);
    }
}
