/*
 * Describes a WebSocket frame: finality flag, opcode, payload, masking and merging continuation
 * frames.
 */
package app.cache;

import java.nio.ByteBuffer;

public interface Frame {
    enum Opcode {
        CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
    }

    boolean isFin();

    Opcode getOpcode();

    ByteBuffer getPayloadData();

    void append(Frame nextframe);

    boolean isMasked();
}
