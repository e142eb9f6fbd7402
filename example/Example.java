/*
 * Reads a WAV file's sample bytes and runs them through the library's jobs in turn: per-frame
 * voice detection with an Opus encode-decode round trip, whole-stream encoding by the WAV and
 * Speex file encoders, and packing the last encoder's output into a DataBean. Given a second
 * argument, it sends the bean as JSON over a WebSocket and prints the first text reply.
 */
import java.io.*;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.*;
import javax.sound.sampled.AudioSystem;
import javax.websocket.*;
import org.glassfish.tyrus.client.ClientManager;
import org.json.JSONObject;
import gary.lib.speech.*;
import mybusiness.beans.DataBean;
import mybusiness.fileformat.*;
import mybusiness.util.MyGrizzlyClientSocket;

/** Runs each job of the library once on a 16 kHz, 16-bit mono WAV file. */
public class Example {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("usage: Example file.wav [ws://host:port/path]");
            return;
        }
        // The audio stream yields only sample data, so 640 bytes below are 320 samples, or 20 ms
        // at 16 kHz.
        byte[] pcm = AudioSystem.getAudioInputStream(new File(args[0])).readAllBytes();
        System.loadLibrary("Opus");
        VAD vad = new VAD();
        Opus opus = new Opus();
        long encoder = opus.EncodeNew(16000, 1), decoder = opus.DecodeNew(16000, 1);
        // Trailing bytes short of a frame are skipped: a 7000-byte file gives 10 frames and leaves
        // 600 bytes unused.
        int frames = pcm.length / 640, voiced = 0, encoded = 0, decoded = 0;
        for (int i = 0; i < frames * 640; i += 640) {
            byte[] frame = Arrays.copyOfRange(pcm, i, i + 640), packet = opus.EncodeBuffer(encoder, frame, 640);
            voiced += vad.doVAD(frame, 16000);
            encoded += packet.length;
            decoded += opus.DecodeBuffer(decoder, packet, packet.length).length;
        }
        opus.EncodeFree(encoder);
        opus.DecodeFree(decoder);
        vad.Free();
        System.out.println("VAD: " + voiced + " of " + frames + " frames voiced; Opus: " + encoded + " bytes, "
                + decoded + " decoded");

        // Declared outside the loop so that afterwards it holds the Speex encoder's output, which
        // the bean carries.
        ByteArrayOutputStream out = null;
        for (FileEncoder fileEncoder : new FileEncoder[] { new WAVEncoder(), new SPEEXEncoder() }) {
            out = new ByteArrayOutputStream();
            fileEncoder.init();
            // Chunks are 3200 bytes, and the end flag goes on the chunk that reaches the end: for
            // 7000 bytes that is the third chunk, bytes 6400 to 7000. An empty file never calls
            // encode.
            for (int i = 0; i < pcm.length; i += 3200) {
                out.write(fileEncoder.encode(Arrays.copyOfRange(pcm, i, Math.min(i + 3200, pcm.length)),
                        i + 3200 >= pcm.length));
            }
            fileEncoder.finish();
            System.out.println(fileEncoder.getClass().getSimpleName() + ": " + out.size() + " bytes");
        }
        DataBean bean = new DataBean();
        bean.setData(out.toByteArray());
        bean.setDataLength(out.size());
        bean.setEnd(true);
        System.out.println("DataBean: " + bean.getSamplerate() + " Hz, " + bean.getParameters());

        if (args.length > 1) {
            MyGrizzlyClientSocket.setTimeout(5000);
            // The first text message completes this future, and complete ignores any later ones.
            CompletableFuture<String> reply = new CompletableFuture<>();
            try {
                ClientManager.createClient(MyGrizzlyClientSocket.class.getName()).connectToServer(new Endpoint() {
                    public void onOpen(Session session, EndpointConfig config) {
                        session.addMessageHandler(String.class, reply::complete);
                        session.getAsyncRemote().sendText(new JSONObject(bean).toString());
                    }
                }, URI.create(args[1]));
                // If no reply arrives within 10 s, a TimeoutException is thrown and caught below
                // like a failed connect.
                System.out.println("Reply: " + reply.get(10, TimeUnit.SECONDS));
            } catch (Exception e) {
                System.out.println("Server not reached: " + e);
            }
        }
    }
}
