/*
 * Drives a PrintDocumentAdapter by hand to write a PDF file. print first calls onLayout with the
 * stored attributes; only when layout finishes does it open the target file and call onWrite for
 * all pages. The callback gets exactly one answer per print: onSuccess with the path after a
 * finished write, or onFailure when layout or the write fails or is cancelled, or when the file
 * cannot be opened. In every write outcome the file descriptor is closed before the callback runs.
 */
package pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/** Prints a document adapter (a WebView's page) into a PDF file, without the print dialog. */
public class PdfPrinter {

    private final PrintAttributes printAttributes;

    public PdfPrinter(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    // Lays the document out with the attributes, writes all pages to pdfPath, then calls back.
    public void print(final PrintDocumentAdapter adapter, final String pdfPath, final PdfPrintCallback callback) {
        // The old attributes are null, as on a first layout, and the trailing null is the extras
        // bundle; nothing here ever cancels the signals passed in.
        adapter.onLayout(null, printAttributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output;
                try {
                    File file = new File(pdfPath);
                    // Creates any missing folders; pdfPath has to include a folder part for
                    // getParentFile to give one.
                    file.getParentFile().mkdirs();
                    // CREATE with TRUNCATE makes a second print to the same path replace the old
                    // content rather than append to it.
                    output = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    // The write never starts, so there is no descriptor to close.
                    callback.onFailure();
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // Closed before the callback, so the file is complete by the time
                                // the caller uses the path.
                                close(output);
                                callback.onSuccess(pdfPath);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                callback.onFailure();
                            }

                            @Override
                            public void onWriteCancelled() {
                                close(output);
                                callback.onFailure();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onFailure();
            }

            @Override
            public void onLayoutCancelled() {
                callback.onFailure();
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor output) {
        // A failure to close is dropped and does not change the outcome reported to the callback.
        try {
            output.close();
        } catch (IOException e) {
        }
    }

    public interface PdfPrintCallback {
        void onSuccess(String path);

        void onFailure();
    }
}
