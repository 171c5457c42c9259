/*
 * Wraps a single paediatric fever form for a request, with a plain getter and setter.
 */
package in.zalsavio.videocon.restclient.model;

public class PaediatricFeverRequest {

    PaediatricFeverForm paediatricFeverForm;

    public PaediatricFeverForm getPaediatricFeverForm() {
        return paediatricFeverForm;
    }

    public void setPaediatricFeverForm(PaediatricFeverForm pediatricFeverForm) {
        this.paediatricFeverForm = pediatricFeverForm;
    }
}
