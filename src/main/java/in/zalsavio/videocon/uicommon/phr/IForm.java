/*
 * Contract for a form view: it receives a Form and UI sources, and is then initialised, shown and
 * destroyed.
 */
package in.zalsavio.videocon.uicommon.phr;

import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.UISource;

import java.util.List;

public interface IForm {

    void setForm(Form form);

    void init();

    void show();

    void destroy();

    void setUISources(List<UISource> uiSources);

}
