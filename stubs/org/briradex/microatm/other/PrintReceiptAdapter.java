// Stand-in for the Micro ATM SDK's receipt print adapter (outside code, not served): lays out one PDF
// page with the title, the subtitle and a "label: value" line per row, for the framework's PrintManager.
package org.briradex.microatm.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.briradex.microatm.apiService.Body.PrintDataModel;

public class PrintReceiptAdapter extends PrintDocumentAdapter {

    private final Context context;
    private final ArrayList<PrintDataModel> rows;
    private final String title, subtitle;
    private PrintAttributes attributes;

    public PrintReceiptAdapter(Context context, ArrayList<PrintDataModel> rows, String title, String subtitle) {
        this.context = context;
        this.rows = rows;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        attributes = newAttributes;
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("receipt.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        int y = 40;
        canvas.drawText(title, 40, y, paint);
        canvas.drawText(subtitle, 40, y += 20, paint);
        for (PrintDataModel row : rows) {
            canvas.drawText(row.getLabel() + ": " + row.getValue(), 40, y += 18, paint);
        }
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            document.writeTo(out);
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            document.close();
        }
    }
}
