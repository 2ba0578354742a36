package unnamed;

import java.io.DataInputStream;

/**
 * Loads a page header (version + embedded Page object) from a
 * DataInputStream.  The version is stored as a short; the body is a full
 * Page loaded from the same stream.  On any exception the version is set
 * to 0.
 */
class ResourceHeader {

    /** Binary format version read from the stream. */
    public short version;

    /** Page content loaded after the version field. */
    public Page body;

    /**
     * Reads the version short and then loads the embedded page.
     * The stream is closed after loading.  On any failure version is set to 0.
     *
     * @param stream open stream positioned at the start of this header
     */
    public ResourceHeader(DataInputStream stream) {
        try {
            version = stream.readShort();
            body    = new Page();
            body.load(stream);
            stream.close();
        } catch (Exception e) {
            // Zero marks failure. body may already be assigned.
            version = 0;
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
