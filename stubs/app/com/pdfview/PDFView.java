// Stand-in for pdfview-android's PDFView (com.pdfview, not served here; a PDF renderer). It renders nothing: it
// shows the name of the file it holds.
package com.pdfview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;

public class PDFView extends AppCompatTextView {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFView fromFile(File file) {
        this.file = file;
        return this;
    }

    public void show() {
        // Shows the name, not pages; empty with no file.
        setText(file == null ? "" : file.getName());
    }
}
