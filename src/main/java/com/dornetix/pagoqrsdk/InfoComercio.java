package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoComercio implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String mcc;

    @Expose(serialize = true, deserialize = true)
    private String nombreComercio;

    @Expose(serialize = true, deserialize = true)
    private String codigoCiudad;

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setNombreComercio(String nombreComercio) {
        this.nombreComercio = nombreComercio;
    }

    public void setCodigoCiudad(String codigoCiudad) {
        this.codigoCiudad = codigoCiudad;
    }
}
