/*
 * A Robolectric shadow, switched on per test through Config, that replaces two WebView methods.
 * postUrl only records its arguments in public fields for tests to read, and nothing is loaded.
 * createPrintDocumentAdapter returns an adapter that reports a one-page layout at once and writes
 * a minimal PDF header and trailer to the destination. PdfPrinter's whole callback path therefore
 * runs and leaves a non-empty file behind.
 */
package com.mobile.up;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads nothing: this keeps the POST it is handed, and prints any page
 * as a one-page PDF, which its own WebView cannot.
 */
@Implements(WebView.class)
public class PrintingWebView extends ShadowWebView {
    public String postedUrl;
    public byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData;
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                // Answers synchronously with changed set to true, so PdfPrinter goes straight on
                // to open the file and call onWrite.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    // These few bytes make the file non-empty and begin like a PDF, which is as
                    // much as the tests check.
                    out.write("%PDF-1.4\n%%EOF\n".getBytes(UTF_8));
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    // A write error reaches PdfPrinter as onWriteFailed, which it turns into
                    // onFailure.
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }
}
