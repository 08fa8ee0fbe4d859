package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoAdicional implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String tipo;

    @Expose(serialize = true, deserialize = true)
    private String valor;

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
