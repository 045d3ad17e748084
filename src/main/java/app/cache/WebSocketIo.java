package app.cache;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.Queue;

import javax.net.ssl.SSLException;

public class WebSocketIo {
    /**
     * Reads from the channel into the buffer and flips the buffer for reading.
     *
     * @param buffer  the buffer to read into
     * @param c       notified when the end of the stream is reached
     * @param channel The channel to read from
     * @return whether any bytes were read
     * @throws IOException may be thrown by channel.read
     */
    public static boolean readFromChannel(ByteBuffer buffer, Connection c, ByteChannel channel) throws IOException {
        ((Buffer) buffer).clear();
        // Clearing before and flipping after leave the buffer holding exactly the bytes just read;
        // reading zero bytes also returns false.
        int read = channel.read(buffer);
        ((Buffer) buffer).flip();
        if (read == -1) {
            c.handleEndOfStream();
            return false;
        }
        return read != 0;
    }

    public static boolean readSecure(ByteBuffer buffer, Connection connection, TransportChannel channel) throws SSLException {
        ((Buffer) buffer).clear();
        int read = channel.readPending(buffer);
        ((Buffer) buffer).flip();
        if (read == -1) { // end of stream
            connection.handleEndOfStream();
            return false;
        }
        // Reports whether more data is still pending in the channel, not whether this call read
        // anything, so callers keep reading while it is true.
        return channel.hasPendingRead();
    }

    public static boolean flushWriteQueue(Connection c, ByteChannel channel) throws IOException {
        Queue<ByteBuffer> buffers = c.outQueue;
        ByteBuffer buffer = buffers.peek();
        TransportChannel stransChannel = null;
        if (buffer == null) {
            if (channel instanceof TransportChannel) {
                stransChannel = (TransportChannel) channel;
                if (stransChannel.hasPendingWrite()) { // pending data left in the channel?
                    stransChannel.writePending();
                }
            }
        } else {
            // A buffer leaves the queue only once fully written; a partial write keeps it at the
            // head so the next call resumes from its position.
            do {
                channel.write(buffer);
                if (buffer.remaining() > 0) {
                    return false; // tell the caller more bytes remain to be written
                }
                // buffer is completely written - pop it off
                buffers.poll();
                buffer = buffers.peek();
            } while (buffer != null);
        }

        if (buffers.isEmpty() && c.shouldCloseAfterFlush() && c.getInfo().getRole() == ConnectionInfo.Role.SERVER)
        {// on the server side, close the connection once the queued data has been sent
            synchronized (c) {
                c.closeConnection();
            }
        }
        // Pending channel writes are checked only when the queue was empty on entry; a queue
        // drained in this call returns true.
        return !((stransChannel != null) && stransChannel.hasPendingWrite());
    }
}
