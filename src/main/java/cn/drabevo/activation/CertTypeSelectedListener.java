package cn.drabevo.activation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the spinner position to a certificate code on the page.
 */
final class CertTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private ActivationPage page;

    CertTypeSelectedListener(ActivationPage page) {
        this.page = page;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Position indexes certTypeValues, which must line up with the names given to the adapter.
        page.certType = ActivationPage.certTypeValues[position];
    }

    /**
     * certType keeps its previous value when nothing is selected.
     */
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
