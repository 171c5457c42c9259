/*
 * Holds the state for ink recognition on a form: form instance parameters, a Recognizer with the
 * Executor for its work, a background recognition task, a PageHandler created eagerly on
 * construction, and the page field holders.
 */
package in.zalsavio.smartpen.base;

import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;

import java.util.concurrent.Executor;

public class SmartPenInkController {

    private PhrFormInstanceParameters mFormInstanceParameters;
    private Recognizer mRecognizer;
    private Executor mRecognitionExecutor;
    private BackgroundStrokeRecognizer mRecognizerTask;
    private PageHandler mPageHandler = new PageHandler();
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
}
