/*
 * Holds an authorization number and an RRN string. It is Serializable so it can travel inside an
 * Intent result, and Gson exposes both fields in each direction.
 */
package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoAutorizacion implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String numAutorizacion;

    @Expose(serialize = true, deserialize = true)
    private String RRN;

    public String getNumAutorizacion() {
        return numAutorizacion;
    }

    public void setNumAutorizacion(String numAutorizacion) {
        this.numAutorizacion = numAutorizacion;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }
}
