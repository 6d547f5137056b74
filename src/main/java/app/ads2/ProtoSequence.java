/*
 * Lazily parses MediaBox entries from a byte range of a ByteSource, one per next call; setInput
 * fixes the range. Iteration uses a one-box lookahead: hasNext parses ahead and stores the box,
 * and next returns the stored box or parses from the saved position. asList returns the boxes list
 * itself once there is no source or the end was reached, and otherwise wraps it in a LazyBoxList
 * with this sequence. remove is unsupported.
 */
package app.ads2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ProtoSequence implements Iterator<MediaBox>, Closeable, BoxContainer {
    public long limit;

    public BoxParser parser;

    public ByteSource source;
    public static final ClassLogger LOG = ClassLogger.forClass(ProtoSequence.class);
    public static final MediaBox EOF_MARKER = new PlaceholderBox("eof ");
    public final List<MediaBox> boxes = new ArrayList();
    /**
     * null means nothing was parsed ahead and EOF_MARKER means the end was reached. Any other
     * value is a box waiting for the next call.
     */
    public MediaBox lookahead = null;
    public long position = 0;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        MediaBox current = this.lookahead;
        MediaBox eof = EOF_MARKER;
        if (current == eof) {
            return false;
        }
        if (current != null) {
            return true;
        }
        try {
            this.lookahead = next();
            return true;
        } catch (NoSuchElementException e) {
            this.lookahead = eof;
            return false;
        }
    }

    @Override // java.util.Iterator
    public final MediaBox next() {
        MediaBox box;
        MediaBox current = this.lookahead;
        if (current != null && current != EOF_MARKER) {
            this.lookahead = null;
            return current;
        }
        ByteSource source = this.source;
        // Parsing continues only while position is below limit. setInput at offset 100 with length
        // 50 gives limit 150, so reading stops once position reaches 150.
        if (source != null && this.position < this.limit) {
            try {
                // Seek, parse and position read all happen under the source's lock, so other code
                // locking the same source cannot move it in between. Position is saved after each
                // box.
                synchronized (source) {
                    this.source.seek(this.position);
                    box = this.parser.parseBox(this.source, this);
                    this.position = this.source.position();
                }
                return box;
            } catch (EOFException e) {
                // Read errors end iteration as NoSuchElementException, which hasNext turns into
                // false and the EOF marker.
                throw new NoSuchElementException();
            } catch (IOException e2) {
                throw new NoSuchElementException();
            }
        }
        this.lookahead = EOF_MARKER;
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final List<MediaBox> asList() {
        return (this.source == null || this.lookahead == EOF_MARKER) ? this.boxes : new LazyBoxList(this.boxes, this);
    }

    @Override
    public void close() throws IOException {
    }

    public final void setInput(ByteSource source, long length, BoxParser parser) throws IOException {
        this.source = source;
        long start = source.position();
        this.position = start;
        // Seeks to the end of the range to compute limit and leaves the source there; next seeks
        // back to position before each parse.
        source.seek(source.position() + length);
        this.limit = source.position();
        this.parser = parser;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        for (int i = 0; i < this.boxes.size(); i++) {
            if (i > 0) {
                sb.append(";");
            }
            sb.append(this.boxes.get(i).toString());
        }
        sb.append("]");
        return sb.toString();
    }
}
