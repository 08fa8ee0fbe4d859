package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MontosAdicionales implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String tipo;

    @Expose(serialize = true, deserialize = true)
    private String condicion;

    @Expose(serialize = true, deserialize = true)
    private String valor;

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
