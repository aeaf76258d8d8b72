/*
 * ByteArrayOutputStream whose backing arrays are borrowed from and returned to a Volley
 * ByteArrayPool instead of being allocated fresh. Writes grow the buffer through expand, and close
 * hands the buffer back to the pool.
 */
package app.audio;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, even for a smaller size hint.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    // Grows the buffer from the pool when the next write would not fit
    public final void expand(int minCapacity) {
        if (this.count + minCapacity > this.buf.length) {
            // Growth doubles the needed size: with count 300 and a 200-byte write into a 400-byte
            // buffer, a 1000-byte array is requested.
            byte[] newBuf = this.pool.getBuf((this.count + minCapacity) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // Clearing buf after returning it stops the stream from keeping an array the pool may hand
        // to another user.
        this.buf = null;
        super.close();
    }

    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }

    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
