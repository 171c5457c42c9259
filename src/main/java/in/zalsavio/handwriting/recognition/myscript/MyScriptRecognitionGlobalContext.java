package in.zalsavio.handwriting.recognition.myscript;

import android.content.Context;

import com.myscript.iink.Configuration;
import com.myscript.iink.Engine;

import in.zalsavio.handwriting.recognition.base.RecognitionGlobalContext;

import java.io.File;

/**
 * Global context for the recognition engine to be used by all recognizer instances. Holds the
 * engine object instance.
 */
class MyScriptRecognitionGlobalContext extends RecognitionGlobalContext {
    // Recognition engine object instance
    private Engine mEngine;
    private String mCustomDicResPath;
    private Context mContext;
    private String mPackageName;

    /**
     * Copies the "conf" and "resources" assets next to the dictionary folder and points the search
     * path at the copied conf. For example, a res path of "/data/app/dic" gives the parent
     * "/data/app" and the conf path "/data/app/conf".
     */
    MyScriptRecognitionGlobalContext(final Context context, final byte[] certificate,
                                     final String customTextDicFile, final String customTextDicFileResPath) {
        mEngine = Engine.create(certificate);

        // Configure engine
        Configuration conf = mEngine.getConfiguration();
        // The result is ignored. On any failure, Util has already put the default dictionary in
        // place of activeForm.resc.
        Util.getCustomTextDicConf(mEngine, customTextDicFile, customTextDicFileResPath);
        File resource = new File(customTextDicFileResPath);
        String confPath = resource.getParent() + "/conf";
        Util.copyAssets("conf", resource.getParent(), context);
        Util.copyAssets("resources", resource.getParent(), context);

        mCustomDicResPath = customTextDicFileResPath;

        conf.setStringArray("configuration-manager.search-path", new String[]{confPath});

        // Configure the path of the directory used to store the content package temporary file
        conf.setString("content-package.temp-folder", context.getFilesDir().getPath() + File.separator + "tmp");

        mPackageName = context.getPackageName();
        mContext = context;
    }

    public Engine getEngine() {
        return mEngine;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Context getContext() {
        return mContext;
    }

    String getCustomDicResPath() {
        return mCustomDicResPath;
    }
}
