package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoMedioPago implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private InfoTarjeta infoTarjeta;

    @Expose(serialize = true, deserialize = true)
    private long numCuotas;

    @Expose(serialize = true, deserialize = true)
    private String tipo;

    public void setInfoTarjeta(InfoTarjeta infoTarjeta) {
        this.infoTarjeta = infoTarjeta;
    }

    public void setNumCuotas(long numCuotas) {
        this.numCuotas = numCuotas;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
