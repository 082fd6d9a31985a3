/*
 * Tests the server link in three layers. ServerMessage builds frames, and ServerReader reads
 * frames back into messages. ServerParser, wired to a reader and a writer, turns incoming messages
 * into ServerUserCallback calls and ping traffic. The last test runs the reader and writer on
 * their own threads over a pipe and an in-memory sink.
 */
package galsavan.voyolibrary.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Framing of server messages, reading them back, dispatching them and keeping the link alive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerProtocolTest {
    /**
     * The two frames differ only in their fourth byte; the parser test looks for each inside the
     * writer's output.
     */
    private static final byte[] PING = bytes(0x5B, 0x8F, 0x00, 0x01, 0x5D);
    private static final byte[] PING_RESPONSE = bytes(0x5B, 0x8F, 0x00, 0x02, 0x5D);

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = (byte) values[i];
        return out;
    }

    private static byte[] frame(int bus, int id, int... payload) {
        ServerMessage message = new ServerMessage();
        message.appendMultiple(bytes(payload));
        message.addEscapeValue(bus, id);
        return message.getMessage();
    }

    /**
     * Plain substring search: returns true if part occurs at any offset in data.
     */
    private static boolean contains(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++)
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part))
                return true;
        return false;
    }

    @Test
    public void messagesAreFramedWithLengthAndIdAndEscaped() {
        // With bus 0x90 the length 5 and the id 0x5C take two bytes each. The id's 0x5C and the
        // payload's 0x5B, 0x5C and 0x5D each get a 0x5C prefix, while 0xFF passes unchanged.
        assertArrayEquals(bytes(0x5B, 0x90, 0x00, 0x05, 0x00, 0x5C, 0x5C, 0x01, 0x5C, 0x5B, 0x5C, 0x5C, 0x5C, 0x5D, 0xFF, 0x5D),
                frame(0x90, 0x5C, 0x01, 0x5B, 0x5C, 0x5D, 0xFF));
        // With bus 128 the length 1 and the id 2 take one byte each.
        assertArrayEquals(bytes(0x5B, 0x80, 0x01, 0x02, 0x07, 0x5D), frame(128, 2, 0x07));
    }

    @Test
    public void readerUnescapesAndKeepsBusIdAndLength() throws Exception {
        ServerReader reader = new ServerReader(new ByteArrayInputStream(frame(0x91, 0x0103, 0x5B, 0x5D, 0x00)));
        // run returns once the stream ends, leaving running false, so the message is already
        // queued when it is polled.
        reader.run();
        ServerMessage message = reader.pollMessage(0);
        assertEquals(0x91, message.getBus());
        assertEquals(0x0103, message.getId());
        assertEquals(3, message.getLength());
        assertEquals(Arrays.asList(0x5B, 0x5D, 0x00), message.getPayload());
        assertFalse(reader.running);
    }

    @Test
    public void parserDispatchesWholeMessagesAndKeepsTheLinkAlive() throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // A dynamic proxy records every callback as its name plus its arguments, so no concrete
        // callback class is needed.
        ServerUserCallback user = (ServerUserCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServerUserCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        PipedOutputStream toReader = new PipedOutputStream();
        ServerReader reader = new ServerReader(new PipedInputStream(toReader, 4096));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        ServerWriter writer = new ServerWriter(sent);
        new Thread(reader).start();
        Thread writing = new Thread(writer);
        writing.start();
        // The parser is not kept; its effect shows only in the recorded calls and the sent bytes.
        new ServerParser(reader, writer, user, null, "test");

        // The header announces 9 payload bytes, but only 3 follow before the end marker; the
        // expected call list shows this frame gives no callback.
        toReader.write(bytes(0x5B, 0x91, 0x00, 0x09, 0x00, 0x01, 0x00, 0x08, 0x00, 0x5D)); // length 9, 3 sent
        toReader.write(frame(0x91, 1, 0x01, 0x5B, 0x00));
        toReader.write(frame(0x91, 1, 0x00, 0x07, 0x03));
        toReader.write(PING);
        toReader.flush();
        long end = System.currentTimeMillis() + 9000;
        // Polls until both callbacks have arrived and the writer has sent a ping of its own,
        // giving up after 9 seconds so the asserts still run.
        while ((calls.size() < 2 || !contains(sent.toByteArray(), PING)) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // Closing the pipe ends the reader's input, and the interrupt stops the writer thread.
        toReader.close();
        writing.interrupt();

        assertEquals(Arrays.asList("onReceivedServerSuccess[347]", "onReceivedServerError[3, 7]"), calls);
        assertTrue("ping answered", contains(sent.toByteArray(), PING_RESPONSE));
        assertTrue("idle link pinged", contains(sent.toByteArray(), PING));
    }
}
