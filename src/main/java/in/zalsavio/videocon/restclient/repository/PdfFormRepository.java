/*
 * Declares access to PDF forms through callbacks: listing them a page at a time, fetching or
 * downloading one form's file or a list of them, saving a listing response, and reporting which
 * forms are being downloaded.
 */
package in.zalsavio.videocon.restclient.repository;

import in.zalsavio.videocon.restclient.dto.PdfFormsResponse;
import in.zalsavio.videocon.restclient.model.PdfForm;

import java.util.List;

public interface PdfFormRepository extends BaseRepository {
    void getPdfForms(int userId, int page, int pageSize, Callback<PdfFormsResponse> callback);
    void getPdfFormFile(final int userId, final PdfForm pdfForm, final boolean forceDownload, final Callback<PdfForm> callback);
    List<Integer> getDownloadingForms();
    /**
     * The batch variant takes one Callback<PdfForm> for the whole list, typed the same as the
     * single-form call.
     */
    void getPdfFormFiles(final int userId, final List<PdfForm> pdfForms, final boolean forceDownload, final Callback<PdfForm> callback);
    void downloadPdfForm(int userId, PdfForm pdfForm, boolean saveToStorage,
                         Callback<PdfForm> callback);
    /**
     * Takes a listing response as a whole, the same type delivered by getPdfForms.
     */
    void saveToDb(int userId, PdfFormsResponse pdfFormsResponse);
    void downloadPdfFormRecognizerDicRes(int userId, PdfForm pdfForm,
                         Callback<PdfForm> callback);
}
