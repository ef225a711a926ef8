/*
 * Makes an OkHttp RequestBody report progress while it is written. writeTo wraps the real sink in
 * a counting ForwardingSink, lets the delegate write through it, and calls the listener with the
 * running byte count after every chunk. Content type and length come straight from the delegate.
 */
package com.velrovex.rncore.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and reports the bytes written so far, with the total, to a listener.
 */
public class FileRequestBody extends RequestBody {

    /**
     * Called on the thread that writes the request body, tagged with the id given to the
     * constructor.
     */
    public interface LoadingListener {
        void onProgress(int requestID, long progress, long totoal);
    }

    private final int requestID;
    private final RequestBody delegate;
    private final LoadingListener listener;

    public FileRequestBody(int requestID, RequestBody delegate, LoadingListener listener) {
        this.requestID = requestID;
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Taken once per write; -1 when the delegate does not know its length, and passed on to
        // the listener as it is.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Starts at zero on every writeTo call, so a request written again reports progress
            // from the beginning.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted only after the write returns, so a failed write does not advance the
                // progress.
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(requestID, written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // The extra buffer keeps bytes until flushed; without this flush the end of the body would
        // not reach the real sink and the last progress call would be missing.
        counting.flush();
    }
}
