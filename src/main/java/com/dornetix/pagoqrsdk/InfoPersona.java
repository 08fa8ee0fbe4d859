package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoPersona implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String numCelular;

    @Expose(serialize = true, deserialize = true)
    private String numDocumento;

    @Expose(serialize = true, deserialize = true)
    private String tipoDocumento;

    public void setNumCelular(String numCelular) {
        this.numCelular = numCelular;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }
}
