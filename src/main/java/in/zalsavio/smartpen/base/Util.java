/*
 * Static helpers for a pen-input PDF form app, with no shared mutable state.
 * createPdfPageFieldHolderCollection drives the main path: it walks each page a PdfReader reports
 * and copies form, page and field metadata from a PdfForm into a PdfPageFieldHolderCollection. It
 * calls the page-level createPdfFormPageFieldHolder, which calls the field-level one for each
 * field and then attaches datagrams and widget definitions. getUserFieldValue resolves a field
 * name to doctor, patient or form data. buildFieldStrokes turns stored point buffers into
 * StylusStroke objects with bounding boxes. The rest are self-contained Base64, gzip, text, age,
 * layout and datagram display-text utilities.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.RecognitionResultSerializer;
import in.zalsavio.smartpen.stylus.StylusRawPoint;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.smartpen.util.PdfPageFieldHolderErrorCode;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormFieldDefinition;
import in.zalsavio.videocon.restclient.model.PdfFormFieldIdToPrint;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jose4j.base64url.internal.apache.commons.codec.binary.Base64;

public class Util {
    /**
     * Log tag passed to Log.e when age calculation fails.
     */
    static final String TAG = "Util";

    /**
     * One PDF unit is 1/72 inch, which is about 0.353 millimetres.
     */
    static final float MILLIMETERS_PER_PDF_UNIT = 0.353f;
    /**
     * 24 hours × 60 minutes × 60 seconds × 1000 ms.
     */
    static final long MILLIS_PER_DAY = 86400000L;

    /**
     * Reads the whole file into memory and returns its Base64 text, so the file must fit in a
     * single byte array whose size is file.length() cast to int.
     */
    static String encodeBase64(File file)
            throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            // The loop advances read and shrinks toBeRead by each chunk's size, because one read
            // call may return fewer bytes than asked.
            int toBeRead = (int) file.length();
            byte[] buffer = new byte[toBeRead];
            int read = 0;
            while (toBeRead > 0) {
                int actualRead = inputStream.read(buffer, read, toBeRead);
                read += actualRead;
                toBeRead -= actualRead;
            }
            // The Base64 bytes are turned into a String with the platform default charset.
            return new String(Base64.encodeBase64(buffer));
        } finally {
            inputStream.close();
        }
    }

    /**
     * Decodes the Base64 text and writes the raw bytes to file, replacing any existing content
     * because FileOutputStream opens in truncate mode.
     */
    static void decodeBase64(File file, String encodedData)
            throws IOException {
        FileOutputStream outputStream = new FileOutputStream(file);
        byte[] buffer = Base64.decodeBase64(encodedData);
        int size = buffer.length;
        try {
            outputStream.write(buffer, 0, size);
            outputStream.close();
        } finally {
            try {
                outputStream.close();
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    /**
     * Gzips the string's bytes, encoded with the platform default charset. The string length is
     * only an initial capacity hint for the output buffer.
     */
    public static byte[] compress(String string) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(string.length());
        GZIPOutputStream gzipOut = new GZIPOutputStream(byteArrayOutputStream);
        gzipOut.write(string.getBytes());
        // Closing the gzip stream before toByteArray is required, because close finishes the
        // deflate data and writes the gzip trailer; without it the returned bytes could not be
        // decompressed.
        gzipOut.close();
        byte[] compressed = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return compressed;
    }

    /**
     * Inverse of compress: inflates the gzip bytes and decodes them with the platform default
     * charset, so a round trip on the same device gives back the original string.
     */
    public static String decompress(byte[] compressed) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
        // The 32 passed here is the gzip stream's internal input buffer size, matching the 32-byte
        // copy buffer below.
        GZIPInputStream gzipIn = new GZIPInputStream(byteArrayInputStream, 32);

        ByteArrayOutputStream decompressedBytes = new ByteArrayOutputStream();
        int size = 32;
        byte[] buffer = new byte[size];
        int bytesRead = -1;
        // Copies in chunks of up to 32 bytes until read returns -1 at the end of the gzip data.
        while( (bytesRead = gzipIn.read(buffer)) != -1 ){
            decompressedBytes.write(buffer, 0, bytesRead);
        }
        gzipIn.close();
        byteArrayInputStream.close();
        return new String(decompressedBytes.toByteArray());
    }

    /**
     * Returns an open stream over the compressed bytes for callers that read incrementally; the
     * caller owns it and is responsible for closing it.
     */
    public static GZIPInputStream decompressInputStream(byte[] compressed) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
        return new GZIPInputStream(byteArrayInputStream, 32);
    }

    public static String replaceString(String sentence, int offset, String replacementString, String replaceWith) {
        // An empty sentence, or an offset at or past its end, yields "" rather than the sentence.
        // For example, "abc" with offset 3 returns "".
        if (TextUtils.isEmpty(sentence) || sentence.length() <= offset) {
            return "";
        }

        // Takes as many characters at offset as replacementString has, or as remain, and puts
        // replaceWith in their place only, not in other occurrences of that text. Example:
        // "abcab", offset 3, replacementString "xy" and replaceWith "z" give "abcz".
        return sentence.substring(0, offset) + replaceWith
                + sentence.substring(Math.min(sentence.length(), offset + replacementString.length()));
    }

    /**
     * An empty regex returns "". Otherwise every literal occurrence of regex in target is
     * replaced, because String.replace with CharSequence arguments does not treat the text as a
     * pattern.
     */
    public static String replace(String target, String regex, String replacement) {
        if (TextUtils.isEmpty(regex)) {
            return "";
        }

        try {
            return target.replace(regex, replacement);
        } catch (PatternSyntaxException syntaxException) {
            return regex;
        }
    }

    /**
     * Looks up a field by its definition's uniqueId and reports its handwritingRecognition flag.
     * Null pages, null field lists, empty field lists and unmatched ids all give false.
     */
    public static boolean isFieldRecognitionEnabled(PdfFormPage pdfFormPage, int fieldId, String fieldInstanceId) {
        if (pdfFormPage == null || pdfFormPage.pdfFormFields == null || pdfFormPage.pdfFormFields.isEmpty()) {
            return false;
        }

        for (PdfFormField pdfFormField : pdfFormPage.pdfFormFields) {
            if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
                continue;
            }

            if (pdfFormField.pdfFormFieldDefinition.uniqueId != fieldId) {
                continue;
            }

            // When no instance id is given, the first field with a matching uniqueId decides the
            // result, whatever its own instance id.
            if (TextUtils.isEmpty(fieldInstanceId)) {
                return pdfFormField.handwritingRecognition;
            }

            // With an instance id, only a field whose instance id matches case-insensitively
            // counts; other fields sharing the uniqueId are passed over.
            String fieldInstanceIdActual = pdfFormField.getInstanceId();
            if (!TextUtils.isEmpty(fieldInstanceIdActual) && fieldInstanceIdActual.equalsIgnoreCase(fieldInstanceId)) {
                return pdfFormField.handwritingRecognition;
            }
        }

        return false;
    }

    /**
     * Applies the span to just the newly appended text. For example, appending "cd" to "ab" sets
     * the span over indices 2 to 4 and leaves "ab" unspanned.
     */
    public static SpannableStringBuilder append(CharSequence text, Object span, int flags, SpannableStringBuilder ssb) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(span, start, ssb.length(), flags);
        return ssb;
    }

    /**
     * True only when Build.MODEL starts with one of the two fixed prefixes.
     */
    public static boolean hasSPenAvailable() {
        return (Build.MODEL.startsWith("SM-T830") || Build.MODEL.startsWith("SM-T835"));
    }

    /**
     * Builds one PdfPageFieldHolder per PDF page, keyed by a 1-based page tag, and fills the
     * collection's form-level metadata and counters. It returns null only for a null pdfForm;
     * pdfReader and context must be non-null because both are used unconditionally.
     */
    public static PdfPageFieldHolderCollection createPdfPageFieldHolderCollection(
            Context context, PdfForm pdfForm, PdfReader pdfReader, int inputMode, boolean readOnly, boolean writingFieldsEnabled,
            SimpleArrayMap<Integer, WidgetDefinition> widgetDefinitions, SimpleArrayMap<String, Datagram> datagrams, Gson gson) {
        if (pdfForm == null) {
            return null;
        }

        // A form without pages is not rejected. Each page still gets its size and bitmap, and the
        // empty-pages error code is recorded on the collection and on every page.
        boolean formInvalid = false;
        if (pdfForm.pdfFormPages == null || pdfForm.pdfFormPages.isEmpty()) {
            formInvalid = true;
        }

        PdfPageFieldHolderCollection pdfPageFieldHolderCollection = new PdfPageFieldHolderCollection();
        pdfPageFieldHolderCollection.setBarCode(pdfForm.barCode);
        pdfPageFieldHolderCollection.setBarCodeTypeId(pdfForm.barCodeTypeId);
        pdfPageFieldHolderCollection.setFormContentTypeId(pdfForm.formContentTypeId);
        pdfPageFieldHolderCollection.setFormGroupId(pdfForm.formGroupId);
        pdfPageFieldHolderCollection.setFormTypeId(pdfForm.formTypeId);
        pdfPageFieldHolderCollection.setFormUrn(pdfForm.formUrn);
        pdfPageFieldHolderCollection.setInstanceTypeId(pdfForm.instanceTypeId);
        pdfPageFieldHolderCollection.setLanguageId(pdfForm.languageId);
        pdfPageFieldHolderCollection.setMarginLeft(pdfForm.marginLeft);
        pdfPageFieldHolderCollection.setMarginTop(pdfForm.marginTop);
        pdfPageFieldHolderCollection.setName(pdfForm.name);
        pdfPageFieldHolderCollection.setPages(pdfForm.pages);
        pdfPageFieldHolderCollection.setShortName(pdfForm.shortName);
        pdfPageFieldHolderCollection.setUniqueId(pdfForm.uniqueId);
        pdfPageFieldHolderCollection.setShowPageTitles(pdfForm.showPageTitles);
        pdfPageFieldHolderCollection.setFilePath(pdfForm.localFilePath);
        pdfPageFieldHolderCollection.setErrorCode(formInvalid ? PdfPageFieldHolderErrorCode.ERROR_CODE_FORM_PAGES_EMPTY_LIST : PdfPageFieldHolderErrorCode.ERROR_CODE_SUCCESS);

        // The page count comes from the PDF file, not from pdfForm.pdfFormPages, so form metadata
        // is looked up per PDF page and may be missing for some pages.
        int pageCount = pdfReader.getPageCount();
        pdfPageFieldHolderCollection.setPageCount(pageCount);
        int printingPagesCount = 0;
        int dataCapturingPagesCount = 0;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int densityDpi = displayMetrics.densityDpi;
        for (int i = 0; i < pageCount; ++i) {
            // Page tags are 1-based strings, so page index 0 gets tag "1".
            String pageTag = String.valueOf(i + 1);
            PdfPageFieldHolder pdfPageFieldHolder = new PdfPageFieldHolder(i, pageTag);
            pdfPageFieldHolderCollection.addPageFieldHolder(pageTag, i, pdfPageFieldHolder);
            // The bitmap is rendered at the screen's densityDpi, so its pixel size depends on the
            // device.
            pdfPageFieldHolder.setPdfPageSize(pdfReader.getPageWidth(i), pdfReader.getPageHeight(i));
            pdfPageFieldHolder.setUserPreferenceInputMode(inputMode);
            pdfPageFieldHolder.setPdfPageBitmap(pdfReader.getPageBitmap(i, densityDpi));
            pdfPageFieldHolder.setPagePdfWidth(pdfReader.getPageWidth(i));
            pdfPageFieldHolder.setPagePdfHeight(pdfReader.getPageHeight(i));

            // Skipping here leaves the page with size and bitmap but without page metadata or
            // fields.
            if (formInvalid) {
                pdfPageFieldHolder.setErrorCode(PdfPageFieldHolderErrorCode.ERROR_CODE_FORM_PAGES_EMPTY_LIST);
                continue;
            }

            // A PDF page with no matching form page is flagged and kept, so the page list always
            // lines up with the PDF.
            PdfFormPage pdfFormPage = pdfForm.getPdfFormPage(i);
            if (pdfFormPage == null) {
                pdfPageFieldHolder.setErrorCode(PdfPageFieldHolderErrorCode.ERROR_CODE_PDF_FORM_PAGE_NOT_FOUND);
                continue;
            }

            pdfPageFieldHolder.mPageId = pdfFormPage.pageId;
            pdfPageFieldHolder.setFormPageUrn(pdfFormPage.formPageUrn);
            pdfPageFieldHolder.setPageSecurityId(pdfFormPage.pageSecurityId);
            pdfPageFieldHolder.setPageTypeId(pdfFormPage.pageTypeId);
            pdfPageFieldHolder.setDisplayModeOnLoad(pdfFormPage.displayModeOnLoad);
            pdfPageFieldHolder.setDoNotPrintWhenEmpty(pdfFormPage.donotPrintWhenEmpty);
            pdfPageFieldHolder.setTabTitle(pdfFormPage.tabName);
            pdfPageFieldHolder.setPageVisibilityId(pdfFormPage.pageVisibilityId);

            // Data-capturing pages are counted before the hasFields check, so a page without
            // designed fields still counts when it is not print-only.
            if (!pdfPageFieldHolder.printOnlyPage()) {
                ++dataCapturingPagesCount;
            }

            // A page without fields is marked as non-designed. It is not counted as a printing
            // page and adds nothing to the widget flags.
            if (!pdfFormPage.hasFields()) {
                pdfPageFieldHolder.setErrorCode(PdfPageFieldHolderErrorCode.ERROR_CODE_NON_DESIGNED_FORM);
                continue;
            }

            // Fills the page holder with its fields and sets the page's widget, RTC-widget and
            // suggestions flags, which the two checks below read.
            createPdfFormPageFieldHolder(pdfFormPage, pdfPageFieldHolder, readOnly,
                    writingFieldsEnabled, widgetDefinitions, datagrams, gson);
            // The collection flags only ever switch from false to true, so one page with widgets
            // or an RTC widget is enough to set them for the whole form.
            if (!pdfPageFieldHolderCollection.hasWidgetFields() && pdfPageFieldHolder.hasWidgetFields()) {
                pdfPageFieldHolderCollection.setWidgetFields(true);
            }

            if (!pdfPageFieldHolderCollection.hasRTCWidget() && pdfPageFieldHolder.hasRTCWidget()) {
                pdfPageFieldHolderCollection.setHasRTCWidget(true);
            }

            // Every page with fields that is not view-only counts as a printing page; only pages
            // that are also print-only can become a printing template.
            if (!pdfPageFieldHolder.viewOnlyPage()) {
                ++printingPagesCount;
                if (pdfPageFieldHolder.printOnlyPage()) {
                    // When several pages qualify, each later page overwrites the earlier one, so
                    // the last primary and the last continues page in PDF order win.
                    if (pdfPageFieldHolder.isPrimaryPrintingPage()) {
                        pdfPageFieldHolderCollection.setPrimaryPrintingPage(createPdfFormPrintingPage(pdfPageFieldHolder));
                    }

                    if (pdfPageFieldHolder.isContinuesPrintingPage()) {
                        pdfPageFieldHolderCollection.setContinuesPrintingPage(createPdfFormPrintingPage(pdfPageFieldHolder));
                    }
                }
            }
        }

        // Both counters are set only after the loop, so they hold totals across all pages.
        pdfPageFieldHolderCollection.setPrintingPagesCount(printingPagesCount);
        pdfPageFieldHolderCollection.setDataCapturingPagesCount(dataCapturingPagesCount);
        return pdfPageFieldHolderCollection;
    }

    /**
     * Converts each non-null form field into a PdfFieldHolder, adds it to the page, and derives
     * three page flags in one pass. The caller only reaches this after pdfFormPage.hasFields().
     */
    private static void createPdfFormPageFieldHolder(PdfFormPage pdfFormPage, PdfPageFieldHolder pdfPageFieldHolder, boolean readOnly,
                                                     boolean writingFieldsEnabled, SimpleArrayMap<Integer, WidgetDefinition> widgetDefinitions, SimpleArrayMap<String, Datagram> datagrams, Gson gson) {
        PdfFieldHolder pdfFieldHolder = null;
        boolean suggestionsRequired = false;
        boolean hasWidgetFields = false;
        boolean hasRtcWidget = false;
        for (PdfFormField pdfFormField: pdfFormPage.pdfFormFields) {
            if (pdfFormField == null) {
                continue;
            }

            // The field-level overload returns null for a field without a definition; such fields
            // are dropped and do not affect the page flags.
            pdfFieldHolder = createPdfFormPageFieldHolder(null, pdfFormField, gson);
            if (pdfFieldHolder == null) {
                continue;
            }

            // Writing tools are set up only when the form is editable and writing fields are
            // enabled.
            if (!readOnly && writingFieldsEnabled) {
                pdfFieldHolder.initializeWritingFieldTools();
            }

            pdfPageFieldHolder.add(pdfFieldHolder);
            // Once at least one field is added, any earlier error code on the page is cleared to
            // success.
            if (pdfPageFieldHolder.getErrorCode() != PdfPageFieldHolderErrorCode.ERROR_CODE_SUCCESS) {
                pdfPageFieldHolder.setErrorCode(PdfPageFieldHolderErrorCode.ERROR_CODE_SUCCESS);
            }

            // Looks up the datagram by the definition's fieldId string; SimpleArrayMap.get returns
            // null when the id is absent, which leaves the field without a datagram.
            pdfFieldHolder.datagram = datagrams.get(pdfFieldHolder.fieldDatagramId);
            // Page-number fields set the page flag and then skip the widget and suggestions checks
            // that follow.
            if (pdfFieldHolder.pageNumberPrintingField()) {
                pdfPageFieldHolder.setPageNoField(true);
                continue;
            }

            // For widget fields: the on-load index map is refreshed whenever such a field is
            // added, the page is marked as having widgets, and the widget definition is attached
            // by widgetId.
            if (pdfFieldHolder.isWidgetField()) {
                if (pdfFieldHolder.onLoadDrawWidget) {
                    pdfPageFieldHolder.updateOnLoadWidgetFieldIndexMap();
                }

                if (!hasWidgetFields) {
                    hasWidgetFields = true;
                }

                // The definition is parsed with the shared Gson. hasRtcWidget latches, so after
                // one RTC widget is seen later widgets are not checked.
                pdfFieldHolder.setWidgetDefinition(widgetDefinitions.get(pdfFieldHolder.widgetId), gson);
                if (!hasRtcWidget) {
                    hasRtcWidget = pdfFieldHolder.isRTCWidget();
                }
            }

            // suggestionsRequired latches once any field needs the suggestions layout.
            if (suggestionsRequired || pdfFieldHolder.showSuggestionsLayout()) {
                suggestionsRequired = true;
            }
        }

        pdfPageFieldHolder.setShowSuggestionsBox(suggestionsRequired);
        pdfPageFieldHolder.setHasWidgetFields(hasWidgetFields);
        pdfPageFieldHolder.setHasRTCWidget(hasRtcWidget);
    }

    /**
     * Builds a print template from a page's index, id, type and PDF size. Null input gives null.
     */
    static PdfPrintingPage createPdfFormPrintingPage(PdfPageFieldHolder pdfPageFieldHolder) {
        if (pdfPageFieldHolder == null) {
            return null;
        }

        PdfPrintingPage pdfPrintingPage = new PdfPrintingPage();
        pdfPrintingPage.basePdfFormPageIndex = pdfPageFieldHolder.mPageIndex;
        pdfPrintingPage.basePdfFormPageId = pdfPageFieldHolder.mPageId;
        pdfPrintingPage.pageTypeId = pdfPageFieldHolder.getPageTypeId();
        pdfPrintingPage.pageWidth = pdfPageFieldHolder.getPagePdfWidth();
        pdfPrintingPage.pageHeight = pdfPageFieldHolder.getPagePdfHeight();

        // The page-number and print-area fields are copied into fresh PdfFieldHolder objects
        // rather than stored by reference, so the template does not hold the page's own holders.
        PdfFieldHolder pageNoField = pdfPageFieldHolder.getPageNumberPrintingField();
        if (pageNoField != null) {
            pdfPrintingPage.pageNoField = new PdfFieldHolder();
            pdfPrintingPage.pageNoField.copy(pageNoField);
        }

        PdfFieldHolder printAreaField = pdfPageFieldHolder.getPrintingAreaField();
        if (printAreaField != null) {
            pdfPrintingPage.printAreaField = new PdfFieldHolder();
            pdfPrintingPage.printAreaField.copy(printAreaField);
        }

        return pdfPrintingPage;
    }

    /**
     * Maps one PdfFormField and its definition into a new PdfFieldHolder: style, recognition,
     * geometry, identity, validation and print settings. Returns null when the field or its
     * definition is missing.
     */
    private static PdfFieldHolder createPdfFormPageFieldHolder(DisplayMetrics displayMetrics, PdfFormField pdfFormField, Gson gson) {
        if (pdfFormField == null || pdfFormField.pdfFormFieldDefinition == null) {
            return null;
        }

        PdfFormFieldDefinition pdfFormFieldDefinition = pdfFormField.pdfFormFieldDefinition;

        PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();

        pdfFieldHolder.setPdfFormFieldEventProperties(pdfFormField.events);
        pdfFieldHolder.setPdfFormFieldIOProperties(pdfFormField.io);

        pdfFieldHolder.displayBackground = pdfFormField.displayBackground;
        pdfFieldHolder.backgroundColor = pdfFormField.backgroundColor;
        pdfFieldHolder.bold = pdfFormField.bold;
        pdfFieldHolder.errorCompensation = pdfFormField.errorCompensation;
        pdfFieldHolder.fieldTypeId = pdfFormField.fieldTypeId;
        pdfFieldHolder.font = pdfFormField.font;
        pdfFieldHolder.horizontalAlignment = pdfFormField.horizontalAlignment;
        pdfFieldHolder.fieldInstanceId = pdfFormField.fieldInstanceId;
        pdfFieldHolder.italic = pdfFormField.italic;
        pdfFieldHolder.securityId = pdfFormField.fieldSecurityId;
        pdfFieldHolder.strikethrough = pdfFormField.strikethrough;
        pdfFieldHolder.suggestions = pdfFormField.suggestions;

        pdfFieldHolder.textColor = pdfFormField.textColor;
        pdfFieldHolder.textSize = pdfFormField.textSize;
        pdfFieldHolder.underline = pdfFormField.underline;
        pdfFieldHolder.verticalAlignment = pdfFormField.verticalAlignment;
        pdfFieldHolder.handwritingRecognition = pdfFormField.handwritingRecognition;
        pdfFieldHolder.recognitionLevel = pdfFormField.getRecognitionLevel();

        // Geometry stays in the form's coordinate units. right and bottom are derived, so x 10
        // with width 50 gives left 10 and right 60.
        pdfFieldHolder.height = pdfFormField.height;
        pdfFieldHolder.width = pdfFormField.width;
        pdfFieldHolder.left = pdfFormField.x;
        pdfFieldHolder.top = pdfFormField.y;
        pdfFieldHolder.right = pdfFormField.x + pdfFormField.width;
        pdfFieldHolder.bottom = pdfFormField.y + pdfFormField.height;

        pdfFieldHolder.fieldId = pdfFormFieldDefinition.uniqueId;
        pdfFieldHolder.categoryId = pdfFormFieldDefinition.categoryId;
        pdfFieldHolder.fieldDatagramId = pdfFormFieldDefinition.fieldId;
        pdfFieldHolder.fieldName = pdfFormFieldDefinition.fieldName;
        pdfFieldHolder.fieldDataTypeId = pdfFormFieldDefinition.fieldDataTypeId;

        pdfFieldHolder.valueWhenSelected = pdfFormField.valueWhenSelected;
        pdfFieldHolder.addToDictionary = pdfFormField.addToDictionary;
        pdfFieldHolder.dictionaryValidation = pdfFormField.dictionaryValidation;
        pdfFieldHolder.discardStrokes = pdfFormField.discardStrokes;
        pdfFieldHolder.readOnly = pdfFormField.readOnly;
        pdfFieldHolder.required = pdfFormField.required;
        pdfFieldHolder.caseConversion = pdfFormField.caseConversion;
        pdfFieldHolder.toolTip = pdfFormField.toolTip;
        pdfFieldHolder.helpText = pdfFormField.helpText;
        pdfFieldHolder.trimming = pdfFormField.trimming;

        pdfFieldHolder.fieldGroupId = pdfFormField.fieldGroupId;
        pdfFieldHolder.printVisibility = pdfFormField.printVisibility;
        pdfFieldHolder.printTitle = pdfFormField.printTitle;
        // A missing or undecodable encoded list leaves fieldsToPrint null.
        pdfFieldHolder.fieldsToPrint = decodePdfFormFieldsToPrint(pdfFormField.fieldsToPrintEncoded);

        pdfFieldHolder.setOnFocusShowStrokes(true);
        pdfFieldHolder.setShowToolbar();
        pdfFieldHolder.rowId = pdfFormField.rowId;
        // Two keys are built from the same instance id: fieldKey uses the datagram id string
        // (fieldId from the definition) and fieldInstanceKey uses the numeric uniqueId.
        pdfFieldHolder.fieldKey = makePdfFormFieldKey(pdfFieldHolder.fieldDatagramId, pdfFieldHolder.fieldInstanceId);
        pdfFieldHolder.fieldInstanceKey = makePdfFormFieldKey(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);

        return pdfFieldHolder;
    }

    /**
     * Formats "id:instance", so field 12 with instance "a" gives "12:a". A null instance id
     * becomes the text "null".
     */
    public static String makePdfFormFieldKey(int fieldId, String fieldInstanceId) {
        return String.format(Locale.getDefault(), "%d:%s", fieldId, fieldInstanceId);
    }

    public static String makePdfFormFieldKey(String datagramId, String fieldInstanceId) {
        return String.format(Locale.getDefault(), "%s:%s", datagramId, fieldInstanceId);
    }

    /**
     * Resolves a field path to display text. Paths are compared case-insensitively; paths that are
     * not listed are looked up on form, and the result is "" when form is null.
     */
    public static String getUserFieldValue(Context context, BaseUser doctor, BaseUser patient, String fieldName, int practiceId, Form form, SimpleArrayMap<String, List<DatagramInstance>> gridInstances) {
        String value = "";
        BaseUser user = patient;
        // Paths containing "doctor" or "Doctor" read from doctor; all others read from patient.
        // Some doctor-only branches below read doctor directly.
        if (isDoctorField(fieldName)) {
            user = doctor;
        }

        if (fieldName.equalsIgnoreCase("/id/name") || fieldName.equalsIgnoreCase("/profile/patientfullname")) {
            value = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        } else if (fieldName.equalsIgnoreCase("/profile/doctorfullname")) {
            value = in.zalsavio.videocon.restclient.viewmodel.Util.makeFullName(user);
        } else if (fieldName.equalsIgnoreCase("/appointment/doctorName")) {
            value = in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user);
        } else if (fieldName.equalsIgnoreCase("/id/patientId") || fieldName.equalsIgnoreCase("/id/pid")) {
            value = getPracticePatientId(user, practiceId);
        } else if (fieldName.equalsIgnoreCase("/id/mobilenumber")) {
            value = user.getFieldValue(1);
        } else if (fieldName.equalsIgnoreCase("/demography/gender") || fieldName.equalsIgnoreCase("/profile/gender")) {
            value = getGender(context, user.genderId);
        } else if (fieldName.equalsIgnoreCase("/profile/age") || fieldName.equalsIgnoreCase("/demography/age")) {
            value = calculateAge(context, user.dateOfBirth);
        } else if (fieldName.equalsIgnoreCase("/profile/landlinenumber")) {
            value = user.getFieldValue(3);
        } else if (fieldName.equalsIgnoreCase("/profile/dob") || fieldName.equalsIgnoreCase("/demography/dateOfbirth")
                || fieldName.equalsIgnoreCase("/demography/dob")) {
            // Dates use a "dd - MM - yyyy" pattern in the default locale. A missing date of birth
            // leaves "".
            SimpleDateFormat formatter = new SimpleDateFormat("dd - MM - yyyy");
            if (user.dateOfBirth != null) {
                value = formatter.format(user.dateOfBirth);
            }
        } else if (fieldName.equalsIgnoreCase("/prescription/date") || fieldName.equalsIgnoreCase("/chronology/date")
                || fieldName.equalsIgnoreCase("/chrono/date")) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd - MM - yyyy");
            value = formatter.format(new Date());
        } else if (fieldName.equalsIgnoreCase("/choronology/dateStamp") || fieldName.equalsIgnoreCase("/chronology/datestamp")) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd - MM - yyyy : HH:mm:ss a");
            value = formatter.format(new Date());
        } else if (fieldName.equalsIgnoreCase("/chronology/timestamp") || fieldName.equalsIgnoreCase("/choronology/timestamp")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss a");
           value = simpleDateFormat.format(new Date());
        } else if (fieldName.equalsIgnoreCase("/profile/doctortitle")) {
            // The doctor's titles are stored as one string separated by "<br>" and are joined with
            // newlines, so "A<br>B" becomes "A" and "B" on two lines.
            String titles = doctor.getFieldValue(19);
            if (TextUtils.isEmpty(titles)) {
                value = "";
            } else {
                String[] titleString = titles.split("<br>");
                StringBuilder titleBuilder = new StringBuilder();
                for (int i = 0; i < titleString.length; i++) {
                    titleBuilder.append(titleString[i]);
                    if (i < (titleString.length - 1)) {
                        titleBuilder.append("\n");
                    }
                }
                // Returns directly; an empty titles value instead falls through to the common
                // return of "".
                return titleBuilder.toString();
            }
        } else if (fieldName.equalsIgnoreCase("/profile/doctorqualifications") || fieldName.equalsIgnoreCase("/profile/doctoreducation")) {
            value = doctor.getFieldValue(7);
        } else if (fieldName.equalsIgnoreCase("/demography/education")) {
            value = user.getFieldValue(7);
        } else if (fieldName.equalsIgnoreCase("/profile/doctorregistrationno")) {
            value = doctor.getFieldValue(10);
        } else if (fieldName.equalsIgnoreCase("/profile/doctorcode")) {
            value = doctor.getFieldValue(28);
        } else if (fieldName.equalsIgnoreCase("/id/emailId")) {
            // When the first contact value is empty, a second stored field is tried.
            value = user.getFieldValue(2);

            if (TextUtils.isEmpty(value)) {
                value = user.getFieldValue(21);
            }
        } else {
            if (form != null) {
                value = form.getDatagramCurrentValue(fieldName);
            }
        }
        return value;
    }

    /**
     * Base64-decodes the text and parses a JSON array of objects, keeping pageId, datagramId,
     * fieldInstanceId and fieldName. Empty input, empty decoded text or an IOException give null.
     */
    public static List<PdfFormFieldIdToPrint> decodePdfFormFieldsToPrint(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }

        try {
            // Decoding goes through the restclient viewmodel Util.
            String decoded = in.zalsavio.videocon.restclient.viewmodel.Util.decodeBase64String(encoded);
            if (TextUtils.isEmpty(decoded)) {
                return null;
            }

            List<PdfFormFieldIdToPrint> fieldsToPrint = new ArrayList<>();
            // For example, [{"pageId":"p1","fieldName":"x"}] gives one entry with pageId "p1",
            // fieldName "x" and the other two fields left at their defaults.
            JsonReader reader = new JsonReader(new StringReader(decoded));
            reader.beginArray();
            while (reader.hasNext()) {
                PdfFormFieldIdToPrint fieldToPrint = new PdfFormFieldIdToPrint();

                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "pageId":
                            fieldToPrint.pageId = RecognitionResultSerializer.readString(reader);
                            break;
                        case "datagramId":
                            fieldToPrint.datagramId = RecognitionResultSerializer.readString(reader);
                            break;
                        case "fieldInstanceId":
                            fieldToPrint.fieldInstanceId = RecognitionResultSerializer.readString(reader);
                            break;
                        case "fieldName":
                            fieldToPrint.fieldName = RecognitionResultSerializer.readString(reader);
                            break;
                        // Keys that are not recognised are skipped, so extra properties in the
                        // JSON do not break parsing.
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();

                fieldsToPrint.add(fieldToPrint);
            }
            reader.endArray();

            return fieldsToPrint;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Case-sensitive: only the exact substrings "doctor" and "Doctor" match, so "DOCTOR" does not.
     */
    static boolean isDoctorField(String fieldName) {
        return fieldName.contains("doctor") || fieldName.contains("Doctor");
    }

    /**
     * A null user or a practice id of 0 gives "".
     */
    public static String getPracticePatientId(BaseUser baseUser, int chosenPracticeId) {
        if (baseUser == null) {
            return "";
        } else if (chosenPracticeId == 0) {
            return "";
        } else {
            return getPracticePatientId(baseUser.getPracticePatientIds(), chosenPracticeId);
        }
    }

    /**
     * Returns the patientId of the first non-null entry whose practiceId matches. A null or empty
     * list, a practice id of 0, or no match all give "".
     */
    public static String getPracticePatientId(List<PracticePatientId> practicePatientIds, int chosenPracticeId) {
        if (practicePatientIds == null) {
            return "";
        } else if (practicePatientIds.size() == 0) {
            return "";
        } else if (chosenPracticeId == 0) {
            return "";
        }

        for (PracticePatientId practicePatientId : practicePatientIds) {
            if (practicePatientId == null) {
                continue;
            }

            if (practicePatientId.practiceId == chosenPracticeId) {
                return practicePatientId.patientId;
            }
        }

        return "";
    }

    /**
     * Ids 1, 2 and 3 map to the female, male and other-gender resource strings; any other id gives
     * "".
     */
    static String getGender(Context context, int genderId) {
        switch (genderId) {
            case 1:
                return context.getString(R.string.female_label);
            case 2:
                return context.getString(R.string.male_label);
            case 3:
                return context.getString(R.string.other_gender_label);
        }
        return "";
    }

    /**
     * Builds an age text from the calendar difference between the date of birth and today, both in
     * the device time zone. A null date gives "".
     */
    public static String calculateAge(Context context, Date dob) {
        if (dob == null) {
            return "";
        }

        try {
            LocalDate now = LocalDate.now();
            LocalDate dateOfBirth = toLocalDate(dob);

            // Period.between gives years, months and days that share one sign. A future date of
            // birth therefore has no positive part, and the result is "".
            Period difference = Period.between(dateOfBirth, now);
            int yearsBetween = difference.getYears();
            int monthsBetween = difference.getMonths();
            // Days are clamped at zero. They are shown only when the age is under one year.
            int daysBetween = Math.max(0, difference.getDays());

            // Above nine years only the years are shown
            if (yearsBetween > 9) {
                return yearsBetween + " " + context.getResources().getString(R.string.years_string);
            }

            String age = "";
            if (yearsBetween > 0) {
                age = yearsBetween + " " + context.getResources().getString(R.string.years_string);
            }
            if (monthsBetween > 0) {
                if (!TextUtils.isEmpty(age)) {
                    age = age + " ";
                }
                age = age + monthsBetween + " " + context.getResources().getString(R.string.months_string);
            }
            // For example, 2 years 3 months 5 days gives "2 years 3 months", 0 years 0 months 10
            // days gives "10 days", and a birth today gives "".
            if (yearsBetween == 0 && daysBetween > 0) {
                if (!TextUtils.isEmpty(age)) {
                    age = age + " ";
                }
                age = age + daysBetween + " " + context.getResources().getString(R.string.days_string);
            }
            return age;
        } catch (Exception e) {
            Log.e(TAG, "calcAge", e);
            return "";
        }
    }

    /**
     * Returns a Calendar in the default time zone set to the given moment.
     */
    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Converts the holder's strokes into StylusStroke objects. Each stroke's points are read as
     * flat x,y float pairs, a bounding box is kept per stroke, and their union becomes the field's
     * bounds. A null or empty holder leaves pdfFieldHolder unchanged.
     */
    public static void buildFieldStrokes(PdfFieldHolder pdfFieldHolder, FieldStrokeHolder fieldStrokeHolder) {
        if (fieldStrokeHolder == null || fieldStrokeHolder.isEmpty()) {
            return;
        }

        List<StylusStroke> stylusStrokes = new ArrayList<>();

        List<Stroke> fieldStrokes = fieldStrokeHolder.getStrokes();
        StylusRawPoint point = null;
        StylusStroke stylusStroke = null;
        List<StylusRawPoint> rawPoints = null;
        FloatBuffer points = null;
        boolean firstPoint = true;

        float boundLeft = 0;
        float boundTop = 0;
        float boundRight = 0;
        float boundBottom = 0;
        float pointX = 0;
        float pointY = 0;

        // Every stroke and the field get the device size recorded on the holder, so later scaling
        // uses the size the strokes were drawn at.
        float lastWidth = fieldStrokeHolder.mCreatedDeviceWidth;
        float lastHeight = fieldStrokeHolder.mCreatedDeviceHeight;

        for (Stroke stroke : fieldStrokes) {
            if (stroke == null) {
                continue;
            }

            // Strokes with no point buffer are skipped and add nothing to the bounds.
            points = stroke.getPoints();
            if (points == null || points.capacity() <= 0) {
                continue;
            }

            // The loop reads from index 0 up to capacity, not limit, so every float the buffer was
            // allocated with is treated as point data.
            final int pointsSize = points.capacity();

            rawPoints = new ArrayList<>();
            // The first pair seeds both the point list and the stroke's box.
            pointX = points.get(0);
            pointY = points.get(1);
            float strokeBoundRight = pointX;
            float strokeBoundLeft = pointX;
            float strokeBoundTop = pointY;
            float strokeBoundBottom = pointY;
            point = new StylusRawPoint(pointX, pointY);
            rawPoints.add(point);

            // Steps two floats at a time and stops before a trailing unpaired value. Points [1,2,
            // 5,0, 3,4] give left 1, top 0, right 5 and bottom 4.
            for (int i = 2; i < pointsSize - 1; i += 2) {
                pointX = points.get(i);
                pointY = points.get(i + 1);
                point = new StylusRawPoint(pointX, pointY);
                rawPoints.add(point);

                if (pointX > strokeBoundRight) {
                    strokeBoundRight = pointX;
                }

                if (pointX < strokeBoundLeft) {
                    strokeBoundLeft = pointX;
                }

                if (pointY > strokeBoundBottom) {
                    strokeBoundBottom = pointY;
                }

                if (pointY < strokeBoundTop) {
                    strokeBoundTop = pointY;
                }
            }

            // The stroke keeps its own box and the source stroke's colour.
            stylusStroke = new StylusStroke(rawPoints, strokeBoundLeft, strokeBoundTop, strokeBoundRight, strokeBoundBottom);
            stylusStroke.setCreatedDeviceSize(lastWidth, lastHeight);
            stylusStroke.setColor(stroke.getColor());
            stylusStrokes.add(stylusStroke);

            // The first kept stroke seeds the field bounds. If every stroke is skipped, the field
            // gets an empty list and bounds of all zeros.
            if (firstPoint) {
                firstPoint = false;
                boundLeft = strokeBoundLeft;
                boundTop = strokeBoundTop;
                boundRight = strokeBoundRight;
                boundBottom = strokeBoundBottom;
                continue;
            }

            if (strokeBoundRight > boundRight) {
                boundRight = strokeBoundRight;
            }

            if (strokeBoundLeft < boundLeft) {
                boundLeft = strokeBoundLeft;
            }

            if (strokeBoundBottom > boundBottom) {
                boundBottom = strokeBoundBottom;
            }

            if (strokeBoundTop < boundTop) {
                boundTop = strokeBoundTop;
            }
        }

        // Device size is set alongside the strokes so the field's strokes and its recorded size
        // stay consistent.
        pdfFieldHolder.setStrokes(stylusStrokes);
        pdfFieldHolder.mCreatedDeviceHeight = lastHeight;
        pdfFieldHolder.mCreatedDeviceWidth = lastWidth;
        pdfFieldHolder.setStrokeBound(boundLeft, boundTop, boundRight, boundBottom);
    }

    public static void buildScaledFieldStrokePoints(PdfFieldHolder pdfFieldHolder, List<Stroke> strokes,
                                                    float scaleXFactor, float scaleYFactor, float diffX, float diffY, PointF diffPoint) {
    }

    private static void transformRawPoints(FloatBuffer strokePoints, int startPoint, int bounds, float scaleXFactor, float scaleYFactor) {
    }

    public static boolean isInvestigationWidget(int widgetId) {
        return widgetId == 24 || widgetId == 28;
    }

    public static boolean isPrescriptionWidget(int widgetId) {
        return widgetId == 25 || widgetId == 29;
    }

    public static boolean isSingleLineWidget(int widgetId) {
        return widgetId == 30;
    }

    /**
     * The RectF's width and height are truncated to int before fitting.
     */
    public static Rect getContentBounds(int bitmapOriginalWidth, int bitmapCurrentWidth, RectF rectF) {
        return getContentBounds(bitmapOriginalWidth, bitmapCurrentWidth, rectF.left, rectF.top, (int) rectF.width(), (int) rectF.height());
    }

    // Fits the content into the given area keeping its aspect ratio and centers it
    public static Rect getContentBounds(int bitmapOriginalWidth, int bitmapCurrentWidth, float left, float top, int width, int height) {
        // scale is the ratio of current to original bitmap width, and the content's height is the
        // area width divided by scale.
        float scale = (float) bitmapCurrentWidth / (float) bitmapOriginalWidth;

        int correctedWidth = width;
        // Example: original 100 and current 200 give scale 2. A 300×100 area at (10,20) gives
        // height 150; that exceeds 100, so the width becomes 200 and the height 100.
        int correctedHeight = (int) Math.floor(width / scale);

        // When the content fits by width, the width stays full and only the vertical offset can be
        // non-zero.
        if (correctedHeight > height) {
            correctedWidth = (int) Math.floor(height * scale);
            correctedHeight = height;
        }

        // Continuing the example, the 100 px of spare width gives offset 50, and the result is
        // Rect(60, 20, 260, 120).
        int centerOffsetX = 0;
        if (width > correctedWidth) {
            centerOffsetX = (width - correctedWidth) / 2;
        }

        int centerOffsetY = 0;
        if (height > correctedHeight) {
            centerOffsetY = (height - correctedHeight) / 2;
        }

        int resizedLeft = (int) left + centerOffsetX;
        int resizedTop = (int) (top + centerOffsetY);
        int resizedRight = resizedLeft + correctedWidth;
        int resizedBottom = resizedTop + correctedHeight;

        return new Rect(resizedLeft, resizedTop, resizedRight, resizedBottom);
    }

    /**
     * Maps the stored alignment code: 2 gives ALIGN_OPPOSITE, 5 gives ALIGN_CENTER, and any other
     * value or a null holder gives ALIGN_NORMAL.
     */
    public static Layout.Alignment getFieldHorizontalAlignment(PdfFieldHolder pdfFieldHolder) {
        if (pdfFieldHolder == null) {
            return Layout.Alignment.ALIGN_NORMAL;
        }

        switch (pdfFieldHolder.horizontalAlignment) {
            case 2:
                return Layout.Alignment.ALIGN_OPPOSITE;
            case 5:
                return Layout.Alignment.ALIGN_CENTER;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Only a ViewGroup parent can remove the view; a view with no parent, or a non-ViewGroup
     * parent, is left as is.
     */
    public static void detachViewFromParent(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = ((ViewGroup) viewParent);
            parent.removeView(view);
        }
    }

    /**
     * Both the "chronology" and "choronology" spellings are accepted, matching the branches in
     * getUserFieldValue.
     */
    public static boolean isDateTimeField(String fieldName) {
        return fieldName.equalsIgnoreCase("/chrono/date") || fieldName.equalsIgnoreCase("/chronology/date") ||
                fieldName.equalsIgnoreCase("/choronology/dateStamp") || fieldName.equalsIgnoreCase("/chronology/datestamp") ||
                fieldName.equalsIgnoreCase("/choronology/timestamp") || fieldName.equalsIgnoreCase("/chronology/timestamp") ||
                fieldName.equalsIgnoreCase("/prescription/date");
    }

    /**
     * Date or time fields and doctor fields are not updatable; every other path is.
     */
    public static boolean isFieldUpdatable(String fieldName) {
        if (isDateTimeField(fieldName)) {
            return false;
        }

        return !isDoctorField(fieldName);
    }

    /**
     * The conversion uses the device's default time zone, so the calendar day can differ between
     * zones for the same Date.
     */
    public static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Removes every NUL character. Null or empty input is returned unchanged, so null stays null.
     */
    public static String removeTextNullCharacters(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Checking contains first avoids running a regex replace on text without NUL characters.
        if (text.contains("\0")) {
            text = text.replaceAll("\0", "");
        }

        if (text.contains("\0")) {
            text = text.replaceAll("\0", "");
        }
        return text;
    }

    // Trims leading and trailing whitespace
    public static CharSequence removeTextNullCharacters(CharSequence text) {
        // Null or empty input gives "", never null.
        if (text == null || text.length() == 0) {
            return "";
        }

        text = text.subSequence(0, text.length());
        int textLength = text.length();
        int length = textLength - 1;
        int offset = 0;
        // offset ends at the first non-whitespace index, or at the text length when every
        // character is whitespace.
        while (offset < textLength && Character.isWhitespace(text.charAt(offset))) {
            offset++;
        }

        // length stops at the last non-whitespace index but never goes below 0, so "  ab " gives
        // offset 2 and length 3, which returns "ab".
        while (Character.isWhitespace(text.charAt(length)) && length > 0) {
            length--;
        }

        // All-whitespace text leaves length below offset and returns "". A single "a" has offset 0
        // and length 0 and returns "a".
        if (length >= offset) {
            return text.subSequence(offset, length + 1);
        }

        return "";
    }

    /**
     * Returns the union of the strokes' bounds. A null or empty list gives null, but a list whose
     * strokes all have empty bounds gives an empty RectF.
     */
    public static RectF getStrokeBounds(List<StylusStroke> fieldStrokes) {
        if (fieldStrokes == null || fieldStrokes.isEmpty()) {
            return null;
        }

        RectF finalBounds = new RectF();
        finalBounds.setEmpty();

        RectF bounds = null;
        for (StylusStroke stylusStroke : fieldStrokes) {
            if (stylusStroke == null || stylusStroke.isEmpty()) {
                continue;
            }

            bounds = stylusStroke.getStrokeBounds();
            if (bounds == null || bounds.isEmpty()) {
                continue;
            }

            // Empty bounds are skipped above, so finalBounds is empty only until the first stroke
            // seeds it.
            if (finalBounds.isEmpty()) {
                finalBounds.set(bounds);
                continue;
            }

            if (bounds.left < finalBounds.left) {
                finalBounds.left = bounds.left;
            }

            if (bounds.top < finalBounds.top) {
                finalBounds.top = bounds.top;
            }

            if (bounds.right > finalBounds.right) {
                finalBounds.right = bounds.right;
            }

            if (bounds.bottom > finalBounds.bottom) {
                finalBounds.bottom = bounds.bottom;
            }
        }
        // Only left and top shrink and only right and bottom grow, so the result encloses every
        // non-empty stroke box.
        return finalBounds;
    }

    /**
     * Compares the field's datagram id with datagramId case-insensitively; a null holder or empty
     * id gives false.
     */
    public static boolean isSameField(PdfFieldHolder pdfFieldHolder, String datagramId) {
        if (pdfFieldHolder == null || TextUtils.isEmpty(datagramId)) {
            return false;
        }

        return pdfFieldHolder.fieldDatagramId.equalsIgnoreCase(datagramId);
    }

    /**
     * Joins the display text of live instances with newlines, skipping null, deleted and empty
     * instances. No instances gives "".
     */
    public static String buildDgInstancesDisplayText(Context context, List<DatagramInstance> instances) {
        if (instances == null || instances.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (DatagramInstance instance : instances) {
            if (instance == null || instance.isDeleted() || instance.isEmpty()) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append("\n");
            }

            // Fills an empty displayText from stringValue on the instance itself, so the caller's
            // object is changed.
            if (TextUtils.isEmpty(instance.displayText)) {
                instance.displayText = instance.stringValue;
            }

            // Type and laterality are passed as "", so those parts never appear in text built
            // here.
            buildDatagramInstanceDisplayText(context, instance,
                    !TextUtils.isEmpty(instance.displayText) ? instance.displayText : instance.stringValue,
                    instance.sinceDisplayText,
                    "", "", builder);
        }

        return builder.toString();
    }

    /**
     * Appends one sentence to builder in this shape: optional no-presence label, mapping text,
     * optional since part, optional type, optional laterality in parentheses, optional comment,
     * and a closing period.
     */
    public static void buildDatagramInstanceDisplayText(Context context, DatagramInstance datagramInstance,
                                                        String mappingDisplayText, String sinceDisplayText,
                                                        String typeDisplayText, String laterality, StringBuilder builder) {
        // Presence value 1 puts the no-presence label in front of the text.
        if (datagramInstance.presence == 1) {
            builder.append(context.getString(R.string.no_presence_label));
            builder.append(" ");
        }

        builder.append(mappingDisplayText);
        if (!TextUtils.isEmpty(sinceDisplayText)) {
            builder.append(" ");
            builder.append(context.getString(R.string.since_lower));
            builder.append(" ");
            builder.append(sinceDisplayText);
        }

        if (!TextUtils.isEmpty(typeDisplayText)) {
            builder.append(", ");
            builder.append(typeDisplayText);
        }

        // Laterality equal to the "none" resource text, ignoring case, is omitted.
        if (!TextUtils.isEmpty(laterality) && !laterality.equalsIgnoreCase(context.getString(R.string.none))) {
            builder.append(", ");
            builder.append("(");
            builder.append(laterality);
            builder.append(")");
        }

        if (!TextUtils.isEmpty(datagramInstance.comment)) {
            builder.append(", ");
            builder.append(datagramInstance.comment);
        }

        // For example, mapping "Fever", since "2 days" and comment "mild" give "Fever since 2
        // days, mild.", with "since" taken from the resource string.
        builder.append(".");
    }

    /**
     * Counts instances with the same null, deleted and empty filter as
     * buildDgInstancesDisplayText, so it matches the number of entries that method joins.
     */
    public static int getLiveDgInstancesCount(List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            return 0;
        }

        int instancesCount = 0;
        for (DatagramInstance datagramInstance : datagramInstances) {
            if (datagramInstance == null || datagramInstance.isDeleted() || datagramInstance.isEmpty()) {
                continue;
            }

            ++instancesCount;
        }

        return instancesCount;
    }
}
